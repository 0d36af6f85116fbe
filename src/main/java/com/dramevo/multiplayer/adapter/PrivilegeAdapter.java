/*
 * Lists VIP privileges. Each row's text and icon are looked up by resource name, built from a
 * prefix plus the privilege type. A row is enabled or disabled by comparing the privilege's power
 * with the VIP level given to the constructor. A row tap hands the privilege to the listener that
 * was passed in.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.Privilege;
import com.dramevo.multiplayer.util.ViewHelper;

import java.util.List;

public class PrivilegeAdapter extends BaseItemAdapter {

	private OnPrivilegeClickListener listener;
	private int vipLevel = 1;

	@Override
	public void convert(final ViewHolder2 helper, Object item) {
		bindPrivilege(helper, (Privilege) item);
	}

	public PrivilegeAdapter(Context context, List<Privilege> data, int layoutRes, OnPrivilegeClickListener listener, int vipLevel) {
		super(context, data, layoutRes);
		this.listener = listener;
		this.vipLevel = vipLevel;
	}

	public void bindPrivilege(final ViewHolder2 helper, final Privilege privilege) {
		TextView tvPrivilege = (TextView) helper.getView(R.id.tvPrivilege);
		ImageView ivPrivilege = (ImageView) helper.getView(R.id.ivPrivilege);
		// The same type value picks both the string from "vip_privilege_" and the drawable from
		// "ic_vip_privilege_", so every type needs both resources.
		tvPrivilege.setText(ViewHelper.getResourceIdByName(mContext, "vip_privilege_", privilege.getType(), "string"));
		ivPrivilege.setImageDrawable(ContextCompat.getDrawable(mContext, ViewHelper.getResourceIdByName(mContext, "ic_vip_privilege_", privilege.getType(), "drawable")));
		// Enabled when the required power is at most the VIP level. Example: level 3 enables power
		// 3 and disables power 4.
		ivPrivilege.setEnabled(privilege.getPower() <= vipLevel);
		// This runs after the text, icon and enabled state are set, so anything it changes on
		// these two views takes priority.
		ViewHelper.setVipPrivilege(mContext, vipLevel, privilege.getType(), tvPrivilege, ivPrivilege);
		helper.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onPrivilegeClick(privilege);
			}
		});
	}

	public interface OnPrivilegeClickListener {
		void onPrivilegeClick(Privilege privilege);
	}
}

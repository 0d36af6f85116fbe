/*
 * Shows ring props with their name and quantity, a ring image and a selected marker. Each row also
 * shows an intimacy bonus line, taken from a RingProp built from the prop id.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.RingProp;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.view.RoundImageView;

import java.util.List;

public class RingPropsAdapter extends BaseItemAdapter {

	/**
	 * Id of the ring that shows the selected marker.
	 */
	private String selectedPropsId = "props.ring.1.1";

	@Override
	public void convert(final ViewHolder2 helper, Object item) {
		bindPropsItem(helper, (PropsItem) item);
	}

	public RingPropsAdapter(Context context, List data, int layoutRes) {
		super(context, data, layoutRes);
	}

	public void bindPropsItem(ViewHolder2 helper, PropsItem propsItem) {
		RoundImageView ivRingIcon = (RoundImageView) helper.getView(R.id.ivRingIcon);
		ImageView ivSelected = (ImageView) helper.getView(R.id.ivSelected);
		TextView tvPlus = (TextView) helper.getView(R.id.tvPlus);

		TextView tvName = (TextView) helper.getView(R.id.tvName);
		// This joins the name and the quantity with a multiplication sign, for example "Ring×3".
		tvName.setText(String.format("%1$s×%2$s", propsItem.getPropsName(), propsItem.getQty()));

		// A quantity of 0 passes 0 to the loader, and any other quantity passes 1.
		ViewHelper.loadPartnerRing(mContext, propsItem.getQty() == 0 ? 0 : 1, ivRingIcon, propsItem.getPropsUrl());

		if (propsItem.getPropsId().equals(selectedPropsId)) {
			ivSelected.setVisibility(View.VISIBLE);
		} else {
			ivSelected.setVisibility(View.GONE);
		}

		// RingProp takes its values from the prop id. invoke() must run before getLv and
		// getIntimacy are read.
		RingProp ringStat = new RingProp(propsItem.getPropsId());
		ringStat.invoke();
		// Level 1 shows the no-bonus text. Any other level puts the intimacy value into the bonus
		// text.
		tvPlus.setText(ringStat.getLv() == 1 ? mContext.getString(R.string.partner_ring_no_plus) : mContext.getString(R.string.partner_ring_plus, ringStat.getIntimacy()));
	}

	/**
	 * This does not rebind, so the caller must call notifyDataSetChanged to move the marker.
	 */
	public void setSelectedPropsId(String selectedPropsId) {
		this.selectedPropsId = selectedPropsId;
	}
}

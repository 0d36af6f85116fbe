/*
 * Lists friend search results and lets the user send friend requests. convert fills the avatar,
 * the VIP and honor badges, the display name and the charm value. It enables the add button unless
 * the row is the current user or already a friend. The button opens an edit-text dialog through
 * showAddFriendDialog. Confirming passes the typed message to sendFriendRequest, which calls
 * WebApiClient and shows a toast when its callback reports success.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

public class SearchFriendAdapter extends BaseAdapter<Friend> {

	public SearchFriendAdapter(Context context, List<Friend> data, @LayoutRes int layoutId) {
		super(context, data, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, final Friend friend) {
		ImageView ivVip = (ImageView) holder.getView(R.id.ivVip);
		View ivVipBg=holder.getView(R.id.vVipBg);
		TextView tvName = (TextView) holder.getView(R.id.tvName);
		TextView tvName2 = (TextView) holder.getView(R.id.tvName2);
		TextView tvId = (TextView) holder.getView(R.id.tvId);
		Button btnOther = (Button) holder.getView(R.id.btnOther);
		RoundImageView ivIcon = (RoundImageView) holder.getView(R.id.ivIcon);
		RoundImageView ivIconBg = (RoundImageView) holder.getView(R.id.ivIconBg);

		ImageView ivHonor=(ImageView) holder.getView(R.id.ivHonor);
		View ivHonorbg=holder.getView(R.id.vHonorBg);

		UserIconHelper.loadAvatarWithUserId(mContext, friend.getLv(), friend.getPicUrl(), ivIcon, ivIconBg,true, String.valueOf(friend.getUserId()));
		// Applies VIP styling to tvName before the name text is set below.
		UserIconHelper.setVipInfo(mContext,1,tvName,ivVip,ivVipBg,friend.getVip(),friend.isSpecial(),
				friend.getCupId(),ivHonor,ivHonorbg);

		// The alias is used whenever it is non-null, even if it is empty; only a null alias falls
		// back to the nickname.
		if (friend.getAlias() != null)
			tvName.setText(friend.getAlias());
		else tvName.setText(friend.getNickName());

		// The current user's own row is always disabled; other rows follow isFriend, so only
		// non-friends can be added.
		if (friend.getUserId() == AccountCenter.NewInstance().getUserId()) {
			btnOther.setEnabled(false);
		} else {
			btnOther.setEnabled(!friend.isFriend());
		}

		// Every row gets the same label; only the enabled state differs.
		btnOther.setText(mContext.getString(R.string.addFriends));
		btnOther.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAddFriendDialog(friend);
			}
		});

		// The view named tvId shows the charm value, formatted through R.string.charm_value.
		tvId.setText(String.format(mContext.getString(R.string.charm_value), friend.getCharm()));
	}

	/**
	 * A new dialog is built for each tap; the final friend parameter means the confirm handler
	 * sends to the row that opened it.
	 */
	private void showAddFriendDialog(final Friend friend) {
		final AppDialog dialog = new AppDialog(mContext, false, R.layout.dialog_app_title_edit_text_yes_no);
		View ll = dialog.getContentView();
		final EditText et = (EditText) ll.findViewById(R.id.etMsg);
		ll.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		ll.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The typed text is sent as is, even when empty, and the dialog is dismissed after
				// the request starts.
				sendFriendRequest(et.getText().toString(), friend);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void sendFriendRequest(String msg, Friend friend) {
		// onSuccess casts the result to HttpResult and shows the success toast; onError has an
		// empty body, so a failure shows no message.
		WebApiClient.sendFriendRequest(mContext, friend.getUserId(), msg, new ApiCallback() {
			public void handleResult(HttpResult result) {
				GeneralUtils.showToast(mContext, mContext.getString(R.string.friend_manage_send_request_success));
			}

			@Override
			public void onError(String ex) {
			}

			@Override
			public void onSuccess(Object result) {
				handleResult((HttpResult) result);
			}
		});
	}


}

/*
 * Lists friends with name and level and lets the user tick any number of them. bindFriend fills a
 * row and wires its tap, and the chosen user ids collect in one list held by the adapter. A tap
 * toggles the id in that list and mirrors the result on the row's checkbox. Every bind reads the
 * list again so recycled rows show the right state, and selectAll fills or empties it before one
 * full refresh.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.models.Friend;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-select list of friends, keyed by user id. The selection lives in this adapter, not in the
 * rows.
 */
public class TeamInviteFriendAdapter extends BaseItemAdapter {

	/**
	 * Holds each ticked friend's id at most once, because a tap removes an id that is already
	 * present instead of adding it again.
	 */
	private List<Long> selectedUserIds;

	@Override
	public void convert(final ViewHolder2 helper, Object item) {
		bindFriend(helper, (Friend) item);
	}

	public TeamInviteFriendAdapter(Context context, List data, int layoutRes) {
		super(context, data, layoutRes);
		this.selectedUserIds = new ArrayList<Long>();
	}

	public void bindFriend(final ViewHolder2 helper, final Friend friend) {
		final CheckBox cbCheck = (CheckBox) helper.getView(R.id.cbCheck);
		TextView tvName = (TextView) helper.getView(R.id.tvName);
		TextView tvLv = (TextView) helper.getView(R.id.tvLv);
		tvName.setText(friend.getNickName());
		// With level 12 the label reads "LV12".
		tvLv.setText(String.format("LV%s", friend.getLv()));

		// The listener is set on the row's own view and replaced on every bind, so a tap always
		// toggles the friend that row shows now.
		helper.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedUserIds.contains(friend.getUserId())) {
					// Long.valueOf is required here. Passing the raw long would resolve to
					// remove(int index) and delete by position.
					selectedUserIds.remove(Long.valueOf(friend.getUserId()));
				} else {
					selectedUserIds.add(friend.getUserId());
				}
				// The checkbox is updated directly so a tap needs no full refresh.
				cbCheck.setChecked(selectedUserIds.contains(friend.getUserId()));
			}
		});
		// Set on every bind because a recycled row would otherwise still show the previous
		// friend's tick.
		cbCheck.setChecked(selectedUserIds.contains(friend.getUserId()));
	}

	public List<Long> getSelectedUserIds() {
		// Returns the live list, so callers that change it also change the adapter's selection.
		return selectedUserIds;
	}

	/**
	 * Clears the selection first, so selectAll(false) deselects everything and selectAll(true)
	 * selects every friend exactly once.
	 */
	public void selectAll(boolean isAll) {
		selectedUserIds.clear();
		if (isAll) {
			// mData must hold Friend objects; the unchecked cast fails on the first element of
			// another type.
			for (Friend friend : (List<Friend>) mData) {
				selectedUserIds.add(friend.getUserId());
			}
		}
		notifyDataSetChanged();
	}
}

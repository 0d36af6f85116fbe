/*
 * Binds group chats to checkbox rows and keeps a list of chosen group ids. Row taps toggle ids in
 * that list, and selectAll replaces it. Each bind reads the checked state back from the list, so a
 * reused row shows the state of the chat it now holds.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.GroupChat;

import java.util.ArrayList;
import java.util.List;

public class GroupChatSelectAdapter extends BaseItemAdapter {

	/**
	 * Ids of the chosen groups. The contains check before adding keeps each id in the list at most
	 * once.
	 */
	private List<String> selectedGroupIds;

	@Override
	public void convert(final ViewHolder2 helper, Object item) {
		bindGroupChat(helper, (GroupChat) item);
	}

	public GroupChatSelectAdapter(Context context, List data, int layoutRes) {
		super(context, data, layoutRes);
		this.selectedGroupIds = new ArrayList<String>();
	}

	public void bindGroupChat(final ViewHolder2 helper, final GroupChat groupChat) {
		final CheckBox cbCheck = (CheckBox) helper.getView(R.id.cbCheck);
		TextView tvName = (TextView) helper.getView(R.id.tvName);
		TextView tvLv = (TextView) helper.getView(R.id.tvLv);
		tvName.setText(groupChat.getGroupName());
		tvLv.setVisibility(View.INVISIBLE);

		helper.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping a chosen row removes its id and tapping any other row adds it. The
				// checkbox is then set from the list instead of being flipped, so it always
				// matches the list.
				if (selectedGroupIds.contains(groupChat.getGroupId())) {
					selectedGroupIds.remove(groupChat.getGroupId());
				} else {
					selectedGroupIds.add(groupChat.getGroupId());
				}
				cbCheck.setChecked(selectedGroupIds.contains(groupChat.getGroupId()));
			}
		});
		cbCheck.setChecked(selectedGroupIds.contains(groupChat.getGroupId()));
	}

	/**
	 * Returns the adapter's own list, so later taps and selectAll calls change what the caller
	 * holds.
	 */
	public List<String> getSelectedGroupIds() {
		return selectedGroupIds;
	}

	public void selectAll(boolean isAll) {
		// Clears first, so false empties the selection and true ends with every group id once, for
		// example three chats give three ids.
		selectedGroupIds.clear();
		if (isAll) {
			for (GroupChat groupChat : (List<GroupChat>) mData) {
				selectedGroupIds.add(groupChat.getGroupId());
			}
		}
		notifyDataSetChanged();
	}
}

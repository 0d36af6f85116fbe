package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.Button;

import com.dramevo.multiplayer.models.Friend;

import java.util.List;

/**
 * Friends to pick for the blacklist: a tick list over the caller's friends and selected ids that
 * enables the add button while something is ticked.
 */
public class AddBlackListAdapter extends FriendCheckAdapter {

    public AddBlackListAdapter(Context context, List<Friend> friends, List<Long> selectedIds, Button addButton) {
        super(context, friends, selectedIds, addButton);
    }

    /** Shows another list (e.g. the search result) in place of the current one. */
    public void setData(List<Friend> friends) {
        setFriends(friends);
    }

    /** Drops the ticked friends from the shown list; the selected ids are kept. */
    public void removeChecked() {
        removeSelected();
    }
}

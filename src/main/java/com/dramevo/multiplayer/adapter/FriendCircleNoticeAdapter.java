/*
 * Binds the friend-circle notice list through the base adapter's convert hook, which leaves each
 * row exactly as inflated from its layout.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;

import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.entity.CircleComment;

import java.util.List;

/**
 * Rows of the friend-circle notices. A CircleComment carries no fields, so each row shows its
 * layout as it is.
 */
public class FriendCircleNoticeAdapter extends BaseAdapter<CircleComment> {

    public FriendCircleNoticeAdapter(Context context, List<CircleComment> comments, int layoutId) {
        super(context, comments, layoutId);
    }

    /**
     * No views are set, so recycled rows show whatever state they last had.
     */
    @Override
    public void convert(ViewHolder holder, CircleComment comment) {
    }
}

/*
 * Flattens a list of groups into one run of positions for a list view: each group's items follow
 * the previous group's, and getCount is the sum of every group's getItemCount. The first position
 * of each group uses the header layout and the rest use the item layout; subclasses fill both
 * through bindItem. A header position still maps to its group's item 0. For example, with groups
 * of 3 and 2 items the count is 5, position 3 is the second group's header, and getItem(3) returns
 * that group's item 0.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dramevo.multiplayer.data.entity.Group;

import java.util.List;

public abstract class GroupedAdapter<T> extends BaseAdapter {

    protected LayoutInflater inflater;
    protected static final int TYPE_HEADER = 0;
    protected static final int TYPE_ITEM = 1;
    protected Context context;
    protected int itemLayoutId;
    protected int headerLayoutId;
    private List<Group<T>> groups;

    public GroupedAdapter(Context context, List<Group<T>> groups, int itemLayoutId, int headerLayoutId) {
        this.context = context;
        this.groups = groups;
        this.itemLayoutId = itemLayoutId;
        this.headerLayoutId = headerLayoutId;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        int c = 0;
        if (groups != null) {
            for (Group<T> item:groups) {
                int count = item.getItemCount();
                c += count;
            }
        }
        return c;
    }

    @Override
    public Object getItem(int position) {
        int groupFirstItemPosition = 0;
        // The guard lets position == getCount() through, but then no group matches and the loop
        // falls through to null.
        if (groups == null || position < 0 || position > getCount())
            return null;
        for (Group<T> group:groups) {
            int itemCount = group.getItemCount();
            // The running offset turns a flat position into an index within a group. With counts 3
            // and 2, position 4 fails the first group (4 < 3 is false), the offset becomes 3, and
            // 4 - 3 = 1 selects the second group's item 1.
            if (position - groupFirstItemPosition < itemCount) {
                return group.getItem(position - groupFirstItemPosition);
            }
            groupFirstItemPosition += itemCount;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the list recycle header views and item views separately, so a header view
        // is never reused for an item.
        return 2;
    }

    // The first position of each group is its header
    @Override
    public int getItemViewType(int position) {
        int groupFirstItemPosition = 0;
        // A position out of range is treated as an ordinary item.
        if (groups == null || position < 0 || position > getCount())
            return TYPE_ITEM;
        for (Group<T> group:groups) {
            int itemCount = group.getItemCount();
            if (position - groupFirstItemPosition == 0) {
                return TYPE_HEADER;
            }
            groupFirstItemPosition += itemCount;
        }
        return TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = null;
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                holder = ViewHolder2.getHolder(context, convertView, parent, headerLayoutId, position);
                break;
            case TYPE_ITEM:
                holder = ViewHolder2.getHolder(context, convertView, parent, itemLayoutId, position);
                break;
        }

        bindItem(holder, getItem(position));

        return holder.getConvertView();
    }

    /**
     * item is the raw Object from getItem, and it can be null when the position falls outside
     * every group.
     */
    public abstract void bindItem(ViewHolder2 holder, Object item);

}

/*
 * Flattens a list of groups into one list-view position space. The total count is the sum of each
 * group's item count, and a flat position becomes a group and an offset by walking the groups in
 * order. Two view types are used: the first position of every group inflates the group-name
 * layout, and every other position uses the item layout. Subclasses implement convert to fill
 * either kind of row from the object that getItem returns.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dramevo.multiplayer.data.entity.Group;

import java.util.List;

public abstract class GroupAdapter<T> extends BaseAdapter {

    protected static final int TYPE_GROUP_ITEM = 0;
    protected static final int TYPE_ITEM = 1;
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected int mLayoutId;
    protected int mLayoutNameId;
    private List<Group<T>> mData;

    public GroupAdapter(Context context, List<Group<T>> data, int mLayoutId, int mLayoutNameId) {
        mContext = context;
        mData = data;
        this.mLayoutId = mLayoutId;
        this.mLayoutNameId = mLayoutNameId;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 返回总的item个数
     *
     */
    @Override
    public int getCount() {
        // A null group list gives zero rows.
        int count = 0;

        if (null != mData) {
            for (Group<T> category : mData) {
                count += category.getItemCount();
            }
        }
        return count;
    }

    /**
     * 返回指定下表的item
     *
     * @param position item的下标
     */
    @Override
    public Object getItem(int position) {
        Object o = null;

        if (null == mData || position < 0 || position > getCount()) {
            return o;
        }

        // Example: with groups of sizes 3 and 2, position 4 gives offset 4 in the first group.
        // That is not below 3, so the start moves to 3, and offset 1 in the second group is
        // returned.
        int groupFirstIndex = 0;

        for (Group<T> category : mData) {
            int size = category.getItemCount();

            // 在当前分组中
            int categoryIndex = position - groupFirstIndex;

            if (categoryIndex < size) {
                return category.getItem(categoryIndex);
            }
            //其他分组在本分组的下一组中
            groupFirstIndex += size;
        }
        return o;
    }

    /**
     * 根据下标返回相应id
     *
     * @param position item的下标
     * @return item的id
     */
    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an item's id changes whenever items shift
        // position.
        return position;
    }

    /**
     * 获得分组才有view类型
     *
     * @return 两种一种是group中的一种是item的
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 获取当前item类型
     *
     * @param position item的下标
     * @return 当前item的类型
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = TYPE_ITEM;

        if (null == mData || position < 0 || position > getCount()) {
            return viewType;
        }

        int groupFirstIndex = 0;

        for (Group<T> category : mData) {

            int size = category.getItemCount();
            //在此分组中的位置
            int categoryIndex = position - groupFirstIndex;
            // With sizes 3 and 2, positions 0 and 3 are group headers. Once a group starts past
            // the position, the offset turns negative and never matches, so every other position
            // falls through to TYPE_ITEM.
            if (categoryIndex == 0) {
                return TYPE_GROUP_ITEM;
            }

            //其他分组
            groupFirstIndex+= size;
        }

        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each view type picks its own layout. The list view only hands back a convertView of the
        // same type, so the holder matches the layout chosen here.
        ViewHolder holder = null;
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_ITEM:
                holder = ViewHolder.getHolder(mContext, convertView, parent, mLayoutId, position);
                break;

            case TYPE_GROUP_ITEM:
                holder = ViewHolder.getHolder(mContext, convertView, parent, mLayoutNameId, position);
                break;

            default:
                break;
        }

        this.convert(holder, this.getItem(position));
        return holder.getConvertView();
    }

    /**
     * @param holder ViewHolder
     * @param item   某个分组或者分组中的某个item
     */
    public abstract void convert(ViewHolder holder, Object item);
}

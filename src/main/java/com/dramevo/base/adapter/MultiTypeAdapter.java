/*
 * Lets a BaseAdapter show rows of several layouts. It asks the MultiItemTypeSupport for each
 * position's view type and inflates that type's layout. Binding only calls convert, so
 * BaseAdapter's row click handler is not attached here; clicks reach mOnMultiTypeClickListener
 * only if convert wires them.
 */
package com.dramevo.base.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**
 * A BaseAdapter whose rows have several layouts: the MultiItemTypeSupport gives each position its
 * view type and each view type its layout. Subclasses report clicks through
 * mOnMultiTypeClickListener with the view type.
 */
public abstract class MultiTypeAdapter<T> extends BaseAdapter<T> {
    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;
    protected OnMultiTypeClickListener<T> mOnMultiTypeClickListener;

    public MultiTypeAdapter(Context context, List<T> data, MultiItemTypeSupport<T> multiItemTypeSupport) {
        // -1 fills the single-layout id because this class's onCreateViewHolder takes layouts from
        // the MultiItemTypeSupport instead.
        super(context, data, -1);
        mMultiItemTypeSupport = multiItemTypeSupport;
    }

    @Override
    public int getItemViewType(int position) {
        return mMultiItemTypeSupport.getItemViewType(position, mData.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(mContext, parent, mMultiItemTypeSupport.getLayoutId(viewType));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mData.get(position));
    }

    public void setOnMultiTypeClickListener(OnMultiTypeClickListener<T> listener) {
        mOnMultiTypeClickListener = listener;
    }

    public interface OnMultiTypeClickListener<T> {
        void onMultiTypeClickListener(ViewHolder holder, int multiType, T t);
    }
}

/*
 * Wraps a mutable list as a RecyclerView adapter with a single row layout. onCreateViewHolder
 * inflates mLayoutId, and onBindViewHolder attaches a click handler that passes the row's item to
 * the current OnClickListener, then calls the subclass's convert. The add, remove, clear and
 * change methods edit mData and send the matching notify call, so list changes should go through
 * them.
 */
package com.dramevo.base.adapter;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dramevo.multiplayer.util.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list with one row layout: each row is bound by convert, and a click
 * on a row goes to the OnClickListener with its item.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mData;
    protected int mLayoutId;
    protected OnClickListener<T> mOnClickListener;

    public BaseAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        // A null list becomes an empty ArrayList; a passed list is used as is, so the adapter and
        // the caller share it.
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final T item = mData.get(position);
        // The item is captured at bind time, but mOnClickListener is read at click time, so a
        // listener set after binding still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClickListener(holder, item);
                }
            }
        });
        convert(holder, item);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public abstract void convert(ViewHolder holder, T t);

    public void setOnClickListener(OnClickListener<T> listener) {
        mOnClickListener = listener;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public List<T> getData() {
        return mData;
    }

    public void addData(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        // Notifies even when data is null, so clearAndAddData(null) leaves an empty, refreshed
        // list.
        notifyDataSetChanged();
    }

    public void addData(T item) {
        mData.add(item);
        // Example: with 3 items the new one sits at index 3, and only that row is announced as
        // inserted.
        notifyItemInserted(mData.size() - 1);
    }

    public void addData(T item, int position) {
        mData.add(position, item);
        notifyItemInserted(position);
    }

    public void clearAndAddData(List<T> data) {
        mData.clear();
        addData(data);
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public void removeData(T item) {
        int position = mData.indexOf(item);
        // indexOf uses equals, so the first equal item is removed; an absent item is ignored.
        if (position >= 0) {
            removeData(position);
        }
    }

    /**
     * Rebinds the row of an item whose fields have changed.
     */
    public void changeData(T item) {
        int position = mData.indexOf(item);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    protected void showToast(@StringRes int resId) {
        GeneralUtils.showToast(mContext, mContext.getString(resId));
    }

    protected void showToast(String text) {
        GeneralUtils.showToast(mContext, text);
    }

    public interface OnClickListener<T> {
        void onClickListener(ViewHolder holder, T t);
    }
}

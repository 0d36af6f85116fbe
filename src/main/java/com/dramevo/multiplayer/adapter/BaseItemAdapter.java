/*
 * Base for list adapters that show a List<T> with one row layout. getView gets a holder from
 * ViewHolder.getHolder, passes it and the item to convert, and returns the holder's convert view.
 * Subclasses override one of the two convert methods, and the ViewHolder overload forwards to the
 * ViewHolder2 one.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter over a list with one row layout. Each row's holder is handed to
 * convert: subclasses bind either convert(ViewHolder, T) or convert(ViewHolder2, T), as the same
 * holder is both.
 */
public abstract class BaseItemAdapter<T> extends android.widget.BaseAdapter {
    protected Context mContext;
    protected List<T> mData;
    protected int mLayoutId;

    public BaseItemAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        // A null list becomes an empty list, so getCount returns 0 and subclasses never see null
        // data.
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled view, parent, layout id and position go to ViewHolder.getHolder, and the
        // holder it returns is what convert and the return below use.
        ViewHolder holder = ViewHolder.getHolder(mContext, convertView, parent, mLayoutId, position);
        // The cast is unchecked. Each item must really be a T, or the subclass's convert fails
        // when it uses it.
        convert(holder, (T) getItem(position));
        return holder.getConvertView();
    }

    /**
     * Binds a row; unless overridden it binds through convert(ViewHolder2, T).
     */
    public void convert(ViewHolder holder, T item) {
        // The cast works only when the holder is also a ViewHolder2, and otherwise throws
        // ClassCastException.
        convert((ViewHolder2) holder, item);
    }

    /**
     * Binds a row; the rows of a subclass that overrides neither convert stay as inflated.
     */
    public void convert(ViewHolder2 holder, T item) {
    }
}

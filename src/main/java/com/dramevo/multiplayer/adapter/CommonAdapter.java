/*
 * Makes subclasses implement the ViewHolder form of convert, so the base class's forwarding to the
 * ViewHolder2 form is never used.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;

import java.util.List;

/**
 * A BaseItemAdapter whose subclasses bind each row through convert(ViewHolder, T).
 */
public abstract class CommonAdapter<T> extends BaseItemAdapter<T> {

    public CommonAdapter(Context context, List<T> data, int layoutId) {
        super(context, data, layoutId);
    }

    /**
     * Being abstract here replaces the base method that forwards to the ViewHolder2 overload.
     */
    @Override
    public abstract void convert(ViewHolder holder, T item);
}

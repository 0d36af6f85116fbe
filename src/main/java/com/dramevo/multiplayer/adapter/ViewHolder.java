/*
 * Gives the adapters' rows a holder of this exact type. getHolder either inflates a fresh row
 * through the ViewHolder2 constructor or reuses the holder already stored on a recycled view.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The list-row holder under the name that BaseItemAdapter and CommonAdapter rows use; it is a
 * ViewHolder2 (child views cached by id, kept as the row view's tag).
 */
public class ViewHolder extends ViewHolder2 {

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        super(context, parent, layoutId, position);
    }

    /**
     * Inflates a new row when there is no view to reuse; otherwise returns the holder kept in the
     * reused view's tag with its position updated.
     */
    public static ViewHolder getHolder(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // The cast holds only while every recycled view passed here was first inflated by this
        // class; a row made as a plain ViewHolder2 would throw ClassCastException.
        return (ViewHolder) ViewHolder2.getHolder(context, convertView, parent, layoutId, position);
    }
}

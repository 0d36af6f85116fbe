/*
 * Supplies a view type per position and item, and the layout to inflate per view type.
 */
package com.dramevo.base.adapter;

/**
 * Tells a MultiTypeAdapter the view type of each position and the layout of each view type.
 */
public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}

/*
 * Generic binder given two views of bounded types plus an int named top.
 */
package com.dramevo.multiplayer.interfaces;

import android.view.View;

public interface TwoViewBinder<T extends View, K extends View> {
    void bindViews(T text, K content, int top);
}

/*
 * Generic callback that lets each implementer fix both view types at compile time.
 */
package com.dramevo.multiplayer.interfaces;

import android.view.View;

/**
 * 接受两个控件参数和一个Int参数
 */
public interface IUpdateUiListener<T extends View,K extends View> {
    void updateUi(T leftView, K rightView,int ViewName);
}

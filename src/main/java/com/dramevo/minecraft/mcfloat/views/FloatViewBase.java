/*
 * Sub-panels bind to a RelativeLayout found by id inside floatMenu; show and hide need that view,
 * which only the three-argument constructor sets.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 悬浮菜单中子面板的基类
 *
 */
public abstract class FloatViewBase {
    protected RelativeLayout view;
    protected View floatMenu;
    protected Context mContext;

    public FloatViewBase() {
        super();
    }

    public FloatViewBase(Context context, View floatMenu, int id) {
        super();
        mContext = context;
        this.floatMenu = floatMenu;
        view = (RelativeLayout) floatMenu.findViewById(id);
        // initView runs inside this super constructor, before any subclass field initializers or
        // constructor body.
        initView();
    }

    public abstract void initView();

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }


}

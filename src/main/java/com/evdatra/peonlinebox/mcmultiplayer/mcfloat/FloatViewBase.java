/*
 * Base for panels inside one shared floating view: the constructor finds the panel by id as a
 * RelativeLayout, and show and hide switch it between VISIBLE and GONE.
 */
package com.evdatra.peonlinebox.mcmultiplayer.mcfloat;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class FloatViewBase {

    protected Context mContext;
    protected View mainView;
    protected RelativeLayout view;

    public FloatViewBase() {
    }

    public FloatViewBase(Context context, View view, int id) {
        mContext = context;
        mainView = view;
        this.view = (RelativeLayout) mainView.findViewById(id);
        // Runs before any subclass field initializers, so initView must assign what it needs
        // itself.
        initView();
    }

    public abstract void initView();

    public void show() {
        this.view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.view.setVisibility(View.GONE);
    }
}

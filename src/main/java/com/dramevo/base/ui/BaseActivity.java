/*
 * Sets mContext and mApp before onCreate calls the subclass's initView, and calls resume after
 * each onResume. The overridden setContentView looks up R.id.ibMore after inflation, so ibMore
 * stays null until a layout is set, and whenever the layout lacks an ImageButton with that id. The
 * fragment interaction callbacks do nothing here.
 */
package com.dramevo.base.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;

/**
 * Activity基类: builds its screen in initView, runs resume() on each resume, and hosts BaseFragments
 * (which need a FragmentInteractionListener host).
 */
public abstract class BaseActivity extends AppCompatActivity implements FragmentInteractionListener {
    /**
     * Per instance and taken from the runtime class, so each subclass logs under its own simple
     * name.
     */
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected App mApp;
    /**
     * The "more" button of the screen's top bar, when its layout has one (R.id.ibMore).
     */
    protected ImageButton ibMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mApp = App.getInstance();
        initView(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resume();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View more = findViewById(R.id.ibMore);
        ibMore = more instanceof ImageButton ? (ImageButton) more : null;
    }

    /**
     * 初始化视图
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Called from onResume.
     */
    protected void resume() {
    }

    protected <VT extends View> VT getViewById(@IdRes int id) {
        // The cast is unchecked: a wrong target type fails where the result is assigned.
        return (VT) findViewById(id);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onFragmentInteraction(String message) {
    }
}

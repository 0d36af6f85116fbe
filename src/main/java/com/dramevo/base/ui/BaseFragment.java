/*
 * Base class for regular fragments that requires the host to implement
 * FragmentInteractionListener, builds its content view once through createView and initData, and
 * reuses that view when it is recreated. onAttach caches the listener, context and App singleton.
 * onDetach clears the listener, so onButtonPressed does nothing afterwards. setUserVisibleHint
 * forwards only the change to visible to the onUserVisible hook.
 */
package com.dramevo.base.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.util.GeneralUtils;

/**
 * Fragment基类
 *
 */

public abstract class BaseFragment extends Fragment {
    protected String TAG;
    protected View mContentView;
    protected FragmentInteractionListener mListener;
    protected Context mContext;
    protected App mApp;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host without the listener throws at once, so every attached instance has
        // a non-null mListener until onDetach.
        if (context instanceof FragmentInteractionListener) {
            mListener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        TAG = getClass().getSimpleName();

        mContext = getContext();
        mApp = App.getInstance();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers the hook; becoming hidden calls nothing.
        if (isVisibleToUser) {
            onUserVisible();
        }
    }

    /**
     * Fragment可以访问
     */
    protected void onUserVisible() {

    }

    /**
     * 根据Id查找View
     *
     * @param id id
     * @return View
     */
    protected <VT extends View> VT getViewById(@IdRes int id) {
        return (VT) mContentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same build-once rule as the dialog base: initData runs only with the first view, and a
        // reused view is detached from its old parent before it is returned.
        if (mContentView == null) {
            createView(savedInstanceState);
            initData(savedInstanceState);
        } else {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    /**
     * 创建视图
     *
     * @param savedInstanceState savedInstanceState
     */
    protected abstract void createView(Bundle savedInstanceState);

    /**
     * 如果View重新创建, 根据需求重新初始化数据
     *
     * @param savedInstanceState savedInstanceState
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 通过资源Id设置ContentView
     *
     * @param layoutId layoutId
     */
    protected void setContentView(@LayoutRes int layoutId) {
        mContentView = LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    /**
     * 简易的Toast
     *
     * @param resId resId
     */
    protected void showToast(@StringRes int resId) {
        // Unlike the dialog base, this uses mContext, which is only set in onAttach.
        GeneralUtils.showToast(mContext, mContext.getString(resId));
    }

    /**
     * 简易的Toast
     *
     * @param text text
     */
    protected void showToast(String text) {
        GeneralUtils.showToast(mContext, text);
    }

    public void onButtonPressed(Uri uri) {
        // The listener is cleared in onDetach, so presses after detaching are ignored.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}

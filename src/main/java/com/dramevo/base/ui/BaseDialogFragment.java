/*
 * Base class for dialog fragments that builds its content view once through subclass hooks, reuses
 * it when the view is recreated, and sizes and styles the dialog window once the host activity
 * exists. onAttach caches the context, the App singleton and an optional interaction listener.
 * onCreateView calls createView and then initData only while mContentView is null.
 * onActivityCreated adjusts the window before calling the no-argument hook. createView must assign
 * mContentView, usually through setContentView, or onCreateView returns null.
 */
package com.dramevo.base.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.ScreenUtils;
import com.dramevo.multiplayer.view.AppDialog;

/**
 * Fragment基类
 *
 */

public abstract class BaseDialogFragment extends DialogFragment {
    protected String TAG;
    protected View mContentView;
    protected FragmentInteractionListener mListener;
    protected Context mContext;
    protected App mApp;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unlike BaseFragment, a host without the listener is accepted and simply leaves mListener
        // null, so any use of it must be null-checked.
        if (context instanceof FragmentInteractionListener) {
            mListener = (FragmentInteractionListener) context;
        } else {
            mListener = null;
        }
        TAG = getClass().getSimpleName();

        mContext = getContext();
        mApp = App.getInstance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the default dialog frame, so the dialogStyle theme and the window
        // settings in onActivityCreated decide the look.
        setStyle(STYLE_NO_FRAME, R.style.dialogStyle);
    }

    /**
     * Activity创建完成
     */
    protected void onActivityCreated() {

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
        // The view is built only on the first call and later calls reuse the same instance, so
        // initData does not run again when the view is recreated.
        if (mContentView == null) {
            createView(savedInstanceState);
            initData(savedInstanceState);
        } else {
            // A reused view may still sit in its previous parent; it is detached first because a
            // view that already has a parent cannot be added to another.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On API 19 and later with a screen that is not full width, the window size is left
        // unchanged and only the shadow colour is set as background. Otherwise the window is
        // stretched to full width with wrapped height, its decor padding is removed and its
        // background made transparent.
        if (Build.VERSION.SDK_INT >= 19 && !ScreenUtils.isFullWidthScreen(mContext)) {
            getDialog().getWindow().setBackgroundDrawableResource(R.color.dialog_shadow);
        } else {
            Window window = getDialog().getWindow();
            getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Runs after the window is configured, so subclass work here sees the final window layout.
        onActivityCreated();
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

    @Override
    public void dismiss() {
        // Any exception thrown while dismissing is printed and swallowed instead of reaching the
        // caller.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过资源Id设置ContentView
     *
     * @param layoutId layoutId
     */
    protected void setContentView(@LayoutRes int layoutId) {
        // Inflated with a null root, so no parent applies the layout params of the layout's root
        // element.
        mContentView = LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    /**
     * 简易的Toast
     *
     * @param resId resId
     */
    protected void showToast(@StringRes int resId) {
        // Uses the application object rather than mContext, so the toast does not depend on the
        // fragment still being attached.
        GeneralUtils.showToast(mApp, mApp.getString(resId));
    }

    /**
     * 简易的Toast
     *
     * @param text text
     */
    protected void showToast(String text) {
        GeneralUtils.showToast(mApp, text);
    }

    /**
     * 简易的对话框
     *
     * @param msg msg
     */
    public void showDialog(String msg) {
        // When the fragment is not added, the message is shown as a toast instead of building an
        // AppDialog from the fragment's context.
        if(isAdded()) {
            final AppDialog customDialog = new AppDialog(mContext, R.layout.dialog_app_text_yes);
            View view = customDialog.getContentView();

            TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
            tvMsg.setText(msg);

            view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                }
            });
            customDialog.show();
        }else{
            showToast(msg);
        }
    }
}

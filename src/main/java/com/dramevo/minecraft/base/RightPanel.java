/*
 * Base for a side panel found by id inside an existing root view. The constructor picks the same
 * controller singleton as the float window, by Controller.mControllerType, and then calls
 * initView. show and hide only toggle the panel's visibility.
 */
package com.dramevo.minecraft.base;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.view.View;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.router.CloudController;
import com.dramevo.multiplayer.router.Controller;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.router.RealmsController;
import com.dramevo.multiplayer.router.TerritoryController;
import com.dramevo.multiplayer.util.GeneralUtils;

public abstract class RightPanel {
    protected String TAG;
    protected Context mContext;
    protected View mRightView;

    //各控制器的共同父类
    protected Controller mController;
    protected App mApp = App.getInstance();

    public RightPanel(Context context, View rootView, @IdRes int rightPanelId) {
        mContext = context;
        TAG = getClass().getSimpleName();
        // Null if the id is not under rootView; getViewById then throws, and show/hide would fail.
        mRightView = rootView.findViewById(rightPanelId);

        // Any unlisted controller type leaves mController null.
        switch (Controller.mControllerType) {
            case ONLINE:
                mController = McController.getObject();
                break;
            case CLOUD:
                mController = CloudController.getMe();
                break;
            case REALMS:
                mController = RealmsController.getMe();
                break;
            case TERRITORY:
                mController = TerritoryController.getMe();
                break;
        }

        // Runs after mController is set but before subclass field initializers, so initView must
        // not rely on them.
        initView();
    }

    protected abstract void initView();

    protected void showToast(@StringRes int resId) {
        GeneralUtils.showToast(mContext, mContext.getString(resId));
    }

    protected void showToast(String string) {
        GeneralUtils.showToast(mContext, string);
    }

    protected <VT extends View> VT getViewById(@IdRes int id) {
        if (mRightView == null)
            throw new NullPointerException(mContext.toString() + " mRightView is null");
        return mRightView.findViewById(id);
    }

    public void show() {
        mRightView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mRightView.setVisibility(View.GONE);
    }
}

/*
 * A right-hand panel for friend requests whose initView only looks up the FloatRequestFragment
 * placed in the flRequest container, through the host Activity's fragment manager.
 */
package com.dramevo.minecraft.realmsfloat.views;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.base.RightPanel;
import com.dramevo.multiplayer.fragment.FloatRequestFragment;

public class FriendRequestView extends RightPanel {

    public FriendRequestView(Context context, View parentView, @IdRes int rightViewId) {
        super(context, parentView, rightViewId);
    }

    @Override
    protected void initView() {
        // mContext must be an Activity here, or this cast throws ClassCastException.
        FragmentManager fm = ((Activity)mContext).getFragmentManager();
        FloatRequestFragment friendRequestFragment = (FloatRequestFragment)fm.findFragmentById(R.id.flRequest);
    }
}

/*
 * Friend-picker page of the float chat: once XML inflation finishes, it inflates
 * float_chat_friends into itself and then looks up the FloatChatFriendFragment in the hosting
 * Activity's fragment manager. The view's context must be an Activity for that cast to work. Click
 * listeners from FloatChartView are passed on to the fragment.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.fragment.FloatChatFriendFragment;

public class FloatChartFriendLayout extends RelativeLayout {

    private FloatChatFriendFragment floatInviteFragment;

    public FloatChartFriendLayout(Context context) {
        super(context);
    }

    public FloatChartFriendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatChartFriendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.float_chat_friends, this, true);
        // The fragment can only be found after the inflate above, because the fragment is declared
        // in that layout.
        floatInviteFragment = (FloatChatFriendFragment) ((Activity) getContext()).getFragmentManager().findFragmentById(R.id.floatchatfriends);
        initData();
    }

    private void initData() {

    }

    public void getData() {
    }

    /**
     * Does nothing if the fragment lookup returned null, so no clicks are reported in that case.
     */
    public void setOnChatItemClickListener(FloatChartView.OnChatItemClickListener listener) {
        if (floatInviteFragment != null) {
            floatInviteFragment.setItemListener(listener);
        }
    }

}

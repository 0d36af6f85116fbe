/*
 * Shows a full-screen dialog that invites the user into another player's cloud game room, with an
 * animated entry and exit. newInstance stores the Cloud in the arguments and onCreate reads it
 * back. After createView finds the views, onActivityCreated sizes the window, binds the room data,
 * starts the entry animation and takes over the back key. Confirm, cancel and back all go through
 * exitDialog, which plays the reverse animation and, only for confirm, enters the room before
 * dismissing; slideDistance is shared by both slides, and exiting keeps the exit from starting
 * twice.
 */
package com.dramevo.multiplayer.fragment;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.data.entity.Cloud;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.ScreenUtils;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.view.RoundImageView;
import com.umeng.analytics.MobclickAgent;

public class InviteEnterCloudFragment extends BaseDialogFragment {

    private static final String ARG_CLOUD = "param1";

    private Cloud cloud;

    private RoundImageView iconImage;
    private RoundImageView iconBgImage;
    private TextView nameText;
    private ImageView rockImage;
    private TextView idText;
    private ImageView tagImage;
    private ImageView typeImage;
    private TextView typeText;
    private TextView numText;
    private TextView titleText;
    private TextView sureText;
    private TextView cancelText;
    private LinearLayout contentLayout;
    private RelativeLayout bgLayout;

    private float slideDistance = 0.f;
    /**
     * Set when exitDialog starts and never cleared, so taps or back presses during the 200 ms exit
     * are ignored.
     */
    private boolean exiting = false;

    public static InviteEnterCloudFragment newInstance(Cloud cloud) {
        InviteEnterCloudFragment fragment = new InviteEnterCloudFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CLOUD, cloud);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cloud = (Cloud) getArguments().getSerializable(ARG_CLOUD);
        }
        setStyle(STYLE_NO_FRAME, R.style.DialogFullscreen);
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_invite_enter_cloud);
        iconImage = (RoundImageView)getViewById(R.id.ivIcon);
        iconBgImage = (RoundImageView)getViewById(R.id.ivIconBg);
        rockImage = (ImageView)getViewById(R.id.ivRock);
        nameText = (TextView)getViewById(R.id.tvName);
        tagImage = (ImageView)getViewById(R.id.ivTag);
        idText = (TextView)getViewById(R.id.tvId);
        typeImage = (ImageView)getViewById(R.id.ivType);
        typeText = (TextView)getViewById(R.id.tvType);
        numText = (TextView)getViewById(R.id.tvNum);
        titleText = (TextView)getViewById(R.id.tvTitle);
        sureText = (TextView)getViewById(R.id.btnSure);
        cancelText = (TextView)getViewById(R.id.btnCancel);
        contentLayout = (LinearLayout)getViewById(R.id.llContext);
        bgLayout = (RelativeLayout) getViewById(io.rong.imkit.R.id.rlBg);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A transparent window background leaves bgLayout as the only backdrop, so its alpha
        // animation is what shows as the background fading.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Below API 19, or when ScreenUtils.needFullWidthDialog says so, the decor padding is
        // removed and the window is stretched to full width with wrap-content height.
        if (Build.VERSION.SDK_INT < 19 || ScreenUtils.needFullWidthDialog(mContext)) {
            Window dialogWindow = getDialog().getWindow();
            getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        // mContext is set to the hosting activity here, before bindCloud, the animations and the
        // click handlers use it.
        mContext = getActivity();

        bindCloud();
        slideDistance = GeneralUtils.pxToDpWithContext(mContext, 220f);
        ObjectAnimator.ofFloat(bgLayout, "alpha", 0.0f, 1.0f).setDuration(200).start();
        // Both entry animations run together for 200 ms: the backdrop fades from 0 to 1 while the
        // content slides from slideDistance up to 0.
        ObjectAnimator.ofFloat(contentLayout, "translationY", slideDistance, 0.0f).setDuration(200).start();

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Only the key-down of back is consumed and turned into exitDialog(false), so the
                // dialog is not dismissed at once and the exit animation can play; other keys
                // return false and keep their default handling.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (i) {
                        case KeyEvent.KEYCODE_BACK:
                            exitDialog(false);
                            return true;
                    }
                }
                return false;
            }
        });
    }

    private void bindCloud() {
        // Without a Cloud or an attached activity nothing is bound and confirm gets no listener,
        // but cancel below is wired in every case so the dialog can still be closed.
        if (cloud != null && getActivity() != null) {
            titleText.setText(String.format(getString(R.string.userInviteEnter), cloud.getNickName()));

            idText.setText(String.format(mContext.getString(R.string.userId), cloud.getUserId()));
            nameText.setText(cloud.getGameName());

            if (cloud.getPri() != 0) {
                rockImage.setVisibility(View.VISIBLE);
            } else {
                rockImage.setVisibility(View.GONE);
            }

            tagImage.setVisibility(View.VISIBLE);

            typeText.setText(GameType.TypeToString(cloud.getGameType()));
            ViewHelper.setGameTypeIcon(mContext, typeImage, cloud.getGameType());
            ViewHelper.loadAvatarWithFrameUncached(mContext, 1, cloud.getLevel(), iconImage, iconBgImage, cloud.getPicUrl());

            // The guest count is formatted from the current and then the maximum number of
            // players.
            numText.setText(mContext.getString(R.string.cloudGuestNum, cloud.getCurPlayers(), cloud.getMaxPlayers()));

            sureText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // exitDialog(true) only starts the animation and the room is entered after it
                    // ends, so these analytics events are sent first.
                    exitDialog(true);
                    MobclickAgent.onEvent(mContext, "enterCloud", TAG);
                    MobclickAgent.onEvent(mContext, TAG, "enterCloud");
                }
            });
        }

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, TAG, "Cancel");
                exitDialog(false);
            }
        });
    }

    // Plays the closing animation, then optionally enters the cloud game and dismisses
    private void exitDialog(final boolean enterGame) {
        if (exiting) {
            return;
        }
        exiting = true;
        // The content slides from 0 down to slideDistance while the backdrop fades to 0, both over
        // 200 ms; only the slide carries the end listener, so its end decides when the room is
        // entered and the dialog closes.
        ObjectAnimator animatorCompat = ObjectAnimator.ofFloat(contentLayout, "translationY", 0.0f, slideDistance);
        ObjectAnimator.ofFloat(bgLayout, "alpha", 1.0f, 0.0f).setDuration(200).start();
        animatorCompat.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (enterGame) {
                    // The room is entered through the activity held in mContext before the dialog
                    // is dismissed.
                    EnterGameUtils.newInstance(mContext).cloudEnter(cloud);
                }
                getDialog().dismiss();
            }
        });
        animatorCompat.setDuration(200).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}

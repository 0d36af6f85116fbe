/*
 * A full-screen post-game report that shows play time with a battery figure, the growth gained, an
 * ad container and a ReportViewManager panel. It chooses which of these to show from the login
 * state, the kick-out and reward flags, the play time and daily limit checks. Everything is built
 * in the constructor: the views are inflated, the texts set, the ad strategy applied, the ad
 * layout started, the entrance animation run and the back key hooked. Each close path goes through
 * dismissWithAnimation.
 */
package com.dramevo.multiplayer.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;

import app.logic.BatteryPercentTable;
import app.logic.DailyLimitCheck;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.ViewAnimationHelper;

import java.util.Date;
import com.dramevo.multiplayer.util.AwardTimeStore;

public class UserGameReportDialog extends Dialog implements View.OnClickListener{

    private LayoutInflater inflater;
    private TextView timeText;
    private TextView growthText;
    private FrameLayout adContainer;
    private ImageView closeButton;
    private int durationSeconds;
    private int growth;
    private View contentView;
    private Context context;
    private Boolean isRewarded;
    private Boolean isKickedOut;
    private ReportViewManager reportViewManager;
    private LinearLayout growthLayout;


    public UserGameReportDialog(Context context, int durationSeconds, int growth, Boolean isRewarded, Boolean isKickedOut){
        super(context, R.style.DialogFullscreen);
        // requestWindowFeature must run before setContentView, which happens inside initViews, so
        // this order must be kept.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.durationSeconds = durationSeconds;
        this.growth = growth;
        // isRewarded and isKickedOut must not be null, because initAdStrategy unboxes them.
        this.isRewarded = isRewarded;
        this.isKickedOut = isKickedOut;
        // Everything, including the entrance animation, starts here, before show is called.
        initViews();

    }



    private void initViews() {

        contentView = inflater.inflate(R.layout.dialog_user_game_report, null);
        setContentView(contentView);

        adContainer = (FrameLayout) findViewById(R.id.big_ad_container);
        closeButton = (ImageView) findViewById(R.id.iv_ur_close);
        timeText = (TextView) findViewById(R.id.tv_head_time);
        growthText = (TextView) findViewById(R.id.tv_head_growth);
        reportViewManager = (ReportViewManager) findViewById(R.id.rvm);
        growthLayout = (LinearLayout) findViewById(R.id.ll_head_growth);

        contentView.findViewById(R.id.tvAdIcon).setVisibility(View.VISIBLE);
        // A tap on the outer area closes the dialog. svDialog gets an empty listener so that taps
        // on the content are used up and do not reach llDialog.
        findViewById(R.id.llDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissWithAnimation();
            }
        });
        findViewById(R.id.svDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        closeButton.setOnClickListener(this);

        // The battery figure comes from BatteryPercentTable, using the reward flag and the play
        // time in seconds.
        timeText.setText(context.getString(R.string.ur_time, durationSeconds, BatteryPercentTable.getBatteryPercent(this.isRewarded, durationSeconds)));
        growthText.setText(context.getString(R.string.ur_growth, growth));

        //设置成长值显示
        setGrowthVisible(true);

        //根据不同情况显示广告
        initAdStrategy();

        //  自动展示广告
        ThirdPartySdkManager.getInstance().onLayoutVisibility(context, "1614105", adContainer, false);

        UmengUtil.onEvent("QuitgameAdOut");


        // The natural height of the content is used as the slide distance on entry.
        // dismissWithAnimation reads the same measured height again for the exit.
        findViewById(R.id.svDialog).measure(0, 0);
        ViewAnimationHelper.showWithAnimation(this.getWindow().getDecorView(),findViewById(R.id.svDialog), findViewById(R.id.svDialog).getMeasuredHeight());
        this.setOnKeyListener(new OnKeyListener() {
            //监听返回键,
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean result = false;
                // Returning true on a back press stops the default cancel, so the dialog always
                // leaves through the slide-out animation.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            dismissWithAnimation();
                            result = true;
                            break;
                    }
                }
                return result;
            }
        });
    }


    private void dismissWithAnimation() {
        ViewAnimationHelper.hideWithAnimation(this.getWindow().getDecorView(), findViewById(R.id.svDialog), findViewById(R.id.svDialog).getMeasuredHeight(), new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator _e) {
                // Any exception thrown by dismiss is swallowed here.
                try {
                    dismiss();
                } catch (Exception e) {
                }
            }
        });
    }

    private void initAdStrategy() {
        // When logged in: if kicked, the panel shows the kick-out state and growth is shown. If
        // rewarded, or if more than 60 seconds were played, the panel is hidden. Otherwise, if the
        // schedule is active and under the retry limit, the panel shows and growth is hidden. In
        // all other cases the panel is hidden. When not logged in, a kicked user's dialog closes
        // at once.
        if(AccountCenter.isLogin()){
            //如果登录
            if(isKickedOut){
                //如果已被踢
                reportViewManager.setIsKickOut(isKickedOut);
                setGrowthVisible(true);
                UmengUtil.onEvent("Adoutbykickout");
            } else if(isRewarded) {
                reportViewManager.setVisibility(View.GONE);
                setGrowthVisible(true);
            } else if(durationSeconds>60) {
                // The check is strictly greater than 60, so exactly 60 seconds falls through to
                // the daily limit branch.
                reportViewManager.setVisibility(View.GONE);
                setGrowthVisible(true);
                UmengUtil.onEvent("NormalAdoutoveroneminute");
            } else if(DailyLimitCheck.isScheduleActive()&&DailyLimitCheck.isUnderRetryLimit()) {
                // isKickedOut is always false in this branch. It also hides growth, overriding the
                // earlier default.
                reportViewManager.setIsKickOut(isKickedOut);
                setGrowthVisible(false);
                UmengUtil.onEvent("NormalAdlessoneminute");
                // Each time the panel appears through this branch, the current time is stored as
                // the schedule end and the retry count goes up by one. For example, a count of 2
                // becomes 3.
                AwardTimeStore.setDailyScheduleEnd(new Date().getTime());
                AwardTimeStore.setRetryCount(AwardTimeStore.getRetryCount()+1);

            } else {
                reportViewManager.setVisibility(View.GONE);
            }
        } else {
            //如果未登录
            if(isKickedOut){
                //如果已被踢
                dismissWithAnimation();
            } else {
                // Growth is always hidden for users who are not logged in. After that, the same
                // duration and daily limit branches apply, but the reward flag is not checked.
                setGrowthVisible(false);
                if(durationSeconds>60) {
                    reportViewManager.setVisibility(View.GONE);
                    UmengUtil.onEvent("NormalAdoutoveroneminute");
                } else if(DailyLimitCheck.isScheduleActive()&&DailyLimitCheck.isUnderRetryLimit()) {
                    reportViewManager.setIsKickOut(isKickedOut);
                    UmengUtil.onEvent("NormalAdlessoneminute");
                    // This has the same store updates as the logged-in short-game branch.
                    AwardTimeStore.setDailyScheduleEnd(new Date().getTime());
                    AwardTimeStore.setRetryCount(AwardTimeStore.getRetryCount()+1);
                } else {
                    reportViewManager.setVisibility(View.GONE);
                }
            }
        }
    }

    private void setGrowthVisible(Boolean isVisible) {
        // Growth appears only when it is requested and above zero. A growth of 0 or less stays
        // hidden even when it is asked for.
        if(isVisible&&growth>0) {
            growthLayout.setVisibility(View.VISIBLE);
        } else {
            growthLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the close icon uses this listener. Every other view has its own listener.
            case R.id.iv_ur_close:
                dismissWithAnimation();
        }
    }
}

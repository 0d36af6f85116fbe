/*
 * Runs a 20-minute countdown from construction and, at five points in it (about 1, 3, 5, 10 and 20
 * minutes in), asks the web API for a play-time growth reward, with separate value tables for room
 * hosts and guests. The constructor picks the host or guest table, then starts GrowthTimer. Each
 * one-second tick splits the remaining time into minutes and seconds. A tick inside one of the
 * six-second windows requests the reward if the matching TimestampChecks deadline has passed,
 * while any other tick slides rootView out. requestAward's success callback broadcasts the
 * returned growth and fills the two text views from the chosen table. It then slides rootView in,
 * stores the award time in AwardTimeStore and logs an analytics event.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.TimeTask;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.util.AwardTimeStore;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.ViewAnimations;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import app.logic.TimestampChecks;

import java.util.Date;

public class FloatGrowthView {
    /**
     * Length of the countdown in minutes; both value tables set it to 20, and it is read once when
     * the timer is created.
     */
    private int durationMinutes;
    /**
     * growthValueN is the growth amount shown after the N-minute award, and
     * timeValueNA/timeValueNB are the two numbers formatted into the floatGrowthTime string for
     * it; the 20-minute award has no time pair.
     */
    private int growthValue1;
    private int timeValue1A;
    private int timeValue1B;
    private int growthValue3;
    private int timeValue3A;
    private int timeValue3B;
    private int growthValue5;
    private int timeValue5A;
    private int timeValue5B;
    private int growthValue10;
    private int timeValue10A;
    private int timeValue10B;
    private int growthValue20;
    private TextView growthValueView;
    private TextView growthTimeView;
    private View rootView;
    private GrowthTimer timer;
    private Activity activity;

    /**
     * Counts down durationMinutes with one tick per second; because the windows are checked
     * against time remaining, each sits at 20 minutes minus its award time.
     */
    private class GrowthTimer extends CountDownTimer {


        public GrowthTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Worked example: 1,138,500 ms left gives 1138 s, so minutes = 18 and seconds = 58,
            // which falls in the first window, about 61 s into the run.
            int minutes = (int) ((millisUntilFinished / 1000) / 60);
            int seconds = (int) ((millisUntilFinished / 1000) % 60);

            // 1分
            if (minutes == 18 && seconds <= 59 && seconds >= 54) {
                // 房主
                if (McController.getObject().isHost()) {
                    // Hosts are gated by the first to fifth TimestampChecks deadlines and guests
                    // by the sixth to tenth, one per award; every tick inside a six-second window
                    // repeats the check, so requestAward can be called on several consecutive
                    // ticks while the check stays true.
                    if (TimestampChecks.isFirstDeadlinePassed()) {
                        Log.e("getAwardFromAPI" , "1");
                        requestAward(1, true);
                    }
                }
                // 非房主
                else if (TimestampChecks.isSixthDeadlinePassed()) {
                    Log.e("getAwardFromAPI" , "2");
                    requestAward(1, false);
                }
            }
            // 3分
            else if (minutes == 16 && seconds <= 59 && seconds >= 54) {
                // 房主
                if (McController.getObject().isHost()) {
                    if (TimestampChecks.isSecondDeadlinePassed()) {
                        Log.e("getAwardFromAPI" , "1");
                        requestAward(3, true);
                    }
                }
                // 非房主
                else if (TimestampChecks.isSeventhDeadlinePassed()) {
                    Log.e("getAwardFromAPI" , "2");
                    requestAward(3, false);
                }
            }
            // 5分
            else if (minutes == 14 && seconds <= 59 && seconds >= 54) {
                // 房主
                if (McController.getObject().isHost()) {
                    if (TimestampChecks.isThirdDeadlinePassed()) {
                        requestAward(5, true);
                    }
                }
                // 非房主
                else if (TimestampChecks.isEighthDeadlinePassed()) {
                    requestAward(5, false);
                }
            }
            // 10分
            else if (minutes == 9 && seconds <= 59 && seconds >= 54) {
                // 房主
                if (McController.getObject().isHost()) {
                    if (TimestampChecks.isFourthDeadlinePassed()) {
                        requestAward(10, true);
                    }
                }
                // 非房主
                else if (TimestampChecks.isNinthDeadlinePassed()) {
                    requestAward(10, false);
                }
            }
            // 20分
            else if (minutes == 0 && seconds <= 6 && seconds >= 1) {
                // 房主
                if (McController.getObject().isHost()) {
                    // The last window is 1 to 6 seconds remaining rather than 54 to 59, since the
                    // countdown ends at zero; it still lands just before the 20-minute mark.
                    if (TimestampChecks.isFifthDeadlinePassed()) {
                        requestAward(20, true);
                    }
                }
                // 非房主
                else if (TimestampChecks.isTenthDeadlinePassed()) {
                    requestAward(20, false);
                }
            }
            // 不符合条件，隐藏
            else {
                // Reached on every tick outside the five windows, so a panel slid in by
                // requestAward is slid out again on the first such tick after it appears.
                ViewAnimations.slideOutAndHide(rootView);
            }
        }

        @Override
        public void onFinish() {
            // Hides the panel outright at the end of the countdown; timer is the outer field, the
            // same object running this callback.
            rootView.setVisibility(View.GONE);
            timer.cancel();
        }
    }

    public FloatGrowthView(View rootView, Activity activity) {
        this.rootView = rootView;
        this.activity = activity;

        this.growthValueView = (TextView) rootView.findViewById(R.id.float_growth_value);
        this.growthTimeView = (TextView) rootView.findViewById(R.id.float_growth_time);

        // The value table must be chosen before the timer is built, since durationMinutes is still
        // 0 until then and would give a zero-length countdown.
        if (McController.getObject().isHost()) {
            setHostValues();
        } else {
            setGuestValues();
        }

        // The int product is in milliseconds: 20 * 60 * 1000 = 1200000, so a 20-minute run. A much
        // larger durationMinutes would overflow int before widening to long.
        timer = new GrowthTimer(durationMinutes * 60 * 1000, 1000);
        timer.start();
    }

    /**
     * Host table: from the 3-minute award on it gives more than the guest table, e.g. 30 growth at
     * 20 minutes against 20 for guests.
     */
    private void setHostValues() {
        this.durationMinutes = 20;
        this.growthValue1 = 1;
        this.timeValue1A = 2;
        this.timeValue1B = 2;
        this.growthValue3 = 4;
        this.timeValue3A = 2;
        this.timeValue3B = 10;
        this.growthValue5 = 10;
        this.timeValue5A = 5;
        this.timeValue5B = 20;
        this.growthValue10 = 20;
        this.timeValue10A = 10;
        this.timeValue10B = 30;
        this.growthValue20 = 30;
    }

    private void setGuestValues() {
        this.durationMinutes = 20;
        this.growthValue1 = 1;
        this.timeValue1A = 2;
        this.timeValue1B = 2;
        this.growthValue3 = 2;
        this.timeValue3A = 3;
        this.timeValue3B = 5;
        this.growthValue5 = 5;
        this.timeValue5A = 5;
        this.timeValue5B = 10;
        this.growthValue10 = 10;
        this.timeValue10A = 10;
        this.timeValue10B = 20;
        this.growthValue20 = 20;
    }

    /**
     * minutes is one of 1, 3, 5, 10 or 20 from onTick, and isHost picks which AwardTimeStore
     * setter and analytics event the success path uses; onTick passes only the literals true or
     * false, so unboxing it cannot fail.
     */
    private void requestAward(final int minutes, final Boolean isHost) {
        // 获取游戏时间的奖励
        WebApiClient.getGamingReward(activity, minutes, isHost, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The callback's data is cast straight to TimeTask; only its growth value is used,
                // for the broadcast.
                TimeTask tt = (TimeTask) data;
                handleTask(tt);
            }

            public void handleTask(TimeTask tt) {
                // A null task skips only the broadcast: the switch below still updates the panel
                // and stores the award time.
                if (tt != null) {

                    Log.e("UPDATE_USER_INFO", " onSuccess " + tt.getGrowth());
                    // The growth value rides as an extra whose key is the same string as the
                    // action.
                    App.getAppContext().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.updateUserInfo").putExtra("com.evdatra.peonlinebox.mcmultiplayer.updateUserInfo", tt.getGrowth()));
                }

                // Each case fills the texts from the current table, slides the panel in, and
                // stores the current epoch time under the host or guest setter for that award; any
                // other minutes value does nothing.
                switch (minutes) {
                    case 1:
                        growthValueView.setText(String.format(activity.getString(R.string.floatGrowthValue), growthValue1));
                        growthTimeView.setText(String.format(activity.getString(R.string.floatGrowthTime), timeValue1A, timeValue1B));
                        ViewAnimations.slideInAndLoop(rootView);
                        if (isHost){
                            AwardTimeStore.setCreateRoomOneMinuteTime(new Date().getTime());
                            //创建房间1分钟
                            UmengUtil.onEvent("Createroomoneminute");
                        }else{
                            AwardTimeStore.setEnterGameOneMinuteTime(new Date().getTime());
                            //进入房间超过1分钟
                            UmengUtil.onEvent("Enetergameoneminute");
                        }

                        break;
                    case 3:
                        growthValueView.setText(String.format(activity.getString(R.string.floatGrowthValue), growthValue3));
                        growthTimeView.setText(String.format(activity.getString(R.string.floatGrowthTime), timeValue3A, timeValue3B));
                        ViewAnimations.slideInAndLoop(rootView);
                        Log.i("onSuccess", growthValueView.getText().toString());
                        if (isHost){
                            AwardTimeStore.setCreateRoomThreeMinuteTime(new Date().getTime());

                           //创建房间3分钟
                            UmengUtil.onEvent("Createroomthreeminute");
                        }else{
                            AwardTimeStore.setEnterGameThreeMinuteTime(new Date().getTime());
                            //进入房间超过3分钟
                            UmengUtil.onEvent("Enetergamethreeminute");
                        }

                        break;
                    case 5:
                        growthValueView.setText(String.format(activity.getString(R.string.floatGrowthValue), growthValue5));
                        growthTimeView.setText(String.format(activity.getString(R.string.floatGrowthTime), timeValue5A, timeValue5B));
                        ViewAnimations.slideInAndLoop(rootView);
                        Log.i("onSuccess", growthValueView.getText().toString());

                        if (isHost){
                            AwardTimeStore.setCreateRoomFiveMinuteTime(new Date().getTime());
                            //创建房间5分钟
                            UmengUtil.onEvent("Createroomfiveminute");
                        }else{
                            AwardTimeStore.setEnterGameFiveMinuteTime(new Date().getTime());

                            //进入房间超过5分钟
                            UmengUtil.onEvent("Enetergamefiveminute");
                        }
                        break;
                    case 10:
                        growthValueView.setText(String.format(activity.getString(R.string.floatGrowthValue), growthValue10));
                        growthTimeView.setText(String.format(activity.getString(R.string.floatGrowthTime), timeValue10A, timeValue10B));
                        ViewAnimations.slideInAndLoop(rootView);
                        Log.i("onSuccess", growthValueView.getText().toString());
                        if (isHost){
                            AwardTimeStore.setCreateRoomTenMinuteTime(new Date().getTime());
                            //创建房间10分钟
                            UmengUtil.onEvent("Createroomtenminute");
                        }else{
                            AwardTimeStore.setEnterGameTenMinuteTime(new Date().getTime());
                            //进入房间超过10分钟
                            UmengUtil.onEvent("Enetergametenminute");
                        }
                        break;
                    case 20:
                        growthValueView.setText(String.format(activity.getString(R.string.floatGrowthValue), growthValue20));
                        // The 20-minute award has no time pair, so a single space replaces any
                        // time text left by an earlier award.
                        growthTimeView.setText(" ");
                        ViewAnimations.slideInAndLoop(rootView);
                        Log.i("onSuccess", growthValueView.getText().toString());
                        if (isHost){
                            AwardTimeStore.setCreateRoomTwentyMinuteTime(new Date().getTime());
                            //游戏超过20分钟
                            UmengUtil.onEvent("Createroomtwentyminute");
                        }else{
                            AwardTimeStore.setEnterGameTwentyMinuteTime(new Date().getTime());
                            //游戏超过20分钟
                            UmengUtil.onEvent("Enetergametwentyminute");
                        }
                        break;
                }
            }

            @Override
            public void onError(String msg) {
                // Failures are only logged; the panel and stored times stay as they were, and a
                // later tick in the same window may ask again if its deadline check still passes.
                Log.i("onError", msg);
            }
        });
    }

}

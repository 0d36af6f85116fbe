/*
 * Runs a 20-minute countdown that, at set points of elapsed play time, asks the web API for a
 * growth reward and then expands a panel showing growth figures. The constructor picks the host or
 * non-host figure table through McController, then starts TimeCount. Its onTick maps the remaining
 * time onto five six-second windows, each tied to a reward stage passed to getAwardFromAPI as 1,
 * 3, 5, 10 or 20. On success the callback broadcasts the returned growth, fills the two text views
 * from the chosen table, expands the panel, stores a timestamp through SharedPreferenceUtil and
 * reports an event. Outside the windows each tick collapses the panel, and onFinish hides it.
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
import com.dramevo.multiplayer.logic.FloatGrownValueLogic;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.util.BaseAnimate;
import com.dramevo.multiplayer.util.SharedPreferenceUtil;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.Date;

public class FloatTimerOld {
    /**
     * Panel that is expanded when a reward arrives, collapsed on ordinary ticks and set to GONE by
     * onFinish.
     */
    private View mGrowthView;
    private TextView floatGrowthValue, floatGrowthTime;
    private TimeCount mTimeCount;
    private Activity activity;

    /**
     * Values put into floatGrowthValue's format string for stages 1, 3, 5 and 10; filled by
     * initOwner or initGamer.
     */
    private int FIRST_TIME, SECOND_TIME, THIRD_TIME, FORTH_TIME;
    /**
     * First argument of floatGrowthTime's format string for each of the first four stages.
     */
    private int FIRST_NEXT, SECOND_NEXT, THIRD_NEXT, FORTH_NEXT;
    /**
     * Countdown length in minutes. The constructor multiplies it by 60 * 1000, so 20 gives 1200000
     * ms.
     */
    private int TOTAL_TIME;
    /**
     * Second argument of floatGrowthTime's format for the first four stages; FIFTH_GROWTH instead
     * fills floatGrowthValue for the last stage, whose time line is left blank.
     */
    private int FIRST_GROWTH, SECOND_GROWTH, THIRD_GROWTH, FORTH_GROWTH, FIFTH_GROWTH;

    public FloatTimerOld(View growthView, Activity activity) {
        this.mGrowthView = growthView;
        this.activity = activity;
        floatGrowthValue = (TextView) mGrowthView.findViewById(R.id.float_growth_value);
        floatGrowthTime = (TextView) mGrowthView.findViewById(R.id.float_growth_time);
        // The table has to be filled before TimeCount is built below, because TOTAL_TIME stays 0
        // until then and would give a zero-length countdown.
        if (McController.getObject().isHost())
            initOwner();
        else
            initGamer();

        // The 1000 ms interval gives one onTick per second; the length is computed in int
        // arithmetic and then widened to long.
        mTimeCount = new TimeCount(TOTAL_TIME * 60 * 1000, 1000);
        mTimeCount.start();
    }

    /**
     * Host figures: the same total and first stage as initGamer, with larger values from the
     * second stage on.
     */
    private void initOwner() {
        TOTAL_TIME = 20;

        FIRST_TIME = 1;
        FIRST_NEXT = 2;
        FIRST_GROWTH = 2;

        SECOND_TIME = 4;
        SECOND_NEXT = 2;
        SECOND_GROWTH = 10;

        THIRD_TIME = 10;
        THIRD_NEXT = 5;
        THIRD_GROWTH = 20;

        FORTH_TIME = 20;
        FORTH_NEXT = 10;
        FORTH_GROWTH = 30;

        FIFTH_GROWTH = 30;
    }

    private void initGamer() {
        TOTAL_TIME = 20;

        FIRST_TIME = 1;
        FIRST_NEXT = 2;
        FIRST_GROWTH = 2;

        SECOND_TIME = 2;
        SECOND_NEXT = 3;
        SECOND_GROWTH = 5;

        THIRD_TIME = 5;
        THIRD_NEXT = 5;
        THIRD_GROWTH = 10;

        FORTH_TIME = 10;
        FORTH_NEXT = 10;
        FORTH_GROWTH = 20;

        FIFTH_GROWTH = 20;
    }


    /**
     * Ticks once per second; all work happens in the callbacks, which read the outer fields and
     * change the panel.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // At the end of the countdown the panel is hidden outright rather than collapsed.
            mGrowthView.setVisibility(View.GONE);
            mTimeCount.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // With 1,135,000 ms left, min is 18 and sec is 55000 / 1000 = 55, which falls in the
            // first window below.
            int min = (int) (millisUntilFinished / 60000);
            int sec = (int) (millisUntilFinished % 60000) / 1000;

            // A remaining time of 18:54 to 18:59 means about 1:01 to 1:06 of the 20 minutes have
            // passed, hence stage 1; the next windows likewise match about 3, 5 and 10 minutes
            // elapsed. Each tick inside a window repeats the FloatGrownValueLogic check and calls
            // the API whenever it returns true.
            if (min == 18 && sec <= 59 && sec >= 54) {
                if (McController.getObject().isHost()) {
                    if (FloatGrownValueLogic.isTodayFirstGrowthShowHost()) {
                        Log.e("getAwardFromAPI", "1");
                        getAwardFromAPI(1, true);
                    }
                } else {
                    if (FloatGrownValueLogic.isTodayFirstGrowthShowGamer()) {
                        Log.e("getAwardFromAPI", "2");
                        getAwardFromAPI(1, false);
                    }
                }
            } else if (min == 16 && sec <= 59 && sec >= 54) {
                if (McController.getObject().isHost()) {
                    if (FloatGrownValueLogic.isTodaySecondGrowthShowHost()) {
                        Log.e("getAwardFromAPI", "1");
                        getAwardFromAPI(3, true);
                    }
                } else {
                    if (FloatGrownValueLogic.isTodaySecondGrowthShowGamer()) {
                        Log.e("getAwardFromAPI", "2");
                        getAwardFromAPI(3, false);
                    }
                }
            } else if (min == 14 && sec <= 59 && sec >= 54) {
                if (McController.getObject().isHost()) {
                    if (FloatGrownValueLogic.isTodayThirdGrowthShowHost())
                        getAwardFromAPI(5, true);
                } else {
                    if (FloatGrownValueLogic.isTodayThirdGrowthShowGamer())
                        getAwardFromAPI(5, false);
                }
            } else if (min == 9 && sec <= 59 && sec >= 54) {
                if (McController.getObject().isHost()) {
                    if (FloatGrownValueLogic.isTodayForthGrowthShowHost())
                        getAwardFromAPI(10, true);
                } else {
                    if (FloatGrownValueLogic.isTodayForthGrowthShowGamer())
                        getAwardFromAPI(10, false);
                }
            } else if (min == 0 && sec <= 6 && sec >= 1) {
                if (McController.getObject().isHost()) {
                    if (FloatGrownValueLogic.isTodayFifthGrowthShowHost())
                        getAwardFromAPI(20, true);
                } else {
                    if (FloatGrownValueLogic.isTodayFifthGrowthShowGamer())
                        getAwardFromAPI(20, false);
                }
            } else {
                // Any tick outside the five windows collapses the panel, so an expanded panel
                // stays open only while its window lasts.
                BaseAnimate.animateCollapsingWidth(mGrowthView);
            }

        }
    }

    /**
     * mins selects both the server request and, in onSuccess, the UI stage; a value other than 1,
     * 3, 5, 10 or 20 falls to default and changes nothing beyond the broadcast.
     */
    private void getAwardFromAPI(int mins, Boolean isHost) {
        WebApiClient.getGamingReward(activity, mins, isHost, new ApiCallback<TimeTask>() {
            @Override
            public void onSuccess(TimeTask tTimeTask) {
                if (tTimeTask != null) {
                    Log.e("UPDATE_USER_INFO", " onSuccess " + tTimeTask.getGrowth());
                    // The broadcast carries the returned growth under an extra named like its
                    // action; it is sent only for a non-null result, while the switch below runs
                    // either way.
                    App.getApp().sendBroadcast(new Intent("updateUserInfo").putExtra("updateUserInfo", tTimeTask.getGrowth()));
                }
                switch (mins) {
                    case 1:
                        floatGrowthValue.setText(String.format(activity.getString(R.string.floatGrowthValue), FIRST_TIME));
                        floatGrowthTime.setText(String.format(activity.getString(R.string.floatGrowthTime), FIRST_NEXT, FIRST_GROWTH));
                        BaseAnimate.animateExpandingWidth(mGrowthView);
                        if (isHost) {
                            // Each stage keeps its own timestamp, separate for host and non-host,
                            // written after the panel is shown.
                            SharedPreferenceUtil.setFloatTimerFirstTimeHost(new Date().getTime());
                            UmengUtil.umengClickReport("Createroomoneminute");
                        } else {
                            SharedPreferenceUtil.setFloatTimerFirstTimeGamer(new Date().getTime());
                            UmengUtil.umengClickReport("Enetergameoneminute");
                        }
                        break;
                    case 3:
                        floatGrowthValue.setText(String.format(activity.getString(R.string.floatGrowthValue), SECOND_TIME));
                        floatGrowthTime.setText(String.format(activity.getString(R.string.floatGrowthTime), SECOND_NEXT, SECOND_GROWTH));
                        BaseAnimate.animateExpandingWidth(mGrowthView);
                        Log.i("onSuccess", floatGrowthValue.getText().toString());
                        if (isHost) {
                            SharedPreferenceUtil.setFloatTimerSecondTimeHost(new Date().getTime());
                            UmengUtil.umengClickReport("Createroomthreeminute");
                        } else {
                            SharedPreferenceUtil.setFloatTimerSecondTimeGamer(new Date().getTime());
                            UmengUtil.umengClickReport("Enetergamethreeminute");
                        }
                        break;
                    case 5:
                        floatGrowthValue.setText(String.format(activity.getString(R.string.floatGrowthValue), THIRD_TIME));
                        floatGrowthTime.setText(String.format(activity.getString(R.string.floatGrowthTime), THIRD_NEXT, THIRD_GROWTH));
                        BaseAnimate.animateExpandingWidth(mGrowthView);
                        Log.i("onSuccess", floatGrowthValue.getText().toString());
                        if (isHost) {
                            SharedPreferenceUtil.setFloatTimerThirdTimeHost(new Date().getTime());
                            UmengUtil.umengClickReport("Createroomfiveminute");
                        } else {
                            SharedPreferenceUtil.setFloatTimerThirdTimeGamer(new Date().getTime());
                            UmengUtil.umengClickReport("Enetergamefiveminute");
                        }
                        break;
                    case 10:
                        floatGrowthValue.setText(String.format(activity.getString(R.string.floatGrowthValue), FORTH_TIME));
                        floatGrowthTime.setText(String.format(activity.getString(R.string.floatGrowthTime), FORTH_NEXT, FORTH_GROWTH));
                        BaseAnimate.animateExpandingWidth(mGrowthView);
                        Log.i("onSuccess", floatGrowthValue.getText().toString());
                        if (isHost) {
                            SharedPreferenceUtil.setFloatTimerForthTimeHost(new Date().getTime());
                            UmengUtil.umengClickReport("Createroomtenminute");
                        } else {
                            SharedPreferenceUtil.setFloatTimerForthTimeGamer(new Date().getTime());
                            UmengUtil.umengClickReport("Enetergametenminute");
                        }
                        break;
                    case 20:
                        // The last stage has no next step, so its value line shows FIFTH_GROWTH
                        // and the time line is set to a single space.
                        floatGrowthValue.setText(String.format(activity.getString(R.string.floatGrowthValue), FIFTH_GROWTH));
                        floatGrowthTime.setText(" ");
                        BaseAnimate.animateExpandingWidth(mGrowthView);
                        Log.i("onSuccess", floatGrowthValue.getText().toString());
                        if (isHost) {
                            SharedPreferenceUtil.setFloatTimerFifthTimeHost(new Date().getTime());
                            UmengUtil.umengClickReport("Createroomtwentyminute");
                        } else {
                            SharedPreferenceUtil.setFloatTimerFifthTimeGamer(new Date().getTime());
                            UmengUtil.umengClickReport("Enetergametwentyminute");
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(String errorMsg) {
                // A failure only logs: the panel stays as it is and no timestamp is stored.
                Log.i("onError", errorMsg);
            }
        });
    }

}

/*
 * Runs a once-per-second in-game clock that, at fixed minute marks, asks the web API for a
 * play-time reward and shows the granted growth in a floating view. The constructor checks once
 * whether the player is host or gamer to choose a schedule of marks and growth amounts, then
 * starts a Handler loop. Each tick writes elapsed time and total growth into the activity's result
 * intent and, for non-visitors, calls timer. timer checks whether the current second falls in a
 * reward window and whether today's check allows it, and getAwardFromAPI sends one request per
 * mark unless it failed, updating the view, preferences and analytics on success.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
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
import com.dramevo.multiplayer.util.SharedUtil;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.Date;

public class FloatTimer {

    /**
     * Floating panel that is expanded after a successful reward and collapsed by timer outside
     * reward windows.
     */
    private View mGrowthView;
    private Activity activity;
    private TextView floatGrowthValue, floatGrowthTime;
    /**
     * Each *_TIME is a minute mark, *_GROWTH the growth shown when that mark pays, and *_NEXT the
     * minutes until the following mark, e.g. FIRST_NEXT 2 = SECOND_TIME 3 minus FIRST_TIME 1; set
     * once by initOwner or initGamer.
     */
    private int FIRST_TIME, FIRST_NEXT, FIRST_GROWTH;
    private int SECOND_TIME, SECOND_NEXT, SECOND_GROWTH;
    private int THIRD_TIME, THIRD_NEXT, THIRD_GROWTH;
    private int FORTH_TIME, FORTH_NEXT, FORTH_GROWTH;
    /**
     * The fifth mark has no NEXT value because it is the last; its success branch blanks the time
     * text instead.
     */
    private int FIFTH_TIME, FIFTH_GROWTH;

    public FloatTimer(View mGrowthView, Activity activity) {
        this.mGrowthView = mGrowthView;
        this.activity = activity;
        floatGrowthValue = (TextView) mGrowthView.findViewById(R.id.float_growth_value);
        floatGrowthTime = (TextView) mGrowthView.findViewById(R.id.float_growth_time);
        // The schedule is chosen only here, while timer and setIntentBack ask for the role again
        // on every tick.
        if (McController.getObject().isHost()){
            initOwner();
        } else {
            initGamer();
        }
        // The first tick runs one second after construction, so TIME_SECOND is 1 on it.
        handler.postDelayed(runnable, 1000);

    }
    /**
     * Host schedule: same marks as the gamer one, with growth 1, 4, 10, 20 and 30 at minutes 1, 3,
     * 5, 10 and 20.
     */
    private void initOwner(){
        FIRST_TIME = 1;
        FIRST_NEXT = 2;
        FIRST_GROWTH = 1;
        SECOND_TIME = 3;
        SECOND_NEXT = 2;
        SECOND_GROWTH = 4;
        THIRD_TIME = 5;
        THIRD_NEXT = 5;
        THIRD_GROWTH = 10;
        FORTH_TIME = 10;
        FORTH_NEXT = 10;
        FORTH_GROWTH = 20;
        FIFTH_TIME = 20;
        FIFTH_GROWTH = 30;
    }
    /**
     * Gamer schedule: growth 1, 2, 5, 10 and 20. Its marks match the literal cases in
     * getAwardFromAPI's switch, as the host marks do.
     */
    private void initGamer(){
        FIRST_TIME = 1;
        FIRST_NEXT = 2;
        FIRST_GROWTH = 1;
        SECOND_TIME = 3;
        SECOND_NEXT = 2;
        SECOND_GROWTH = 2;
        THIRD_TIME = 5;
        THIRD_NEXT = 5;
        THIRD_GROWTH = 5;
        FORTH_TIME = 10;
        FORTH_NEXT = 10;
        FORTH_GROWTH = 10;
        FIFTH_TIME = 20;
        FIFTH_GROWTH = 20;
    }
    /**
     * Seconds elapsed, counted by ticks of runnable rather than read from a clock.
     */
    private int TIME_SECOND = 0;
    /**
     * Sum of the schedule growth granted this session, reported through the result intent.
     */
    private int mGrowthValue = 0;
    // Minute mark whose reward request was last sent; -1 when none is pending or done.
    private int mRequestedMinute = -1;
    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that builds this
     * object.
     */
    Handler handler = new Handler();
    // Ticks once per second until the activity finishes.
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the loop, so no further tick is scheduled once the
            // activity is finishing.
            if (activity.isFinishing()) {
                return;
            }
            TIME_SECOND += 1;
            // Runs before the visitor check so visitors still report their elapsed time.
            setIntentBack();
            if (!SharedUtil.NewInstance(activity).firstJudgeUserIsVisitor()) {
                timer();
            }
            // Reposting from inside run keeps a single chain of ticks; the delay starts after this
            // tick's work, so each interval is slightly over one second.
            handler.postDelayed(this, 1 * 1000);
        }
    };

    // Requests the reward during the first seconds of each milestone minute, otherwise hides the growth view.
    private void timer() {
        // Example: TIME_SECOND 185 gives minute 3 and seconds 5, the last tick of the SECOND_TIME
        // window; 186 falls to the final else and collapses the view.
        int minute = TIME_SECOND / 60;
        int seconds = TIME_SECOND % 60;
        // The window covers seconds 0 to 5, which is six ticks. The daily check runs on every one
        // of those ticks, but getAwardFromAPI sends one request per mark unless it failed.
        if (minute == FIRST_TIME && (seconds <= 5 && seconds >= 0)) {
            if (McController.getObject().isHost()) {
                // When today's check is false the method returns without collapsing, leaving the
                // view as it was for the rest of that window.
                if (FloatGrownValueLogic.isTodayFirstGrowthShowHost())
                    getAwardFromAPI(FIRST_TIME, true);
                else return;
            } else {
                if (FloatGrownValueLogic.isTodayFirstGrowthShowGamer())
                    getAwardFromAPI(FIRST_TIME, false);
                else return;
            }
        } else if (minute == SECOND_TIME && (seconds <= 5 && seconds >= 0)) {
            if (McController.getObject().isHost()) {
                if (FloatGrownValueLogic.isTodaySecondGrowthShowHost())
                    getAwardFromAPI(SECOND_TIME, true);
                else return;
            } else {
                if (FloatGrownValueLogic.isTodaySecondGrowthShowGamer())
                    getAwardFromAPI(SECOND_TIME, false);
                else return;
            }
        } else if (minute == THIRD_TIME && (seconds <= 5 && seconds >= 0)) {
            if (McController.getObject().isHost()) {
                if (FloatGrownValueLogic.isTodayThirdGrowthShowHost())
                    getAwardFromAPI(THIRD_TIME, true);
                else return;
            } else {
                if (FloatGrownValueLogic.isTodayThirdGrowthShowGamer())
                    getAwardFromAPI(THIRD_TIME, false);
                else return;
            }
        } else if (minute == FORTH_TIME && (seconds <= 5 && seconds >= 0)) {
            if (McController.getObject().isHost()) {
                if (FloatGrownValueLogic.isTodayForthGrowthShowHost())
                    getAwardFromAPI(FORTH_TIME, true);
                else return;
            } else {
                if (FloatGrownValueLogic.isTodayForthGrowthShowGamer())
                    getAwardFromAPI(FORTH_TIME, false);
                else return;
            }
        } else if (minute == FIFTH_TIME && (seconds <= 5 && seconds >= 0)) {
            if (McController.getObject().isHost()) {
                if (FloatGrownValueLogic.isTodayFifthGrowthShowHost())
                    getAwardFromAPI(FIFTH_TIME, true);
                else return;
            } else {
                if (FloatGrownValueLogic.isTodayFifthGrowthShowGamer())
                    getAwardFromAPI(FIFTH_TIME, false);
                else return;
            }
        } else {
            // Runs on every tick outside all windows, so a panel expanded by a success is hidden
            // on the first tick after its window, or right away if the response came late.
            BaseAnimate.animateCollapsingWidth(mGrowthView);
        }


    }

    /**
     * Writes session stats into the activity's intent and result so the caller that started it for
     * a result gets time, role and growth when it finishes.
     */
    private void setIntentBack() {
        Intent intent;
        // Reusing the existing intent keeps its other extras; a new one is made only when none is
        // set.
        if (activity.getIntent() == null)
            intent = new Intent();
        else
            intent = activity.getIntent();
        intent.putExtra("lastGame_time", TIME_SECOND);
        intent.putExtra("lastGame_isHost", McController.getObject().isHost());
        intent.putExtra("lastGame_growth", mGrowthValue);

        activity.setIntent(intent);
        // The result is refreshed on every tick, so whenever the activity ends the latest values
        // are returned with code 17.
        activity.setResult(17, intent);
    }

    private void getAwardFromAPI(final int time, final Boolean isHost) {
        // Ticks still inside the same window land here after the first request and do nothing.
        if (time == mRequestedMinute) {
            return;
        }
        // Set before the request is sent so ticks arriving while it is in flight do not send a
        // second one.
        mRequestedMinute = time;

        WebApiClient.getGamingReward(activity, time, isHost, new ApiCallback<TimeTask>() {
            @Override
            public void onSuccess(TimeTask data) {
                // The server's growth is only broadcast; the local total and text below use the
                // schedule values, not this one.
                if (data != null) {
                    Log.e("UPDATE_USER_INFO", " onSuccess " + data.getGrowth());
                    App.getApp().sendBroadcast(new Intent("updateUserInfo").putExtra("updateUserInfo", (data.getGrowth())));
                }
                // Cases are literal minutes equal to both schedules' marks; any other time would
                // skip the local update, preferences and analytics.
                switch (time) {
                    case 1:
                        mGrowthValue += FIRST_GROWTH;
                        floatGrowthValue.setText(String.format(activity.getString(R.string.floatGrowthValue), FIRST_GROWTH));
                        // Example for a host at minute 1: the text gets FIRST_NEXT 2 and
                        // SECOND_GROWTH 4, announcing 4 growth two minutes later.
                        floatGrowthTime.setText(String.format(activity.getString(R.string.floatGrowthTime), FIRST_NEXT, SECOND_GROWTH));
                        BaseAnimate.animateExpandingWidth(mGrowthView);
                        if (isHost) {
                            // Stores the current time in milliseconds under this mark's host key;
                            // the gamer branch uses its own key, so the roles are tracked apart.
                            SharedPreferenceUtil.setFloatTimerFirstTimeHost(new Date().getTime());
                            UmengUtil.umengClickReport("Createroomoneminute");
                        } else {
                            SharedPreferenceUtil.setFloatTimerFirstTimeGamer(new Date().getTime());
                            UmengUtil.umengClickReport("Enetergameoneminute");
                        }
                        break;
                    case 3:
                        mGrowthValue += SECOND_GROWTH;
                        floatGrowthValue.setText(String.format(activity.getString(R.string.floatGrowthValue), SECOND_GROWTH));
                        floatGrowthTime.setText(String.format(activity.getString(R.string.floatGrowthTime), SECOND_NEXT, THIRD_GROWTH));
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
                        mGrowthValue += THIRD_GROWTH;
                        floatGrowthValue.setText(String.format(activity.getString(R.string.floatGrowthValue), THIRD_GROWTH));
                        floatGrowthTime.setText(String.format(activity.getString(R.string.floatGrowthTime), THIRD_NEXT, FORTH_GROWTH));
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
                        mGrowthValue += FORTH_GROWTH;
                        floatGrowthValue.setText(String.format(activity.getString(R.string.floatGrowthValue), FORTH_GROWTH));
                        floatGrowthTime.setText(String.format(activity.getString(R.string.floatGrowthTime), FORTH_NEXT, FIFTH_GROWTH));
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
                        mGrowthValue += FIFTH_GROWTH;
                        floatGrowthValue.setText(String.format(activity.getString(R.string.floatGrowthValue), FIFTH_GROWTH));
                        // Last mark, so there is no next reward to announce.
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
                }
            }

            @Override
            public void onError(String errorMessage) {

                // Clearing the mark lets a later tick inside the same window send the request
                // again; once the window has passed no retry happens.
                mRequestedMinute = -1;
                Log.i("onError", errorMessage);
            }
        });
    }
}

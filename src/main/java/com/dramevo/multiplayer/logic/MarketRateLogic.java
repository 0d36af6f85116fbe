/*
 * Decides when to offer the rating dialog, using counters kept in SharedPreferenceUtil. startTimer
 * arms a one-shot task that counts a play session once the session passes the delay, and
 * isNeedShowMarketRateDialog reads the gates. marketRateDialogShow records a showing by bumping
 * the per-version count, clearing the session count and stamping the current time. timer and
 * timerTask are shared statics, so cancelTimer stops whichever Timer startTimer last created.
 */
package com.dramevo.multiplayer.logic;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.util.DateHelper;
import com.dramevo.multiplayer.util.SharedPreferenceUtil;
import com.dramevo.multiplayer.util.SharedUtil;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MarketRateLogic {
    /**
     * Sentinel that isMarketRateNotFiveStar compares the stored loginCount against; a missing key
     * reads as 0.
     */
    public static final Long never_popup = -1L;

    public static Timer timer;
    public static TimerTask timerTask;

    public static Boolean isMarketRateNotFiveStar(){
        Long loginCount = SharedUtil.NewInstance(App.getContext()).getLong("loginCount",0L);
        return (loginCount != never_popup);
    }

    private static Boolean isThisVerShowBelowThreeTimes(){
        int thisVerShowedTimes = SharedPreferenceUtil.getMarketRateThisVerShowTimes();
        return thisVerShowedTimes < 3;
    }

    private static Boolean isPlayOverOneMinFiveTimes(){
        int gamePlayOverOneMinTimes = SharedPreferenceUtil.getMarketRatePlayOverOneMinTimes();
        return gamePlayOverOneMinTimes > 5;
    }

    private static Boolean isTodayCouldShow(){
        int marketRatePackNum = DateHelper.getDateNum(SharedPreferenceUtil.getMarketRateDayTime());
        int todayDateNum = DateHelper.getDateNum((new Date().getTime()));
        return marketRatePackNum - todayDateNum != 0;
    }

    public static Boolean isNeedShowMarketRateDialog(){
        if(isMarketRateNotFiveStar()&&isThisVerShowBelowThreeTimes()&&isTodayCouldShow()){

            // Once the dialog has been shown this version, the play count must be above 5: with
            // one prior showing, 5 gives false and 6 gives true. Before the first showing, a
            // single counted session is enough.
            if(SharedPreferenceUtil.getMarketRateThisVerShowTimes() != 0){
                return isPlayOverOneMinFiveTimes();
            }

            if(SharedPreferenceUtil.getMarketRatePlayOverOneMinTimes() != 0){
                return true;
            }

        }

        return false;
    }

    public static void startTimer(){
        // A new Timer is created even when the gates fail and no task is scheduled.
        timer = new Timer();
        if(isMarketRateNotFiveStar()&&isThisVerShowBelowThreeTimes()&&isTodayCouldShow()){

            timerTask = new TimerTask() {
                public void run() {
                    if(isMarketRateNotFiveStar()&&isThisVerShowBelowThreeTimes()) {
                        int times = SharedPreferenceUtil.getMarketRatePlayOverOneMinTimes();
                        SharedPreferenceUtil.setMarketRatingPlayOverOneMinTimes(times + 1);
                    }else {
                        SharedPreferenceUtil.setMarketRatingPlayOverOneMinTimes(0);
                    }
                }
            };

            // Fires once after 180 * 1000 = 180000 ms. When it runs, the task checks the gates
            // again and resets the count to 0 if they no longer hold.
            timer.schedule(timerTask, 180*1000);

        }
    }
    public static void cancelTimer(){

        if(timer != null){
            timer.cancel();
        }

    }

    public static void marketRateDialogShow() {
        int times = SharedPreferenceUtil.getMarketRateThisVerShowTimes();

        SharedPreferenceUtil.setMarketRatingThisVerShowTimes(times+1);
        // Clearing the play count means the next showing waits for more than five newly counted
        // sessions, as isNeedShowMarketRateDialog requires.
        SharedPreferenceUtil.setMarketRatingPlayOverOneMinTimes(0);
        SharedPreferenceUtil.setMarketRatingDayTime(new Date().getTime());
    }
}

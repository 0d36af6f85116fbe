/*
 * Runs a one-second countdown that broadcasts "timeSend" with the seconds left on each tick and
 * then "timeEnd". After that the count resets to 60 and the timer is cancelled.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.content.Intent;

import java.util.Timer;
import java.util.TimerTask;

public class MyTimer {

    private Context mContext = null;
    private Timer  timer = null;
    private static MyTimer mMyTimer = null;

    public static MyTimer NewInstance(Context context){
        if (mMyTimer != null){
            return mMyTimer;
        }
        return new MyTimer(context);
    }

    private int msgCount = 60;

    public MyTimer(Context context){
        mContext = context;
    }

    public void startTimer(){
        //设置定时器
        timer = new Timer();

        //设置计时任务
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Post-decrement: the first tick at time 0 sends 59, the sixtieth sends 0, and the
                // next tick ends the countdown.
                if (msgCount-- > 0){
                    Intent intent = new Intent("timeSend");
                    intent.putExtra("countDown", msgCount);
                    mContext.sendBroadcast(intent);
                }else{
                    Intent intent = new Intent("timeEnd");
                    mContext.sendBroadcast(intent);
                    msgCount = 60;
                    timer.cancel();
                    timer = null;
                }

            }
        }, 0, 1000);
    }
}

/*
 * Shows a modal progress dialog whose bar fills on a timer and then reveals an OK button. The
 * constructor builds and shows the dialog, then starts a worker thread. The worker posts a rising
 * progress value to mHandler about every mUptime/45 ms. The handler updates the bar on its own
 * thread and, at 100, shows mUptimeMsg and fires the timeout callback. pauseDialog and
 * cancelDialog send messages through the same handler, and mStopProgress (set by pause, cancel or
 * the OK button) makes both the worker loop and the handler drop further progress.
 */
package com.dramevo.multiplayer.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.interfaces.ISlowClickListener;

public class ProgressDialog {

    private Context mContext;
    private Dialog dialog;
    private TextView tvMsg;
    private String mTitle;
    private String mMsg;
    private String mUptimeMsg = null;
    private long mUptime;
    private ProgressBar progressBar;
    private boolean mStopProgress = false;
    private Thread mProgressThread;
    private Button btnSure;
    private uptimeCallback mTimeOutCallBack = null;
    private okClickCallback mOkClickCallBack = null;

    /**
     * Must run on a thread with a Looper, usually the main thread, because mHandler is created
     * with the no-argument Handler constructor and binds to the looper of the thread that builds
     * this object. When this returns, the dialog is visible and the timer is already running.
     */
    public ProgressDialog(Context context, String msg, String title, String upTimeMsg, long uptime) {
        this.mContext = context;
        this.mTitle = title;
        this.mMsg = msg;
        this.mUptime = uptime;
        this.mUptimeMsg = upTimeMsg;
        this.mStopProgress = false;
        createDialog();
        progressRun();
    }

    public interface uptimeCallback {
        void onUptime();
    }

    /**
     * Keeps a single listener, and a later call replaces it. Registering right after the
     * constructor on the same thread takes effect before the first progress message is handled,
     * because the looper delivers messages only after the current work on that thread returns.
     */
    public void addTimeOutCallBack(uptimeCallback listener) {
        this.mTimeOutCallBack = listener;
    }

    public interface okClickCallback {
        void onOk();
    }

    public void addOkButtonCallBack(okClickCallback listener) {
        this.mOkClickCallBack = listener;
    }

    /**
     * The dialog cannot be closed by touching outside it or by cancelling, so it closes only
     * through the OK button or cancelDialog. The bar starts visible and the OK button hidden; the
     * button stays hidden until a pause or the end of the run.
     */
    public void createDialog() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_join_game_layout, null);

        dialog = new Dialog(mContext, R.style.dialogMinWidth);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // swallow the back key so the dialog cannot be dismissed with it
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the first back event is consumed. Repeats fall through, but
                    // setCancelable(false) above still keeps them from closing the dialog.
                    if (event.getRepeatCount() == 0) {
                        return true;
                    }
                }
                return false;
            }
        });

        progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        btnSure = (Button) layout.findViewById(R.id.btnSure);
        btnSure.setText(mContext.getString(R.string.sure));
        btnSure.setVisibility(View.GONE);
        tvMsg = (TextView) layout.findViewById(R.id.tvMsg);
        TextView tvTitle = (TextView) layout.findViewById(R.id.tvTitle);
        tvMsg.setText(mMsg);
        tvTitle.setText(mTitle);

        btnSure.setOnClickListener(new ISlowClickListener() {
            @Override
            public void onSlowClick(View v) {
                // Sets the stop flag and dismisses before notifying the listener, so the listener
                // runs with the dialog closed and no further progress updates applied.
                onProgressCancel();
                if(mOkClickCallBack!=null)
                    mOkClickCallBack.onOk();
            }
        });
    }

    /**
     * Checks the bundle flags in a fixed order: pause wins over cancel, and cancel wins over
     * progress. A cancel message also carries progress 100, but it never reaches the progress
     * branch, so progressEnd and the timeout callback do not run on cancel.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            boolean isPause = data.getBoolean("pause");
            boolean isCancel = data.getBoolean("cancel");
            if (isPause) {
                String endMsg = data.getString("endMsg");
                onProgressPause(endMsg);
            } else if(isCancel){
                onProgressCancel();
            } else {

                // The worker checks the flag only after posting, so one more progress message can
                // arrive after a pause or cancel; this return drops it.
                if(mStopProgress) return;

                int progress = data.getInt("progress");
                progressBar.setProgress(progress);
                if (progress == 100) {
                    progressEnd();
                }
            }
        }
    };

    public void progressRun(){

        mProgressThread = new Thread(new Runnable() {
            public void run() {
                int progress = 0;
                // Each step adds 2, so 50 steps reach 100, and the run takes about 50/45 of
                // mUptime. With mUptime 9000, for example, the step is 200 ms and the run lasts
                // about 10 s. Below 45 the integer division gives 0 ms and the bar fills almost at
                // once.
                long subTime = mUptime / 45;

                do {
                    try {
                        Thread.sleep(subTime);
                        progress+=2;
                        Bundle progressBundle = new Bundle();
                        progressBundle.putInt("progress",progress);
                        progressBundle.putBoolean("pause",false);
                        Message msg = new Message();
                        msg.setData(progressBundle);
                        mHandler.sendMessage(msg);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                while (progress < 100 && !mStopProgress);
            }
        });
        mProgressThread.start();
    }

    private void onProgressCancel() {
        mStopProgress = true;
        dialog.dismiss();
    }

    private void onProgressPause(String endMsg) {
        mStopProgress = true;
        tvMsg.setText(endMsg);
        btnSure.setVisibility(View.VISIBLE);
    }

    /**
     * Runs once, when the handler sees progress 100. The current message stays on screen if no
     * uptime message was given.
     */
    private void progressEnd(){
        if(mUptimeMsg != null)
            tvMsg.setText(mUptimeMsg);
        if(mTimeOutCallBack!=null)
            mTimeOutCallBack.onUptime();
        btnSure.setVisibility(View.VISIBLE);
    }

    /**
     * Can be called from any thread because it only posts to mHandler; the text change and the
     * button appear later on the handler's thread.
     */
    public void pauseDialog(String endMsg)
    {
        Bundle progressBundle = new Bundle();
        progressBundle.putString("endMsg",endMsg);
        progressBundle.putBoolean("pause",true);
        Message msg = new Message();
        msg.setData(progressBundle);
        mHandler.sendMessage(msg);
    }

    /**
     * The dismissal happens later on the handler's thread, not during this call.
     */
    public void cancelDialog() {
        Bundle progressBundle = new Bundle();
        progressBundle.putInt("progress",100);
        progressBundle.putBoolean("cancel",true);
        Message msg = new Message();
        msg.setData(progressBundle);
        mHandler.sendMessage(msg);
    }


}

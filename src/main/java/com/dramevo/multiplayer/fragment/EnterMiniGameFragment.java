/*
 * Runs a progress dialog that asks the server, through EnterMiniGameTask, to let the player into a
 * mini game, and then reacts to the result code passed to onEnterMiniGame. initData resolves the
 * Realms, falling back to a lookup by gameType, and starts the first task. A busy result sets up a
 * RetryHandler that delivers two kinds of message to onRetry: new enter attempts and a
 * once-per-second elapsed-time display. Success hands the dispatch fields to the EnterCallback and
 * closes the dialog; errors turn the dialog into a message with a button. closeDialog and
 * showError both stop pending work through cancelEnter.
 */
package com.dramevo.multiplayer.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.lifecycle.RetryHandler;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.Dispatch;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.data.loader.EnterMiniGameTask;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.view.AppDialog;

/**
 * Dialog shown while entering a mini game server.
 */
public class EnterMiniGameFragment extends BaseDialogFragment implements RetryHandler.OnRetryListener, EnterMiniGameTask.OnEnterMiniGameListener {
    /**
     * May be null when the empty constructor was used; initData then looks it up from gameType.
     */
    private Realms realms;
    /**
     * serverId and dispatch both go to the first task; a retry uses only one of them, chosen in
     * onRetry by the realm's game mode.
     */
    private int serverId;
    private Dispatch dispatch;
    private EnterCallback listener;

    private String gameType;

    /**
     * Seconds spent waiting on a busy server. It goes up by one per tick message and is shown as
     * mm:ss.
     */
    private int retryCount = 0;
    /**
     * Message codes on retryHandler. They must differ so that cancelEnter can remove each kind on
     * its own.
     */
    private final int retryWhat = 111;
    private final int tickWhat = 112;

    /**
     * Created on the first busy result and set to null in closeDialog. onEnterMiniGame checks
     * whether it exists to tell a first busy result from a repeated one.
     */
    private RetryHandler retryHandler;
    /**
     * The task started most recently; a retry replaces it and cancelEnter cancels it.
     */
    private EnterMiniGameTask enterTask;

    private ProgressBar progressBar;
    private TextView messageView;
    private ImageView sureButton;
    private LinearLayout buttonLayout;

    public interface EnterCallback {

        void onDismiss();

        void onDone(String gameAddr, String sign, String chatRoomId, long timestamp, String serverName, String mapName, String mapPath);
    }

    public EnterMiniGameFragment() {
    }

    /**
     * These values are kept only in fields, not in the arguments bundle.
     */
    public EnterMiniGameFragment(Realms realms, int serverId, Dispatch dispatch, EnterCallback listener) {
        this.realms = realms;
        this.serverId = serverId;
        this.dispatch = dispatch;
        this.listener = listener;
    }

    /**
     * Read only in initData and only when no Realms was supplied, so it must be set before
     * initData runs.
     */
    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        // The dialog starts in the connecting state: spinner shown, button row hidden until an
        // error or busy result needs it.
        setContentView(R.layout.dialog_app_progress_bar_text_yes);
        progressBar = getViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        buttonLayout = getViewById(R.id.llBtn);
        sureButton = getViewById(R.id.btnSure);
        buttonLayout.setVisibility(View.GONE);
        messageView = getViewById(R.id.tvMsg);
        messageView.setText(mContext.getString(R.string.connecting_server));
        // showError and showBusy swap this button's image, but a click always runs closeDialog.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
    }

    @Override
    protected void onActivityCreated() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is handled on key-down and routed through closeDialog, so the task is
                // cancelled and the callback told; returning true consumes the event.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    closeDialog();

                    return true;
                }

                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (this.realms == null) {
            this.realms = PropsManage.newInstance().findRealmsByType(this.gameType);
        }

        // No realm from either source, so an error is shown and no task starts.
        if (this.realms == null) {
            showError(mContext.getString(R.string.connect_server_failure_error));
            return;
        }

        enterTask = new EnterMiniGameTask(realms.getType(), serverId, dispatch, this);
        enterTask.executeOnExecutor(App.executorService);
    }

    private void showError(String err) {
        // The views are null until createView has run, so the text is skipped if the error comes
        // early, but cancelEnter below still runs.
        if (progressBar != null && buttonLayout != null && messageView != null) {
            messageView.setText(err);
            messageView.setGravity(Gravity.CENTER);
            // showBusy and showConnecting set this minimum height back to zero.
            messageView.setMinHeight(GeneralUtils.pxToDpWithContext(mContext, 60.0F));
            progressBar.setVisibility(View.GONE);
            sureButton.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.btn_new_sure_selector));
            buttonLayout.setVisibility(View.VISIBLE);
        }

        // Stops retries and ticks so the error stays on screen; from here the dialog closes only
        // through the button or Back.
        cancelEnter();
    }

    private void showBusy() {
        if (progressBar != null && buttonLayout != null && messageView != null && sureButton != null) {
            // Shows 00:00 until the first tick message replaces it with the elapsed time.
            messageView.setText(mContext.getString(R.string.mini_game_enter_server_busy, String.format("%s:%s", "00", "00")));
            messageView.setGravity(Gravity.CENTER);
            messageView.setMinHeight(GeneralUtils.pxToDpWithContext(mContext, 0.0F));
            progressBar.setVisibility(View.VISIBLE);
            sureButton.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.btn_new_cancel_selector));
            buttonLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showConnecting() {
        if (progressBar != null && buttonLayout != null && messageView != null) {
            messageView.setText(mContext.getString(R.string.connecting_server));
            messageView.setGravity(Gravity.CENTER);
            messageView.setMinHeight(0);
            progressBar.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Removes both pending message kinds and detaches the callback so no further retry or tick
     * runs. The pending enter task is cancelled as well, whether or not a handler exists.
     */
    private void cancelEnter() {
        if (retryHandler != null) {
            retryHandler.removeMessages(retryWhat);
            retryHandler.removeMessages(tickWhat);
            retryHandler.setCallback(null);
        }

        if (enterTask != null) {
            try {
                // Nulling the field after cancelling means a later cancelEnter skips this task.
                enterTask.cancel(true);
                enterTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pending work is cancelled before the callback and dismiss, so no queued retry starts a new
     * task after closing. Because the handler is dropped, a later busy result builds a new one and
     * restarts the tick.
     */
    private void closeDialog() {
        cancelEnter();
        retryHandler = null;
        if (this.listener != null) {
            this.listener.onDismiss();
        }

        dismiss();
    }

    @Override
    public void onEnterMiniGame(int code, Dispatch dispatch) {
        // Code 1 is success, 2 and 3 are busy, 4010 opens the token error dialog, 1000008 shows
        // the timeout text, and 1000009 or any other code shows the generic failure.
        switch (code) {
            case 1:
                showConnecting();

                if (listener != null) {
                    // closeDialog below also calls onDismiss, so a successful entry gives onDone
                    // followed by onDismiss.
                    listener.onDone(dispatch.gAddr, dispatch.signature, dispatch.chatRoomId, dispatch.timestamp, dispatch.name, dispatch.mapName, dispatch.mapUrl);
                }

                closeDialog();
                break;
            case 2:
            case 3:
                // Server busy or full: retry every 5 seconds and tick the wait timer every second
                if (retryHandler != null) {
                    // Only the next attempt is queued here; the tick chain reschedules itself in
                    // onRetry.
                    retryHandler.sendEmptyMessageDelayed(retryWhat, 5000);
                } else {
                    // First busy result: the retry fires after 5000 ms and the first tick after
                    // 1000 ms.
                    retryHandler = new RetryHandler(this);
                    retryHandler.sendEmptyMessageDelayed(retryWhat, 5000);
                    retryHandler.sendEmptyMessageDelayed(tickWhat, 1000);
                }

                showBusy();
                break;
            case 1000009:
                showError(mContext.getString(R.string.connect_server_failure_error));
                break;
            case 4010:
                try {
                    // The dialog is closed before the token error dialog opens; any exception from
                    // either is only logged.
                    closeDialog();
                    AppDialog.showTokenError(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1000008:
                showError(mContext.getString(R.string.connect_server_time_out));
                break;
            default:
                showError(mContext.getString(R.string.connect_server_failure_error));
                break;
        }
    }

    @Override
    public void onRetry(Message msg) {
        switch (msg.what) {
            case retryWhat:
                // Game mode 2 retries with the dispatch only, and any other mode retries with the
                // server id only.
                if(realms.getGameMode() != 2) {
                    enterTask = new EnterMiniGameTask(realms.getType(), serverId, this);
                } else {
                    enterTask = new EnterMiniGameTask(realms.getType(), dispatch, this);
                }

                enterTask.executeOnExecutor(App.executorService);
                break;
            case tickWhat:
                ++retryCount;

                // The tick queues the next one itself, so the clock runs until cancelEnter removes
                // tickWhat or the handler is dropped.
                if (retryHandler != null) {
                    retryHandler.sendEmptyMessageDelayed(tickWhat, 1000);
                }

                // Example: retryCount 75 gives minute 1 and second 15, shown as 01:15.
                int second = retryCount % 60;
                int minute = retryCount / 60;
                String s = second < 10 ? "0" + second : String.valueOf(second);
                String m = minute < 10 ? "0" + minute : String.valueOf(minute);

                if (messageView != null) {
                    messageView.setText(mContext.getString(R.string.mini_game_enter_server_busy, String.format("%s:%s", m, s)));
                }
                break;
            default:
                break;
        }
    }
}

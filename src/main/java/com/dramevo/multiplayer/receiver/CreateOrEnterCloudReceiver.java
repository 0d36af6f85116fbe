/*
 * Singleton broadcast receiver that drives a full-screen dialog while a cloud world is entered. An
 * enter action opens the dialog in its loading state. An enter-result action carries an int code
 * that closes the dialog, changes its text, or switches it to an error state with a confirm
 * button, and most outcomes are also logged to Umeng analytics. The Context used for inflating
 * views, reading strings and logging is shared state: it must be set through withContext or obtain
 * after getInstance and before any broadcast arrives. The create actions are received but do
 * nothing.
 */
package com.dramevo.multiplayer.receiver;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.umeng.analytics.MobclickAgent;

public class CreateOrEnterCloudReceiver extends BroadcastReceiver{

    /**
     * Created on the first getInstance call and cleared by reset.
     */
    private static CreateOrEnterCloudReceiver instance = null;
    /**
     * Context set by withContext; it is used instead of the Context passed to onReceive.
     */
    private Context context;
    /**
     * Written by handleEnterCloudResult and read by showMessage and showErrorState.
     */
    String statusMessage;
    /**
     * Dialog views are kept so that a later result broadcast can update the open dialog.
     */
    Dialog dialog;
    ProgressBar progressBar;
    ImageView sureButton;
    TextView messageView;

    public static CreateOrEnterCloudReceiver getInstance() {
        if (instance == null) {
            instance = new CreateOrEnterCloudReceiver();
        }
        return instance;
    }

    public CreateOrEnterCloudReceiver withContext(Context context){
        // Writes to the static instance, not to this, so the Context always lands on the current
        // singleton.
        instance.context = context;
        return instance;
    }

    public static CreateOrEnterCloudReceiver obtain(Context context){
        // Requires getInstance to have run since the last reset; otherwise instance is null and
        // this throws NullPointerException.
        return instance.withContext(context);
    }

    public static void reset(){
        // A receiver still registered keeps its own fields; the next getInstance builds a new one
        // with no Context.
        instance = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Switching on a String throws NullPointerException if the intent has no action.
        switch (intent.getAction()) {
            case "com.evdatra.peonlinebox.mcmultiplayer.intent.action.cloud.create.result":
                break;
            case "com.evdatra.peonlinebox.mcmultiplayer.intent.action.cloud.enter.result":
                // A missing extra defaults to 0, which falls to the default branch and shows the
                // generic failure.
                int enterCloudResult = intent.getIntExtra("enterCloudResult", 0);
                handleEnterCloudResult(enterCloudResult);
                break;
            case "com.evdatra.peonlinebox.mcmultiplayer.intent.action.cloud.create":
                break;
            case "com.evdatra.peonlinebox.mcmultiplayer.intent.action.cloud.enter":
                showProgressDialog();
                break;
        }
    }

    private void handleResultCode(int createCloudResult) {
        switch (createCloudResult) {
        }
    }

    private void handleEnterCloudResult(int enterCloudResult) {
        switch (enterCloudResult) {
            // Success closes the dialog and logs the event.
            case 1:
                dismissDialog();
                MobclickAgent.onEvent(context,"EnterCloudResult","EnterCloudSuccess");
                break;
            // Only replaces the text: the progress bar keeps spinning, the confirm button stays
            // hidden and nothing is logged.
            case 1000005:
                //创建和进入世界
                statusMessage = context.getString(R.string.enterCloudSuccessful);
                showMessage();
                break;
            case 4:
                statusMessage = context.getString(R.string.cloudNotFound);
                showErrorState();
                // Logs with a space, e.g. "EnterCloudResult 4", while the other failures join the
                // code directly, e.g. "EnterCloudFailure401".
                MobclickAgent.onEvent(context,"EnterCloudResult","EnterCloudResult " +enterCloudResult);
                break;
            case 401:
                statusMessage = context.getString(R.string.enterCloudFailure);
                showErrorState();
                MobclickAgent.onEvent(context,"EnterCloudResult","EnterCloudFailure" + enterCloudResult);
                break;
            case 1000008:
                //网络超时
                statusMessage = context.getString(R.string.net_connection_time_out_check,",");
                showErrorState();
                MobclickAgent.onEvent(context,"EnterCloudResult","EnterCloudFailure" + enterCloudResult);
                break;
            case 1000009:
                //连接不稳定
                statusMessage = context.getString(R.string.net_connection_fails_check,",");
                showErrorState();
                MobclickAgent.onEvent(context,"EnterCloudResult","EnterCloudFailure" + enterCloudResult);
                break;
            // Every unlisted code, including the 0 default, ends up here.
            default:
                statusMessage = context.getString(R.string.enterCloudFailure);
                showErrorState();
                MobclickAgent.onEvent(context, "EnterCloudResult", "EnterCloudFailure" + enterCloudResult);
                break;
        }
    }

    //进入世界弹框
    public void showProgressDialog(){
        // Closes any earlier dialog first, so only one is on screen and the fields below point at
        // the new views.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        View root = LayoutInflater.from(context).inflate(R.layout.dialog_app_progress_bar_text_yes, null);

        dialog = new Dialog(context, R.style.DialogFullscreen);
        dialog.getWindow().setWindowAnimations(R.style.cloudDialogWindowAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(false);
        // Key down and the first key up both have repeat count 0, so they are consumed and back
        // cannot close the dialog; only repeated events fall through.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                   return true;
                }
                return false;
            }
        });
        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        sureButton = (ImageView) root.findViewById(R.id.btnSure);
        sureButton.setVisibility(View.GONE);
        messageView = (TextView)root.findViewById(R.id.tvMsg);
        messageView.setText(statusMessage);
        // Replaces the text set just above, so the dialog always opens with the loading message.
        messageView.setText(context.getText(R.string.enterCloudDoing));
        // The confirm button is the only user control that closes the dialog, and it becomes
        // visible only in the error state.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        dialog.show();
    }
    private void showMessage() {
        // If a result arrives before any dialog was built, the new text is dropped.
        if (messageView != null) {
            messageView.setText(statusMessage);
        }

    }
    private void showErrorState() {
        // All three views must exist; if they don't, the error is not shown, but the caller has
        // already set the text and still logs to analytics.
        if (sureButton != null && progressBar != null&& messageView!=null) {
            messageView.setText(statusMessage);
            sureButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

    }
    private void dismissDialog() {
        // Works whether or not the dialog is showing; the view fields are kept and reused by later
        // results.
        if (dialog != null)
            dialog.dismiss();
    }
}

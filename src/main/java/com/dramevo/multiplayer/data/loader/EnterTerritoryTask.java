/*
 * Enters the player's tribe territory through the web API while showing a blocking progress
 * dialog, which the constructor builds and shows. doInBackground calls enterTerritory and, only on
 * code 1, also requests the tribe member list. onPostExecute logs the code and gives the code and
 * data to the listener, then updates the dialog. Success closes the dialog after two seconds, each
 * failure code replaces the spinner with its own message and a confirm button, and 401 closes it
 * and shows the token-error dialog. The constructor needs a context that can display a dialog,
 * because the dialog is shown there.
 */
package com.dramevo.multiplayer.data.loader;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.EnterTerritoryResult;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.HandlerUtil;
import com.dramevo.multiplayer.util.ScreenUtils;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.WebApiClient;

/**
 * 进入领地
 * <p/>
 * Code描述<br>
 * 1 成功<br>
 * 4 领地不存在<br>
 * 130 成员未加入该领地<br>
 * 131 该领地关闭<br>
 * 132 领地启动中<br>
 */
@SuppressWarnings("StatementWithEmptyBody")
public class EnterTerritoryTask extends AsyncTask<Void, Void, HttpResponse<EnterTerritoryResult>> {

    private static final int NOT_EXIT = 4;
    private static final int NOT_PERMISSIONS = 130;
    private static final int SERVER_CLOSE = 131;
    private static final int SERVER_STARTING = 132;
    /**
     * Hidden while loading and revealed by btnShow; its confirm button dismisses the dialog.
     */
    private LinearLayout llBtn;
    private TextView tvMsg;
    private ProgressBar progressBar;
    private Context mContext;

    /**
     * Created and shown by createDialog, and dismissed only through onCancel.
     */
    private Dialog dialog;
    private OnEnterTerritoryListener mOnEnterTerritoryListener;

    public interface OnEnterTerritoryListener {

        void onEnterTerritory(int code, EnterTerritoryResult enterTerritoryResult);
    }

    public EnterTerritoryTask(Context context, OnEnterTerritoryListener onEnterTerritoryListener) {

        this.mOnEnterTerritoryListener = onEnterTerritoryListener;
        this.mContext = context;
        // The dialog appears as soon as the object is built, before execute is called.
        createDialog();
    }

    @Override
    protected HttpResponse<EnterTerritoryResult> doInBackground(Void... params) {

        // A success here triggers the member-list fetch; the same response is returned, so the
        // listener sees the response that was checked.
        final HttpResponse<EnterTerritoryResult> enterTerritoryResultHttpResponse = WebApiClient.enterTerritory();
        if (enterTerritoryResultHttpResponse.getCode() == 1) {
            //获取领地信息成功后，才去获取族员列表信息
            WebApiClient.getTribeMemberList(TribeCenter.shareInstance().getTribeId());
        }

        return enterTerritoryResultHttpResponse;
    }

    @Override
    protected void onPostExecute(HttpResponse<EnterTerritoryResult> result) {

        if (mOnEnterTerritoryListener != null) {

            // The event value is the raw code as a string, for example "130"; the analytics event,
            // the callback and the dialog update all run only when a listener is set.
            UmengUtil.onEvent("EnterManorSuccess", String.valueOf(result.getCode()));
            //回调等执行完成
            mOnEnterTerritoryListener.onEnterTerritory(result.getCode(), result.getData());

            switch (result.getCode()) {
                case 1:// 成功

                    // On success the dialog stays for 2000 ms and is then dismissed; onCancel does
                    // nothing if the user already closed it.
                    HandlerUtil.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onCancel();
                        }
                    }, 2 * 1000);
                    break;
                case EnterTerritoryTask.NOT_EXIT://领地不存在
                    btnShow(mContext.getString(R.string.territory_enter_tip_territory_not_exit));
                    break;
                case EnterTerritoryTask.NOT_PERMISSIONS://成员未加入该领地
                    btnShow(mContext.getString(R.string.territory_enter_tip_territory_not_permissions));
                    break;
                case EnterTerritoryTask.SERVER_CLOSE://该领地关闭
                    btnShow(mContext.getString(R.string.territory_enter_tip_territory_server_close));
                    break;
                case EnterTerritoryTask.SERVER_STARTING://领地启动中
                    btnShow(mContext.getString(R.string.territory_enter_tip_territory_server_starting));
                    break;
                case 401://TOKEN 过期
                    try {
                        // The progress dialog is dismissed first, so the token-error dialog is the
                        // only one on screen; exceptions from either call are caught and printed.
                        onCancel();
                        AppDialog.showTokenError(mContext);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    break;
                // Timeout and network-error codes each get their own message, with the confirm
                // button to close.
                case 1000008://连接服务器超时
                    btnShow(mContext.getString(R.string.territory_enter_tip_territory_connect_server_time_out));
                    break;
                case 1000009:
                    btnShow(mContext.getString(R.string.territory_enter_tip_territory_net_error));
                    break;
                default:
                    //进入失败
                    btnShow(mContext.getString(R.string.territory_enter_tip_territory_failure));
                    break;
            }
        }

    }

    private void createDialog() {

        // In this class createDialog runs only from the constructor, where dialog is still null,
        // so this dismissal only matters if it is called again.
        if (dialog != null && dialog.isShowing()) {

            dialog.dismiss();
        }

        // dialog
        final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_app_progress_bar_text_yes, null);
        dialog = new Dialog(mContext, R.style.DialogFullscreen);

        dialog.getWindow().setWindowAnimations(R.style.cloudDialogWindowAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);

        // Before KitKat, or when the screen has a navigation bar, the window is made full width
        // (-1, MATCH_PARENT) and wrap-content height (-2, WRAP_CONTENT), with no padding and a
        // transparent background.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                || ScreenUtils.hasNavigationBar(mContext)) {

            Window localWindow = dialog.getWindow();
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
            localLayoutParams.width = -1;
            localLayoutParams.height = -2;
            localWindow.setAttributes(localLayoutParams);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Consumes the Back key so it does not close the dialog; with
                // setCanceledOnTouchOutside(false), the dialog closes only through onCancel or
                // createDialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                    return true;
                }

                return false;
            }
        });

        progressBar = (ProgressBar) dialogView.findViewById(R.id.progressBar);
        // Starting state: spinner visible, button row hidden, and the "entering" message.
        progressBar.setVisibility(View.VISIBLE);

        llBtn = (LinearLayout) dialogView.findViewById(R.id.llBtn);
        llBtn.setVisibility(View.GONE);

        tvMsg = (TextView) dialogView.findViewById(R.id.tvMsg);

        tvMsg.setText(mContext.getString(R.string.territory_enter_tip_entering));
        dialogView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onCancel();
            }
        });

        dialog.show();
    }

    /**
     * Swaps the spinner for the message and the confirm row, giving the message a minimum height
     * from GeneralUtils.pxToDpWithContext(mContext, 60); nothing changes if any of the views were
     * not found.
     */
    private void btnShow(String tvMsg) {

        if (progressBar != null && llBtn != null && this.tvMsg != null) {

            this.tvMsg.setText(tvMsg);
            this.tvMsg.setGravity(Gravity.CENTER);
            this.tvMsg.setMinHeight(GeneralUtils.pxToDpWithContext(mContext, 60));

            progressBar.setVisibility(View.GONE);
            llBtn.setVisibility(View.VISIBLE);
        }

    }

    private void onCancel() {

        // Dismisses only when the dialog is showing, so a later call, such as the success timer
        // after a button tap, does nothing.
        if (dialog != null && dialog.isShowing()) {

            dialog.dismiss();
        }
    }
}

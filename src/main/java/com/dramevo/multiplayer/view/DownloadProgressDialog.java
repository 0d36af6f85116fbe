/*
 * Shows a progress dialog that cannot be cancelled while MultiCPULogic fetches the game build, and
 * updates it from app broadcasts. The constructor shows the dialog, stores its ProgressBar in the
 * CustomDialog's public downloadPB and registers the inner receiver. start then begins the
 * download. The receiver moves the bar on progress broadcasts. On copy failure or finish it
 * dismisses the dialog and unregisters itself; on finish it first saves the path through
 * MultiCPULogic.
 */
package com.dramevo.multiplayer.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.logic.MultiCPULogic;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.UmengUtil;

public class DownloadProgressDialog {
    private Context mContext;
    private CustomDialog customDialog;
    /**
     * Non-null from registration until a failure or finish broadcast unregisters it.
     */
    private RefreshDateReceiver receiver;

    public DownloadProgressDialog(Context context) {
        mContext = context;
        customDialog = new CustomDialog(context, R.layout.dialog_title_progress);
        customDialog.getDialog().setCancelable(false);
        View v = customDialog.getView();

        final TextView tvMsg = (TextView) v.findViewById(R.id.tvMsg);
        tvMsg.setText(context.getString(R.string.fixing));
        // Stored on the shared CustomDialog so the receiver can reach the bar through
        // customDialog.
        customDialog.downloadPB = (ProgressBar) v.findViewById(R.id.progressBar);
        customDialog.getDialog().show();

        // receiver is always null in a new instance, so each instance registers exactly once. It
        // hears the progress DownloadTask sends and the copy result DownloadMcVersionReceiver
        // sends, and is removed with the dialog on success or failure.
        if (receiver == null && mContext != null) {
            unregisterReceiver();
            receiver = new RefreshDateReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.evdatra.peonlinebox.mcmultiplayer.McVersionCopyFailed");
            intentFilter.addAction("com.evdatra.peonlinebox.mcmultiplayer.mcVCopyFinish");
            intentFilter.addAction("com.evdatra.peonlinebox.mcmultiplayer.DownloadProgress");
            GeneralUtils.registerAppReceiver(mContext, receiver, intentFilter);
        }
    }

    /**
     * Call only after construction, so the receiver is registered before the first broadcast.
     */
    public void start() {
        MultiCPULogic.downloadMC();
    }

    private void unregisterReceiver() {
        if (receiver != null) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException on
            // Android, so the field is nulled to make a second call a no-op.
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    //实现广播方法   必须继承BroadcastReceiver
    private class RefreshDateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.evdatra.peonlinebox.mcmultiplayer.DownloadProgress")) {
                // The progress value is stored under a key named by "position". For example,
                // position 2 makes it read the int extra "2". A missing extra gives 0 either way.
                int position = intent.getIntExtra("position", 0);
                int progress = intent.getIntExtra(position + "", 0);
                Log.d("MultiCPULogic", "Downloading:" + progress);
                customDialog.downloadPB.setProgress(progress);
            }
            // Each action string matches only one of these checks, so at most one branch runs per
            // broadcast.
            if (action.equals("com.evdatra.peonlinebox.mcmultiplayer.McVersionCopyFailed")) {
                GeneralUtils.showToast(mContext, mContext.getString(R.string.download_failure));
                customDialog.dismiss();
                unregisterReceiver();
            }
            if (action.equals("com.evdatra.peonlinebox.mcmultiplayer.mcVCopyFinish")) {
                // The bar is hidden and the path is saved before the dialog is dismissed and the
                // receiver removed.
                customDialog.downloadPB.setVisibility(View.GONE);
                UmengUtil.umengClickReport("Fixminecraftsuccess");
                MultiCPULogic.savePath();
                customDialog.dismiss();
                GeneralUtils.showToast(mContext, mContext.getString(R.string.download_successful));
                unregisterReceiver();
            }
        }
    }
}

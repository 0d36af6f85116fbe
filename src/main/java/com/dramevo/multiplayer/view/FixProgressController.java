/*
 * Shows a progress dialog that cannot be cancelled while a repair runs, and drives it from three
 * broadcast actions. The constructor builds and shows the dialog, then registers
 * FixProgressReceiver. The receiver moves the bar on progress broadcasts. On the failure or finish
 * broadcast it shows a toast, dismisses the dialog and unregisters itself. The dialog and receiver
 * fields are shared by the constructor, the receiver and unregisterReceiver, so the receiver stays
 * registered until one of those two end broadcasts arrives.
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

import app.logic.McVersionUpdater;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.UmengUtil;

public class FixProgressController {
	private Context context;
	private AppDialog dialog;
	private FixProgressReceiver receiver;
	
	public FixProgressController(Context context){
		this.context = context;
		dialog = new AppDialog(context, R.layout.dialog_app_title_progress_bar);
		// Back presses and outside taps can't close the dialog, so only an end broadcast dismisses
		// it.
		dialog.getDialog().setCancelable(false);
		View view = dialog.getContentView();
		TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
		tvMsg.setText(context.getString(R.string.fixing));
		// The bar is kept on the dialog object so the receiver can reach it on each progress
		// broadcast.
		dialog.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		dialog.show();
		if (receiver == null && context != null) {
			unregisterReceiver();
			receiver = new FixProgressReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.McVersionCopyFailed");
			filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.mcVCopyFinish");
			filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.DownloadProgress");

			GeneralUtils.registerAppReceiver(context, receiver, filter);
		}
	}
	
	/**
	 * Delegates to McVersionUpdater.downloadLatestVersion and leaves the dialog and receiver as
	 * they are.
	 */
	public void cancelFix(){
		McVersionUpdater.downloadLatestVersion();
	}
	
	private class FixProgressReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			
			if (action.equals("com.evdatra.peonlinebox.mcmultiplayer.DownloadProgress")) {
				// the progress value is stored under a key named after the "position" extra
				String key = intent.getIntExtra("position", 0) + "";
				int progressI = intent.getIntExtra(key, 0);
				Log.d("MultiCPULogic", "Downloading:" + progressI);
				dialog.progressBar.setProgress(progressI);
			}

			// The three checks have no else, but a broadcast carries one action, so at most one
			// branch runs per broadcast.
			if (action.equals("com.evdatra.peonlinebox.mcmultiplayer.McVersionCopyFailed")) {
				GeneralUtils.showToast(FixProgressController.this.context, FixProgressController.this.context.getString(R.string.download_failure));
				dialog.dismiss();
				unregisterReceiver();
			}

			if (action.equals("com.evdatra.peonlinebox.mcmultiplayer.mcVCopyFinish")) {
				dialog.progressBar.setVisibility(View.GONE);
				UmengUtil.onEvent("Fixminecraftsuccess");
				// The version path is saved only on the finish broadcast, before the dialog
				// closes; the failure branch saves nothing.
				McVersionUpdater.saveVersionPath();
				dialog.dismiss();
				GeneralUtils.showToast(FixProgressController.this.context, FixProgressController.this.context.getString(R.string.download_successful));
				unregisterReceiver();
			}
		}
	}
	
	/**
	 * Nulls the field after unregistering, so a later call does nothing instead of unregistering
	 * the same receiver twice.
	 */
	private void unregisterReceiver() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}

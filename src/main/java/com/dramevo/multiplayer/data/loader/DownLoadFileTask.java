/*
 * Downloads a file from a URL into a fixed folder on external storage while a modal dialog shows a
 * progress bar, then checks the file against an expected MD5 and hands it to the system package
 * installer. The constructor takes the file name from the URL and shows the dialog at once, so the
 * dialog exists before the background work starts. doInBackground streams the bytes and publishes
 * percentages, onProgressUpdate moves the bar, and onPostExecute replaces the bar with a message
 * and a button. That button can start the install again when a package name was given and that app
 * is still not installed, and then closes the dialog.
 */
package com.dramevo.multiplayer.data.loader;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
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
import com.dramevo.multiplayer.listener.MessageReceiverListener;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.HandlerUtil;
import com.dramevo.multiplayer.util.Md5Util;
import com.dramevo.multiplayer.util.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadFileTask extends AsyncTask<Void, Integer, String> {
    private Context mContext = null;
    private Dialog dialog;
    private TextView tvMsg;
    private ProgressBar progressBar;
    private LinearLayout llBtn;
    private String mUrl;
    /**
     * Expected hex digest, compared with Md5Util's result using a case-sensitive equals in
     * install.
     */
    private String md5;
    private String fileName;
    /**
     * Used only by the dialog button to decide whether to start the install again; null skips that
     * step.
     */
    private String packageName;

    public DownLoadFileTask(Context context, String url, String md5, String packageName) {
        this.mContext = context;
        this.mUrl = url;
        this.md5 = md5;
        this.packageName = packageName;
        this.fileName = this.mUrl.substring(this.mUrl.lastIndexOf("/") + 1, this.mUrl.length());
        createDialog();
    }

    @Override
    protected String doInBackground(Void... params) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;

        File file_dir = new File(Environment.getExternalStorageDirectory(), "LanlaLin/Download/");
        if (!file_dir.isDirectory()) {
            file_dir.mkdirs();
        }

        // Any earlier file of the same name is removed first, so an old copy is never mistaken for
        // this download.
        File file = new File(Environment.getExternalStorageDirectory(), "LanlaLin/Download/" + this.fileName);
        if (file.exists()) {
            file.delete();
        }

        int count = 0;
        // Stays null only when the whole body was read; onPostExecute treats null as success and
        // any text as failure.
        String error;
        try {
            URL url = new URL(this.mUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                error = "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
            } else {
                // This is -1 when the server sends no length, and then the fileLength > 0 test
                // keeps the bar at 0 for the whole download.
                int fileLength = connection.getContentLength();

                input = connection.getInputStream();
                output = new FileOutputStream(file);

                byte data[] = new byte[4096];
                long total = 0;
                int n;
                while ((n = input.read(data)) != -1) {
                    count++;
                    // Cancellation is checked once per chunk and the partial file is deleted;
                    // after a cancel, AsyncTask calls onCancelled instead of onPostExecute, so
                    // this text is not shown.
                    if (isCancelled()) {
                        input.close();
                        file.delete();
                        return "is cancelled";
                    }
                    total = total + n;
                    // progress is published every tenth chunk
                    if (fileLength > 0 && count == 10) {
                        count = 0;
                        publishProgress((int) (total * 100 / fileLength));
                    }
                    output.write(data, 0, n);
                }
                error = null;
            }
        } catch (Exception e) {
            error = e.toString();
        } finally {
            // Runs on every path, including the early return after a cancel.
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }

        return error;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Guards against an empty varargs array before reading index 0.
        if (progressBar != null && progress != null && progress.length > 0) {
            HandlerUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(progress[0]);
                }
            });
        }
    }


    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            install();
            btnShow(this.mContext.getString(R.string.downloading_done_install));
        } else {
            btnShow(this.mContext.getString(R.string.file_download_failure));
        }
    }

    private void install() {
        File file = new File(Environment.getExternalStorageDirectory(), "LanlaLin/Download/" + this.fileName);
        try {
            // A digest mismatch deletes the file, and so does any exception while hashing, so the
            // isFile check below starts the installer only for a file whose MD5 matched.
            if ((file.isFile()) && (!Md5Util.getFileMd5(file).equals(this.md5))) {
                file.delete();
            }
        } catch (Exception e) {
            file.delete();
        }

        if ((file != null) && file.isFile()) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // The file is exposed as a content URI through the FileProvider whose authority is the
            // app package plus ".fileprovider", and read permission is granted so the installer
            // can open it.
            intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
            intent.setFlags(268435456 | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.getApplicationContext().startActivity(intent);
            MessageReceiverListener.showInstallNotification(mContext, file);
        }
    }

    private void createDialog() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        View view = inflater.inflate(R.layout.dialog_app_text_progress_bar_yes, null);
        this.dialog = new Dialog(this.mContext, R.style.DialogFullscreen);
        this.dialog.getWindow().setWindowAnimations(R.style.cloudDialogWindowAnim);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(view);
        this.dialog.setCanceledOnTouchOutside(false);
        // Below API level 19, or when a navigation bar is present, the window is made full width
        // and content height, with no decor padding and a transparent background.
        if (Build.VERSION.SDK_INT < 19 || ScreenUtils.hasNavigationBar(this.mContext)) {
            Window win = this.dialog.getWindow();
            this.dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Back key events with a repeat count of 0 are consumed, so a single back press does not
        // close the dialog.
        this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
            }
        });
        this.progressBar = ((ProgressBar) view.findViewById(R.id.progressBar));
        this.progressBar.setVisibility(View.VISIBLE);
        this.llBtn = ((LinearLayout) view.findViewById(R.id.llBtn));
        this.progressBar.setMax(100);
        this.progressBar.setProgress(0);
        // The button row stays hidden until btnShow replaces the bar with it.
        this.llBtn.setVisibility(View.GONE);

        this.tvMsg = ((TextView) view.findViewById(R.id.tvMsg));
        this.tvMsg.setText(this.mContext.getString(R.string.downloading_file));

        // The install is retried only if a package name was given and that app is not yet
        // installed; the dialog is dismissed in every case.
        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((DownLoadFileTask.this.packageName != null) && (!ScreenUtils.isAppInstalled(DownLoadFileTask.this.mContext, DownLoadFileTask.this.packageName))) {
                    DownLoadFileTask.this.install();
                }
                DownLoadFileTask.this.onCancel();
            }
        });

        this.dialog.show();
    }

    private void btnShow(String msg) {
        // These views are assigned in createDialog, which the constructor runs, so the checks
        // matter only if that setup did not finish.
        if ((this.progressBar != null) && (this.llBtn != null) && (this.tvMsg != null)) {
            this.tvMsg.setText(msg);
            this.tvMsg.setGravity(Gravity.CENTER);
            this.tvMsg.setMinHeight(GeneralUtils.pxToDpWithContext(this.mContext, 60.0F));
            this.progressBar.setVisibility(View.GONE);
            this.llBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only dismisses the dialog; the task itself is not cancelled here.
     */
    private void onCancel() {
        if ((this.dialog != null) && (this.dialog.isShowing()))
            this.dialog.dismiss();
    }
}

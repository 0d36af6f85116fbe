/*
 * Downloads one game-version file described by a McVersion into a fixed folder on external
 * storage, shows a modal progress dialog while it runs, and records the file once it passes an MD5
 * check. The constructor takes the file name from the URL and builds and shows the dialog at once,
 * so it needs a Context that can host a window and a thread that may touch views. doInBackground
 * writes the response body to disk and publishes a percentage every tenth read. It returns null on
 * success, or an error string after deleting the file. onPostExecute turns that result into a
 * listener callback or a message with a close button.
 */
package com.dramevo.multiplayer.data.loader;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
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
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.interfaces.DataPoster;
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

/**
 * 下载我的世界版本异步类
 */

public class DownLoadMcTask extends AsyncTask<Void, Integer, String> {

    //下载地址
    private String mUrl;
    /**
     * Expected digest, compared by exact string equality with Md5Util's result, so it must use the
     * same letter case and format.
     */
    private String mMd5;
    //存放的文件名
    private String fileName;
    private Context mContext;
    //下载进度框
    private Dialog dialog;
    private ProgressBar progressBar;
    private LinearLayout llBtn;
    private TextView tvMsg;

    /**
     * Optional callback: on success it gets true and the dialog is dismissed; on failure it gets
     * false while the dialog stays showing the failure text.
     */
    private DataPoster<Boolean> mIMoreDataListener;

    /**
     * Changed in place after a verified download (file path and downloaded flag) and then stored
     * through McVerManage.
     */
    private McVersion mcVersion;

    /**
     * Read only in onPostExecute, so setting it before execute guarantees it is seen.
     */
    public void setIMoreDataListener(DataPoster<Boolean> listener) {
        this.mIMoreDataListener = listener;
    }

    public DownLoadMcTask(Context context, McVersion mcVersion) {
        this.mContext = context;
        this.mUrl = mcVersion.getUrl();
        this.mMd5 = mcVersion.getMd5Value();
        this.mcVersion = mcVersion;
        // Keeps everything after the last slash, e.g. "a/b/pkg.apk" gives "pkg.apk"; a URL without
        // a slash yields the whole string, since lastIndexOf returns -1.
        fileName = mUrl.substring(mUrl.lastIndexOf("/") + 1, mUrl.length());
        // The dialog is shown here, before execute, so the progress box is already visible when
        // the download starts.
        createDialog();
    }

    @Override
    protected String doInBackground(Void... params) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;

        //要下载到本地的文件
        File filePath = new File(Environment.getExternalStorageDirectory(), "LanlaLin/McVersion/");
        if (!filePath.isDirectory()) {
            filePath.mkdirs();
        }
        File saveFile = new File(Environment.getExternalStorageDirectory(), "LanlaLin/McVersion/"
                + fileName);
        // An earlier copy is removed up front, so a failed connection leaves no file of this name
        // behind.
        if (saveFile.exists()) {
            saveFile.delete();
        }
        try {
            URL url = new URL(mUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // expect HTTP 200 OK, so we don't mistakenly save an error report
            // instead of the real file.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Any non-200 status becomes an error string; the finally block still disconnects,
                // and the MD5 step is skipped.
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }

            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();

            // download the file
            input = connection.getInputStream();
            output = new FileOutputStream(saveFile);

            byte data[] = new byte[4096];
            long total = 0;
            int count;
            // Counts reads since the last progress update.
            int index = 0;

            while ((count = input.read(data)) != -1) {
                index++;
                // stop when the task is cancelled
                if (isCancelled()) {
                    // A cancelled download closes the stream and removes the partial file before
                    // returning.
                    input.close();
                    //删除未完成的文件
                    saveFile.delete();
                    return "is cancelled";
                }
                total += count;
                // publishing the progress....
                if (fileLength > 0 && index == 10) // only if total length is known
                {
                    // Progress is published once per 10 reads; e.g. 10 full reads of 4096 bytes of
                    // a 2,000,000-byte file give 40960*100/2000000 = 2. total is a long, so
                    // total*100 does not overflow on large files.
                    publishProgress((int) (total * 100 / fileLength));
                    index = 0;
                }
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            // Any exception, such as a malformed URL or an I/O error, is returned as its toString
            // and counts as failure.
            return e.toString();
        } finally {
            // Streams are closed here before hashing, so the digest below reads the complete
            // written file; errors from close are ignored.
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
        try {
            String md5Value = Md5Util.getFileMd5(saveFile);
            // On a mismatch the file is deleted, so only verified files stay on disk.
            if (!md5Value.equals(mMd5)) {
                saveFile.delete();
                return "md5 not agree";
            }
        } catch (Exception e) {
            // A failure while hashing also deletes the file, treating it as unverified.
            saveFile.delete();
            return e.toString();
        }
        // Reached only after a matching digest, so a stored version always points at a verified
        // file.
        mcVersion.setFilePath(saveFile.getPath());
        mcVersion.setIsDownLoad(true);
        McVerManage.getInstance().addMcVersion(mcVersion);

        // Null is the success signal that onPostExecute checks.
        return null;
    }

    @Override
    protected void onProgressUpdate(final Integer... progress) {
        // progress[0] is a 0–100 percentage, matching setMax(100) in createDialog.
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
            if (mIMoreDataListener != null) {
                mIMoreDataListener.postData(true);
                onCancel();
            } else {
                // Without a listener the dialog stays open with the success text, and the user
                // closes it with the button.
                btnShow(mContext.getString(R.string.download_file_successful));
            }
        } else {
            // Failure always shows the message and keeps the dialog, whether or not a listener is
            // set.
            btnShow(mContext.getString(R.string.file_download_failure));
            if (mIMoreDataListener != null) {
                mIMoreDataListener.postData(false);
            }
        }
    }

    private void createDialog() {
        // createDialog is called only from the constructor, where dialog is still null, so this
        // guard matters only if it is called again.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // The layout must provide progressBar, llBtn, tvMsg and btnSure, or the findViewById casts
        // below leave null views that fail on first use.
        View sureView = LayoutInflater.from(mContext).inflate(R.layout.dialog_app_text_progress_bar_yes, null);

        dialog = new Dialog(mContext, R.style.DialogFullscreen);
        dialog.getWindow().setWindowAnimations(R.style.cloudDialogWindowAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(sureView);
        dialog.setCanceledOnTouchOutside(false);

        //4.4以下或需要时，对话框铺满宽度
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || ScreenUtils.needsFullWidthDialog(mContext)) {
            Window window = dialog.getWindow();
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        }
        // Consumes the first BACK key event; together with setCanceledOnTouchOutside(false), the
        // button becomes the way to close the dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
        });
        progressBar = (ProgressBar) sureView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        llBtn = (LinearLayout) sureView.findViewById(R.id.llBtn);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        // The button row stays hidden until btnShow swaps it in for the progress bar.
        llBtn.setVisibility(View.GONE);
        tvMsg = (TextView) sureView.findViewById(R.id.tvMsg);
        tvMsg.setText(mContext.getString(R.string.download_file_loading));
        // The button only dismisses the dialog; it does not cancel the running task.
        sureView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
        try {
            // An exception from show() is swallowed, so the download still runs with no visible
            // dialog.
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * 显示下载完成时的布局
     */
    private void btnShow(String msg) {
        if (progressBar != null && llBtn != null && tvMsg != null) {
            tvMsg.setText(msg);
            tvMsg.setGravity(Gravity.CENTER);
            // Sets a minimum height so the message area keeps its size once the progress bar is
            // gone.
            tvMsg.setMinHeight(GeneralUtils.pxToDpWithContext(mContext, 60.0F));
            progressBar.setVisibility(View.GONE);
            llBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭页面
     */
    private void onCancel() {
        // Checks isShowing and swallows dismiss errors, so calling this twice or after a failed
        // show() does no harm.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
}

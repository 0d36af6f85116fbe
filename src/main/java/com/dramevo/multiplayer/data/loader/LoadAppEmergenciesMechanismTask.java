/*
 * Checks in the background whether a newer app build is published and, back on the UI thread,
 * shows an update dialog for it. doInBackground fetches a map of update rules and onPostExecute
 * reads the "free" entry, compares it against the installed version, and builds the dialog with
 * its buttons. The install button goes through gotoDownLoad, which reuses a cached APK whose MD5
 * matches or otherwise hands the download to DownLoadFileTask. downLoadApk applies the same cache
 * check but queues the system DownloadManager instead, and records the download id and file name
 * in LocalDataCache.
 */
package com.dramevo.multiplayer.data.loader;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.EmergenciesMechanism;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.Md5Util;
import com.dramevo.multiplayer.util.ScreenUtils;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.Map;

/**
 * Takes no input and yields the rule map keyed by name; only the "free" entry is read.
 */
public class LoadAppEmergenciesMechanismTask extends AsyncTask<Void, Void, Map<String, EmergenciesMechanism>> {
    /**
     * Used both for building the dialog and for starting activities from the click handlers, so it
     * must stay valid until the dialog closes.
     */
    private Context mContext;

    public LoadAppEmergenciesMechanismTask(Context context) {
        mContext = context;
    }

    @Override
    protected Map<String, EmergenciesMechanism> doInBackground(Void... params) {
        // Runs off the UI thread; whatever map or null the web client returns goes straight to
        // onPostExecute.
        return WebApiClient.getEmergenciesMechanism();
    }

    @Override
    protected void onPostExecute(Map<String, EmergenciesMechanism> map) {
        // A null map means the fetch produced nothing, and the task ends silently.
        if (map != null) {
            try {
                final EmergenciesMechanism mechanism= map.get("free");
                // Nothing is shown when there is no context or no "free" rule.
                if(mContext == null || mechanism==null)
                {
                    return ;
                }
                PackageInfo pinfo = mContext.getPackageManager().getPackageInfo(
                        mContext.getPackageName(), 0);

                // The raw versionCode is normalised by checkVersion before every comparison below;
                // for example 1583 becomes 583.
                int versionCode = checkVersion(String.valueOf(pinfo.versionCode));

                String versionName = pinfo.versionName;
                // An update is forced when any one rule matches: the build is below a floor, falls
                // in an inclusive range, or its versionName is listed explicitly. For example,
                // with a floor of 10 and a range of 20 to 25, builds 8 and 22 are forced, while 15
                // is not.
                final boolean isForceUpdate = versionCode < mechanism.getSmallerThanVersion()
                        || (versionCode >= mechanism.getForceUpdateMinVersionCode()
                        && versionCode <= mechanism.getForceUpdateMaxVersionCode())
                        || mechanism.getNeedTobeForceUpdateVersions().contains(versionName);


                // The dialog appears only when the installed build is older than the published
                // one, so isForceUpdate has no effect on an up-to-date build.
                if (versionCode < mechanism.getVersionCode()) {

                    final AppDialog dialog = new AppDialog(mContext, R.layout.dialog_app_text_yes_install_no);
                    View v = dialog.getContentView();

                    TextView tvMsg = (TextView) v.findViewById(R.id.tvMsg);
                    final ImageView versionImage = (ImageView)v.findViewById(R.id.ivVersionUrl);

                    // The promo image stays hidden while loading and after failure or
                    // cancellation, and is shown only once a bitmap arrives.
                    ImageLoader.getInstance().displayImage(mechanism.getPicUrl(), versionImage, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            versionImage.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            versionImage.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            versionImage.setVisibility(View.VISIBLE);
                            versionImage.setImageBitmap(loadedImage);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            versionImage.setVisibility(View.GONE);
                        }
                    });

                    final ImageView ivCancel = (ImageView) v.findViewById(R.id.btnCancel);
                    final ImageView ivSure = (ImageView) v.findViewById(R.id.btnSure);
                    final Button btnInstall = (Button) v.findViewById(R.id.btnInstall);
                    // The server text takes priority; the bundled "not latest" string is used only
                    // when that text is empty.
                    if (!mechanism.getUpdateInfo().isEmpty()) {
                        tvMsg.setText(mechanism.getUpdateInfo());
                    } else {
                        tvMsg.setText(mContext.getString(R.string.app_not_latest));
                    }

                    // Show type 1 offers only the jump-link image button, 2 offers only the
                    // install button with a bottom-corner background, and any other value shows
                    // both.
                    switch (mechanism.getShowType()) {
                        case 1:
                            ivSure.setVisibility(View.VISIBLE);
                            btnInstall.setVisibility(View.GONE);
                            break;
                        case 2:
                            ivSure.setVisibility(View.GONE);
                            btnInstall.setVisibility(View.VISIBLE);
                            btnInstall.setBackgroundResource(R.drawable.btn_bottom_corner_selector);
                            break;
                        default:
                            btnInstall.setVisibility(View.VISIBLE);
                            ivSure.setVisibility(View.VISIBLE);
                            break;
                    }


                    ivSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // During a forced update the dialog is left open, so the user cannot
                            // get past it by pressing the button.
                            if (!isForceUpdate) {
                                dialog.getDialog().cancel();
                            }
                            // open the jump url
                            if (!ScreenUtils.isPackageInstalled(mContext, mechanism.getPackageName())) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mechanism.getJumpUrl()));
                                mContext.startActivity(intent);
                            } else {
                                GeneralUtils.showToast(mContext, mContext.getString(R.string.installed));
                            }

                        }
                    });

                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel always closes the dialog, but for forced updates the button
                            // is hidden further down.
                            dialog.getDialog().cancel();
                        }
                    });

                    btnInstall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // download
                            if (!isForceUpdate) {
                                dialog.getDialog().cancel();
                            }
                            if (!ScreenUtils.isPackageInstalled(mContext, mechanism.getPackageName())) {
                                // Uses an empty string when the rule has no MD5, and passes the
                                // package name as the callback argument.
                                gotoDownLoad(mechanism.getDownloadUrl(), mechanism.getMd5() == null ? "" : mechanism.getMd5(),mechanism.getPackageName());
                            } else {
                                GeneralUtils.showToast(mContext, mContext.getString(R.string.installed));
                            }
                        }
                    });

                    // This runs after the listeners are set, which locks the dialog: back-press
                    // dismissal is off, the cancel button is gone, and the backgrounds are
                    // restyled to fit the remaining buttons.
                    if (isForceUpdate) {
                        dialog.getDialog().setCancelable(false);
                        ivCancel.setVisibility(View.GONE);
                        switch (mechanism.getShowType()) {
                            case 1:
                            case 2:
                                ivSure.setBackgroundResource(R.drawable.btn_bottom_corner_selector);
                                btnInstall.setBackgroundResource(R.drawable.btn_bottom_corner_selector);
                                break;
                            default:
                                btnInstall.setBackgroundResource(R.drawable.btn_new_cancel_selector);
                                break;
                        }
                    }
                    dialog.show();
                }
            } catch (Exception e) {
                // Any failure while reading package info or building the dialog is logged and the
                // dialog is skipped.
                Log.d("latestVersion", "get latest version failed");
            }
        }
    }

    /**
     * Drops the first character of numbers longer than three digits, so "1583" gives 583 and "58"
     * stays 58. If parsing fails, the preset 582 is returned.
     */
    private int checkVersion(String versionNumber) {
        int versionCode = 582;
        try {
            versionCode = Integer.valueOf(versionNumber.length() > 3?versionNumber.substring(1,versionNumber.length()):versionNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * The file name is the text after the last slash in the URL. When the URL has no slash,
     * lastIndexOf gives -1, so the whole URL is used as the name.
     */
    private void gotoDownLoad(final String url, final String md5,String callBack) {
        //local cache file
        String fileName = url.substring(url.lastIndexOf("/") + 1,
                url.length());
        File file = new File(
                Environment.getExternalStorageDirectory(),
                "LanlaLin" + "/" + "Download" + "/" + fileName);
        // A cached file is kept only if its MD5 matches. Both a mismatch and an error while
        // hashing delete it, so the next check sees no file.
        if (file.isFile()) {
            try {
                String fileMd5 = Md5Util.getFileMd5(file);
                if (!fileMd5.equals(md5)) {
                    file.delete();
                }
            } catch (Exception e) {
                file.delete();
            }
        }
        // A surviving file is handed to the package installer through a FileProvider URI with the
        // ".fileprovider" authority. Read permission is granted because the installer is another
        // app, and NEW_TASK is needed because the start goes through the application context.
        if (file.isFile()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.getApplicationContext().startActivity(intent);
        } else {
            // With no usable cached file, the download runs on the shared App executor rather than
            // the default AsyncTask executor.
            new DownLoadFileTask(mContext,url,md5,callBack).executeOnExecutor(App.executorService);
        }
    }

    /**
     * Uses the same cache and MD5 rules as gotoDownLoad, but downloads through the system
     * DownloadManager instead of DownLoadFileTask.
     */
    private void downLoadApk(final String url, final String md5) {
        //local cache file
        String fileName = url.substring(url.lastIndexOf("/") + 1,
                url.length());
        File file = new File(
                Environment.getExternalStorageDirectory(),
                "LanlaLin" + "/" + "Download" + "/" + fileName);
        if (file.isFile()) {
            try {
                String fileMd5 = Md5Util.getFileMd5(file);
                if (!fileMd5.equals(md5)) {
                    file.delete();
                }
            } catch (Exception e) {
                file.delete();
            }
        }
        if (file.isFile()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.getApplicationContext().startActivity(intent);
        } else {
            Uri uri = Uri.parse(url);
            DownloadManager downloadManager = (DownloadManager) mContext
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // The target folder matches the cache path checked above, so a finished download is
            // found by the next cache check.
            request.setDestinationInExternalPublicDir("LanlaLin"
                    + "/" + "Download" + "/", fileName);
            request.setMimeType("application/vnd.android.package-archive");
            request.setVisibleInDownloadsUi(true);
            request.allowScanningByMediaScanner();
            request.setTitle(mContext.getString(io.rong.imkit.R.string.app_name));
            request.setDescription(mContext
                    .getString(R.string.downloading_file));
            // enqueue returns right away; the download continues in the system service after this
            // method returns.
            long downloadId = downloadManager.enqueue(request);

            // The id is stored, and the file name is stored under a key that includes the id, so
            // code holding only the id can look up the file name.
            LocalDataCache.getInstance().saveDefaultLong("downLoadApkId", downloadId);
            LocalDataCache.getInstance().saveDefaultString("downLoadApkFileName" + downloadId, fileName);
        }

    }
}

/*
 * Asks the web API for the latest release on a worker thread, then on the UI thread compares it
 * with the installed version code and decides whether to prompt. A prompt is forced when the
 * installed code is below a floor, inside a forced range, or its version name is on the server's
 * list. Otherwise an automatic check stays quiet for a new version the user already answered;
 * saveCheckedVersion stores that answer in LocalDataCache and getCheckedVersion reads it back.
 * Manual checks ignore the stored answer, never record one, and show a toast when already current.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.data.entity.LatestVersion;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class CheckAppVersion extends AsyncTask<Void, Void, LatestVersion> {
    private Context mContext = null;
    /**
     * True when the user asked for the check; it bypasses the remembered version, enables the
     * up-to-date toast and stops saveCheckedVersion from storing anything.
     */
    private boolean mIsManualCheck = false;

    public CheckAppVersion(Context context, boolean isManualCheck) {
        mContext = context;
        mIsManualCheck = isManualCheck;
    }

    @Override
    protected LatestVersion doInBackground(Void... params) {
        // Runs on a worker thread; a null result makes onPostExecute do nothing.
        return WebApiClient.checkAppVersion();
    }

    @Override
    protected void onPostExecute(final LatestVersion version) {
        super.onPostExecute(version);
        try {
            if (null != mContext && null != version) {
                PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                // The installed code goes through checkVersion, so a code such as 1234 is compared
                // as 234, while a three-digit code stays unchanged.
                int versionCode = checkVersion(String.valueOf(pi.versionCode));
                String versionName = pi.versionName;

                // The three rules are checked in order and any one is enough. For example,
                // installed 234 with a floor of 240 is forced, as is 234 inside a forced range of
                // 230 to 235, or a version name found in the server's list.
                boolean isForceUpdate = false;
                if (versionCode < version.getSmallerThanVersion()) {
                    isForceUpdate = true;
                } else if (versionCode >= version.getForceUpdateMinVersionCode() && versionCode <= version.getForceUpdateMaxVersionCode()) {
                    isForceUpdate = true;
                } else if (version.getNeedTobeForceUpdateVersions().contains(versionName)) {
                    isForceUpdate = true;
                }
                // On the ninestore channel only forced updates are shown; everything else ends
                // here.
                if (mContext.getString(R.string.channel_id).equals("ninestore") && !isForceUpdate) {
                    return;
                }

                // An automatic check prompts again only when the new version code differs from the
                // one last answered; manual or forced checks always continue.
                if (version.getNewVersionCode() != getCheckedVersion() || this.mIsManualCheck || isForceUpdate) {
                    // A zero on either side skips both the dialog and the toast.
                    if (!(versionCode == 0 || version.getNewVersionCode() == 0)) {
                        if (versionCode < version.getNewVersionCode()) {
                            AppDialog dialog = new AppDialog(mContext, R.layout.dialog_app_text_yes_no);
                            View view = dialog.getContentView();
                            TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
                            // The picture is hidden while loading, on failure and on cancel, and
                            // appears only once the bitmap arrives.
                            final ImageView imageView = (ImageView) view.findViewById(R.id.ivVersionUrl);
                            ImageLoader.getInstance().displayImage(version.getPicUrl(), imageView, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    imageView.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    imageView.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    imageView.setVisibility(View.VISIBLE);
                                    imageView.setImageBitmap(loadedImage);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    imageView.setVisibility(View.GONE);
                                }
                            });
                            ImageView btnCancel = (ImageView) view.findViewById(R.id.btnCancel);
                            ImageView btnSure = (ImageView) view.findViewById(R.id.btnSure);
                            // Falls back to the generic out-of-date text when the server sends no
                            // message for this kind of update.
                            if (version.getContent(isForceUpdate) == null || version.getContent(isForceUpdate).isEmpty()) {
                                tvMsg.setText(mContext.getString(R.string.app_not_latest));
                            } else {
                                tvMsg.setText(version.getContent(isForceUpdate));
                            }
                            btnSure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Recording the answer first keeps the next automatic check
                                    // from prompting again for this version; the APK URL and its
                                    // MD5 are then handed to ThirdPartySdkManager.
                                    CheckAppVersion.this.saveCheckedVersion(version.getNewVersionCode());
                                    ThirdPartySdkManager.getInstance().onContextTextPair(CheckAppVersion.this.mContext, version.getApkUrl(), version.getApkMd5());
                                }
                            });
                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CheckAppVersion.this.saveCheckedVersion(version.getNewVersionCode());
                                    dialog.dismiss();
                                }
                            });
                            // A forced update removes both ways out, the cancel button and
                            // dismissing the dialog, so only the confirm button remains.
                            if (isForceUpdate) {
                                dialog.getDialog().setCancelable(false);
                                btnCancel.setVisibility(View.GONE);
                            }
                            dialog.show();
                        } else if (versionCode >= version.getNewVersionCode() && this.mIsManualCheck) {
                            GeneralUtils.showToast(mContext, mContext.getString(R.string.app_is_latest));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a failed package lookup, ends the check with only this debug
            // log and no dialog.
            Log.d("latestVersion", "get latest version failed");
        }
    }

    /**
     * Drops the leading digit of version codes longer than three characters;
     * falls back to 582 when the rest is not a number.
     */
    private int checkVersion(String versionName) {
        int versionCode = 582;
        try {
            if (versionName.length() > 3) {
                versionName = versionName.substring(1, versionName.length());
            }
            versionCode = Integer.valueOf(versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private void setTextViewHeight(TextView tvMsg, Context context) {
        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        ViewGroup.LayoutParams layoutParams = tvMsg.getLayoutParams();
        layoutParams.height = size.y / 2;
        tvMsg.setLayoutParams(layoutParams);
    }

    private void saveCheckedVersion(int version) {
        // Manual checks never overwrite the stored answer, so they do not change what automatic
        // checks suppress.
        if (!this.mIsManualCheck)
            LocalDataCache.getInstance().setDefaultInteger("checkedAppVersion", Integer.valueOf(version));
    }

    private int getCheckedVersion() {
        return LocalDataCache.getInstance().getDefaultInteger("checkedAppVersion");
    }
}

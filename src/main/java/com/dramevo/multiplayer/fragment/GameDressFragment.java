/*
 * Hosts a two-page pager with the realms page at index 0 and the dress page at index 1, and drives
 * an optional so update banner above it. initData registers DownloadProgressReceiver once, starts
 * and binds DownloadService, and runs SoUpdateChecker only when the cached isOpenUpdateSO flag is
 * set. The banner moves from prompt to download progress to success or failure, and each state
 * rebinds the single button's click handler. Service broadcasts move the banner between these
 * states. soUrl and soSignature hold the last reported update so that retry and cancel can show
 * the prompt again. onDestroy undoes the receiver registration and the service binding.
 */
package com.dramevo.multiplayer.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.adapter.GameDressAdapter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.AppUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.SoUpdateChecker;
import com.dramevo.multiplayer.util.breakpoint.DownloadService;
import com.dramevo.multiplayer.view.BanSlideViewPager;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.ApiClient;
import com.dramevo.multiplayer.util.GeneralUtils;

public class GameDressFragment extends BaseFragment {

    private BanSlideViewPager viewPager;
    private LinearLayout topLayout;
    private TextView msgView;
    private TextView tipsView;
    private Button sureButton;
    private ProgressBar progressBar;

    /**
     * Assigned only in onServiceConnected, so it stays null until the asynchronous bind from
     * initData completes; the update and cancel buttons call it directly.
     */
    private DownloadService.DownloadBinder downloadBinder;

    /**
     * Set only when the checker reports a new version; retry and cancel reuse these to rebuild the
     * prompt.
     */
    private String soUrl;
    private String soSignature;

    private DownloadProgressReceiver downloadReceiver;

    /**
     * Only captures the binder; a disconnect leaves the last binder reference in place.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    public static GameDressFragment newInstance() {
        return new GameDressFragment();
    }

    /**
     * Both children are created when the field is initialised, so the getters and delegating
     * methods below return them even before createView runs.
     */
    private RealmsFragment realmsFragment = RealmsFragment.newInstance();
    private DressFragment dressFragment = DressFragment.newInstance();

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_game_dress);

        viewPager = getViewById(R.id.vpGameDress);
        topLayout = getViewById(R.id.llTopView);
        msgView = getViewById(R.id.tvMsg);
        tipsView = getViewById(R.id.tvTips);
        sureButton = getViewById(R.id.btnSure);
        progressBar = getViewById(R.id.progressBar);

        // Pages change in this class only through setCurrentItem, called from the tab listener and
        // the goto.dress broadcast.
        viewPager.setScrollBle(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The null guard keeps initData from registering a second receiver; onDestroy clears the
        // field after unregistering.
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadProgressReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.goto.dress");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.download.progress");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.download.failed");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.download.success");
            GeneralUtils.registerAppReceiver(mContext, downloadReceiver, filter);
        }

        // Adapter order fixes the page indices used by setCurrentItem: realmsFragment is 0 and
        // dressFragment is 1.
        GameDressAdapter adapter = new GameDressAdapter(getChildFragmentManager(),
                realmsFragment, dressFragment);
        viewPager.setAdapter(adapter);

        // Starting the service before binding keeps it alive as a started service after onDestroy
        // unbinds; the binder arrives later through serviceConnection.
        Intent intent = new Intent(mContext, DownloadService.class);
        mContext.startService(intent);
        mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        // Request code 1 is the case handled in onRequestPermissionsResult, and the cast requires
        // mContext to be an Activity.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mContext,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        // Defaults to false, so the so check runs only after something has stored this flag as
        // true.
        boolean isOpenUpdateSO = LocalDataCache.getInstance().getDefaultBoolean("isOpenUpdateSO", false);
        if (isOpenUpdateSO) {
            new SoUpdateChecker(mContext, new SoUpdateChecker.SoUpdateCallback() {
                @Override
                public void onResult(boolean newVersion, String url, String signature) {
                    Log.e("ResCheck", newVersion + " url:"
                            + url + " signature:" + signature);

                    // A new version stores url and signature, shows the prompt, persists
                    // is.so.need.download as true and broadcasts need.update with need.download.so
                    // false; otherwise only the persisted flag is cleared.
                    if (newVersion) {
                        soUrl = url;
                        soSignature = signature;
                        showUpdateSoPrompt(url, signature);
                        LocalDataCache.getInstance().saveDefaultBoolean("is.so.need.download", true);
                        Intent intent = new Intent("com.evdatra.peonlinebox.mcmultiplayer.need.update");
                        intent.putExtra("need.download.so", false);
                        mContext.sendBroadcast(intent);
                    } else {
                        LocalDataCache.getInstance().saveDefaultBoolean("is.so.need.download", false);
                    }
                }
            });

        }
        // Both run on every initData, whether or not the update check is enabled.
        uploadSoVersion();
        reportBlockyMods();
    }

    //上传是否存在积木mod
    private void reportBlockyMods() {
        // The saved flag makes this a one-time event: after the first report the second condition
        // is false and later calls do nothing.
        if(GeneralUtils.isPackageInstalled(mContext, "com.lanlalin.blockymods")
                && !LocalDataCache.getInstance().getDefaultBoolean("first.upload.has.blocky.mods", false)) {
            UmengUtil.onEvent("HasBlockyMods");
            LocalDataCache.getInstance().saveDefaultBoolean("first.upload.has.blocky.mods", true);
        }
    }

    private void uploadSoVersion() {
        int versionCode = AppUtils.getVersionCode(mContext);
        // Sends the app version code as a string; both callback paths only log, so the result
        // never affects the UI.
        ApiClient.uploadSoVersion(mContext, String.valueOf(versionCode), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                HttpResponse response = (HttpResponse) data;
                handleResponse(response);
            }

            public void handleResponse(HttpResponse response) {
                Log.e("uploadSoVersion", "success");
            }

            @Override
            public void onError(String message) {
                Log.e("uploadSoVersion", "failed");
            }
        });
    }

    /**
     * Prompt state hides the progress bar and shows message and tips. The click uses the url and
     * signature passed here, and the banner switches to progress at once with 0 and 0, which
     * formatSize renders as "0.0B" for both values until the first progress broadcast.
     */
    private void showUpdateSoPrompt(final String url, final String signature) {
        topLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        msgView.setVisibility(View.VISIBLE);
        tipsView.setVisibility(View.VISIBLE);
        msgView.setText(mContext.getString(R.string.update_so_text));
        tipsView.setText(mContext.getString(R.string.update_so_text_tip));
        sureButton.setText(mContext.getString(R.string.update_so_update));
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadBinder.startDownload(url, signature);
                showDownloadProgress(0, 0);
                UmengUtil.onEvent("ClickUpdateSo");
            }
        });
    }

    /**
     * Success state replaces the button with a restart action, then broadcasts need.update with
     * false and clears is.so.need.download so the update is no longer marked pending.
     */
    private void showUpdateSuccess() {
        topLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        msgView.setVisibility(View.VISIBLE);
        tipsView.setVisibility(View.GONE);
        msgView.setText(mContext.getString(R.string.update_so_success_text));
        sureButton.setText(mContext.getString(R.string.update_so_restart));
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.onEvent("ClickRestart");
                // Relaunch the app and kill this process so the updated library is loaded
                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
                // The new-task flag lets startActivity launch from this context; killProcess then
                // ends the running process, so nothing after it in this handler would execute.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        Intent intent = new Intent("com.evdatra.peonlinebox.mcmultiplayer.need.update");
        intent.putExtra("need.download.so", false);
        mContext.sendBroadcast(intent);

        LocalDataCache.getInstance().saveDefaultBoolean("is.so.need.download", false);

        UmengUtil.onEvent("SoUpdateSuc");
    }

    /**
     * Retry does not restart the download itself; it returns to the prompt built from soUrl and
     * soSignature, whose button starts it again.
     */
    private void showUpdateFailed() {
        topLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        msgView.setVisibility(View.VISIBLE);
        tipsView.setVisibility(View.GONE);
        msgView.setText(mContext.getString(R.string.update_so_failed_text));
        sureButton.setText(mContext.getString(R.string.update_so_retry));
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdateSoPrompt(soUrl, soSignature);
            }
        });
        UmengUtil.onEvent("SoUpdateFailed");
    }

    /**
     * Called for every progress broadcast, so the text and the cancel listener are rebuilt each
     * time. Cancel asks the service to stop and then falls back to the prompt.
     */
    private void showDownloadProgress(long currentSize, long totalSize) {
        topLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        msgView.setVisibility(View.GONE);
        tipsView.setVisibility(View.VISIBLE);
        String currentText = formatSize(currentSize);
        String totalText = formatSize(totalSize);
        tipsView.setText(mContext.getString(R.string.dialog_progress_bar_text,
                currentText, totalText));
        sureButton.setText(mContext.getString(R.string.cancel));
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                downloadBinder.cancelDownload();
                showUpdateSoPrompt(soUrl, soSignature);
            }
        });
    }

    /**
     * The unit comes from the raw byte count and the number from toSizeNumber. For example, 1536
     * gives "1.5K", 3,500,000 gives "3.3M", and any size below 1024 gives "0.0B" because
     * toSizeNumber returns 0 there. The three branches cover every long value, so text is always
     * replaced.
     */
    private String formatSize(long size) {
        String text = "";
        double currentNumber = toSizeNumber(size);
        if (size < 1024) {
            text = currentNumber + "B";
        } else if (size >= 1024 && size < 1024 * 1024) {
            text = currentNumber + "K";
        } else if (size >= 1024 * 1024) {
            text = currentNumber + "M";
        }
        return String.valueOf(text);
    }

    // Size in K or M, truncated to one decimal place; 0 below 1024 bytes
    private double toSizeNumber(long size) {
        double number = 0;
        if (size < 1024) {
            return number;
        } else if (size >= 1024 && size < 1024 * 1024) {
            // Integer division truncates before the decimal shift: 2047 becomes 20470 / 1024 = 19,
            // then 1.9, not 2.0.
            number = (size * 10 / 1024) / 10.0;
        } else if (size >= 1024 * 1024) {
            number = (size * 10 / (1024 * 1024)) / 10.0;
        }
        return number;
    }

    /**
     * Read without a null check by the tab listener and by the goto.dress broadcast, so it must be
     * set through getGameDressListener before either fires.
     */
    private DressShopListener dressShopListener;

    public interface DressShopListener {
        void showDressShop();

        void hideDressShop();
    }

    /**
     * Every caller receives the same tabCheckListener; only the most recent DressShopListener
     * passed in is kept.
     */
    public RadioGroup.OnCheckedChangeListener getGameDressListener(DressShopListener listener) {
        dressShopListener = listener;
        return tabCheckListener;
    }

    private RadioGroup.OnCheckedChangeListener tabCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Before createView assigns the pager, tab changes are ignored rather than queued.
            if (viewPager != null) {
                switch (checkedId) {
                    // Any other checked id leaves the page and the dress shop listener untouched.
                    case R.id.rbGameSelect:
                        viewPager.setCurrentItem(0);
                        dressShopListener.hideDressShop();
                        break;
                    case R.id.rbDressSelect:
                        viewPager.setCurrentItem(1);
                        dressShopListener.showDressShop();
                        break;
                }
            }
        }
    };

    /**
     * This and the next three methods only forward to realmsFragment; the null check does not fail
     * for the instance created at field initialisation.
     */
    public void refreshAdvert() {
        if (realmsFragment != null) {
            realmsFragment.refreshAdvert();
        }
    }

    public void initAndRefresh() {
        if (realmsFragment != null) {
            realmsFragment.initAndRefresh();
        }
    }

    public void setInit(boolean isInit) {
        if (realmsFragment != null) {
            realmsFragment.setInit(isInit);
        }
    }

    public void showMiniGameGuideDialog() {
        if (realmsFragment != null) {
            realmsFragment.showMiniGameGuideDialog();
        }
    }

    public RealmsFragment getRealmsFragment() {
        return realmsFragment;
    }

    public DressFragment getDressFragment() {
        return dressFragment;
    }

    /**
     * The receiver was registered through GeneralUtils but is removed here directly on mContext;
     * unbinding here does not stop the started service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (downloadReceiver != null) {
            mContext.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }

        mContext.unbindService(serviceConnection);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled. A denied first result shows a toast, and an empty result
        // array shows nothing.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mContext, "Error", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private class DownloadProgressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The actions here are the four added to the filter in initData; progress extras
            // default to 0 when absent.
            switch (intent.getAction()) {
                case "com.evdatra.peonlinebox.mcmultiplayer.goto.dress":
                    viewPager.setCurrentItem(1);
                    dressShopListener.showDressShop();
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.download.progress":
                    int progress = intent.getIntExtra("download.so.progress", 0);
                    long totalSize = intent.getLongExtra("download.so.total.size", 0);
                    long currentSize = intent.getLongExtra("download.so.current.size", 0);
                    // The bar takes the service's integer progress directly, while the text is
                    // computed separately from the byte counts.
                    progressBar.setProgress(progress);
                    showDownloadProgress(currentSize, totalSize);
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.download.failed":
                    showUpdateFailed();
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.download.success":
                    showUpdateSuccess();
                    break;
            }
        }
    }
}

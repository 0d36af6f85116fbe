/*
 * Runs the visitor home screen: a bottom RadioGroup picks one page of a VisitorRgAdapter-backed
 * pager, and the same handler swaps the toolbar title, buttons and highlight block for that page.
 * onStart registers three broadcast receivers, once each, and onDestroy unregisters them; they
 * show notices, friend-request dots and invite dialogs, and pass game start or create intents on.
 * The isShowInviteDialog flag, set in onResume and cleared in onPause, keeps invite dialogs to the
 * foreground. onActivityResult handles what comes back from the game and the account flow, and a
 * double back press within two seconds clears the local databases and kills the process.
 */
package com.dramevo.visitor.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import app.logic.McVersionUpdater;
import app.logic.SessionCounter;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.activity.AccountActivity;
import com.dramevo.multiplayer.activity.AllRankingActivity;
import com.dramevo.multiplayer.activity.SearchActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Cloud;
import com.dramevo.multiplayer.data.entity.Notice;
import com.dramevo.multiplayer.data.entity.SexType;
import com.dramevo.multiplayer.data.loader.LoadAppEmergenciesMechanismTask;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.data.sqlite.manage.HonorManage;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.data.sqlite.manage.RequestMessageDbManager;
import com.dramevo.multiplayer.fragment.AddRemarksFragment;
import com.dramevo.multiplayer.fragment.DialogOverseaShareFragment;
import com.dramevo.multiplayer.fragment.FloatInviteDialogFragment;
import com.dramevo.multiplayer.fragment.GameFragment;
import com.dramevo.multiplayer.fragment.InviteEnterCloudFragment;
import com.dramevo.multiplayer.fragment.LocalDialogFragment;
import com.dramevo.multiplayer.fragment.ShareResultFragment;
import com.dramevo.multiplayer.interfaces.UiChangeListener;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.models.Search;
import com.dramevo.multiplayer.receiver.CreateOrEnterGameReceiver;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.router.ShareServer;
import com.dramevo.multiplayer.router.StartMc;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.dramevo.multiplayer.util.RegionChecker;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.util.AwardTimeStore;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.DialogUtils;
import com.dramevo.multiplayer.util.StartupPrefs;
import com.dramevo.multiplayer.view.BanSlideViewPager;
import com.dramevo.multiplayer.view.DepthPageTransformer;
import com.dramevo.multiplayer.view.MarqueeTextView;
import com.dramevo.multiplayer.view.More;
import com.dramevo.multiplayer.view.StrokeTextView;
import com.dramevo.multiplayer.view.UserGameReportDialog;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.visitor.adapter.VisitorRgAdapter;
import com.dramevo.visitor.data.CacheManage;
import com.dramevo.visitor.data.VisitorCenter;
import com.mojang.minecraftpe.MainActivity;
import com.umeng.analytics.MobclickAgent;

import teamnet.AreaLocator;
import teamnet.ConnectionChecker;

import java.util.ArrayList;
import java.util.List;

public class VisitorActivity extends AppCompatActivity implements
        View.OnClickListener, UiChangeListener, FragmentInteractionListener {
    // 常量
    private final static boolean mSmoothScroll = false;
    /**
     * Created lazily in onStart only while null, so it is registered once however many times
     * onStart runs; onDestroy unregisters it and resets it to null.
     */
    private StartMCReceiver mStartMCReceiver = null;
    private Toolbar toolbar;
    /**
     * True from onResume to onPause; NewMessageBroadcastReceiver shows invite dialogs only while
     * this is true, so invites that arrive in the background are dropped rather than queued.
     */
    private boolean isShowInviteDialog = true;
    /**
     * Read only by the Me tab branch, where it decides whether btnHistory is enabled.
     */
    private boolean isHaveActivity = false;
    private CreateOrEnterGameReceiver createOrEnterGameReceiver;
    // Ui
    private ImageView ivPoint;
    private ImageView ivRealmsPoint;
    private ImageView btnTribeRanking;
    private RadioButton rb;
    private RadioButton rbGame;
    private RadioButton rbFriend;
    private RadioButton rbCloud;
    private RadioButton rbMe;
    private ImageView ivSex;
    private StrokeTextView tvToolBarTitle;
    private LinearLayout llMsg;
    private MarqueeTextView tvMsg;
    private Button btnMsgClose;
    private ImageButton btnSearch;
    private ImageButton btnHistory;
    private View vLeftBlock;
    private View vRightBlock;
    private More menu;
    private BanSlideViewPager rgPager;
    private RadioGroup rgHome;
    private Notice notice;
    private GameFragment gameFragment;
    private VisitorRgAdapter rgAdapter;
    private Context mContext;
    private NewMessageBroadcastReceiver newMessageReceiver;
    /**
     * Created at field init, so the null checks in gameUi and chooseLocation find an instance on
     * the first call; chooseLocation replaces it with a new instance each time it shows the
     * dialog.
     */
    private LocalDialogFragment localDialogFragment = LocalDialogFragment.newInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // 标题栏
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        mContext = this;
        MobclickAgent.openActivityDurationTrack(false);
        ShareServer.newInstance().setContext(this);
        EnterGameUtils.newInstance(mContext);
        ThirdPartySdkManager.getInstance().onActivityToggle(this, false);
        initUi();

        // The toolbar height is read from its layout params, so the toolbar must already be
        // inflated and looked up; initUi must also have run, because the next line uses rgPager.
        rgAdapter = new VisitorRgAdapter(getSupportFragmentManager(), toolbar.getLayoutParams().height);

        rgPager.setAdapter(rgAdapter);
        rgPager.setPageTransformer(true, new DepthPageTransformer());
        // Both fragment references are taken from the adapter before any page is shown, so the
        // first-resume and init flags are in place when the fragments first resume.
        gameFragment = rgAdapter.getGameFragment();
        gameFragment.setFirstResume(true);
        rgAdapter.getRealmsFragment().setInit(true);
        // With a limit of 5, every page index this class uses (0 to 4) stays within range of page
        // 0, so tab switches do not destroy the fragments that gameFragment and getRealmsFragment
        // refer to.
        rgPager.setOffscreenPageLimit(5);
        // initUi has already installed onCheckedChangeListener, so this runs clickGameTab if
        // rbGame was not yet checked; the explicit page and title below give the same state either
        // way.
        rbGame.setChecked(true);
        rgPager.setCurrentItem(0, mSmoothScroll);
        tvToolBarTitle.setText(getText(R.string.homeTabOnline));

        btnSearch.setOnClickListener(searchListener);
        // The share result dialog opens only when the launch intent carries a gameId and the
        // invitationJoinGame flag is set. The flag is cleared before the dialog is shown, so one
        // flag gives one dialog; onNewIntent repeats this check for later intents.
        String gameId = getIntent().getStringExtra("gameId");
        if (gameId != null) {
            if (LocalDataCache.getInstance().getDefaultBoolean("invitationJoinGame", false)) {
                LocalDataCache.getInstance().saveDefaultBoolean("invitationJoinGame", false);
                ShareResultFragment.newInstance(gameId, null)
                        .show(getSupportFragmentManager(), null);
            }
        }
        ThirdPartySdkManager.getInstance().onPause();
        ThirdPartySdkManager.getInstance().onResume();
        // Runs the first-start guide or the version dialog (see onGPGSConnectError).
        onGPGSConnectError();

        // The emergencies task runs on App's shared executor and only when the
        // isOpenEmergenciesMechanism flag is set; the default is false.
        if (LocalDataCache.getInstance().getDefaultBoolean("isOpenEmergenciesMechanism", false)) {
            new LoadAppEmergenciesMechanismTask(mContext).executeOnExecutor(App.executorService);
        }
    }

    /**
     * Called when the game fragment reports "NewGameFragmentId". A region id other than 0 means a
     * region is known, so any attached region dialog is closed, the connection is checked and the
     * game list reloads. Region 0 goes to chooseLocation. Any exception is logged and sent as an
     * "onError" event, so a failure here does not end the activity.
     */
    private void gameUi() {
        try {
            if (AreaLocator.getInstance(App.getContext()).getRegionId() != 0) {
                if (localDialogFragment != null) {
                    // dismiss is called only when the dialog is attached to a fragment manager, so
                    // an instance that was never shown is left alone.
                    if (localDialogFragment.isAdded()) {
                        localDialogFragment.dismiss();
                    }
                }
                ConnectionChecker.getInstance(App.getContext()).check();
                gameFragment.reloadData();
            } else {
                // 服务器不对，取更新区域
                // 强刷一次服务器
                chooseLocation();
            }

        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.onEvent(mContext, "onError", "VisitorActivityUi");
        }
    }

    /**
     * For special countries, the region is refreshed first, and the connection check and reload
     * happen whether or not that refresh worked; the dialog appears only if it failed. For every
     * other country the dialog is always shown and no reload happens. Each show first dismisses an
     * attached earlier dialog, so a second call does not stack two. Exceptions are reported under
     * a different label from gameUi's, which keeps the two paths apart in analytics.
     */
    private void chooseLocation() {
        try {

            RegionChecker regionChecker = new RegionChecker();
            // 服务器不能用
            if (regionChecker.isSpecialCountry()) {
                // false means the region could not be updated, which is the only case where the
                // location dialog appears on this path.
                boolean  res  = regionChecker.updateRegion();
                if (!res) {
                    if (localDialogFragment != null) {
                        if (localDialogFragment.isAdded()) {
                            localDialogFragment.dismiss();
                        }
                        localDialogFragment = LocalDialogFragment.newInstance();
                        localDialogFragment.show(getSupportFragmentManager(), null);
                    } else {
                        localDialogFragment = LocalDialogFragment.newInstance();
                        localDialogFragment.show(getSupportFragmentManager(), null);
                    }
                }
                ConnectionChecker.getInstance(App.getContext()).check();
                gameFragment.reloadData();
            } else {
                if (localDialogFragment != null) {
                    if (localDialogFragment.isAdded()) {
                        localDialogFragment.dismiss();
                    }
                    localDialogFragment = LocalDialogFragment.newInstance();
                    localDialogFragment.show(getSupportFragmentManager(), null);
                } else {
                    localDialogFragment = LocalDialogFragment.newInstance();
                    localDialogFragment.show(getSupportFragmentManager(), null);
                }
            }

        } catch (Exception e) {
            MobclickAgent.onEvent(mContext, "onError", "HomeActivityUi");
        }

    }

    /**
     * Handles only the four views that initUi registers with this listener. btnSearch has its own
     * listeners, which are swapped per tab.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvMsg:
                AppDialog.showNoticeDialog(mContext, notice, llMsg);
                MobclickAgent.onEvent(mContext, "VisitorActivity", "showNoticeDialog");
                break;
            case R.id.btnMsgClose:
                AppDialog.showNoticeDialog(mContext, notice, llMsg);
                MobclickAgent.onEvent(mContext, "VisitorActivity", "closeNotice");
                break;
            case R.id.btnHistory:
                // Page 4 is the Me page (onResume maps index 4 to homeTabMe). There the button
                // shows a login tip instead of opening the history springboard.
                if (rgPager.getCurrentItem() == 4) {
                    AppDialog.showTipDialog(mContext, mContext.getString(R.string.loginEnterGame));
                } else {
                    SpringboardLauncher.startSpringboardByNickName(mContext,
                            29, getString(R.string.historyEnter));
                    MobclickAgent.onEvent(mContext, "VisitorActivity", "btnHistory");
                }
                break;
            case R.id.btnTribeRanking:
                startActivity(new Intent(mContext, AllRankingActivity.class)
                        .putExtra("ranking.type", "clan"));
                break;
        }
    }

    /**
     * The banner shows only while the current time is strictly between the notice's start and stop
     * times and the notice has not been looked at. Example: start 1000, stop 5000, isLook false:
     * at 3000 it is visible; at 5000 it is hidden, because stop > now fails. Focus is kept off the
     * container and given to tvMsg.
     */
    private void noticeUI() {
        notice = LocalDataCache.getInstance().getNotice();
        if (notice.getStartTime() < System.currentTimeMillis()
                && notice.getStopTime() > System.currentTimeMillis()
                && !notice.isLook()) {
            llMsg.setVisibility(View.VISIBLE);
            llMsg.setFocusable(false);
            llMsg.setFocusableInTouchMode(false);
            tvMsg.setFocusable(true);
            tvMsg.setFocusableInTouchMode(true);
            tvMsg.setText(notice.getNotice());
        } else {
            llMsg.setVisibility(View.GONE);
            llMsg.setFocusable(false);
            llMsg.setFocusableInTouchMode(false);
        }
    }

    @Override
    public void onUiChange() {

    }

    /**
     * 连接错误
     */
    private void onGPGSConnectError() {
        // On the first start, the stored flag defaults to true and is cleared at once, so the
        // guide branch runs one time only; the guide is skipped when the channel_id string equals
        // "ninestore". On every later start, the version dialog appears only when
        // McVersionUpdater.isAbiCompatible() returns true, so the first start never shows it.
        // Exceptions are printed and swallowed.
        try {
            if (LocalDataCache.getInstance().getDefaultBoolean("firstStart", true)) {
                // 当前是第一次启动 显示使用新手引导界面
                LocalDataCache.getInstance().saveDefaultBoolean("firstStart", false);
                UmengUtil.onEvent("Guide");
                if (!getString(R.string.channel_id).equals("ninestore")) {
                    AppDialog.showGuide(mContext, toolbar.getLayoutParams().height);
                }
            } else if (McVersionUpdater.isAbiCompatible()) {
                AppDialog.showVersionDialog(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 开启游戏
     */
    private void startMC(Intent intent) {
        // The intent keeps its action and extras; only its target is set to MainActivity, and it
        // is started for a result with request code 17.
        intent.setComponent(new ComponentName(mContext, MainActivity.class));
        startActivityForResult(intent, 17);
    }

    /**
     * The three checks are separate ifs, not an else chain, so one result can trigger more than
     * one of them. Result 520 returns to the game tab and forwards the result to the realms and
     * game fragments; result 111 finishes this screen and opens AccountActivity with logout set;
     * request 115 ends the online game and then shows at most one follow-up dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 520) {
            rbGame.setChecked(true);
            clickGameTab();
            ShareServer.newInstance().setContext(this);
            rgAdapter.getRealmsFragment().onActivityResult(requestCode, resultCode, data);
            gameFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == 111) {
            finish();
            startActivity(new Intent(mContext, AccountActivity.class)
                    .putExtra("isRegister", false).putExtra("logout", true));
        }
        if (requestCode == 115) {
            if (LocalDataCache.getInstance().getDefaultBoolean("openDiamondBox",false)) {
                if (data != null) {
                    int gameTime = data.getIntExtra("lastGame_time", 0);
                    if (gameTime >= 60) {

                    }
                }
            }
            // leaveGame runs before the isFinishing check, so the online session ends even when
            // this call already finished the activity. For example, with resultCode 111 and
            // requestCode 115, finish() above makes isFinishing true, so no dialog is shown.
            StartMc.newInstance(mContext).leaveGame();            // 结束联机游戏
            if (isFinishing()) {
                return;
            }

            // Dialog priority: a kicked-out player gets the guest login dialog and the award time
            // store is set to false; otherwise the rate prompt if SessionCounter asks for it;
            // otherwise the game report, for logged-in users only.
            boolean kickedOut = data != null && data.getBooleanExtra("KickOut",false);
            if (kickedOut) {
                AwardTimeStore.save(false);
                DialogUtils.showGuestLoginDialog(this);
            } else if (SessionCounter.shouldShowPrompt()) {
                DialogUtils.showRateDialog(mContext);
            } else {
                // With no result intent these defaults stay 0 and false, and the report dialog
                // still opens with them.
                int realGameTime = 0;
                int lastGameGrowth = 0;
                boolean isHost = false;
                boolean isKickOut = false;
                if (data != null) {
                    realGameTime = data.getIntExtra("lastGame_time", 0);
                    lastGameGrowth = data.getIntExtra("lastGame_growth", 0);
                    isHost = data.getBooleanExtra("lastGame_isHost", false);
                    isKickOut = data.getBooleanExtra("KickOut",false);
                }

                if (StartupPrefs.isUserLoggedIn()) {
                    // Any failure while building or showing the report dialog is printed and does
                    // not reach the activity.
                    try {
                        // 游戏之后的dialog
                        new UserGameReportDialog(this,
                                realGameTime,
                                lastGameGrowth,
                                isHost,
                                isKickOut
                        ).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Puts the toolbar into the game tab state and shows page 0. searchListener is set again
     * because the friend tab swaps btnSearch to friendSettingListener. It is called from the tab
     * listener and after result 520.
     */
    private void clickGameTab() {
        changeBottomBlock(3);
        tvToolBarTitle.setText(getText(R.string.homeTabOnline));
        ivSex.setVisibility(View.GONE);
        btnTribeRanking.setVisibility(View.GONE);
        btnHistory.setImageResource(R.drawable.home_tool_bar_history_selector);
        btnHistory.setVisibility(View.INVISIBLE);
        btnHistory.setEnabled(true);
        btnSearch.setOnClickListener(searchListener);
        btnSearch.setImageResource(R.drawable.btn_search_selector);
        btnSearch.setVisibility(View.VISIBLE);
        rgPager.setCurrentItem(0, mSmoothScroll);
        MobclickAgent.onEvent(mContext, "VisitorActivity", "tbGame");
    }

    /**
     * Passes a matching start broadcast, with this activity's context, to
     * StartMc.startMcForOnline; other actions are ignored.
     */
    private class StartMCReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.evdatra.peonlinebox.mcmultiplayer.oversea_BD_Start_MC"))
                StartMc.startMcForOnline(intent,mContext);

        }
    }

    /**
     * 3 highlights the left block, 5 the right block, and any other value clears both; the Friend,
     * Tribe and Cloud tabs pass 17 to clear them. setBackgroundColor(0) makes a block transparent.
     */
    private void changeBottomBlock(int tab) {
        if (tab == 3) {
            vLeftBlock.setBackgroundResource(R.drawable.ic_home_left_block_pre);
            vRightBlock.setBackgroundColor(0);
        } else if (tab == 5) {
            vLeftBlock.setBackgroundColor(0);
            vRightBlock.setBackgroundResource(R.drawable.ic_home_right_block_pre);
        } else {
            vLeftBlock.setBackgroundColor(0);
            vRightBlock.setBackgroundColor(0);
        }
    }

    private void initUi() {

        // Ui初始化
        ivPoint = findViewById(R.id.ivPoint);
        ivRealmsPoint = findViewById(R.id.ivRealmsPoint);
        btnTribeRanking = findViewById(R.id.btnTribeRanking);
        rgPager = findViewById(R.id.rgPager);
        rbGame = findViewById(R.id.rbGame);
        rbFriend = findViewById(R.id.rbFriend);
        rbCloud = findViewById(R.id.rbCloud);
        rbMe = findViewById(R.id.rbMe);
        ivSex = findViewById(R.id.ivSex);
        tvToolBarTitle = findViewById(R.id.tvToolBarTitle);
        btnSearch = findViewById(R.id.btnSearch);
        btnHistory = findViewById(R.id.btnHistory);
        tvMsg = findViewById(R.id.tvMsg);
        llMsg = findViewById(R.id.llMsg);
        btnMsgClose = findViewById(R.id.btnMsgClose);
        rgHome = findViewById(R.id.rgHome);
        vLeftBlock = findViewById(R.id.vLeftBlock);
        vRightBlock = findViewById(R.id.vRightBlock);
        rgPager.setScrollBle(false);

        tvMsg.setOnClickListener(this);
        btnMsgClose.setOnClickListener(this);
        btnHistory.setOnClickListener(this);
        btnTribeRanking.setOnClickListener(this);
        rgHome.setOnCheckedChangeListener(onCheckedChangeListener);
        ((RelativeLayout) findViewById(R.id.rlHomeTab)).setOnTouchListener(new View.OnTouchListener() {
            // Android delivers a touch to child views first, so the radio buttons still work; this
            // listener sees only touches that reach the tab bar container itself and consumes
            // them, so they do not pass to views underneath.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true; // 拦截底部标签栏的触摸事件
            }
        });
        // The history button starts invisible, as in clickGameTab, and the left block is
        // highlighted to match the game tab that onCreate selects.
        btnHistory.setVisibility(View.INVISIBLE);
        noticeUI();
        changeBottomBlock(3);
    }

    /**
     * Each tab sets its own pager index: rbGame 0, rbCloud 1, rbTribe 2, rbFriend 3, rbMe 4.
     * onResume relies on the same mapping to restore the title.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rbGame:
                    clickGameTab();
                    break;
                case R.id.rbFriend:
                    changeBottomBlock(17);
                    btnHistory.setVisibility(View.INVISIBLE);
                    tvToolBarTitle.setText(getString(R.string.friend));
                    // On this tab btnSearch gets the friend menu icon and listener, which stay
                    // until clickGameTab restores searchListener.
                    btnSearch.setImageResource(R.drawable.btn_more_menu_selector);
                    btnSearch.setOnClickListener(friendSettingListener);
                    btnTribeRanking.setVisibility(View.GONE);
                    ivSex.setVisibility(View.GONE);
                    btnSearch.setVisibility(View.INVISIBLE);
                    rgPager.setCurrentItem(3, mSmoothScroll);
                    MobclickAgent.onEvent(mContext, "VisitorActivity", "tbFriend");
                    break;
                case R.id.rbTribe:
                    changeBottomBlock(17);
                    btnHistory.setVisibility(View.GONE);
                    tvToolBarTitle.setText(getString(R.string.tribe));
                    btnSearch.setVisibility(View.GONE);
                    btnTribeRanking.setVisibility(View.GONE);
                    ivSex.setVisibility(View.GONE);
                    rgPager.setCurrentItem(2, mSmoothScroll);
                    break;
                case R.id.rbCloud:
                    changeBottomBlock(17);
                    btnHistory.setVisibility(View.INVISIBLE);
                    tvToolBarTitle.setText(getString(R.string.homeTabCloud));
                    btnSearch.setVisibility(View.INVISIBLE);
                    btnTribeRanking.setVisibility(View.GONE);
                    ivSex.setVisibility(View.GONE);
                    rgPager.setCurrentItem(1, mSmoothScroll);
                    // Clearing the stored flag keeps the realms dot hidden on later onResume calls
                    // too, since onResume reads the flag with a default of true. The guide dialog
                    // is requested only if the realms fragment exists and is attached.
                    LocalDataCache.getInstance().saveDefaultBoolean("isShowRealmsHintPoint", false);
                    ivRealmsPoint.setVisibility(View.GONE);
                    UmengUtil.onEvent("ClickReamlsTimes");
                    if (rgAdapter.getRealmsFragment() != null && rgAdapter.getRealmsFragment().isAdded()) {
                        rgAdapter.getRealmsFragment().showMiniGameGuideDialog();
                    }
                    break;
                case R.id.rbMe:
                    changeBottomBlock(5);
                    btnHistory.setVisibility(View.INVISIBLE);
                    btnHistory.setImageResource(R.drawable.btn_activity_selector);
                    btnSearch.setVisibility(View.INVISIBLE);
                    // On the Me tab btnHistory shows the activity icon, and its enabled state
                    // follows isHaveActivity. The title shows the account nickname and sex icon
                    // only when logged in.
                    btnHistory.setEnabled(isHaveActivity);
                    btnTribeRanking.setVisibility(View.GONE);
                    if (AccountCenter.isLogin()) {
                        ivSex.setVisibility(View.VISIBLE);
                        tvToolBarTitle.setText(AccountCenter.NewInstance().getNickName());
                        SexType.setSexIcon(AccountCenter.NewInstance().getSex(), ivSex, mContext);
                    } else {
                        tvToolBarTitle.setText(getString(R.string.homeTabMe));
                        ivSex.setVisibility(View.GONE);
                    }
                    rgPager.setCurrentItem(4, mSmoothScroll);
                    MobclickAgent.onEvent(mContext, "VisitorActivity", "tbMe");
                    break;
            }
        }
    };
    /**
     * Opens SearchActivity for a result with request code 112; the switch on the view id means
     * only btnSearch reacts.
     */
    private View.OnClickListener searchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnSearch:
                    startActivityForResult(new Intent(mContext, SearchActivity.class), 112);
                    MobclickAgent.onEvent(mContext, "VisitorActivity", "searchGame");
                    break;
            }
        }
    };
    /**
     * Toggles the friend popup menu anchored at the tapped button.
     */
    private View.OnClickListener friendSettingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnSearch:
                    menuShow(v);
                    break;
            }
        }
    };
    private View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new DialogOverseaShareFragment().show(getSupportFragmentManager(), "DialogOverseaShareFragment");
            MobclickAgent.onEvent(mContext, "VisitorActivity", "OverseaShare");
        }
    };

    /**
     * The menu is built once with two titles, so positions 0 and 1 map to edit friend and
     * blacklist. A tap while the menu is showing closes it; otherwise it is shown and its click
     * listener is set again. Position 0 opens the add-remarks template and position 1 the
     * blacklist springboard with code 22.
     */
    private void menuShow(View v) {
        if (menu == null) {
            List<String> titles = new ArrayList<>();
            titles.add(mContext.getString(R.string.editFriend));
            titles.add(mContext.getString(R.string.blacklist));
            menu = new More(mContext, titles);
        }
        if (menu.isShowing()) {
            menu.dismiss();
        } else {
            menu.showAtAnchor(v);
            menu.setItemClickListener(new More.OnMoreItemClickListener() {
                @Override
                public void onClick(int position, long itemId) {
                    switch (position) {
                        case 0:
                            TemplateUtils.startTemplate(mContext,
                                AddRemarksFragment.class,
                                mContext.getString(R.string.add_remarks));
                            MobclickAgent.onEvent(mContext, "VisitorActivity", "friendDelete");
                            break;
                        case 1:
                            SpringboardLauncher.startSpringboardByNickName(mContext, 22, getString(R.string.blacklist));
                            MobclickAgent.onEvent(mContext, "VisitorActivity", "friendBlacklist");
                            break;
                    }
                }
            });
        }
    }

    /**
     * Sets the title again from the current page, because the nickname or login state may have
     * changed while away. Page 4 with a login shows the nickname and sex icon; otherwise the title
     * follows the page index and the icon is hidden. Guest info is loaded when VisitorCenter has
     * no instance, the in-game flag is cleared, and the realms dot stays visible until the Cloud
     * tab clears its flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isShowInviteDialog = true;
        MobclickAgent.onPageStart("VisitorActivity");
        MobclickAgent.onResume(this);
        if (AccountCenter.isLogin() && rgPager.getCurrentItem() == 4) {
            ivSex.setVisibility(View.VISIBLE);
            tvToolBarTitle.setText(AccountCenter.NewInstance().getNickName());
            SexType.setSexIcon(AccountCenter.NewInstance().getSex(), ivSex, mContext);
        } else {
            switch (rgPager.getCurrentItem()) {
                case 0:
                    tvToolBarTitle.setText(getString(R.string.homeTabOnline));
                    break;
                case 1:
                    tvToolBarTitle.setText(getString(R.string.homeTabCloud));
                    break;
                case 2:
                    tvToolBarTitle.setText(getString(R.string.tribe));
                    break;
                case 3:
                    tvToolBarTitle.setText(getString(R.string.friend));
                    break;
                case 4:
                    tvToolBarTitle.setText(getString(R.string.homeTabMe));
                    break;
            }
            ivSex.setVisibility(View.GONE);
        }
        if (VisitorCenter.newInstance() == null) {
            VisitorCenter.loadGuestInfo();
        }
        endGame();
        if (LocalDataCache.getInstance().getDefaultBoolean("isShowRealmsHintPoint", true)) {
            ivRealmsPoint.setVisibility(View.VISIBLE);
        } else {
            ivRealmsPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Invite broadcasts received while paused are ignored, because this flag now stays false until
     * onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isShowInviteDialog = false;
        MobclickAgent.onPageEnd("VisitorActivity");
        MobclickAgent.onPause(this);
    }


    /**
     * Double-back-to-exit window in milliseconds. Example: a press at 10000 shows the toast and
     * sets touchTime to 10000. A press at 11500 is 1500 apart, under 2000, so the app exits. A
     * press at 12500 instead is 2500 apart, so the toast shows again and the window restarts.
     */
    long waitTime = 2000;   // 退出等待时间
    /**
     * Starts at 0, so the first back press is always far more than 2000 ms later and only shows
     * the toast.
     */
    long touchTime = 0;

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - touchTime >= waitTime) {
            GeneralUtils.showToast(this, getString(R.string.other_on_game));
            touchTime = currentTime;
        } else {
            MobclickAgent.onPageEnd("KillApp");
            MobclickAgent.onKillProcess(mContext);
            FriendCacheManager.getInstance().vacuum();
            FriendCacheManager.getInstance().vacuum();
            McVerManage.getInstance().clearDB();
            BlacklistManage.getInstance().clearDB();
            RequestMessageDbManager.getInstance().clearDB();
            CacheManage.getInstance().clearDB();
            HonorManage.newInstance().clearDB();
            finish();
            // finish alone would close only this activity; killProcess then ends the whole app
            // process right after the analytics shutdown and database clearing above.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * setIntent replaces the stored intent, so the getIntent call below reads the new gameId and
     * not the launch one. The invite handling matches onCreate, and the in-game flag is cleared as
     * in onResume.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String gameId = getIntent().getStringExtra("gameId");
        if (gameId != null) {
            if (LocalDataCache.getInstance().getDefaultBoolean("invitationJoinGame", false)) {
                LocalDataCache.getInstance().saveDefaultBoolean("invitationJoinGame", false);
                ShareResultFragment.newInstance(gameId, null)
                        .show(getSupportFragmentManager(), null);
            }
        }
        EnterGameUtils.newInstance(this);
        ShareServer.newInstance().setContext(this);
        EnterGameUtils.newInstance(this);
        endGame();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    /**
     * Fragments signal by string id: "hide.ivpoint" hides the friend request dot,
     * "NewGameFragmentId" rebinds ShareServer and runs the region check in gameUi, and
     * "RealmsFragmentId" makes the realms fragment initialise and refresh. The checks are
     * independent ifs.
     */
    @Override
    public void onFragmentInteraction(String id) {
        if (id.equals("hide.ivpoint")) {
            ivPoint.setVisibility(View.GONE);
        }
        if (id.equals("NewGameFragmentId")) {
            ShareServer.newInstance().setContext(this);
            gameUi();
        }
        if (id.equals("RealmsFragmentId")) {
            rgAdapter.getRealmsFragment().initAndRefresh();
        }
    }

    /**
     * Each receiver is created and registered only while its field is null, and the fields are
     * cleared only in onDestroy. So onStart after onStop registers nothing again, and the
     * receivers keep receiving in the background; isShowInviteDialog keeps dialogs out then.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mStartMCReceiver == null) {
            mStartMCReceiver = new StartMCReceiver();
            IntentFilter filters = new IntentFilter();
            filters.addAction("com.evdatra.peonlinebox.mcmultiplayer.oversea_BD_Start_MC");
            GeneralUtils.registerAppReceiver(this, mStartMCReceiver, filters);
        }

        if (newMessageReceiver == null) {
            newMessageReceiver = new NewMessageBroadcastReceiver();
            IntentFilter filters = new IntentFilter();
            filters.addAction("com.evdatra.peonlinebox.mcmultiplayer.noticeInfo");
            filters.addAction("com.evdatra.peonlinebox.mcmultiplayer.floatInviteShowDialog");
            filters.addAction("com.evdatra.peonlinebox.mcmultiplayer.floatPMInviteShowDialog");
            filters.addAction("new.friend.request.message");
            GeneralUtils.registerAppReceiver(this, newMessageReceiver, filters);
        }

        if(createOrEnterGameReceiver==null){
            createOrEnterGameReceiver=new CreateOrEnterGameReceiver(mContext);
            IntentFilter filters = new IntentFilter();
            // Filter priority 1000 only changes delivery order for ordered broadcasts to these
            // actions.
            filters.setPriority(1000);
            filters.addAction("com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.create");
            filters.addAction("com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.create.result");
            filters.addAction("com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.enter");
            filters.addAction("com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.enter.result");
            filters.addAction("com.evdatra.peonlinebox.mcmultiplayer.intent.action.not.found.mc.so");
            filters.addAction("com.lanlalin.refresh.RefreshLayout");

            filters.addAction("com.evdatra.peonlinebox.mcmultiplayer.intent.action.enter.game.start");
            filters.addAction("com.evdatra.peonlinebox.mcmultiplayer.intent.action.create.game.start");
            GeneralUtils.registerAppReceiver(this, createOrEnterGameReceiver, filters);
        }
    }

    /**
     * Unregisters every receiver that onStart registered and clears each field, then clears
     * ShareServer's held reference before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        if (mStartMCReceiver != null) {
            unregisterReceiver(mStartMCReceiver);
            mStartMCReceiver = null;
        }
        if (newMessageReceiver != null) {
            unregisterReceiver(newMessageReceiver);
            newMessageReceiver = null;
        }
        if (createOrEnterGameReceiver != null) {
            unregisterReceiver(createOrEnterGameReceiver);
            createOrEnterGameReceiver = null;
        }
        ShareServer.setMe(null);
        super.onDestroy();
    }

    /**
     * Clears the stored in-game flag; writing happens only when the flag is currently set. It runs
     * on every onResume and onNewIntent, so returning from a game resets it.
     */
    private void endGame() {
        if (LocalDataCache.getInstance().getDefaultBoolean("is_in_gaming", false)) {
            LocalDataCache.getInstance().saveDefaultBoolean("is_in_gaming", false);
        }
    }

    /**
     * Registered in onStart for four actions. Its handlers touch this activity's views directly,
     * so it relies on being unregistered in onDestroy.
     */
    public class NewMessageBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "new.friend.request.message":
                    // When the count is above 0, the per-user flag (key "newFriendRequestTabFlag"
                    // plus the user id, for example "newFriendRequestTabFlag42") is saved first,
                    // so the check below also sees it as true. With count 0, the dot follows
                    // whatever was stored before, so it stays visible until something clears that
                    // flag.
                    int new_count = intent.getIntExtra("new_message_count", 0);
                    long userId = AccountCenter.NewInstance().getUserId();
                    if (new_count > 0) {
                        ivPoint.setVisibility(View.VISIBLE);
                        LocalDataCache.getInstance().saveDefaultBoolean("newFriendRequestTabFlag" + userId, true);
                        UmengUtil.onEvent("DailyHint");
                    }
                    if (LocalDataCache.getInstance().getDefaultBoolean("newFriendRequestTabFlag" + userId, false)) {
                        UmengUtil.onEvent("DailyHint");
                        ivPoint.setVisibility(View.VISIBLE);
                    } else {
                        ivPoint.setVisibility(View.GONE);
                    }
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.noticeInfo":
                    noticeUI();
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.floatInviteShowDialog":
                    // The extra is parsed with Gson; a missing extra parses to null and is
                    // ignored. The dialog appears only for an online friend, when no game is
                    // running and the activity is in the foreground, tagged with the nickname.
                    String onlineStr = intent.getStringExtra("inviteInfo");
                    Search search = new com.google.gson.Gson().fromJson(onlineStr, Search.class);
                    if (search != null && search.isOnline()) {  // 在线的Game好友
                        // 不在游戏进行中才能显示tipDialog
                        if (StartMc.newInstance(mContext).isInGame() == false) {
                            if (isShowInviteDialog) {
                                FloatInviteDialogFragment.newInstance(search, null).show(getSupportFragmentManager(), search.getNickName());
                            }
                        }
                    }
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.floatPMInviteShowDialog":
                    // Same gates as the online invite except the online check; any non-null parsed
                    // Cloud opens the cloud invite dialog.
                    String offlineStr = intent.getStringExtra("inviteInfo");
                    Cloud cloud = new com.google.gson.Gson().fromJson(offlineStr, Cloud.class);
                    if (cloud != null) {
                        if (StartMc.newInstance(mContext).isInGame() == false) {
                            if (isShowInviteDialog) {
                                InviteEnterCloudFragment.newInstance(cloud).show(getSupportFragmentManager(), cloud.getNickName());
                            }
                        }
                    }
                    break;
            }
        }
    }

}

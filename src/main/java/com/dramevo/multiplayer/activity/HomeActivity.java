/*
 * Runs the home screen: a five-page pager that cannot be swiped and is switched only through the
 * bottom RadioGroup. Its listener and selectGameTab rewrite the toolbar buttons for each page, so
 * the same history and search buttons act differently depending on pager.getCurrentItem().
 * onCreate binds the views, attaches the adapter and starts background loaders, while onStart
 * registers four broadcast receivers that onDestroy unregisters. Those receivers, together with
 * the SDK, purchase, loader and fragment callbacks, update badge dots and the cached account.
 * Results from the game arrive in onActivityResult, and two back presses within two seconds clear
 * the local databases and end the process.
 */
package com.dramevo.multiplayer.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import app.logic.ChatHelper;
import app.logic.ClockSkewCheck;
import app.logic.SessionCounter;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.adapter.HomeRgAdapter;
import com.dramevo.multiplayer.adapter.TribeMapAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.Cloud;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.Notice;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.PubAdvert;
import com.dramevo.multiplayer.data.entity.Purchase;
import com.dramevo.multiplayer.data.entity.SexType;
import com.dramevo.multiplayer.data.entity.VideoAdReward;
import com.dramevo.multiplayer.data.loader.GetNewMailMessages;
import com.dramevo.multiplayer.data.loader.LoadAllProps;
import com.dramevo.multiplayer.data.loader.LoadAppEmergenciesMechanismTask;
import com.dramevo.multiplayer.data.loader.LoadMeInfo;
import com.dramevo.multiplayer.data.loader.PubAdvertTask;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.data.sqlite.manage.CloudMapManage;
import com.dramevo.multiplayer.data.sqlite.manage.GroupChatCacheManage;
import com.dramevo.multiplayer.data.sqlite.manage.HonorManage;
import com.dramevo.multiplayer.data.sqlite.manage.MailManage;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.data.sqlite.manage.RequestMessageDbManager;
import com.dramevo.multiplayer.data.sqlite.manage.TribeMemberManage;
import com.dramevo.multiplayer.fragment.AddFriendFragment;
import com.dramevo.multiplayer.fragment.AddRemarksFragment;
import com.dramevo.multiplayer.fragment.BlacklistFragment;
import com.dramevo.multiplayer.fragment.CreateGroupFragment;
import com.dramevo.multiplayer.fragment.DeleteFriendFragment;
import com.dramevo.multiplayer.fragment.DialogOverseaShareFragment;
import com.dramevo.multiplayer.fragment.FloatInviteDialogFragment;
import com.dramevo.multiplayer.fragment.FriendSettingFragment;
import com.dramevo.multiplayer.fragment.GameFragment;
import com.dramevo.multiplayer.fragment.InviteEnterCloudFragment;
import com.dramevo.multiplayer.fragment.LocalDialogFragment;
import com.dramevo.multiplayer.fragment.MiniGameIntroductionFragment;
import com.dramevo.multiplayer.fragment.NewTribeNotificationFragment;
import com.dramevo.multiplayer.fragment.SearchTribeFragment;
import com.dramevo.multiplayer.fragment.ShareResultFragment;
import com.dramevo.multiplayer.fragment.VipSkinFragment;
import com.dramevo.multiplayer.interfaces.FieldChangeListener;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.interfaces.PurchaseListener;
import com.dramevo.multiplayer.interfaces.UiChangeListener;
import com.dramevo.multiplayer.models.Search;
import com.dramevo.multiplayer.receiver.CreateOrEnterCloudReceiver;
import com.dramevo.multiplayer.receiver.CreateOrEnterGameReceiver;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.router.ShareServer;
import com.dramevo.multiplayer.router.StartMc;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.DialogUtils;
import com.dramevo.multiplayer.util.EnergyUtils;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LogHelper;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.RegionChecker;
import com.dramevo.multiplayer.util.StartupPrefs;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.BanSlideViewPager;
import com.dramevo.multiplayer.view.DepthPageTransformer;
import com.dramevo.multiplayer.view.FixedSpeedScroller;
import com.dramevo.multiplayer.view.MarqueeTextView;
import com.dramevo.multiplayer.view.More;
import com.dramevo.multiplayer.view.StrokeTextView;
import com.dramevo.multiplayer.view.UserGameReportDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.dramevo.visitor.data.CacheManage;
import com.mojang.minecraftpe.MainActivity;
import com.umeng.analytics.MobclickAgent;

import teamnet.AreaLocator;
import teamnet.ConnectionChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements several callback interfaces so that the mail and advert loader tasks,
 * ThirdPartySdkManager, the hosted fragments and the purchase flow all report back to this one
 * activity. The overrides further down are those callbacks, and some of them are left empty.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener, GetNewMailMessages.OnGetNewMailFinishedListener, PubAdvertTask.OnPubAdvertLoadFinishedListener, UiChangeListener, FieldChangeListener, FragmentInteractionListener, PurchaseListener {
    /**
     * A constant true that gates both jumps to VipActivity: the jumpVip launch extra in onCreate
     * and the JumpH5 result extra in onActivityResult.
     */
    private static final boolean enabled = true;

    /**
     * Null means the receiver is not registered. onStart creates and registers it only while it is
     * null, and onDestroy unregisters it and sets it back to null, so repeated stop/start cycles
     * do not register it twice.
     */
    private OverseaStartReceiver overseaStartReceiver = null;

    /**
     * Assigned to this in onCreate. Anonymous listeners, receivers and web callbacks read it
     * later, so it must not be used before that assignment.
     */
    private Context context;
    /**
     * True from onResume until onPause, and also at first. The two invite cases in
     * NewMessageBroadcastReceiver show their dialogs only while this is true, so no invite dialog
     * is opened while the screen is in the background.
     */
    private boolean resumed = true;
    /**
     * Set to true when ThirdPartySdkManager reports availability in onTextChanged or in the
     * delayed re-check, and set back to false at the start of onFlagChanged(true). selectGameTab,
     * bindViews and onResume use it to choose between VISIBLE and INVISIBLE for historyButton.
     */
    private boolean hasMsgState = false;//是否有消息状态
    /**
     * Set to true when historyButton is tapped on page 0. While it is set, onFlagChanged skips the
     * "video.advert.complete" broadcast, and a successful reward shows the local hint dialog
     * instead of broadcasting "video.advert.finished". The successful reward also clears it.
     */
    private boolean waitingVideoReward = false;
    private Toolbar toolbar;
    /**
     * Pages are addressed by index throughout the file: 0 game, 1 cloud, 2 tribe, 3 friend and 4
     * me, matching the setCurrentItem calls in the tab listener.
     */
    private BanSlideViewPager pager;
    private RadioGroup homeTabGroup;
    private HomeRgAdapter pagerAdapter;
    private RadioButton gameRadio, friendRadio, cloudRadio, meRadio;
    /**
     * Badge dots. friendPoint is driven by friend requests and unread counts, msgPoint by SDK
     * availability and unread mail, tribePoint by tribe notices received off page 2, realmsPoint
     * by the persisted Realms hint flag, and haveMsgPoint by tribe notices while page 2 is
     * showing.
     */
    private ImageView sexIcon, friendPoint, msgPoint, tribePoint, realmsPoint, haveMsgPoint;
    private ImageView tribeRankingButton;//家族排名广场
    private MarqueeTextView msgText;
    private StrokeTextView toolBarTitle;
    private Button msgCloseButton, shareButton;
    private LinearLayout msgLayout;
    private ImageButton buyDiamondButton, historyButton, searchButton;
    private View leftBlock, rightBlock;
    /**
     * Loaded from LocalDataCache by refreshNotice and handed to AppDialog.showNotice when the
     * marquee or its close button is tapped.
     */
    private Notice notice = null;
    private NewMessageBroadcastReceiver messageReceiver;//信息更新通知
    private CreateOrEnterCloudReceiver cloudReceiver;//进入云监听
    private CreateOrEnterGameReceiver gameReceiver;//进入游戏
    /**
     * Taken from the adapter in onCreate. checkEnterGame, showLocalDialogIfNeeded and
     * onActivityResult use it directly, so it must be set before any of them runs.
     */
    private GameFragment gameFragment;
    /**
     * Built on the first showMoreMenu call and reused after that, so the same popup is toggled on
     * each tap.
     */
    private More moreMenu;
    /**
     * Hidden on every tab change and unchecked when a fragment sends the "screenDismiss"
     * interaction.
     */
    private CheckBox screenCheckBox;

    /**
     * 底部标签切换时更新标题栏并切换pager页码
     */
    private final RadioGroup.OnCheckedChangeListener tabCheckListener = new RadioGroup.OnCheckedChangeListener() {

        // Each tab choice sets the shared toolbar controls that this tab uses (title, history,
        // search, share and buy-diamond buttons, sex icon and badge dots), moves the pager with
        // animation, picks the highlighted corner block through setTabBlocks and logs a Umeng
        // event. The game tab delegates this work to selectGameTab so that onActivityResult can
        // reuse it.
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Hidden first for every tab, and no case below shows it again.
            screenCheckBox.setVisibility(View.GONE);
            switch (checkedId) {
                case R.id.rbGame:
                    selectGameTab();

                    break;
                case R.id.rbCloud:
                    historyButton.setVisibility(View.GONE);
                    toolBarTitle.setText(getString(R.string.homeTabCloud));
                    searchButton.setVisibility(View.VISIBLE);
                    searchButton.setOnClickListener(searchClickListener);
                    shareButton.setVisibility(View.GONE);
                    searchButton.setImageResource(R.drawable.btn_search_selector);

                    searchButton.setVisibility(View.GONE);
                    sexIcon.setVisibility(View.GONE);
                    tribeRankingButton.setVisibility(View.GONE);
                    screenCheckBox.setVisibility(View.GONE);
                    buyDiamondButton.setVisibility(View.GONE);
                    pager.setCurrentItem(1, true);
                    // 关闭Realms提示点
                    LocalDataCache.getInstance().saveDefaultBoolean("isShowRealmsHintPoint", false);
                    // onResume reads isShowRealmsHintPoint with a default of true, so the dot
                    // shows until this page is first opened. Once the false value above is saved,
                    // the dot stays hidden on later resumes.
                    realmsPoint.setVisibility(View.GONE);

                    setTabBlocks(Gravity.CENTER);
                    // The adapter fragment is called only when it exists and is attached, so a
                    // switch that happens before the fragment is added skips the refresh instead
                    // of calling into it.
                    if (pagerAdapter.getRealmsFragment() != null && pagerAdapter.getRealmsFragment().isAdded()) {
                        pagerAdapter.getRealmsFragment().refreshAdvert();
                    }
                    haveMsgPoint.setVisibility(View.GONE);
                    MobclickAgent.onEvent(context, "HomeActivity", "tbMiniGame");
                    UmengUtil.onEvent("ClickReamlsTimes");
                    break;
                case R.id.rbTribe:
                    setTabBlocks(Gravity.CENTER);
                    historyButton.setVisibility(View.VISIBLE);
                    // Mirrors the persisted flag that the tribe.notice broadcast sets to true and
                    // that the history button on this page clears.
                    if (LocalDataCache.getInstance().getDefaultBoolean("haveNewTribeNotification", false)) {
                        haveMsgPoint.setVisibility(View.VISIBLE);
                    } else {
                        haveMsgPoint.setVisibility(View.GONE);
                    }
                    tribeRankingButton.setVisibility(View.GONE);
                    historyButton.setEnabled(true);
                    historyButton.setImageResource(R.drawable.ic_tribe_message);
                    toolBarTitle.setText(getString(R.string.tribe));
                    searchButton.setOnClickListener(searchClickListener);
                    searchButton.setVisibility(View.VISIBLE);
                    // A user already in a tribe gets the question icon, and searchClickListener
                    // then opens the tribe introduction. Otherwise the search icon is shown and
                    // the same listener opens tribe search. Both branches check TribeCenter in the
                    // same way.
                    searchButton.setImageResource(TribeCenter.shareInstance().getTribe() != null ? R.drawable.new_ic_question_selector : R.drawable.btn_search_selector);
                    shareButton.setVisibility(View.GONE);
                    sexIcon.setVisibility(View.GONE);
                    screenCheckBox.setVisibility(View.GONE);
                    buyDiamondButton.setVisibility(View.GONE);
                    // The tab dot is cleared because the user is now on the tribe page. While page
                    // 2 is showing, later tribe notices light haveMsgPoint instead.
                    tribePoint.setVisibility(View.GONE);
                    pager.setCurrentItem(2, true);
                    if (pagerAdapter.getTribeFragment() != null && pagerAdapter.getTribeFragment().isAdded()) {
                        pagerAdapter.getTribeFragment().initTribe();
                    }
                    MobclickAgent.onEvent(context, "HomeActivity", "tbTribe");
                    break;
                case R.id.rbFriend:
                    toolBarTitle.setText("");
                    historyButton.setVisibility(View.VISIBLE);
                    historyButton.setEnabled(true);
                    historyButton.setImageResource(R.drawable.btn_flower_ranking);
                    toolBarTitle.setText(getString(R.string.friend));
                    // On this tab the search button becomes the anchor for the more menu. The
                    // listener has to be swapped because searchClickListener would treat any page
                    // other than 0 as the tribe page and open tribe search.
                    searchButton.setImageResource(R.drawable.btn_more_menu_selector);
                    searchButton.setOnClickListener(moreClickListener);
                    sexIcon.setVisibility(View.GONE);
                    tribeRankingButton.setVisibility(View.GONE);
                    shareButton.setVisibility(View.GONE);
                    searchButton.setVisibility(View.VISIBLE);
                    buyDiamondButton.setVisibility(View.GONE);
                    pager.setCurrentItem(3, true);
                    setTabBlocks(Gravity.CENTER);
                    haveMsgPoint.setVisibility(View.GONE);
                    MobclickAgent.onEvent(context, "HomeActivity", "tbFriend");
                    break;
                case R.id.rbMe:
                    // Gravity.RIGHT highlights the right corner block. This is the only tab that
                    // shows the buy-diamond button and uses the history button for VIP skins.
                    setTabBlocks(Gravity.RIGHT);
                    historyButton.setImageResource(R.drawable.ic_vip_skin);
                    historyButton.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.GONE);
                    shareButton.setVisibility(View.GONE);
                    tribeRankingButton.setVisibility(View.GONE);
                    buyDiamondButton.setVisibility(View.VISIBLE);
                    // For a logged-in user the icon is first hidden and then passed to
                    // SexType.setSexIcon with the account's sex. Otherwise the icon is simply made
                    // visible.
                    if (AccountCenter.isLogin()) {
                        sexIcon.setVisibility(View.GONE);
                        toolBarTitle.setText(context.getString(R.string.homeTabMe));
                        SexType.setSexIcon(AccountCenter.NewInstance().getSex(), sexIcon, context);
                    } else {
                        toolBarTitle.setText(getString(R.string.homeTabMe));
                        sexIcon.setVisibility(View.VISIBLE);
                    }
                    pager.setCurrentItem(4, true);
                    if (pagerAdapter.getMeFragment() != null && pagerAdapter.getMeFragment().isAdded()) {
                        // A failure while refreshing the me page is printed and swallowed, so the
                        // tab switch still finishes with the energy refresh and analytics below.
                        try {
                            pagerAdapter.getMeFragment().refreshUserInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    EnergyUtils.refreshEnergy(context);
                    MobclickAgent.onEvent(context, "HomeActivity", "tbMe");
                    haveMsgPoint.setVisibility(View.GONE);
                    break;
            }
        }

    };

    /**
     * Called when the SDK side reports a change. Only when ThirdPartySdkManager is available does
     * it light msgPoint, broadcast "updateMsgState" and set hasMsgState. The history button is
     * shown only on page 0, and its enabled state is recomputed on every call.
     */
    @Override
    public void onTextChanged(String furtherInstructions) {
        if (ThirdPartySdkManager.getInstance().isAvailable()) {
            msgPoint.setVisibility(View.VISIBLE);
            context.sendBroadcast(new Intent("updateMsgState"));
            hasMsgState = true;
            if (pager.getCurrentItem() == 0) {
                historyButton.setVisibility(View.VISIBLE);
            }
            // For example, on page 2 hasMsgState is now true but the page is not 0, so the button
            // is disabled; on page 0 it becomes both visible and enabled.
            historyButton.setEnabled(hasMsgState && pager.getCurrentItem() == 0);
        }
    }

    /**
     * A true flag starts the reward path: it clears the message state, asks the server for the
     * video task diamonds and handles the reply. A false flag broadcasts "video.advert.failed" and
     * shows a failure toast.
     */
    @Override
    public void onFlagChanged(boolean newFlag) {
        if (newFlag) {
            hasMsgState = false;
            // hasMsgState was just set to false, so this always resolves to INVISIBLE.
            historyButton.setVisibility(hasMsgState ? View.VISIBLE : View.INVISIBLE);//如果没有获取到消息不现实信息图标
            // When the tap did not come from this activity's history button, other listeners are
            // told through the "video.advert.complete" broadcast.
            if (!waitingVideoReward) {
                sendBroadcast(new Intent("video.advert.complete"));
            }
            // The result is cast to HttpResponse before handling. Network errors reach the empty
            // onError, so no toast or state change follows a failed request.
            WebApiClient.getVideoTaskDiamond(context, new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleVideoAdResponse((HttpResponse) result);
                }

                @Override
                public void onError(String result) {

                }

                public void handleVideoAdResponse(HttpResponse<VideoAdReward> response) {
                    // Code 1 is the success path. Code 7 shows the my_msg_get_out_of_over toast,
                    // and any other code shows the generic my_msg_get_failed toast.
                    if (response.getCode() == 1) {
                        if (waitingVideoReward) {
                            showVideoAdHint();
                            waitingVideoReward = false;
                        } else {
                            sendBroadcast(new Intent("video.advert.finished"));
                        }
                        // The server's diamond count replaces the cached account value rather than
                        // being added to it. ThirdPartySdkManager is then stopped.
                        AccountCenter.NewInstance().setDiamonds(response.getData().getDiamonds());
                        ThirdPartySdkManager.getInstance().onStop();
                        // 约十分钟后重新检查是否可以显示消息
                        msgPoint.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs 10 * 60 * 1000 + 1000 = 601000 ms after the reward, ten
                                // minutes and one second. If the SDK is available again, the
                                // message state is restored and the button enabled. Otherwise, if
                                // the per-user "prefix:" flag is stored as false, the dot is
                                // hidden; in all remaining cases it is left alone.
                                if (ThirdPartySdkManager.getInstance().isAvailable()) {
                                    msgPoint.setVisibility(View.VISIBLE);
                                    context.sendBroadcast(new Intent("updateMsgState"));
                                    hasMsgState = true;
                                    historyButton.setEnabled(hasMsgState);
                                } else if (LocalDataCache.getInstance().getDefaultBoolean(String.valueOf("prefix:" + AccountCenter.NewInstance().getUserId()), true) == false) {
                                    msgPoint.setVisibility(View.GONE);
                                }
                            }
                        }, 10 * 60 * 1000 + 1000);
                    } else if (response.getCode() == 7) {
                        GeneralUtils.showToast(context, context.getString(R.string.my_msg_get_out_of_over));
                    } else {
                        GeneralUtils.showToast(context, context.getString(R.string.my_msg_get_failed));
                    }
                }
            });
        } else {
            // The false flag tells listeners the video failed and shows the my_msg_watch_ad_failed
            // toast. No server call is made.
            sendBroadcast(new Intent("video.advert.failed"));
            GeneralUtils.showToast(context, context.getString(R.string.my_msg_watch_ad_failed));
        }
    }

    @Override
    public void onTitleChanged(String furtherInstructions) {

    }

    @Override
    public void onMessageChanged(String furtherInstructions) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The order matters here. The toolbar must exist before the guide and the adapter read its
     * height, bindViews must run before the pager is configured and before homeTabGroup.check
     * fires the tab listener, and the loaders start after the first tab is selected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ThirdPartySdkManager.getInstance().onPause();
        ThirdPartySdkManager.getInstance().onResume();
        ThirdPartySdkManager.getInstance().onActivityListenerFlag(this, this, false);
        ThirdPartySdkManager.getInstance().onContextListener(this, this);
        ThirdPartySdkManager.getInstance().onActivityToggle(this, false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Assigned here because nothing above reads context, while everything below (the guide
        // dialog, initStartup, the loaders) does.
        context = this;
        MobclickAgent.openActivityDurationTrack(false);
        ShareServer.newInstance().setContext(this);
        EnterGameUtils.newInstance(context);

        if (LocalDataCache.getInstance().getDefaultBoolean("firstStart", true)) {
            LocalDataCache.getInstance().saveDefaultBoolean("firstStart", false);
            UmengUtil.onEvent("Guide");
            // Runs only on the first launch: the persisted firstStart flag is cleared before the
            // guide is shown. The guide is skipped when the channel_id resource equals
            // "ninestore".
            if(!getString(R.string.channel_id).equals("ninestore")) AppDialog.showGuide(context, toolbar.getLayoutParams().height);
        }

        initStartup();
        // 启动页面适配器
        pagerAdapter = new HomeRgAdapter(getSupportFragmentManager(), toolbar.getLayoutParams().height);
        // The adapter receives the toolbar height. bindViews then looks up every view the tab
        // listener touches, so nothing else in this method may check a tab before it.
        bindViews();
        // With page indexes 0 to 4, a limit of 5 keeps every page's fragment alive, so the
        // getXxxFragment().isAdded() checks in the tab listener find them once the pager has
        // created them.
        pager.setOffscreenPageLimit(5);
        getWindowManager();

        // 控制pager的滑动速度
        FixedSpeedScroller scroller = new FixedSpeedScroller(this,500, getWindowManager().getDefaultDisplay().getWidth());
        // The custom scroller is attached before setAdapter, so the animated setCurrentItem calls
        // from the tab listener use it.
        scroller.attachTo(pager);

        pager.setAdapter(pagerAdapter);
        pager.setPageTransformer(true, new DepthPageTransformer());
        // The game fragment and the Realms fragment are flagged for their first resume and init,
        // and the game tab is then checked, which runs selectGameTab through the listener.
        gameFragment = pagerAdapter.getGameFragment();
        gameFragment.setFirstResume(true);
        pagerAdapter.getRealmsFragment().setInit(true);

        // 默认选中游戏标签
        homeTabGroup.check(R.id.rbGame);

        // openPage equal to 2 opens the friend tab, which is pager page 3, not page 2. Because the
        // game tab is already checked, this fires the listener a second time.
        if (getIntent() != null) {
            if (getIntent().getIntExtra("openPage", 0) == 2) {
                homeTabGroup.check(R.id.rbFriend);
            }
            if (enabled && getIntent().getBooleanExtra("jumpVip", false)) {
                startActivity(new Intent(context, VipActivity.class));
            }
        }

        // The three loaders run on the shared App.executorService. PubAdvertTask reports back
        // through onPubAdvertLoadFinished.
        new LoadMeInfo(context).executeOnExecutor(App.executorService, new Void[]{});
        new LoadAllProps().executeOnExecutor(App.executorService);
        new PubAdvertTask(this, this).executeOnExecutor(App.executorService);
        // isActivity takes precedence: when it is true, a gameId extra is ignored and only
        // ActivityOnlineActivity is opened. onNewIntent repeats the same rule.
        String gameId = getIntent().getStringExtra("gameId");
        if (getIntent().getBooleanExtra("isActivity", false)) {
            Intent activityIntent = new Intent(this, ActivityOnlineActivity.class);
            startActivity(activityIntent);
        } else {
            if (gameId != null) {
                ShareResultFragment fragment = ShareResultFragment.newInstance(gameId, null);
                fragment.show(getSupportFragmentManager(), null);
            }
        }
        if (AccountCenter.NewInstance().getEmail() != null && !AccountCenter.NewInstance().getEmail().isEmpty()
                || ClockSkewCheck.isClockBehind()) {
        }
        // The emergencies task runs only when the persisted isOpenEmergenciesMechanism flag is
        // true, and it defaults to not running.
        if (LocalDataCache.getInstance().getDefaultBoolean("isOpenEmergenciesMechanism", false))
            new LoadAppEmergenciesMechanismTask(context).executeOnExecutor(App.executorService);
    }

    /**
     * Called from onFragmentInteraction("NewGameFragmentId"). A region id other than 0 means a
     * region is known, so the connection is checked and the game list reloaded; id 0 falls back to
     * showLocalDialogIfNeeded. Any exception is logged as a Umeng "onError" event and printed.
     */
    private void checkEnterGame() {
        try {
            if (AreaLocator.getInstance(App.getInstance()).getRegionId() != 0) {
                ConnectionChecker.from(App.getInstance()).check();
                gameFragment.reloadData();

            } else {
                showLocalDialogIfNeeded();
            }
        } catch (Exception e) {
            MobclickAgent.onEvent(context, "onError", "HomeActivityUi");
            e.printStackTrace();
        }
    }

    /*
    用于判断是否显示local地区选择对话框
     */
    private void showLocalDialogIfNeeded() {
        // For a special country the region update is tried first. The local dialog appears only if
        // that update fails, but the connection check and reload run either way. Any other country
        // always gets the dialog, with no reload here.
        RegionChecker regionChecker = new RegionChecker();
        if (regionChecker.isSpecialCountry()) {
            if (!regionChecker.updateRegion()) {
                LocalDialogFragment.newInstance().show(getSupportFragmentManager(), null);
            }
            ConnectionChecker.from(App.getInstance()).check();
            gameFragment.reloadData();
        } else {
            LocalDialogFragment.newInstance().show(getSupportFragmentManager(), null);
        }
    }

    /**
     * tvMsg falls through to btnMsgClose, so both open the notice dialog. Only the analytics label
     * tells them apart.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvMsg:
            //无其他操作
            case R.id.btnMsgClose:
                //弹出提示
                AppDialog.showNotice(context, notice, msgLayout);
                MobclickAgent.onEvent(context, "HomeActivity", v.getId() == R.id.tvMsg ? "showNoticeDialog" : "closeNotice");
                break;
            // The history button's action depends on the visible page. Page 0 starts the video
            // reward (onFlagChanged reads waitingVideoReward later), page 2 clears the tribe
            // notice flag and opens the notifications, page 3 opens the "cult" ranking, and page 4
            // opens VIP skins. Page 1 has no branch because the cloud tab hides the button.
            case R.id.btnHistory:
                if (pager.getCurrentItem() == 0) {
                    waitingVideoReward = true;
                    ThirdPartySdkManager.getInstance().onContextClosed(context);
                    UmengUtil.onEvent("ClickDiamond");
                } else if (pager.getCurrentItem() == 2) {
                    LocalDataCache.getInstance().saveDefaultBoolean("haveNewTribeNotification", false);
                    historyButton.setImageResource(R.drawable.ic_tribe_message);
                    haveMsgPoint.setVisibility(View.GONE);
                    TemplateUtils.startTemplate(context, NewTribeNotificationFragment.class, context.getString(R.string.tribe_notification), R.drawable.btn_ashcan);
                } else if (pager.getCurrentItem() == 3) {
                    startActivity(new Intent(this, AllRankingActivity.class).putExtra("ranking.type", "cult"));
                    UmengUtil.onEvent("ClickCharmRank");
                } else if (pager.getCurrentItem() == 4) {
                    UmengUtil.onEvent("ClickActEntrancePer");  //打开vip皮肤页面的按钮点击量
                    TemplateUtils.startTemplate(context, VipSkinFragment.class, context.getString(R.string.vip_skin_title));
                }
                break;
            case R.id.btnTribeRanking:
                //家族排名广场
                startActivity(new Intent(context, AllRankingActivity.class).putExtra("ranking.type", "clan"));
                break;
            case R.id.buy_diamond:
                //买钻石
                Intent intent = new Intent(context, DiamondActivity.class);
                // The diamond purchase screen is opened as a plain activity, with no result
                // expected back.
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 检查登陆次数
     */
    private void initStartup() {
        // Delegates the login-count check to DialogUtils, using the context that onCreate has just
        // assigned.
        DialogUtils dialogUtils = new DialogUtils();
        dialogUtils.checkLoginCount(context);
    }

    /**
     * 刷新滚动信息
     */
    private void refreshNotice() {
        // The notice is shown only while the current time lies strictly between its start and stop
        // times and it has not been looked at. For example, with start 1000, stop 5000, now 3000
        // and isLook false, the bar is shown; at now 5000 it is hidden.
        notice = LocalDataCache.getInstance().getNotice();
        if (notice.getStartTime() < System.currentTimeMillis() && notice.getStopTime() > System.currentTimeMillis() && notice.isLook() == false) {
            msgLayout.setVisibility(View.VISIBLE);
            msgLayout.setFocusable(false);
            msgLayout.setFocusableInTouchMode(false);

            // The text view takes focus and the layout around it gives focus up, because a marquee
            // TextView scrolls only while it is focused or selected.
            msgText.setFocusable(true);
            msgText.setFocusableInTouchMode(true);
            msgText.setText(notice.getNotice());
        } else {
            msgLayout.setVisibility(View.GONE);
            msgLayout.setFocusable(false);
            msgLayout.setFocusableInTouchMode(false);
        }
    }

    @Override
    public void onHaveInventory(Purchase purchase) {
        // Only purchases whose developer payload equals the current user id as a string are
        // forwarded. With user id 42, a payload of "42" matches and "41" is ignored.
        if (purchase.getDeveloperPayload().equals(AccountCenter.NewInstance().getUserId() + "")) {
            ThirdPartySdkManager.getInstance().onContextPurchase(context, purchase);
        }
    }

    @Override
    public void onError(String str) {
        Log.e("HomeActivity", str);
    }

    @Override
    public void onSuccess(String str) {
        // Substrings are tested in order, and only the first match is applied. "Consumption
        // successful." marks the account VIP before saving, "pro" and "superPlayer" only save, and
        // "manor" broadcasts a tribe refresh without saving.
        if (str.contains("Consumption successful.")) {
            AccountCenter.getObject().setVip(true);
            AccountCenter.saveUserInfo(context);
        } else if (str.contains("pro")) {
            AccountCenter.saveUserInfo(context);
        } else if (str.contains("superPlayer")) {
            AccountCenter.saveUserInfo(context);
        } else if (str.contains("manor")) {
            // 发送通知调用刷新家族
            sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayeraction.tribe.info.refresh"));
        }
    }

    @Override
    public void onUiChange() {
    }

    //获取新消息
    @Override
    public void onGetNewMailFinished() {
        // Unread mail lights msgPoint and broadcasts "updateMsgState". A count of zero leaves the
        // dot as it is rather than hiding it.
        if (MailManage.newInstance().unreadMessageNumber() > 0) {
            context.sendBroadcast(new Intent("updateMsgState"));
            msgPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPubAdvertLoadFinished(PubAdvert pubAdvert) {
        // A null advert is ignored, so the previously cached JSON under "pub.native.cache" stays
        // in place.
        if (pubAdvert != null) {
            LocalDataCache.getInstance().saveDefaultString("pub.native.cache", new Gson().toJson(pubAdvert));
        }
    }

    private void startMcActivity(Intent intent) {
        // Points the intent at MainActivity and starts it with request code 115, whose result is
        // handled in the 115 branch of onActivityResult.
        intent.setComponent(new ComponentName(context, MainActivity.class));
        startActivityForResult(intent, 115);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The four checks below are independent ifs. One result can match several of them; for
        // example, resultCode 520 with requestCode 115 runs both the 520 and 115 branches.
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == 520) {

            // Checking an already-checked RadioButton does not fire the tab listener again, so
            // selectGameTab is called explicitly to make sure the toolbar is reset for page 0.
            // Both fragments then get the result.
            gameRadio.setChecked(true);
            selectGameTab();
            ShareServer.newInstance().setContext(this);
            gameFragment.onActivityResult(requestCode, resultCode, intent);
            pagerAdapter.getRealmsFragment().onActivityResult(requestCode, resultCode, intent);

        }

        // resultCode 6000 is forwarded only to the Realms fragment, and requestCode 117 only to
        // the tribe fragment.
        if (resultCode == 6000) {
            pagerAdapter.getRealmsFragment().onActivityResult(requestCode, resultCode, intent);
        }

        if (requestCode == 117) {
            pagerAdapter.getTribeFragment().onActivityResult(requestCode, resultCode, intent);
        }

        // Request 115 is the return from the game started in startMcActivity. StartMc is told the
        // player left, and then the next screen is chosen from the login state and the result
        // extras.
        if (requestCode == 115) {
            //打开钻石宝箱
            if (LocalDataCache.getInstance().getDefaultBoolean("openDiamondBox", false)) {
                if (intent != null) {
                    int gameTime = intent.getIntExtra("lastGame_time", 0);
                    if (gameTime >= 60) {
                    }
                }
            }
            StartMc.newInstance(context).leaveGame();
            if (!AccountCenter.isLogin()) {
                // 未登录时跳转到登录页面
                Intent loginPage = new Intent(context, AccountActivity.class);
                // A logged-out user is sent to AccountActivity with isRegister false and logout
                // true, and this activity finishes, so none of the post-game prompts below run.
                startActivityForResult(loginPage.putExtra("isRegister", false).putExtra("logout", true), 10000);
                finish();
            } else if (!isFinishing() && intent != null) {
                // JumpH5 defaults to true, so the VIP page opens unless the game explicitly
                // returned JumpH5 false. Only then are the rating prompt and the game report
                // considered.
                if (enabled && intent.getBooleanExtra("JumpH5", true)) {
                    startActivity(new Intent(context, VipActivity.class));
                } else {
                    // The rating dialog takes precedence over the game report, but not when the
                    // player was kicked out. A kicked-out player goes on to the report instead.
                    if (SessionCounter.shouldShowPrompt() && !intent.getBooleanExtra("KickOut", false)) {
                        // 开始评价
                        DialogUtils.showRateDialog(context);
                    } else {
                        int gameTime = intent.getIntExtra("lastGame_time", 0);
                        int gameGrowth = intent.getIntExtra("lastGame_growth", 0);
                        Boolean isHost = intent.getBooleanExtra("lastGame_isHost", false);
                        Boolean isKickOut = intent.getBooleanExtra("KickOut", false);
                        boolean userLoggedIn = StartupPrefs.isUserLoggedIn();

                        // The report dialog needs StartupPrefs to say the user is logged in and
                        // the persisted coupleGameHideFloat flag to be false. Any failure while
                        // building or showing it is printed and ignored.
                        if (userLoggedIn && !LocalDataCache.getInstance().getDefaultBoolean("coupleGameHideFloat", false)) {
                            try {
                                new UserGameReportDialog(HomeActivity.this, gameTime, gameGrowth, isHost, isKickOut).show();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    private void showVideoAdHint() {
        // The confirm button only dismisses the dialog. It is shown after a reward that this
        // activity's own history button started.
        final AppDialog dialog = new AppDialog(this, R.layout.dialog_video_advert_finished_hint);
        dialog.getContentView().findViewById(R.id.btnConfirm).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Configures the toolbar for page 0 and moves the pager there. Both the tab listener and
     * onActivityResult use it, so page-0 toolbar changes belong here.
     */
    private void selectGameTab() {
        setTabBlocks(Gravity.LEFT);
        historyButton.setVisibility(View.VISIBLE);
        historyButton.setImageResource(R.drawable.ic_video_advert_diamonds);
        toolBarTitle.setText(getText(R.string.homeTabOnline));
        sexIcon.setVisibility(View.GONE);
        tribeRankingButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        searchButton.setOnClickListener(searchClickListener);
        searchButton.setImageResource(R.drawable.btn_search_selector);
        searchButton.setVisibility(View.VISIBLE);
        buyDiamondButton.setVisibility(View.GONE);
        pager.setCurrentItem(0, true);
        MobclickAgent.onEvent(context, "HomeActivity", "tbGame");
        // This overrides the VISIBLE set at the top of the method, so the history button shows
        // only once hasMsgState is true and otherwise keeps its space as INVISIBLE.
        historyButton.setVisibility(hasMsgState ? View.VISIBLE : View.INVISIBLE);//如果没有获取到消息不现实信息图标
        haveMsgPoint.setVisibility(View.GONE);
    }

    /**
     * LEFT highlights the left corner block and clears the right one, RIGHT does the reverse, and
     * any other value, such as the CENTER passed by the middle tabs, clears both.
     */
    private void setTabBlocks(int gravity) {
        if (gravity == Gravity.LEFT) {
            leftBlock.setBackgroundResource(R.drawable.ic_home_left_block_pre);
            rightBlock.setBackgroundColor(0);
        } else if (gravity == Gravity.RIGHT) {
            leftBlock.setBackgroundColor(0);
            rightBlock.setBackgroundResource(R.drawable.ic_home_right_block_pre);
        } else {
            leftBlock.setBackgroundColor(0);
            rightBlock.setBackgroundColor(0);
        }
    }

    /**
     * Looks up every view field, attaches the click and touch listeners and sets the initial
     * toolbar state. It must run before the tab listener can fire, because that listener uses
     * nearly all of these fields.
     */
    private void bindViews() {
        friendPoint = (ImageView) findViewById(R.id.ivPoint);
        msgPoint = (ImageView) findViewById(R.id.ivPoint2);
        tribePoint = (ImageView) findViewById(R.id.ivPointTribe);
        realmsPoint = (ImageView) findViewById(R.id.ivRealmsPoint);
        tribeRankingButton = (ImageView) findViewById(R.id.btnTribeRanking);
        pager = (BanSlideViewPager) findViewById(R.id.rgPager);
        gameRadio = (RadioButton) findViewById(R.id.rbGame);
        friendRadio = (RadioButton) findViewById(R.id.rbFriend);
        cloudRadio = (RadioButton) findViewById(R.id.rbCloud);
        meRadio = (RadioButton) findViewById(R.id.rbMe);
        sexIcon = (ImageView) findViewById(R.id.ivSex);
        toolBarTitle = (StrokeTextView) findViewById(R.id.tvToolBarTitle);
        searchButton = (ImageButton) findViewById(R.id.btnSearch);
        historyButton = (ImageButton) findViewById(R.id.btnHistory);
        buyDiamondButton = (ImageButton) findViewById(R.id.buy_diamond);

        shareButton = (Button) findViewById(R.id.btnShare);
        shareButton.setOnClickListener(shareClickListener);
        searchButton.setOnClickListener(searchClickListener);

        msgText = (MarqueeTextView) findViewById(R.id.tvMsg);
        msgLayout = (LinearLayout) findViewById(R.id.llMsg);
        msgCloseButton = (Button) findViewById(R.id.btnMsgClose);
        leftBlock = findViewById(R.id.vLeftBlock);
        rightBlock = findViewById(R.id.vRightBlock);
        homeTabGroup = (RadioGroup) findViewById(R.id.rgHome);

        screenCheckBox = (CheckBox) findViewById(R.id.cbScreen);
        haveMsgPoint = (ImageView) findViewById(R.id.ivHaveMsg);

        // Turns off swipe paging, so the pager changes page only through setCurrentItem from the
        // tabs.
        pager.setScrollBle(false);
        msgText.setOnClickListener(this);
        msgCloseButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        screenCheckBox.setOnClickListener(this);
        buyDiamondButton.setOnClickListener(this);
        tribeRankingButton.setOnClickListener(this);
        homeTabGroup.setOnCheckedChangeListener(tabCheckListener);
        // At startup hasMsgState is still false, so the history button starts INVISIBLE until the
        // SDK reports availability.
        historyButton.setVisibility(hasMsgState ? View.VISIBLE : View.INVISIBLE);
        tribeRankingButton.setVisibility(View.GONE);
        //禁止透传
        RelativeLayout rlHomeTab = (RelativeLayout) findViewById(R.id.rlHomeTab);
        // The tab bar consumes every touch, so touches on its empty areas do not reach the pager
        // underneath.
        rlHomeTab.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //禁止透传
                return true;
            }
        });
        // refreshNotice needs msgLayout and msgText, so it runs after they are bound. The left
        // block starts highlighted because the game tab is selected first.
        refreshNotice();
        setTabBlocks(Gravity.LEFT);
        // Highlights the corner block as soon as a finger goes down and clears it on cancel.
        // Returning false lets the RadioButton still handle the click, and the tab listener then
        // sets the final block state.
        gameRadio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    leftBlock.setBackgroundResource(R.drawable.ic_home_left_block_pre);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    leftBlock.setBackgroundColor(0);
                }

                return false;
            }
        });

        meRadio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    rightBlock.setBackgroundResource(R.drawable.ic_home_right_block_pre);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    rightBlock.setBackgroundColor(0);
                }

                return false;
            }
        });
    }

    /**
     * 点击分享，显示海外分享对话框
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        // Opens the share dialog with a fixed tag and logs the event. The button is bound in
        // bindViews, but every tab case hides it.
        @Override
        public void onClick(View v) {
            DialogOverseaShareFragment overseaShareFragment = new DialogOverseaShareFragment();
            overseaShareFragment.show(getSupportFragmentManager(), "DialogOverseaShareFragment");

            MobclickAgent.onEvent(context, "HomeActivity", "OverseaShare");
        }
    };

    /**
     * 搜索按钮的点击事件
     */
    private final View.OnClickListener searchClickListener = new View.OnClickListener() {
        // Page 0 opens SearchActivity with request code 112. Any other page takes the tribe path,
        // because the friend tab swaps this listener for moreClickListener and the other tabs hide
        // the button.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnSearch:
                    if (pager.getCurrentItem() == 0) {
                        startActivityForResult(new Intent(context, SearchActivity.class), 112);
                        MobclickAgent.onEvent(context, "HomeActivity", "searchGame");
                    } else {
                        // Without a tribe the search screen opens. With a tribe, the introduction
                        // screen opens with GameType "tribe", matching the icon the tribe tab
                        // chose.
                        if (TribeCenter.shareInstance().getTribe() == null) {
                            TemplateUtils.startTemplate(context, SearchTribeFragment.class, context.getString(R.string.tribe_search));
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("GameType", "tribe");
                            TemplateUtils.startTemplate(context, MiniGameIntroductionFragment.class, context.getString(R.string.play_introduction), bundle);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 点击更多作出反应的点击事件
     */
    private final View.OnClickListener moreClickListener = new View.OnClickListener() {
        // Used only while the friend tab is showing, and it turns the search button into the
        // toggle for the more menu.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnSearch:
                    showMoreMenu(v);
                    break;
            }
        }
    };

    /**
     * 显示更多菜单
     */
    private void showMoreMenu(View v) {
        //创建动态列表
        if (moreMenu == null) {
            // Built once; the item positions 0 to 5 in the click switch below follow the order of
            // these add calls, so any change to the list must change both.
            List<String> more = new ArrayList<String>();
            more.add(context.getString(R.string.create_group_chat));
            more.add(context.getString(R.string.add_friend));
            more.add(context.getString(R.string.add_remarks));
            more.add(context.getString(R.string.delete_friend));
            more.add(context.getString(R.string.blacklist));
            more.add(context.getString(R.string.setting));
            moreMenu = new More(context, more);
        }
        // A second tap on the anchor closes the menu. Each opening sets the item listener again on
        // the same menu.
        if (moreMenu.isShowing()) {
            moreMenu.dismiss();
        } else {
            moreMenu.showAtAnchor(v);
            moreMenu.setItemClickListener(new More.OnMoreItemClickListener() {
                @Override
                public void onClick(int position, long id) {
                    switch (position) {
                        case 0:
                            TemplateUtils.startTemplate(context, CreateGroupFragment.class, context.getString(R.string.create_group_chat), R.drawable.btn_yes_selector);
                            MobclickAgent.onEvent(context, "HomeActivity", "createGroup");
                            break;
                        case 1:
                            TemplateUtils.startTemplate(context, AddFriendFragment.class, context.getString(R.string.add_friend));
                            MobclickAgent.onEvent(context, "HomeActivity", "friendAdd");
                            break;
                        case 2:
                            TemplateUtils.startTemplate(context, AddRemarksFragment.class, context.getString(R.string.add_remarks));
                            MobclickAgent.onEvent(context, "HomeActivity", "friendRemarks");
                            break;
                        case 3:
                            TemplateUtils.startTemplate(context, DeleteFriendFragment.class, getString(R.string.delete_friend));
                            MobclickAgent.onEvent(context, "HomeActivity", "friendDelete");
                            break;
                        case 4:
                            TemplateUtils.startTemplate(context, BlacklistFragment.class, context.getString(R.string.blacklist), R.drawable.ic_new_plus_selector);
                            MobclickAgent.onEvent(context, "HomeActivity", "friendBlacklist");
                            break;
                        case 5:
                            TemplateUtils.startTemplate(context, FriendSettingFragment.class, context.getString(R.string.setting));
                            MobclickAgent.onEvent(context, "HomeActivity", "friendSetting");
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Marks the activity resumed and rebinds the purchase listener and TribeMapAdapter to this
     * instance. It also reloads cached user and tribe data if they are missing, then restores the
     * title and badge dots for whichever page is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        MobclickAgent.onPageStart("HomeActivity");
        MobclickAgent.onResume(this);
        ThirdPartySdkManager.getInstance().onContextPurchaseListener(context, this);
        if (TribeMapAdapter.getMe() != null) {
            TribeMapAdapter.getMe().setContext(this);
        }
        // A null account object is reloaded from local storage before the isLogin checks below use
        // it.
        if (AccountCenter.getObject() == null) {
            AccountCenter.loadUserInfo(context);
        }
        // 恢复本地保存的家族信息
        if (TribeCenter.shareInstance().getTribe() == null) {
            // A tribe saved locally is restored into TribeCenter when none is in memory, and
            // notifications for its group chat are turned on.
            if (LocalDataCache.getInstance().loadTribe() != null) {
                TribeCenter.shareInstance().setTribe(LocalDataCache.getInstance().loadTribe());
                ChatHelper.setGroupNotification(LocalDataCache.getInstance().loadTribe().getGroupId(), true);
                LogHelper.logFragmentError("HomeActivity", "loadTribe");
            }
        }
        // Only page 0 uses the message state for the history button, so other pages keep the
        // visibility their tab case set.
        if (AccountCenter.isLogin() && pager.getCurrentItem() == 0) {
            historyButton.setVisibility(hasMsgState ? View.VISIBLE : View.INVISIBLE);//如果没有获取到消息不现实信息图标
        }
        // A logged-in user on page 4 also gets the VIP skin icon back. Every other combination
        // only resets the title for the current page and hides the sex icon.
        if (AccountCenter.isLogin() && pager.getCurrentItem() == 4) {
            toolBarTitle.setText(getString(R.string.homeTabMe));
            historyButton.setImageResource(R.drawable.ic_vip_skin);
        } else {
            switch (pager.getCurrentItem()) {
                case 0:
                    toolBarTitle.setText(getString(R.string.homeTabOnline));
                    break;
                case 1:
                    toolBarTitle.setText(getString(R.string.homeTabCloud));
                    break;
                case 2:
                    toolBarTitle.setText(getString(R.string.tribe));
                    break;
                case 3:
                    toolBarTitle.setText(getString(R.string.friend));
                    break;
                case 4:
                    toolBarTitle.setText(getString(R.string.homeTabMe));
                    break;
            }
            sexIcon.setVisibility(View.GONE);
        }
        // Clears a leftover is_in_gaming flag whenever the home screen comes back.
        clearGamingFlag();
        // 如果用户不是VIP用户，则显示消息提示
        if (!(AccountCenter.NewInstance().isVip()) && LocalDataCache.getInstance().getDefaultBoolean(String.valueOf("prefix:" + AccountCenter.NewInstance().getUserId()), true)) {
            msgPoint.setVisibility(View.VISIBLE);
        } else {
            msgPoint.setVisibility(View.GONE);
        }
        // The dot is decided in two steps. The first sets it from VIP status and the per-user
        // "prefix:" flag, which defaults to true. The second shows it if the SDK is available or
        // mail is unread, and hides it only when that flag is stored as false. For example, a VIP
        // user with no mail, no SDK and the default flag stays hidden from the first step.
        if (ThirdPartySdkManager.getInstance().isAvailable() || MailManage.newInstance().unreadMessageNumber() > 0) {
            msgPoint.setVisibility(View.VISIBLE);
            if (ThirdPartySdkManager.getInstance().isAvailable()) {
            }
        } else if (LocalDataCache.getInstance().getDefaultBoolean(String.valueOf("prefix:" + AccountCenter.NewInstance().getUserId()), true) == false) {
            msgPoint.setVisibility(View.GONE);
        }
        // 是否显示Realms提示点
        if (LocalDataCache.getInstance().getDefaultBoolean("isShowRealmsHintPoint", true)) {
            // The flag defaults to true, so the Realms dot shows until the cloud tab saves false.
            realmsPoint.setVisibility(View.VISIBLE);
        } else {
            realmsPoint.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Hides the soft keyboard through the focused view's window token before finishing; it does
     * nothing when no view has focus.
     */
    @Override
    public void finish() {
        //在关闭Activity前隐藏输入法
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        super.finish();
    }

    /**
     * Clears resumed so the invite receivers stop showing dialogs, and closes the Umeng page and
     * session.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        MobclickAgent.onPageEnd("HomeActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Starts at 0, so the first back press is always far more than 2000 ms after it and shows the
     * toast.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // For example, a press at 10000 ms stores the time and shows the toast, a press at 11500
        // ms is 1500 ms later and exits, and a press at 12500 ms would be 2500 ms later and show
        // the toast again.
        long curTime = System.currentTimeMillis();
        /*
         * 两次返回间隔小于2秒时退出程序，否则显示提示
         */
        if (curTime - lastBackPressTime < 2000) {
            MobclickAgent.onPageEnd("KillApp");
            MobclickAgent.onKillProcess(context);
            //把appIsOnline修改为false
            LocalDataCache.getInstance().saveDefaultBoolean("appIsOnline", false);
            // 清空好友数据
            FriendCacheManager.getInstance().vacuum();
            // Clears the friend cache and every local database manager listed here before
            // finishing, so the next launch starts without this data.
            McVerManage.getInstance().clearDB();
            BlacklistManage.getInstance().clearDB();
            RequestMessageDbManager.getInstance().clearDB();
            CacheManage.getInstance().clearDB();
            CloudMapManage.getInstance().clearDB();
            TribeMemberManage.newInstance().clearDB();
            GroupChatCacheManage.newInstance().clearDB();
            MailManage.newInstance().clearDB();
            HonorManage.newInstance().clearDB();
            finish();
            // Tells the server the app is exiting. Both the success and error callbacks end the
            // process only if appIsOnline is still false, meaning nothing has set it back to true
            // since it was cleared above.
            WebApiClient.exitApp(context, new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleExitResponse((HttpResult) result);
                }

                @Override
                public void onError(String result) {
                    if (!LocalDataCache.getInstance().getDefaultBoolean("appIsOnline", false))
                        android.os.Process.killProcess(android.os.Process.myPid());
                }

                public void handleExitResponse(HttpResult result) {
                    if (!LocalDataCache.getInstance().getDefaultBoolean("appIsOnline", false))
                        android.os.Process.killProcess(android.os.Process.myPid());
                }

            });
        } else {
            // The first press, or a press more than two seconds after the last one, only shows the
            // toast and starts a new two-second window.
            GeneralUtils.showToast(this, getString(R.string.other_on_game));
            lastBackPressTime = curTime;
        }
    }

    /**
     * Handles a new launch intent while this activity already exists, applying the same openPage,
     * isActivity and gameId rules as onCreate but without the jumpVip check.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, so that every getIntent call below reads the new extras
        // instead of the ones this activity was created with.
        setIntent(intent);
        if (getIntent() != null) {
            if (getIntent().getIntExtra("openPage", 0) == 2) {
                homeTabGroup.check(R.id.rbFriend);
            }
            String gameId = getIntent().getStringExtra("gameId");
            if (getIntent().getBooleanExtra("isActivity", false)) {
                Intent activityIntent = new Intent(this, ActivityOnlineActivity.class);
                startActivity(activityIntent);
            } else {
                if (gameId != null) {
                    ShareResultFragment fragment = ShareResultFragment.newInstance(gameId, null);
                    fragment.show(getSupportFragmentManager(), null);
                }
            }
        }
        // ShareServer and EnterGameUtils are pointed at this instance again, and the in-game flag
        // is cleared, matching what onCreate and onResume do.
        ShareServer.newInstance().setContext(this);
        EnterGameUtils.newInstance(context);
        clearGamingFlag();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Fragments send string keys. "NewGameFragmentId" runs the region and connection check,
     * "screenDismiss" unchecks the screen box, and "RealmsFragmentId" refreshes the Realms page.
     * The checks are separate ifs, so unknown keys are ignored.
     */
    @Override
    public void onFragmentInteraction(String str) {
        if (str.equals("NewGameFragmentId")) {
            ShareServer.newInstance().setContext(this);
            checkEnterGame();
        }
        if (str.equals("screenDismiss")) {
            screenCheckBox.setChecked(false);
        }
        if (str.equals("RealmsFragmentId")) {
            pagerAdapter.getRealmsFragment().initAndRefresh();
        }
    }

    /**
     * 清除游戏中标记
     */
    private void clearGamingFlag() {
        // Writes only when the flag is set, so an unset flag causes no storage write.
        if (LocalDataCache.getInstance().getDefaultBoolean("is_in_gaming", false)) {
            LocalDataCache.getInstance().saveDefaultBoolean("is_in_gaming", false);
        }
    }

    /**
     * Each receiver is created and registered only while its field is null, and onStop does not
     * unregister them. They therefore stay registered across stop/start cycles and are removed
     * only in onDestroy.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (overseaStartReceiver == null) {
            overseaStartReceiver = new OverseaStartReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.oversea_BD_Start_MC");
            GeneralUtils.registerAppReceiver(this, overseaStartReceiver, filter);
        }
        if (messageReceiver == null) {
            messageReceiver = new NewMessageBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.noticeInfo");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.updateUserInfo");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.floatInviteShowDialog");

            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.intent.action.use.props");
            filter.addAction("new.friend.request.message");
            filter.addAction("BROADCASEACTION_FRIEND_MSG");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.floatPMInviteShowDialog");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.intent.action.float.task");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.action.reset.new.notice.hint");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.intent.action.float.gift.giving.results");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.action.tribe.notice");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.chat.message.unread.number");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayeraction.exit.tribe");
            GeneralUtils.registerAppReceiver(this, messageReceiver, filter);
        }
        if (gameReceiver == null) {
            gameReceiver = new CreateOrEnterGameReceiver(context);
            IntentFilter filter = new IntentFilter();
            // Priority 1000 puts this receiver early in the order for ordered broadcasts of these
            // actions.
            filter.setPriority(1000);
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.create");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.create.result");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.enter");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.enter.result");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.intent.action.not.found.mc.so");
            filter.addAction("com.lanlalin.refresh.RefreshLayout");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.intent.action.float.invite.online");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.intent.action.float.gift.giving");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.intent.action.enter.game.start");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.intent.action.create.game.start");
            filter.addAction("isTokenError");
            GeneralUtils.registerAppReceiver(this, gameReceiver, filter);

        }
        if (cloudReceiver == null) {
            // Unlike the others, this receiver is a shared singleton bound to this context.
            // onDestroy resets it after unregistering.
            cloudReceiver = CreateOrEnterCloudReceiver.getInstance().withContext(context);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.intent.action.cloud.create");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.intent.action.cloud.create.result");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.intent.action.cloud.enter");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.intent.action.cloud.enter.result");
            GeneralUtils.registerAppReceiver(this, cloudReceiver, filter);
        }
    }

    /**
     * Unregisters each receiver that is still registered and sets its field to null. The game
     * receiver's dialog is cleared before it is removed, and then the shared singletons and the
     * SDK manager are released before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (overseaStartReceiver != null) {
            unregisterReceiver(overseaStartReceiver);
            overseaStartReceiver = null;
        }
        if (messageReceiver != null) {
            unregisterReceiver(messageReceiver);

            messageReceiver = null;
        }
        if (gameReceiver != null) {
            gameReceiver.clearDialog();
            unregisterReceiver(gameReceiver);

            gameReceiver = null;
        }
        if (cloudReceiver != null) {
            unregisterReceiver(cloudReceiver);

            cloudReceiver = null;
        }
        CreateOrEnterCloudReceiver.reset();
        ShareServer.setMe(null);
        ThirdPartySdkManager.getInstance().onRelease();
        ThirdPartySdkManager.getInstance().onJoin();
        super.onDestroy();
    }

    /**
     * On the single action it listens for, starts the game through StartMc.startMcForOnline with
     * the activity's context, not the receiver's.
     */
    private class OverseaStartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (intent.getAction().equals("com.evdatra.peonlinebox.mcmultiplayer.oversea_BD_Start_MC")) {
                StartMc.startMcForOnline(intent, context);
            }
        }
    }

    /**
     * Dispatches on the action string, and each case updates either the badge dots or the cached
     * account.
     */
    public class NewMessageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context c, Intent intent) {
            switch (intent.getAction()) {
                case "com.evdatra.peonlinebox.mcmultiplayer.noticeInfo":
                    //刷新滚动信息
                    refreshNotice();
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.updateUserInfo":
                    // 更新等级与经验
                    if (AccountCenter.NewInstance().getCultivateInfo() != null) {
                        // Each extra defaults to the current value, so a missing extra keeps it.
                        // For example, an intent carrying only lv 12 sets both level fields to 12
                        // and leaves experience unchanged. Nothing changes when the account has no
                        // cultivate info.
                        int lv = intent.getIntExtra("lv", AccountCenter.NewInstance().getLv());
                        int exp = intent.getIntExtra("exp", AccountCenter.NewInstance().getCultivateInfo().getExperience());
                        int maxExp = intent.getIntExtra("maxExp", AccountCenter.NewInstance().getCultivateInfo().getExperienceMax());
                        AccountCenter.NewInstance().setLv(lv);
                        AccountCenter.NewInstance().setLevel(lv);
                        AccountCenter.saveUserInfo(getApplication());
                        AccountCenter.NewInstance().getCultivateInfo().setExperience(exp);
                        AccountCenter.NewInstance().getCultivateInfo().setExperienceMax(maxExp);
                        sendBroadcast(new Intent("updateCultivate"));
                        AccountCenter.saveUserInfo(context);
                    }
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.intent.action.use.props":
                    // Decrements the quantity of the matching item by one and saves the account.
                    // An unknown props id finds no item and is ignored.
                    String propsId = intent.getStringExtra("propsId");
                    PropsItem propsItem = AccountCenter.NewInstance().getPropsByItemId(propsId);
                    if (propsItem != null) {
                        propsItem.setQty(propsItem.getQty() - 1);
                        AccountCenter.saveUserInfo(context);
                    }
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.intent.action.float.gift.giving.results":
                    //更新金币与钻石
                    long gold = intent.getLongExtra("gold", 0);
                    long diamonds = intent.getLongExtra("diamonds", 0);
                    // The amounts replace the cached values, and a missing extra writes 0.
                    AccountCenter.NewInstance().setGold(gold);
                    AccountCenter.NewInstance().setDiamonds(diamonds);
                    AccountCenter.saveUserInfo(context);
                    break;
                case "new.friend.request.message":
                    // A positive count lights friendPoint and stores a per-user flag. Otherwise
                    // the dot is hidden only when the gift, notice and chat unread counts in
                    // LocalDataCache are all zero.
                    int mewMessasgeCount = intent.getIntExtra("new_message_count", 0);
                    long userId = AccountCenter.NewInstance().getUserId();
                    //如果存有来自新朋友的请求，则显示更新
                    if (mewMessasgeCount > 0) {
                        friendPoint.setVisibility(View.VISIBLE);
                        LocalDataCache.getInstance().saveDefaultBoolean("newFriendRequestTabFlag" + userId, true);
                        //每日需求提示统计量
                        UmengUtil.onEvent("DailyHint");
                    } else if (LocalDataCache.getInstance().getDefaultIntOr("new.gift.message.count", 0) == 0
                            && LocalDataCache.getInstance().getDefaultIntOr("new.notice.message.count", 0) == 0
                            && LocalDataCache.getInstance().getDefaultInteger("chat.message.unread.number") == 0) {
                        friendPoint.setVisibility(View.GONE);
                    } else {
                        friendPoint.setVisibility(View.VISIBLE);
                    }
                    break;
                case "BROADCASEACTION_FRIEND_MSG":
                    friendPoint.setVisibility(View.VISIBLE);
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.floatInviteShowDialog":
                    // The invite JSON is parsed into Search. The dialog shows only for an online
                    // inviter while not in game and while resumed, tagged with the inviter's
                    // nickname.
                    String str = intent.getStringExtra("inviteInfo");
                    //从Json解析
                    Search search = new Gson().fromJson(str, Search.class);
                    if (search != null && search.isOnline() && !StartMc.newInstance(context).isInGame() && resumed) {
                        FloatInviteDialogFragment fragment = FloatInviteDialogFragment.newInstance(search, null);
                        fragment.show(getSupportFragmentManager(), search.getNickName());
                    }
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.floatPMInviteShowDialog":
                    String strInfo = intent.getStringExtra("inviteInfo");
                    //从Json解析
                    Cloud cloudTemp = new Gson().fromJson(strInfo, Cloud.class);
                    // Same rule for cloud invites, but without an online check: a parsed Cloud is
                    // enough when not in game and resumed.
                    if (cloudTemp != null && !StartMc.newInstance(context).isInGame() && resumed) {
                        InviteEnterCloudFragment fragment = InviteEnterCloudFragment.newInstance(cloudTemp);
                        fragment.show(getSupportFragmentManager(), cloudTemp.getNickName());
                    }
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.action.reset.new.notice.hint":
                    friendPoint.setVisibility(View.VISIBLE);
                    break;
                // Persists the notice flag, then lights tribePoint when another page is showing,
                // or haveMsgPoint when page 2 is showing.
                case "com.evdatra.peonlinebox.mcmultiplayer.action.tribe.notice":
                    //发送有家族消息
                    LocalDataCache.getInstance().saveDefaultBoolean("haveNewTribeNotification", true);
                    if (pager.getCurrentItem() != 2) {
                        tribePoint.setVisibility(View.VISIBLE);
                    } else {
                        haveMsgPoint.setVisibility(View.VISIBLE);
                    }
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.chat.message.unread.number":
                    // Applies the same three-count rule as the friend request case: the dot hides
                    // only when all three counts are zero.
                    if (LocalDataCache.getInstance().getDefaultIntOr("new.gift.message.count", 0) == 0
                            && LocalDataCache.getInstance().getDefaultIntOr("new.notice.message.count", 0) == 0
                            && LocalDataCache.getInstance().getDefaultInteger("chat.message.unread.number") == 0) {
                        friendPoint.setVisibility(View.GONE);
                    } else {
                        friendPoint.setVisibility(View.VISIBLE);
                    }
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayeraction.exit.tribe":
                    // Resets the icon to search, matching what the tribe tab shows when
                    // TribeCenter has no tribe.
                    searchButton.setImageResource(R.drawable.btn_search_selector);
                    break;
                default:
                    break;
            }
        }
    }
}

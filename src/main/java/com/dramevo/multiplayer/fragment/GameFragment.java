/*
 * Shows a pull-to-refresh list of multiplayer game rooms, filtered by the game type and version
 * saved in LocalDataCache, and keeps the rooms current through live pushes. A refresh restarts the
 * LoadNewGame loader, and its result reaches postData, which either replaces the list or merges it
 * with the current one and removes duplicates. postData then inserts placeholder items and
 * subscribes every room id to a BulletinController, whose pushes arrive in onItemUpdate and
 * onItemClose. A full or closed room is removed, and that can start a throttled append load. The
 * canRefresh flag blocks overlapping loads: it is cleared when a load starts and set again once
 * results are shown.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import app.logic.McVersionUpdater;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.GameAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.data.loader.LoadNewGame;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.interfaces.PagedDataListener;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.DialogUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.HandlerUtil;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.McVersionUtil;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.CreateOrQuickGameView;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;
import com.dramevo.visitor.data.VisitorCenter;
import com.lanlalin.bulletin.BulletinController;
import com.lanlalin.bulletin.interfaces.IBulletinUpdateListener;
import com.lanlalin.game.entity.GameData;
import com.lanlalin.game.entity.GameStatus;
import com.lanlalin.refresh.view.PageLoadingView;
import com.lanlalin.refresh.view.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import app.refresh.listener.OnRefreshListener;
import app.refresh.listener.RefreshListener;

import game.web.ServerConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import teamnet.ConnectionChecker;

/**
 * Serves as the loader callback, the click handler, the receiver of paged data and of dialog
 * results, the bulletin listener and the refresh listener, so the list loader, the filter dialogs
 * and the push client all report back into this one object.
 */
public class GameFragment extends Fragment implements LoaderManager.LoaderCallbacks, View.OnClickListener, PagedDataListener<GameData>, DataPoster, IBulletinUpdateListener, PageLoadingView.OnRefreshClickListener, OnRefreshListener, RefreshListener {

    /**
     * Only stores the flag; the diamonds box and its close button take this visibility on the next
     * onResume.
     */
    public void setDiamondsVisible(boolean diamondsVisible) {
        this.diamondsVisible = diamondsVisible;
    }

    //region 参数变量
    /**
     * the fragment initialization parameters
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Every refresh passes this id to restartLoader, so a new request replaces the previous loader
     * and does not run beside it.
     */
    private static final int REFRESH_LOADER_ID = 12;
    /**
     * Read from the arguments in onCreate and added to the mode bar height in computeTopOffset.
     */
    private int argValue;
    //endregion

    private Context context;
    /**
     * Handed to the adapter when it is built; replace-mode loads rebuild it, and subscribeGames,
     * onItemUpdate, onItemClose and maybeAutoRefresh all read it.
     */
    private List<GameData> gameDataList;
    /**
     * Holds the last non-empty load result, so a load that returns too few rooms can fall back to
     * showing it.
     */
    private List<GameData> recentGameList;
    private TextView gameModeText;
    private TextView gameVersionText;
    private LinearLayout gameModeLayout;
    private LinearLayout gameVersionLayout;
    private TextView titleText;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PageLoadingView loadingView;
    private ImageView diamondsBox;
    private ImageView closeButton;
    /**
     * Cleared by the first onResume that has a listener, so the host is notified only once.
     */
    private boolean firstResume = true;//防止onResume多次调用
    private boolean diamondsVisible = false;
    /**
     * Set by user-started refreshes and cleared in postData after the list jumps to its first row.
     */
    private boolean scrollToTop = false;
    private CreateOrQuickGameView quickPlayView;

    private BulletinController bulletinController;

    private GameAdapter adapter;
    private FragmentInteractionListener listener;
    private FragmentHandler handler;

    /**
     * False while a loader request is in flight, and for about 1.8 s after a pull refresh while
     * the count banner shows; onRefresh does nothing while it is false.
     */
    private boolean canRefresh = true;
    /**
     * Set only by maybeAutoRefresh and cleared by the next postData, or by onRefresh when it
     * refuses to load.
     */
    private boolean appendMode = false;
    /**
     * Used by maybeAutoRefresh to allow at most one automatic load every 10 seconds.
     */
    private long lastAutoRefreshTime = 0;
    /**
     * Compared against a 20 second threshold in setUserVisibleHint; it starts at 0, so the first
     * time the fragment becomes visible always counts as a long absence.
     */
    private long lastHiddenTime = 0;//最后隐藏fragment的时间戳,用于恢复时判断是否需要刷新

    //region 构造函数
    public static GameFragment newInstance(int param1) {
        // The value is stored under ARG_PARAM1 and read back in onCreate as argValue, so it
        // survives the fragment being recreated from its arguments.
        GameFragment fragment = new GameFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


    public GameFragment() {
    }
    //endregion

    public void setFirstResume(boolean firstResume) {
        this.firstResume = firstResume;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argValue = getArguments().getInt(ARG_PARAM1);
        }
        context = getActivity();
        gameDataList = new ArrayList<>();
        recentGameList = new ArrayList<>();
        // Runs before onActivityCreated and onCreateLoader read gameTypeId, so those reads have a
        // value for the key.
        LocalDataCache.getInstance().setDefaultInteger("gameTypeId", 0);
    }

    //region 基本方法
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game, container, false);
        gameModeText = (TextView) view.findViewById(R.id.tvGameMode);
        gameVersionText = (TextView) view.findViewById(R.id.tvGameVersion);
        gameModeLayout = (LinearLayout) view.findViewById(R.id.llGameMode);
        gameVersionLayout = (LinearLayout) view.findViewById(R.id.llGameVersion);
        titleText = (TextView) view.findViewById(R.id.tvTitle);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // The list is found by an id from the io.rong.imkit resource class, not from this app's R
        // class.
        recyclerView = (RecyclerView) view.findViewById(io.rong.imkit.R.id.swipe_target);
        loadingView = (PageLoadingView) view.findViewById(R.id.plvLoading);
        diamondsBox = (ImageView) view.findViewById(R.id.ivDiamondsBox);
        closeButton = (ImageView) view.findViewById(R.id.btnClose);
        quickPlayView = (CreateOrQuickGameView) view.findViewById(R.id.cqgPlay);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //set value
        gameModeText.setText(GameType.NewTypeToString(LocalDataCache.getInstance().getDefaultInteger("gameTypeId")));
        gameVersionText.setText(LocalDataCache.getInstance().getDefaultString("gameVersionName", context.getString(R.string.allGameVersion)));

        // The string argument is passed through to WrapContentLinearLayoutManager together with
        // the context.
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(context, "GameFragment");
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        //禁止条目切换动画
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Push updates add, remove and change rows often, so instant removal and no change
        // animation keep rows from fading or flashing on each onItemUpdate or onItemClose.
        animator.setRemoveDuration(0);

        animator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(animator);
        // The cast needs the box's background to be an AnimationDrawable, or it throws here.
        AnimationDrawable animationDrawable = (AnimationDrawable) diamondsBox.getBackground();
        animationDrawable.start();
        // The tag is a Boolean flag read by playDiamondsAnim: true means no motion loop is running
        // yet. Setting it only when it is absent keeps a value that is already there.
        if(diamondsBox.getTag() == null){
            diamondsBox.setTag(true);
        }
        playDiamondsAnim(diamondsBox);
        //recyclerView adapter
        adapter = new GameAdapter(
                context,
                gameDataList,
                new MultiItemTypeSupport<GameData>() {
                    // Maps the view types from getItemViewType to layouts: 2 is an advert row, 3
                    // the footer, 4 a banner, and any other type a server row.
                    @Override
                    public int getLayoutId(int itemType) {
                        int viewId;
                        if (itemType == 2) {
                            viewId = R.layout.list_item_advert;
                        } else if (itemType == 3) {
                            viewId = R.layout.list_footer_view;
                        } else if (itemType == 4) {
                            viewId = R.layout.list_item_home_banner;
                        } else {
                            viewId = R.layout.list_item_home_server;
                        }
                        return viewId;
                    }

                    // A null item becomes the footer (3); otherwise showType 0 gives a server row
                    // (1), showType 1 an advert (2), and any other showType a banner (4).
                    @Override
                    public int getItemViewType(int position, GameData item) {
                        int viewType;
                        if (item == null) {
                            viewType = 3;
                        } else {
                            if (item.getShowType() == 0) {
                                viewType = 1;
                            } else if (item.getShowType() == 1) {
                                viewType = 2;
                            } else {
                                viewType = 4;
                            }
                        }
                        return viewType;
                    }
                });
        // Only server rows (type 1) and the footer (type 3) respond to taps; adverts and banners
        // are ignored here.
        adapter.setOnMultiTypeClickListener(new MultiTypeAdapter.OnMultiTypeClickListener<GameData>() {
            @Override
            public void onMultiTypeClickListener(ViewHolder viewHolder, int multiType, GameData gameData) {
                switch (multiType) {
                    case 1:
                        if (McVersionUpdater.isAbiCompatible()) {
                            AppDialog.showDownloadMcPrompt(context);
                        } else {
                            // Rooms with noVisitor equal to 1 need a logged-in account, so a guest
                            // gets the login dialog and no join is attempted.
                            if (gameData.getNoVisitor() == 1 && !AccountCenter.isLogin()) {
                                DialogUtils.showEnterLoginDialog(context);//游客不可进的房间，未登录时提示登录
                            } else {
                                // A room may be joined only while curGuest is below maxGuest. For
                                // a full room the ordered broadcast uses the same enter-result
                                // action a join produces, carrying a fixed code in
                                // enterGameResult, so whatever listens for join results reports
                                // it.
                                if (gameData.getCurGuest() < gameData.getMaxGuest()) {
                                    EnterGameUtils.newInstance(context).enterGame(0, gameData.getGameVersion(), gameData.getId(), gameData.getPri(), gameData.getMaxGuest());
                                    MobclickAgent.onEvent(context, "joinGame", "GameFragment");
                                } else {
                                    App.getContext().sendOrderedBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.enter.result").putExtra("enterGameResult", 1000006), null);
                                }
                            }
                        }
                        break;
                    case 3:
                        // The footer button loads a new batch and asks for the list to scroll back
                        // to the top.
                        MobclickAgent.onEvent(context, "GameFragment", "btnInABatch");
                        onRefresh();
                        scrollToTop = true;
                        break;
                }
            }
        });

        gameModeLayout.setOnClickListener(this);
        gameVersionLayout.setOnClickListener(this);
        diamondsBox.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        loadingView.setOnRefreshClickListener(this);
        recyclerView.setAdapter(adapter);
        // The refresh-count banner starts with zero height; showRefreshCount later grows it and
        // shrinks it again.
        titleText.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setRefreshHeaderView(LayoutInflater.from(context).inflate(io.rong.imkit.R.layout.refresh_header_layout, refreshLayout, false));
        refreshLayout.setLoadMoreFooterView(LayoutInflater.from(context).inflate(io.rong.imkit.R.layout.load_more_footer_layout, refreshLayout, false));
        refreshLayout.setSwipeStyle(0);
        // Gives the quick-play view the host activity and the list it works with.
        quickPlayView.setRecycleView(getActivity(),recyclerView);

        initBulletin();
    }

    /**
     * Creates the controller lazily, so repeated calls reuse one instance; after onDestroy sets it
     * to null, the next call builds a fresh one.
     */
    private void initBulletin() {
        if (bulletinController == null) {
            bulletinController = new BulletinController(this);
        }
    }

    /**
     * Clears canRefresh and builds the loader from the type and version filters as they are at
     * this moment, so each restartLoader picks up choices made in the filter dialogs.
     */
    @Override
    public Loader<List<GameData>> onCreateLoader(int id, Bundle args) {
        canRefresh = false;
        return new LoadNewGame(this.context, LocalDataCache.getInstance().getDefaultInteger("gameTypeId"), LocalDataCache.getInstance().getDefaultString("gameVersionSelect", null));
    }

    /**
     * Any result, whatever its request or result code, resets the bulletin client and reloads the
     * whole list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        reloadData();
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The raw loader callback casts the result to a List before passing it on; any other type
        // throws here.
        onGameListLoaded(loader, (List) data);
    }

    public void onGameListLoaded(Loader<List<GameData>> loader, List<GameData> gameList) {
        postData(gameList, false, false);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * Refreshes the list only when the fragment is added, the network type is not 0 and no other
     * load is running. In every other case it only stops the refresh indicators.
     */
    @Override
    public void onRefresh() {
        if(isAdded()) {
            if (CheckNetType.getNetType(context) == 0) {
                GeneralUtils.showToast(context, context.getString(R.string.notNetwork));
            }

            if (CheckNetType.getNetType(context) != 0 && canRefresh) {
                // Reconnects the shared connection checker before the load, because postData shows
                // an error instead of the list when it is disconnected.
                if (!ConnectionChecker.getInstance(App.getContext()).isConnected()) {
                    ConnectionChecker.getInstance(App.getContext()).reconnect();
                }
                if (bulletinController != null) {
                    // Drops the old subscriptions with the same empty-list call subscribeGames
                    // makes, before the new room ids are subscribed.
                    bulletinController.unSubscribe(new ArrayList<String>());
                }
                canRefresh = false;
                getLoaderManager().restartLoader(REFRESH_LOADER_ID, null, this);
            } else {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadingMore(false);
                appendMode = false;
                scrollToTop = false;
            }
        }else{
            if(refreshLayout != null){
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadingMore(false);
            }
            if(loadingView != null){
                loadingView.stop();
            }
        }
    }

    /**
     * Resets the bulletin client with the current token and empties the adapter, so the next load
     * starts from an empty list.
     */
    public void reloadData() {
        initBulletinClient();
        if (adapter != null) {
            adapter.clearData();
        }
        onRefresh();
    }

    /**
     * Puts a load result on screen. The list update runs only while attached, but the refresh
     * indicators are stopped and the play button reopened on every call.
     */
    @Override
    public void postData(final List<GameData> gameList, boolean hasHeader, boolean autoLogin) {

        if (getActivity() != null) {
            List<GameData> filteredGameList;
            //追加模式
            if (appendMode) {
                // Cleared before merging, so only the one load that maybeAutoRefresh asked for is
                // appended.
                appendMode = false;
                List<GameData> dataList = new ArrayList<>();
                dataList.addAll(gameDataList);
                dataList.addAll(gameList);
                // Old rows come before new ones, so for ids [a,b] and [b,c] the adapter receives
                // [a,b,c] and keeps the existing copy of b.
                filteredGameList = removeDuplicates(dataList);
                adapter.clearAndAddData(filteredGameList);
            } else {
                gameDataList.clear();
                gameDataList.addAll(gameList);
                // An empty result does not overwrite recentGameList, so the last non-empty list
                // stays available as a fallback.
                if (gameList.size() != 0) {
                    recentGameList.clear();
                    recentGameList.addAll(gameList);
                }
                adapter.clearAndAddData(gameList);
            }

            // A placeholder GameData(2) is always placed at the top of the adapter, whichever mode
            // was used.
            adapter.addData(new GameData(2), 0);

            //新增广告
            if (gameDataList.size() > 2 && LocalDataCache.getInstance().isThirdPartyAdShown() && LocalDataCache.getInstance().isAdEnabledForChannel()) {
                // Inserted at index 3 only when gameDataList has more than two rooms and both
                // cache checks pass, so the index is within range.
                adapter.addData(new GameData(1), 3);
            }

            // Subscriptions and the list state depend on the shared connection; while it is down
            // the page shows the join-failure message.
            if (ConnectionChecker.getInstance(App.getContext()).isConnected()) {
                subscribeGames();

                // When gameDataList holds exactly one entry, the last non-empty room list is shown
                // with a version-mismatch toast; if there is none, the no-room message is shown.
                if (gameDataList.size() != 1) {
                    loadingView.success();
                } else {
                    if (recentGameList.size() == 0) {
                        loadingView.failed(context.getString(R.string.server_no_room));
                    } else {
                        adapter.clearAndAddData(recentGameList);
                        GeneralUtils.showToastResId(context, R.string.match_no_version);
                    }
                }
            } else {
                loadingView.failed(context.getString(R.string.other_join_server_failure));
            }

            // Checked last, so no network replaces any success or failure state set above.
            if (CheckNetType.getNetType(context) == 0) {
                loadingView.failed(context.getString(R.string.notNetwork));
            }

            if (scrollToTop) {
                recyclerView.scrollToPosition(0);
                scrollToTop = false;
            }

            // After a pull refresh the count banner appears after 300 ms, and showRefreshCount
            // restores canRefresh later; for other loads it is restored at once.
            if (refreshLayout.isRefreshing()) {
                titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showRefreshCount(gameList.size());
                    }
                }, 300);


            } else {
                canRefresh = true;
            }
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadingMore(false);
        }
        quickPlayView.openPlayButton();
    }

    /**
     * Shows the loaded count in the title banner. The banner grows from 0 to
     * pxToDpWithContext(context, 22) in 500 ms, stays for 1000 ms, then shrinks in 500 ms.
     * canRefresh is set again when the shrink starts, about 1.5 s after the banner starts, or
     * about 1.8 s after postData counting the 300 ms delay.
     */
    public void showRefreshCount(int count) {
        titleText.setText(context.getString(R.string.nTheRefreshData, count + ""));
        ValueAnimator downAnimator = ValueAnimator.ofInt(0, GeneralUtils.pxToDpWithContext(context, 22));
        downAnimator.setDuration(500);
        downAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            int height;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                height = (int) animation.getAnimatedValue();
                titleText.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
        });
        downAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator event) {
                super.onAnimationEnd(event);
                HandlerUtil.postDelayed(new Runnable() {
                    int height;

                    @Override
                    public void run() {
                        ValueAnimator upAnimator = ValueAnimator.ofInt(GeneralUtils.pxToDpWithContext(context, 22), 0);
                        upAnimator.setDuration(500);
                        upAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                height = (int) animation.getAnimatedValue();
                                titleText.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                            }
                        });
                        upAnimator.start();
                        canRefresh = true;
                    }
                }, 1000);
            }
        });
        downAnimator.start();
    }

    /**
     * Keeps the first item for each id, in order, and drops every item whose id is null. Ids are
     * checked with a list lookup, so the cost grows with the square of the list size.
     */
    private List<GameData> removeDuplicates(List<GameData> list) {
        List<GameData> gameDataList = new ArrayList<GameData>();
        List<String> ids = new ArrayList<String>();
        for (GameData gameData : list) {
            if (gameData.getId() != null && !ids.contains(gameData.getId())) {
                gameDataList.add(gameData);
                ids.add(gameData.getId());
            }
        }
        return gameDataList;
    }
    //endregion

    //region 生命周期方法
    @Override
    public void onAttach(Context context) {
        // Creates the message handler and requires the host activity to implement
        // FragmentInteractionListener; any other host makes this throw.
        super.onAttach(context);
        handler = new FragmentHandler(this);
        if (context instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //所选版本与当前版本不一致时重置
        if (LocalDataCache.getInstance().getDefaultString("gameVersionSelect", null) != null &&
                !LocalDataCache.getInstance().getDefaultString("gameVersionSelect", null).
                        equals(McVersionUtil.getDisplayVersion(context))) {
            LocalDataCache.getInstance().saveDefaultString("gameVersionName", "v " + McVersionUtil.getShortVersion(context));
            LocalDataCache.getInstance().saveDefaultString("gameVersionSelect", McVersionUtil.getDisplayVersion(context));
            gameVersionText.setText(LocalDataCache.getInstance().getDefaultString("gameVersionName", context.getString(R.string.allGameVersion)));
        }
        if (ConnectionChecker.getInstance(App.getContext()).isConnected()) {
            if(getUserVisibleHint()){
                refreshBulletin();
            }

        }
        //第一次进入，通知宿主Activity
        if (listener != null && firstResume) {
            firstResume = false;
            // Notifies the host through the handler 50 ms later, not inline from onResume.
            handler.sendEmptyMessageDelayed(1, 50);
        }

        diamondsBox.setVisibility(diamondsVisible ? View.VISIBLE : View.GONE);
        closeButton.setVisibility(diamondsVisible ? View.VISIBLE : View.GONE);
        MobclickAgent.onPageStart("GameFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bulletinController != null) {
            bulletinController.startTimer();
        }
        MobclickAgent.onPageEnd("GameFragment");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        handler.removeMessages(1);
    }

    @Override
    public void onDestroy() {
        if (bulletinController != null) {
            bulletinController.cancelTimer();
            bulletinController.stopClient();
            bulletinController = null;
        }
        super.onDestroy();
    }

    @Override
    public void postData(Object data) {
        handleAction((Integer) data);
    }

    /**
     * Codes 0 and 2 apply a new mode or version label and reload the list; codes 1 and 3 only
     * enable the layout again. Together with onClick, which disables a layout while its dialog is
     * open, this stops a second dialog from opening.
     */
    public void handleAction(Integer action) {
        switch (action) {
            case 0:
                gameModeLayout.setEnabled(true);
                gameModeText.setText(GameType.NewTypeToString(LocalDataCache.getInstance().getDefaultInteger("gameTypeId")));
                onRefresh();
                break;
            case 1:
                gameModeLayout.setEnabled(true);
                break;
            case 2:
                gameVersionLayout.setEnabled(true);
                gameVersionText.setText(LocalDataCache.getInstance().getDefaultString("gameVersionName", context.getString(R.string.allGameVersion)));
                onRefresh();
                break;
            case 3:
                gameVersionLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llGameMode:
                try {
                    GameTypeFragment.newInstance(this, computeTopOffset()).show(getChildFragmentManager(), "gameTypeFragment");
                    gameModeLayout.setEnabled(false);
                } catch (Exception e) {

                    MobclickAgent.onEvent(context, "onError", "Fragment already added: GameTypeFragment");
                    e.printStackTrace();
                }

                break;
            case R.id.llGameVersion:
                try {
                    GameVersionFragment.newInstance(this, computeTopOffset()).show(getChildFragmentManager(), "gameVersionFragment");
                    gameVersionLayout.setEnabled(false);
                } catch (Exception e) {
                    MobclickAgent.onEvent(context, "onError", "Fragment already added: GameVersionFragment");
                    e.printStackTrace();
                }

                break;
            // Clears diamondsVisible as well as hiding the views, so the next onResume keeps them
            // hidden.
            case R.id.btnClose:
                diamondsBox.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                diamondsVisible = false;
                break;
            case R.id.ivDiamondsBox:
                // Opens the activity page through the springboard with a fixed id, then hides the
                // box like the close button does.
                SpringboardLauncher.startSpringboardByNickName(context, 36, getString(R.string.activity_page));
                diamondsBox.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                diamondsVisible = false;
                break;
            default:
                break;
        }
    }

    /**
     * Adds the status bar height only on API 19. For example, argValue 100 with a 120 px mode bar
     * and a 50 px status bar gives 270 on API 19 and 220 on other versions.
     */
    private int computeTopOffset() {
        int height = 0;
        int statusBarHeightId = App.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0 && android.os.Build.VERSION.SDK_INT == 19) {
            height = App.getContext().getResources().getDimensionPixelSize(statusBarHeightId);
        }
        int titleHeight = argValue + gameModeLayout.getHeight();
        return height + titleHeight;
    }

    /**
     * Connects with the visitor token for a guest who is not logged in, and with the account token
     * otherwise.
     */
    private void initBulletinClient() {
        initBulletin();
        if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
            bulletinController.initClient(ServerConfig.SERVER_URL, VisitorCenter.newInstance().getToken());
        } else {
            bulletinController.initClient(ServerConfig.SERVER_URL, AccountCenter.NewInstance().getToken());
        }
    }

    /**
     * Resets the client and then reloads the list, so new subscriptions follow the reset.
     */
    private void refreshBulletin() {
        initBulletin();
        bulletinController.restClient();
        onRefresh();
    }

    /**
     * Collects the non-null room ids, clears the old subscriptions and subscribes the new set. A
     * failure is reported to analytics and does not stop postData.
     */
    private void subscribeGames() {
        if (bulletinController != null && gameDataList != null) {
            try {
                List<String> gameIds = new ArrayList<>();
                for (GameData gameData : gameDataList) {
                    if (gameData.getId() != null) {
                        gameIds.add(gameData.getId());
                    }
                }
                bulletinController.unSubscribe(new ArrayList<String>());
                bulletinController.setSubscribe(gameIds);
            } catch (Exception e) {
                MobclickAgent.onEvent(context, "onError", "setSubscribe");
            }
        }
    }

    @Override
    public void onItemUpdate(String key, String value) {
        if (key != null && value != null && bulletinController != null && adapter != null && gameDataList != null) {
            try {
                GameStatus gameStatus = new Gson().fromJson(value, GameStatus.class);
                for (GameData gameData : gameDataList) {
                    if (gameData.getId() != null && gameData.getId().equals(key)) {
                        if (gameData.getMaxGuest() <= gameStatus.getCurGuest()) {
                            List<String> gameIds = new ArrayList<>();
                            gameIds.add(gameData.getId());
                            bulletinController.unSubscribe(gameIds);
                            adapter.removeData(gameData);
                            recentGameList.remove(gameData);
                            maybeAutoRefresh();
                        } else {
                            gameData.setCurGuest(gameStatus.getCurGuest());
                            gameData.setPing(gameStatus.getPing());
                            gameData.setSuspend(gameStatus.getSuspend());
                            adapter.changeData(gameData);
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                MobclickAgent.onEvent(App.getContext(), "onError", "onItemUpdate");
            }
        }
    }

    @Override
    public void onItemClose(String key) {
        if (key != null && bulletinController != null && adapter != null && gameDataList != null) {
            try {

                for (GameData gameData : gameDataList) {
                    if (gameData.getId() != null && gameData.getId().equals(key)) {
                        adapter.removeData(gameData);
                        recentGameList.remove(gameData);
                        break;
                    }
                }
                maybeAutoRefresh();
            } catch (Exception e) {
                e.printStackTrace();
                MobclickAgent.onEvent(App.getContext(), "onError", "onItemClose");
            }
        }
    }

    /**
     * Fewer than 10 rooms and more than 10 s since the last try start an append load. For example,
     * a try at t=0 blocks one at t=8 s but allows one at t=12 s. The time is recorded before
     * onRefresh runs, so a refused refresh still waits another 10 s.
     */
    private void maybeAutoRefresh() {
        if (gameDataList.size() < 10 && System.currentTimeMillis() - lastAutoRefreshTime > 10 * 1000) {
            lastAutoRefreshTime = System.currentTimeMillis();
            appendMode = true;
            onRefresh();
        }
    }

    //endregion

    @Override
    public void onLoadMore() {
        scrollToTop = true;
        onRefresh();
    }

    @Override
    public void onRefreshClick() {
        scrollToTop = true;
        onRefresh();
        if (CheckNetType.getNetType(context) != 0) {
            loadingView.start();
        }
    }

    /**
     * The tag makes sure only one loop runs: it is set to false once a run starts, and the end
     * listener sets it to true and starts the next run, so the motion repeats with no overlap. The
     * tag must already hold a Boolean, or the cast fails.
     */
    private void playDiamondsAnim(final View imageView) {
        if((boolean)imageView.getTag()){
            AnimatorSet anim = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.diamonds_left_right_anim);
            anim.setTarget(imageView);
            anim.start();
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator event) {
                }

                @Override
                public void onAnimationEnd(Animator event) {
                    imageView.setTag(true);
                    playDiamondsAnim(imageView);
                }

                @Override
                public void onAnimationCancel(Animator event) {
                }

                @Override
                public void onAnimationRepeat(Animator event) {
                }
            });
            imageView.setTag(false);
        }
    }

    /**
     * Creates the controller if needed and resets its client without reloading the list.
     */
    private void resetBulletinClient() {
        initBulletin();
        bulletinController.restClient();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            if (ConnectionChecker.getInstance(App.getContext()).isConnected()) {
                resetBulletinClient();
                //距上次隐藏超过20秒才刷新数据
                if(System.currentTimeMillis() - lastHiddenTime > 20 * 1000){
                    refreshBulletin();
                }else{
                    resetBulletinClient();
                }

            }
        }else{
            lastHiddenTime = System.currentTimeMillis();
            if (bulletinController != null) {
                bulletinController.startTimer();
            }
        }
    }

    //region 内部handle类
    private static class FragmentHandler extends Handler {
        /**
         * A weak reference, so messages still queued cannot keep a destroyed fragment in memory.
         */
        private final WeakReference<GameFragment> fragmentRef;

        private FragmentHandler(GameFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GameFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    case 1:
                        if (fragment.handler != null) {
                            fragment.listener.onFragmentInteraction("NewGameFragmentId");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
    //endregion
}

/*
 * Shows a refreshable list of game rooms and keeps it current through a bulletin Client that
 * pushes per-room status. onRefresh restarts a Loader that filters by the game type and version
 * stored in SharedUtil, and onLoadFinished hands the result to postData. postData either replaces
 * or merges the list, sets the footer and advert fields, then subscribes the client to every
 * listed room id. HallHandler applies the pushed updates and closures to the rows and may request
 * a merging reload. onPause arms a one-minute timer whose message, via UiHandler, closes the
 * client, and onResume cancels it and rebuilds the client when the connection checker is running.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.RecyclerAdapter;
import com.dramevo.multiplayer.bulletin.BulletinClientHandler;
import com.dramevo.multiplayer.bulletin.Client;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.data.loader.LoadNewGame;
import com.dramevo.multiplayer.interfaces.IDataListener;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.interfaces.OnFragmentInteractionListener;
import com.dramevo.multiplayer.logic.MultiCPULogic;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.DialogUtils;
import com.dramevo.multiplayer.util.SharedUtil;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.visitor.data.VisitorCenter;
import com.lanlalin.game.entity.GameData;
import com.lanlalin.game.entity.GameStatus;
import teamnet.ConnectionChecker;
import com.lanlalin.game.webapi.GameWebUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 游戏主页面Fragment
 */
public class NewGameFragment extends Fragment implements IDataListener<GameData>,
        LoaderManager.LoaderCallbacks<List<GameData>>, SwipeRefreshLayout.OnRefreshListener
        , DataPoster<Integer>, View.OnClickListener {
    /**
     * Bundle key for the value newInstance stores; onCreate reads it back into toolBarHeight.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final int TIME_DELAY = 50;//消息延迟
    private static final int TIME_PERIOD = 60000;//定时器延迟
    private static final int REFRESH_TIME_INTERVAL = 10000;//刷新间隔
    /**
     * Pixel offset used by getTopHeight; stays 0 when the fragment has no arguments.
     */
    private int toolBarHeight;
    /**
     * While true, the next onResume posts message 1 to UiHandler once and clears it; setIsInitMe
     * can arm it again.
     */
    private boolean mIsInitMe = true;
    private OnFragmentInteractionListener mListener;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private Context mContext;
    private TextView tvGameMode;
    private TextView tvGameVersion;
    private TextView tvLoad;
    private LinearLayout llGameMode;
    private LinearLayout llGameVersion;
    private List<GameData> mList;
    private RecyclerAdapter mAdapter;
    private UiHandler mUiHandler;
    private Client mClient;
    /**
     * The single loader id, so each restartLoader call replaces the previous load rather than
     * adding a second one.
     */
    private int LOADER_MANAGER_ID = 12;
    private Timer timer;
    /**
     * Set by the footer click so the next postData scrolls back to the top; postData clears it.
     */
    boolean isInABatch = false;
    /**
     * Cleared when a load starts (in onRefresh and onCreateLoader) and set again only at the end
     * of postData; while false, onRefresh just stops the spinner, so loads never overlap.
     */
    private boolean canForceRefresh = true;
    /**
     * When true, the next postData appends and de-duplicates instead of replacing;
     * HallHandler.autoRefresh sets it, and postData or an onRefresh that starts no load clears it.
     */
    private boolean isAddData = false;
    /**
     * Created on the first click in onClick and reused on later clicks.
     */
    GameTypeFragment gameTypeFragment;
    GameVersionFragment gameVersionFragment;

    /**
     * Values in the arguments bundle survive the framework recreating the fragment, which is why
     * param1 travels there and not in a field.
     */
    public static NewGameFragment newInstance(int param1) {
        NewGameFragment mMe = new NewGameFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        mMe.setArguments(args);
        return mMe;
    }

    public void setIsInitMe(boolean isInitMe) {
        this.mIsInitMe = isInitMe;
    }

    public NewGameFragment() {
        // Required empty public constructor
    }

    /**
     * The stored gameTypeId is reset to 0 each time the fragment is created, so the type filter
     * always starts at the default; the stored version choice is left as it was.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            toolBarHeight = getArguments().getInt(ARG_PARAM1);
        }
        mContext = getActivity();
        mList = new ArrayList<>();
        SharedUtil.NewInstance(mContext).putInt("gameTypeId", 0);
    }

    /**
     * Only looks up views; the adapter and listeners are attached in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_game, container, false);
        tvGameMode = (TextView) view.findViewById(R.id.tvGameMode);
        tvGameVersion = (TextView) view.findViewById(R.id.tvGameVersion);
        llGameMode = (LinearLayout) view.findViewById(R.id.llGameMode);
        llGameVersion = (LinearLayout) view.findViewById(R.id.llGameVersion);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        tvLoad = (TextView) view.findViewById(R.id.tvLoad);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        tvGameMode.setText(GameType.NewTypeToString(SharedUtil.NewInstance(mContext).getInt("gameTypeId")));
        // Falls back to the allGameVersion string when no version name has been stored.
        tvGameVersion.setText(SharedUtil.NewInstance(mContext).getString("gameVersionName", mContext.getString(R.string.allGameVersion)));
        mAdapter = new RecyclerAdapter(mContext, mList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // With change animations off, rows updated in place through changeData redraw directly
        // instead of playing DefaultItemAnimator's cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnRecyclerViewListener(new RecyclerAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(GameData game) {
                // Checks run in order: a required x86 MC download shows the fix dialog first, then
                // a no-visitor room with no login shows the login dialog, then a free seat enters
                // the room. A null item only triggers a refresh.
                if (game != null) {
                    if (MultiCPULogic.isNeedDownloadX86MC()) {
                        CustomDialog.fixMC(getActivity());
                    } else if (game.getNoVisitor() == 1 && !AccountCenter.isLogin()) {
                        DialogUtils.showEnterLoginDialog(mContext);
                    } else if (game.getCurGuest() < game.getMaxGuest()) {
                        EnterGameUtils.newInstance(mContext).enterGame(0,
                                game.getGameVersion(),
                                game.getId(),
                                game.getPri(),
                                game.getMaxGuest());
                        com.umeng.analytics.MobclickAgent.onEvent(mContext, "joinGame", "GameFragment");
                    } else {
                        App.getApp().sendOrderedBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.enter.result")
                                .putExtra("enterGameResult", 1000006), null);
                    }
                } else {
                    onRefresh();
                }
            }

            @Override
            public boolean onItemLongClick(GameData item) {
                return false;
            }
        });
        refreshLayout.setOnRefreshListener(this);
        llGameMode.setOnClickListener(this);
        llGameVersion.setOnClickListener(this);

        mAdapter.setOnFooterClickListener(new RecyclerAdapter.OnFooterClickListener() {
            @Override
            public void onClick(View v, int position) {
                com.umeng.analytics.MobclickAgent.onEvent(mContext, "GameFragment", "btnInABatch");
                // The flag is set after onRefresh returns, and postData reads it later to scroll
                // to the top; if no load starts, it stays set until the next postData.
                onRefresh();
                isInABatch = true;
            }
        });
    }

    @Override
    public Loader<List<GameData>> onCreateLoader(int id, Bundle args) {
        // Clearing the flag here also blocks further refreshes when the loader manager creates the
        // loader itself; the version filter is null when no version was chosen.
        canForceRefresh = false;
        return new LoadNewGame(mContext, SharedUtil.NewInstance(mContext).getInt("gameTypeId"),
                SharedUtil.NewInstance(mContext).getString("gameVersionSelect", null));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, whatever its request code, rebuilds the client and reloads through
        // switchRegion.
        switchRegion();
    }

    @Override
    public void onLoadFinished(Loader<List<GameData>> loader, List<GameData> data) {
        // The two boolean arguments are not read by postData; isAddData alone decides between
        // merging and replacing.
        postData(data, false, false);
    }

    @Override
    public void onLoaderReset(Loader<List<GameData>> loader) {

    }

    @Override
    public void onRefresh() {
        // When the fragment is not attached, the spinner is simply stopped.
        if (isAdded()) {
            if (CheckNetType.getNetType(mContext) == 0) {
                GeneralUtils.showToast(mContext, mContext.getString(R.string.notNetwork));
            }
            // A load starts only with a network and no load already running. Otherwise the spinner
            // stops and isAddData is dropped, so a pending merge request cannot turn a later full
            // reload into an append.
            if (CheckNetType.getNetType(mContext) != 0 && canForceRefresh) {
                // The connection checker is reset when it is not running, before the load starts.
                if (!ConnectionChecker.getInstance(mContext).isRunning()) {
                    ConnectionChecker.getInstance(mContext).reset();
                }
                canForceRefresh = false;
                getLoaderManager().restartLoader(LOADER_MANAGER_ID, null, this);
            } else {
                refreshLayout.setRefreshing(false);
                isAddData = false;
            }
        } else if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * 切换区域
     */
    public void switchRegion() {
        // A fresh client is built before the list is emptied and reloaded. The null-context check
        // only logs an event and never stops the refresh.
        initClient();
        if (mAdapter != null) {
            mAdapter.removeAllData();
        }
        if (getContext() == null) {
            com.umeng.analytics.MobclickAgent.onEvent(mContext, "onError", "getContext: null");
        }
        onRefresh();
    }

    @Override
    public void postData(List<GameData> data, boolean hasMoreData, boolean loadMoreDone) {
        // With no activity, only the spinner stops, and canForceRefresh keeps whatever value it
        // had.
        if (getActivity() != null) {
            // populate data
            if (isAddData) {
                isAddData = false;
                mList.addAll(data);
                // Merged results can repeat rooms already shown, hence the de-duplication by id.
                duplicateRemoval();
            } else {
                mList.clear();
                mList.addAll(data);
            }
            // The footer is removed first and then re-added only when the list holds more than
            // four games, e.g. 5 games get a footer and 4 do not.
            mAdapter.removeFooterView();
            if (mList.size() > 4) {
                mAdapter.addFooterView();
            } else {
                mAdapter.removeFooterView();
            }

            refreshLayout.setRefreshing(false);
            // Adverts are turned off below 3 games, and the 12th alone (type 2) below 11, as in
            // removeData. Below 12 games a count of 2 drops to 1, e.g. 8 games with 2 adverts
            // leaves 1.
            if (mList.size() < 3 || (mList.size() < 11 && mAdapter.advertCount == 1 && mAdapter.advertType == 2)) {
                mAdapter.advertCount = 0;
                mAdapter.advertType = 0;
            } else if (mList.size() < 12 && mAdapter.advertCount == 2) {
                mAdapter.advertCount = 1;
                mAdapter.advertType = 1;
            }
            mAdapter.updateAdvert();
            mAdapter.notifyDataSetChanged();
            //判断是否切换区域成功
            if (ConnectionChecker.getInstance(mContext).isRunning()) {

                setSubscribe();
                if (mList.size() != 0) {
                    tvLoad.setVisibility(View.GONE);
                } else {
                    tvLoad.setVisibility(View.VISIBLE);
                    tvLoad.setText(mContext.getString(R.string.not_data));
                }
            } else {
                tvLoad.setVisibility(View.VISIBLE);
                tvLoad.setText(mContext.getString(R.string.other_join_server_failure));
            }
            // Checked last, so the no-network text overrides either message set above.
            if (CheckNetType.getNetType(mContext) == 0) {
                tvLoad.setVisibility(View.VISIBLE);
                tvLoad.setText(mContext.getString(R.string.notNetwork));
            }
            if (isInABatch) {
                mRecyclerView.scrollToPosition(0);
                isInABatch = false;
            }
            canForceRefresh = true;
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Keeps the first room seen for each id and preserves order; ids A, B, A, C become A, B, C.
     */
    private void duplicateRemoval() {
        List<GameData> data = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (GameData item : mList) {
            if (!ids.contains(item.getId())) {
                data.add(item);
                ids.add(item.getId());
            }
        }
        mList.clear();
        mList.addAll(data);
    }

    /**
     * Does nothing once onDetach has cleared the listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The handler is created here so onResume and onDetach can always use it. A host that does
        // not implement the listener fails fast with the exception below.
        mUiHandler = new UiHandler(this);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // restClient cancels the pending stop timer and rebuilds the client only if that timer
        // already closed it.
        if (ConnectionChecker.getInstance(mContext).isRunning()) {
            restClient();
        }
        if (mListener != null && mIsInitMe) {
            mIsInitMe = false;
            // Delayed by TIME_DELAY (50 ms); handling message 1 notifies the host.
            mUiHandler.sendEmptyMessageDelayed(1, TIME_DELAY);
        }
        com.umeng.analytics.MobclickAgent.onPageStart("NewGameFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        // If the fragment does not resume within TIME_PERIOD (60000 ms), the timer's message
        // closes the client.
        startTimer();
        com.umeng.analytics.MobclickAgent.onPageEnd("NewGameFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Drops a pending message 1 so the host is not notified after detaching.
        mUiHandler.removeMessages(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopClient();
    }

    @Override
    public void postData(Integer type) {
        switch (type) {
            case 0:
                llGameMode.setEnabled(true);
                tvGameMode.setText(GameType.NewTypeToString(SharedUtil.NewInstance(mContext).getInt("gameTypeId")));
                onRefresh();
                break;
            case 1:
                llGameMode.setEnabled(true);
                break;
            case 2:
                llGameVersion.setEnabled(true);
                tvGameVersion.setText(SharedUtil.NewInstance(mContext).getString("gameVersionName", mContext.getString(R.string.allGameVersion)));
                onRefresh();
                break;
            case 3:
                llGameVersion.setEnabled(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each control stays disabled while its dialog is open, until postData(Integer) re-enables
        // it. Only the type dialog checks isAdded before showing, and a failure to show is logged.
        switch (v.getId()) {
            case R.id.llGameMode:
                try {
                    if (gameTypeFragment == null)
                        gameTypeFragment = GameTypeFragment.newInstance(NewGameFragment.this, getTopHeight());
                    if (!gameTypeFragment.isAdded())
                        gameTypeFragment.show(getChildFragmentManager(), "gameTypeFragment");
                    llGameMode.setEnabled(false);
                } catch (Exception e) {
                    com.umeng.analytics.MobclickAgent.onEvent(mContext, "onError", "Fragment already added: GameTypeFragment");
                    e.printStackTrace();
                }
                break;
            case R.id.llGameVersion:
                try {
                    if (gameVersionFragment == null)
                        gameVersionFragment = GameVersionFragment.newInstance(NewGameFragment.this, getTopHeight());
                    gameVersionFragment.show(getChildFragmentManager(), "gameVersionFragment");
                    llGameVersion.setEnabled(false);
                } catch (Exception e) {
                    com.umeng.analytics.MobclickAgent.onEvent(mContext, "onError", "Fragment already added: GameVersionFragment");
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The status bar height comes from the system dimen resource, or 0 when it is not found. For
     * example, toolbar 112 + status bar 48 + mode row 96 gives 256 px; the row height reads 0
     * before layout.
     */
    public int getTopHeight() {
        int result = 0;
        int resourceId = App.getApp().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = App.getApp().getResources().getDimensionPixelSize(resourceId);
        }
        return toolBarHeight + result + llGameMode.getHeight();
    }

    private void initClient() {
        // The old client is stopped first, so at most one client is bound to this fragment. The
        // token comes from the visitor center or the account center, depending on the stored
        // visitor state.
        stopClient();
        if (SharedUtil.NewInstance(mContext).firstJudgeUserIsVisitor()) {
            mClient = new Client(GameWebUtils.BULLETIN_BASE_URL, VisitorCenter.newInstance().getToken());
        } else {
            mClient = new Client(GameWebUtils.BULLETIN_BASE_URL, AccountCenter.NewInstance().getToken());
        }
        mClient.setHandler(new HallHandler(this));
    }

    private void restClient() {
        // Called from onResume: the stop timer is cancelled, and a new client plus a reload are
        // made only when stopClient has already nulled mClient.
        cancelTimer();
        if (mClient == null) {
            if (SharedUtil.NewInstance(mContext).firstJudgeUserIsVisitor()) {
                mClient = new Client(GameWebUtils.BULLETIN_BASE_URL, VisitorCenter.newInstance().getToken());
            } else {
                mClient = new Client(GameWebUtils.BULLETIN_BASE_URL, AccountCenter.NewInstance().getToken());
            }
            mClient.setHandler(new HallHandler(this));
            onRefresh();
        }
    }

    private void setSubscribe() {
        // The client is unsubscribed with an empty list and then subscribed to the current ids, in
        // that order. Failures are reported as errors rather than thrown.
        if (mClient != null && mList != null) {
            try {
                List<String> array = new ArrayList<>();
                for (GameData item : mList) {
                    array.add(item.getId());
                }
                mClient.unsubscribe(new ArrayList<String>());
                mClient.subscribe(array);
            } catch (Exception e) {
                com.umeng.analytics.MobclickAgent.reportError(mContext, "setSubscribe" + e.toString());
            }
        }
    }

    private void stopClient() {
        if (mClient != null) {
            // The handler is detached before closing, and the field is nulled so restClient knows
            // to rebuild.
            mClient.setHandler(null);
            mClient.close();
            mClient = null;
        }
    }

    private void startTimer() {
        // The same Timer is reused across pauses. Each call schedules one task that runs once
        // after 60000 ms and posts message 0, so the stop itself runs on UiHandler's thread, not
        // the timer thread.
        if (timer == null)
            timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mUiHandler.sendEmptyMessage(0);
            }
        }, TIME_PERIOD);
    }

    private void cancelTimer() {
        if (timer != null) {
            // A cancelled Timer cannot schedule again, so the field is nulled and startTimer
            // creates a new one.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Holds the fragment weakly so the client does not keep it alive. refreshTime belongs to each
     * handler, so a rebuilt client starts with no refresh throttle.
     */
    private static class HallHandler extends BulletinClientHandler {
        private final WeakReference<NewGameFragment> gameFragmentWeakReference;
        private long refreshTime = 0;

        private HallHandler(NewGameFragment gameFragment) {
            gameFragmentWeakReference = new WeakReference<>(gameFragment);
        }

        @Override
        public void onItemUpdate(String gameId, String status) {
            NewGameFragment gameFragment = gameFragmentWeakReference.get();
            if (gameFragment != null) {
                if (gameId != null && status != null
                        && gameFragment.mClient != null && gameFragment.mAdapter != null && gameFragment.mList != null) {
                    GameStatus gs = new Gson().fromJson(status, GameStatus.class);
                    try {
                        for (GameData item : gameFragment.mList) {
                            if (item.getId().equals(gameId)) {
                                if (item.getMaxGuest() <= gs.getCurGuest()) {
                                    List<String> array = new ArrayList<>();
                                    array.add(item.getId());
                                    gameFragment.mClient.unsubscribe(array);
                                    gameFragment.mAdapter.removeData(item);
                                    autoRefresh(gameFragment);
                                } else {
                                    item.setCurGuest(gs.getCurGuest());
                                    item.setPing(gs.getPing());
                                    item.setSuspend(gs.getSuspend());
                                    gameFragment.mAdapter.changeData(item);
                                }
                                // The loop stops at the first match, so mList is not iterated
                                // again after removeData. Exceptions are only logged.
                                break;
                            }
                        }
                    } catch (Exception e) {
                        com.umeng.analytics.MobclickAgent.onEvent(App.getContext(), "onError", "onItemUpdate");
                    }
                }
            }
        }

        @Override
        public void onItemClose(String gameId) {
            NewGameFragment gameFragment = gameFragmentWeakReference.get();
            if (gameFragment != null) {
                if (gameId != null && gameFragment.mClient != null && gameFragment.mAdapter != null && gameFragment.mList != null) {
                    try {
                        for (GameData item : gameFragment.mList) {
                            if (item.getId().equals(gameId)) {
                                gameFragment.mAdapter.removeData(item);
                                break;
                            }
                        }
                        // Runs even when no row matched the closed id.
                        autoRefresh(gameFragment);
                    } catch (Exception e) {
                        com.umeng.analytics.MobclickAgent.onEvent(App.getContext(), "onError", "onItemClose");
                    }
                }
            }
        }

        private void autoRefresh(@NonNull NewGameFragment gameFragment) {
            // Reloads only when fewer than 10 rooms remain and more than REFRESH_TIME_INTERVAL has
            // passed. With 9 rooms, a refresh 12 s ago allows a new one and a refresh 4 s ago does
            // not. isAddData makes the result merge into the list.
            if (gameFragment.mList.size() < 10 && System.currentTimeMillis() - refreshTime > REFRESH_TIME_INTERVAL) {
                refreshTime = System.currentTimeMillis();
                gameFragment.isAddData = true;
                gameFragment.onRefresh();
            }
        }
    }

    private static class UiHandler extends Handler {
        private final WeakReference<NewGameFragment> gameFragmentWeakReference;

        private UiHandler(NewGameFragment gameFragment) {
            gameFragmentWeakReference = new WeakReference<>(gameFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewGameFragment gameFragment = gameFragmentWeakReference.get();
            if (gameFragment != null) {
                switch (msg.what) {
                    case 0:
                        gameFragment.cancelTimer();
                        gameFragment.stopClient();
                        break;
                    case 1:
                        if (gameFragment.mUiHandler != null) {
                            gameFragment.mListener.onFragmentInteraction("NewGameFragmentId");
                        }
                        break;
                }
            }
        }
    }
}

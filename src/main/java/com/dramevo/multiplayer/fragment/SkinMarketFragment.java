/*
 * Shows a paged, pull-to-refresh list of downloadable skins and keeps its rows in step with
 * download and unzip progress. The first page comes from a LoaderManager loader (LoadSkins). Later
 * pages and pull refreshes come from LoadMoreSkins tasks on App.executorService, which report back
 * to postData through this fragment as the PagedDataListener. The shared fields page, canLoad,
 * isLoading and hasMore decide whether a new request may start and whether results replace or
 * extend the list. A ContentObserver on DownloadHelper.CONTENT_URI and a receiver for unzip
 * broadcasts both redraw the adapter; both are registered in onActivityCreated and unregistered in
 * onDestroy.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.SkinMarketAdapter;
import com.dramevo.multiplayer.data.loader.LoadMoreSkins;
import com.dramevo.multiplayer.data.loader.LoadSkins;
import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.interfaces.NetworkConfirmListener;
import com.dramevo.multiplayer.interfaces.PagedDataListener;
import com.dramevo.multiplayer.util.DownloadHelper;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.webapi.WebDataLoader;
import com.lanlalin.refresh.view.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities containing this fragment MUST implement the {@link FragmentInteractionListener}
 * interface.
 */
public class SkinMarketFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<WebSkinItem>>, PagedDataListener<WebSkinItem>,
        NetworkConfirmListener, app.refresh.listener.OnRefreshListener, app.refresh.listener.RefreshListener{
    /**
     * Argument keys: onCreate reads param1 as the skin type, an integer in decimal text, and
     * param2 as the search key.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Parsed from param1 and passed to both loaders and the adapter; the unzip receiver acts on
     * success only when it is 0.
     */
    private int mSkinType;
    private String mSearchKey;
    private Context mContext;

    private RefreshLayout mRefreshLayout;
    private PagedDataListener<WebSkinItem> mLoadCallback;
    private DownloadManager mDownloadManager;
    private DownloadHelper mDownloadHelper;
    private ListView mListView;
    private View mEmptyView;
    private TextView mEmptyText;
    private SkinMarketAdapter mAdapter;
    private List<WebSkinItem> mSkins;
    private MarketHandler mHandler;
    /**
     * Set by postData from the size of the last page; onLoadMore requests another page only while
     * it is true.
     */
    boolean hasMore;
    private FragmentInteractionListener mListener;
    private DownloadObserver mDownloadObserver;
    private DownloadCompleteReceiver mUnzipReceiver;

    /**
     * 1-based index of the last requested page; postData replaces the list when it is 1 and
     * appends otherwise.
     */
    int page = 1;
    /**
     * Cleared by onRefresh when a refresh starts and set again in postData, so neither a second
     * refresh nor a load-more starts while one is pending.
     */
    boolean canLoad = true;
    /**
     * Read in onRefresh and reset in postData; nothing in this class sets it to true.
     */
    private boolean isLoading = false;

    /**
     * param1 must parse as an int, because onCreate passes it to Integer.parseInt, which throws
     * NumberFormatException otherwise.
     */
    public static SkinMarketFragment newInstance(String param1, String param2) {
        SkinMarketFragment fragment = new SkinMarketFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public SkinMarketFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

            mSkinType = Integer.parseInt(mParam1);
            mSearchKey = mParam2;
        }
        // The one list instance the adapter gets in setupList, so the clear and addAll calls in
        // postData are what the adapter shows after notifyDataSetChanged.
        mSkins = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_map_market, container, false);

        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        mEmptyText = (TextView) view.findViewById(R.id.tvLoad);
        mListView = (ListView) view.findViewById(io.rong.imkit.R.id.swipe_target);
        mEmptyView = view.findViewById(R.id.loadView);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Everything that needs a Context is built here, after the activity exists, rather than in
        // onCreate.
        mContext = getActivity();
        mLoadCallback = this;
        mDownloadManager = (DownloadManager)mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        mDownloadHelper = new DownloadHelper(mDownloadManager);
        mHandler = new MarketHandler();
        // The null checks keep the observer and receiver from being registered twice if this
        // method runs again on the same instance.
        if (mDownloadObserver == null) {
            mDownloadObserver = new DownloadObserver();
            // notifyForDescendants is true, so changes on URIs below CONTENT_URI also reach the
            // observer.
            mContext.getContentResolver().registerContentObserver(DownloadHelper.CONTENT_URI, true, mDownloadObserver);
        }
        // setupList has to run before initLoader, because onLoadFinished can deliver data at once
        // and postData needs mAdapter.
        setupList();
        getLoaderManager().initLoader(0, null, this);
        if (mUnzipReceiver == null) {
            mUnzipReceiver = new DownloadCompleteReceiver();
            IntentFilter filters = new IntentFilter();
            filters.addAction("com.evdatra.peonlinebox.mcmultiplayer.Tools_Un_Zip_Successful");
            filters.addAction("com.evdatra.peonlinebox.mcmultiplayer.Tools_Un_Zip_Failure");
            GeneralUtils.registerAppReceiver(mContext, mUnzipReceiver, filters);
        }
    }

    /**
     * Created on the main thread, so its messages run there. Message what 0, sent by
     * refreshSkinList, redraws the list; its obj must be a boxed Integer for the cast.
     */
    private class MarketHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    int verCode = (int) msg.obj;
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Wraps the shared mSkins list in the adapter and makes this fragment the adapter's network
     * listener and the layout's refresh and load-more listener.
     */
    private void setupList() {
        mHandler = new MarketHandler();
        mAdapter = new SkinMarketAdapter(mSkins, mContext, mSkinType, mDownloadManager, mDownloadHelper);
        mListView.setAdapter(mAdapter);
        mAdapter.setNetworkListener(this);

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setLoadMoreFooterView(LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.load_more_footer_layout, mRefreshLayout, false));
        mRefreshLayout.setRefreshHeaderView(LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.refresh_header_layout, mRefreshLayout, false));
        mRefreshLayout.setSwipeStyle(0);
    }

    /**
     * Forwards to the host activity; does nothing after onDetach has cleared the listener.
     */
    public void notifyFragmentInteraction(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement FragmentInteractionListener, otherwise attaching fails with
            // a ClassCastException.
            mListener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Reached through the listener set on the adapter. Shows a not_wifi confirmation, and the
     * download is enqueued only when the user picks continue.
     */
    @Override
    public void networkConfirm(final String url, final String title, final String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setMessage(getString(R.string.not_wifi))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.continue_to), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The last path segment, for example "a b.png" from ".../skins/a b.png",
                        // is passed with the url to replaceWithUrlEncoded to build the request
                        // URI.
                        String filename = url.substring(url.lastIndexOf("/") + 1);
                        LocalDataCache cache = LocalDataCache.getInstance();
                        DownloadManager.Request request =
                                new DownloadManager.Request(Uri.parse(GeneralUtils.replaceWithUrlEncoded(url, filename)));

                        // The file is saved as name + ".png" in the public Downloads directory,
                        // whatever the remote file name is.
                        request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, name + ".png");
                        request.setTitle(title);
                        request.setDescription(title);
                        request.setVisibleInDownloadsUi(false);
                        request.setMimeType("Image/png");
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                                DownloadManager.Request.NETWORK_MOBILE);
                        long id = mDownloadManager.enqueue(request);
                        // These cache entries link the download: "skinInfo"+title to name+title,
                        // name+title to the download id, the id to the skin id, and
                        // "download_type_"+id and "skin_download_"+id to the type and the title.
                        // The unzip receiver later reads the id entry.
                        cache.saveDefaultString("skinInfo" + title, name + title);
                        cache.saveDefaultLong(name + title, id);
                        // Long.valueOf requires name to be numeric; otherwise it throws after the
                        // download has already been enqueued.
                        cache.saveDefaultLong(id + "", Long.valueOf(name));
                        cache.saveDefaultString("download_type_" + id, "skin");
                        cache.saveDefaultString("skin_download_" + id, title);
                    }
                })
                .setNegativeButton(getString(com.cmcm.adsdk.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog mAlert = builder.create();
        mAlert.show();
    }

    /**
     * Sends message what 0, with arg1, arg2 and an Integer obj all 0, so the redraw runs on
     * mHandler's thread. It is skipped while the list is empty.
     */
    public void refreshSkinList() {
        if (mAdapter != null) {
            if (mAdapter.getCount() > 0) {
                mHandler.sendMessage(mHandler.obtainMessage(0,0,0,0));
            }
        }
    }

    @Override
    public Loader<List<WebSkinItem>> onCreateLoader(int id, Bundle args) {
        // Loads the first page; the trailing false matches what onLoadMore passes, while onRefresh
        // passes true.
        return new LoadSkins(mContext, mSkinType, mSearchKey, false);
    }

    @Override
    public void onLoadFinished(Loader<List<WebSkinItem>> loader, List<WebSkinItem> data) {
        handleLoadedSkins(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<List<WebSkinItem>> loader) {

    }

    /**
     * 20 is the full page size. A 20-item result sets hasMore, so the next onLoadMore asks for
     * page 2; 13 items marks the last page. isAppend is false, so the refresh indicator stops.
     */
    public void handleLoadedSkins(Loader<List<WebSkinItem>> loader, List<WebSkinItem> skins) {
        if (skins.size() < 20) {
            postData(skins, false, false);
        } else {
            postData(skins, true, false);
        }
    }

    @Override
    public void postData(List<WebSkinItem> data, boolean hasMore, boolean isAppend) {
        canLoad = true;
        this.hasMore = hasMore;
        isLoading = false;
        if (isAdded()) {
            if (data != null && data.size() > 0) {
                if (page==1) {
                    mSkins.clear();
                }
                mSkins.addAll(data);
                mAdapter.notifyDataSetChanged();
            } else if (page == 1) {
                mSkins.clear();
                mAdapter.notifyDataSetChanged();
            }
            // With no items the empty view shows the not_data text.
            if (mSkins.size() == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                mEmptyText.setText(getString(R.string.not_data));
            } else {
                mEmptyView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }
        }

        // isAppend decides which indicator to stop: the footer for a page append, the header for a
        // refresh.
        if (isAppend) {
            mRefreshLayout.setLoadingMore(false);
        } else {
            mRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void onLoadMore() {
        // With no network (type 0) or a refresh pending, both indicators stop at once.
        if (CheckNetType.getNetType(mContext) == 0 || !canLoad) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.setLoadingMore(false);
        } else {
            if (hasMore) {
                // The page number is advanced before the request, so postData sees page > 1 and
                // appends.
                page++;
                new LoadMoreSkins(mContext, mSearchKey, mSkinType, page, false, mLoadCallback)
                        .executeOnExecutor(App.executorService);
            } else {
                // With no more pages, the footer is hidden after a 500 ms delay.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.setLoadingMore(false);
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (CheckNetType.getNetType(mContext) == 0 || !canLoad || isLoading) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.setLoadingMore(false);
        } else {
            // Resetting to page 1 makes postData replace the list, and clearing canLoad blocks
            // further loads until results arrive.
            page = 1;
            canLoad = false;
            new LoadMoreSkins(mContext, mSearchKey, mSkinType, page, true, mLoadCallback)
                    .executeOnExecutor(App.executorService);
        }
    }

    /**
     * Refreshes the list when a downloaded skin has been unzipped successfully or failed to unzip.
     */
    private class DownloadCompleteReceiver extends BroadcastReceiver {
        /**
         * Unzip success is handled only when mSkinType is 0: it redraws, shows a toast, and on a
         * background thread reports the skin id stored under the download id by networkConfirm, or
         * -1 if none was stored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.evdatra.peonlinebox.mcmultiplayer.Tools_Un_Zip_Successful")) {
                if (mSkinType == 0) {
                    mAdapter.notifyDataSetChanged();
                    GeneralUtils.showToast(mContext, getString(R.string.download_successful));
                    final Long downloadId = intent.getExtras().getLong("downloadId");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LocalDataCache cache = LocalDataCache.getInstance();
                            WebDataLoader.reportDowntime(cache.getDefaultLong(downloadId + "", -1), "skin");
                        }
                    }).start();
                }
            }
            // Unzip failure is handled for every skin type.
            if (action.equals("com.evdatra.peonlinebox.mcmultiplayer.Tools_Un_Zip_Failure")) {
                mAdapter.notifyDataSetChanged();
                GeneralUtils.showToast(mContext, getString(R.string.download_failure));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Both registrations were made through mContext, so they are removed through it; the
        // receiver is set to null afterwards.
        super.onDestroy();
        if (mDownloadObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mDownloadObserver);
        }
        if (mUnzipReceiver != null) {
            mContext.unregisterReceiver(mUnzipReceiver);
            mUnzipReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page timing; onPageStart and onPageEnd are paired by the same page name.
        MobclickAgent.onPageStart("SkinMarketFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SkinMarketFragment");
    }

    /**
     * Built with mHandler, so onChange runs on that handler's thread. Any change under the
     * download URI leads to refreshSkinList.
     */
    class DownloadObserver extends ContentObserver {

        public DownloadObserver() {
            super(mHandler);
        }

        @Override
        public void onChange(boolean selfChange) {
            refreshSkinList();
        }
    }
}

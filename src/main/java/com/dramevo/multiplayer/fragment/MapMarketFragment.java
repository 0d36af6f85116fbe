/*
 * Shows a paged list of downloadable maps and starts their downloads. The first page comes from a
 * LoadMaps loader into onLoadFinished, while pull-to-refresh and load-more run LoadMoreMaps tasks
 * that report back through postData. All of these paths share mapItems, page and the loading
 * flags. A confirmed download is queued with DownloadManager and its id is linked to the map in
 * LocalDataCache. Later, a download content observer redraws the list, and an unzip broadcast
 * stores the map as a local tool. onActivityCreated must build the handler and adapter before the
 * loader starts, because loaded results are pushed straight into the adapter.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.WebMapAdapter;
import com.dramevo.multiplayer.data.loader.LoadMaps;
import com.dramevo.multiplayer.data.loader.LoadMoreMaps;
import com.dramevo.multiplayer.data.sqlite.LocalToolsItem;
import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.interfaces.PagedDataListener;
import com.dramevo.multiplayer.interfaces.NetworkConfirmListener;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.DownloadHelper;
import com.dramevo.multiplayer.webapi.WebDataLoader;
import com.lanlalin.refresh.view.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MapMarketFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<WebMapItem>>,
        PagedDataListener<WebMapItem>, NetworkConfirmListener, app.refresh.listener.OnRefreshListener, app.refresh.listener.RefreshListener {


    /**
     * Parsed from param1 and passed to both loaders and the adapter; only type 0 handles the
     * unzip-success broadcast.
     */
    private int type;
    private String searchKey;
    /**
     * Backing list shared with the adapter; postData changes it in place and then notifies, so the
     * adapter is never rebuilt.
     */
    private List<WebMapItem> mapItems;
    private WebMapAdapter adapter;
    private Context context;
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String param1;
    private String param2;
    private UiHandler uiHandler;
    private DownloadManager downloadManager;
    private DownloadHelper downloadHelper;
    /**
     * Registered once in onActivityCreated and unregistered in onDestroy.
     */
    private MapContentObserver contentObserver;
    private RefreshLayout refreshLayout;
    private FragmentInteractionListener fragmentListener;
    private FriendCacheManager friendCacheManager;
    /**
     * Points at this fragment, so LoadMoreMaps results arrive in postData.
     */
    private PagedDataListener<WebMapItem> pagedListener;
    private ToolUnzipReceiver unzipReceiver;
    private TextView loadText;
    private ListView listView;
    private View loadView;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MapMarketFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static MapMarketFragment newInstance(String param1, String param2) {
        // param1 must hold a decimal integer such as "0" because onCreate parses it into type;
        // param2 becomes the search key.
        MapMarketFragment fragment = new MapMarketFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MapMarketFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
            // Integer.parseInt throws NumberFormatException when param1 is null or not numeric, so
            // callers should only use newInstance with a number string.
            type = Integer.parseInt(param1);
            searchKey = param2;
        }
        // Created after the arguments are read so the list exists before setupAdapter hands it to
        // the adapter.
        mapItems = new ArrayList<>();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_map_market, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        loadText = (TextView) view.findViewById(R.id.tvLoad);
        listView = (ListView) view.findViewById(io.rong.imkit.R.id.swipe_target);
        loadView = view.findViewById(R.id.loadView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is the hosting activity; the download service, adapter and loader below all
        // depend on it.
        context = getActivity();
        pagedListener=this;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadHelper = new DownloadHelper(downloadManager);
        uiHandler = new UiHandler();
        if (contentObserver == null) {
            // notifyForDescendants is true, so a change to any row under CONTENT_URI fires
            // onChange; uiHandler must already exist, since the observer's constructor posts onto
            // it.
            context.getContentResolver().registerContentObserver(DownloadHelper.CONTENT_URI, true, contentObserver = new MapContentObserver());
        }
        // Must run before initLoader, because onLoadFinished leads to postData, which calls
        // adapter.notifyDataSetChanged.
        setupAdapter();
        // Loader id 0; onCreateLoader builds it from type and searchKey, and the first page
        // arrives in onLoadFinished.
        getLoaderManager().initLoader(0, null, this);
        friendCacheManager = FriendCacheManager.getInstance();
        // One receiver handles both the success and the failure unzip action.
        if (unzipReceiver==null){
            unzipReceiver=new ToolUnzipReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.Tools_Un_Zip_Successful");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.Tools_Un_Zip_Failure");
            GeneralUtils.registerAppReceiver(context, unzipReceiver, filter);
        }
    }

    private void setupAdapter() {
        // Replaces the handler built in onActivityCreated; the observer keeps the first handler,
        // while sendRefreshMessage posts to this one, and both run on the main thread.
        uiHandler = new UiHandler();
        adapter = new WebMapAdapter(mapItems, context, type, downloadManager, downloadHelper);
        listView.setAdapter(adapter);
        // The adapter calls networkConfirm through this listener before a download starts.
        adapter.setNetworkListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setLoadMoreFooterView(LayoutInflater.from(context).inflate(io.rong.imkit.R.layout.load_more_footer_layout, refreshLayout, false));
        refreshLayout.setRefreshHeaderView(LayoutInflater.from(context).inflate(io.rong.imkit.R.layout.refresh_header_layout, refreshLayout, false));
        refreshLayout.setSwipeStyle(0);
    }


    /**
     * Forwards to the hosting activity only while attached; onDetach clears the listener, so later
     * calls do nothing.
     */
    public void notifyFragmentInteraction(Uri uri) {
        if (fragmentListener != null) {
            fragmentListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement FragmentInteractionListener; otherwise attaching
            // fails with a ClassCastException.
            fragmentListener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentListener = null;
    }




    @Override
    public void networkConfirm(final String url, final String title, final String mapId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getString(R.string.not_wifi))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.continue_to), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        LocalDataCache localDataCache = LocalDataCache.getInstance();
                        // Text after the last slash, e.g. ".../maps/castle.zip" gives
                        // "castle.zip", which is passed with the url to replaceWithUrlEncoded
                        // before parsing.
                        String fileName = url.substring(url.lastIndexOf("/") + 1);
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(GeneralUtils.replaceWithUrlEncoded(url, fileName)));
                        // Saved as the map id plus ".zip" in the public Downloads folder, e.g.
                        // mapId "42" becomes Downloads/42.zip.
                        request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, mapId + ".zip");
                        request.setTitle(title);
                        request.setDescription(title);
                        request.setVisibleInDownloadsUi(false);
                        request.setMimeType("application/zip");
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                        long downloadId = downloadManager.enqueue(request);
                        // Three linked entries, e.g. mapId "42", title "Castle", id 7:
                        // "mapInfoCastle" maps to "42Castle", "42Castle" maps to 7, and "7" maps
                        // to 42; the receiver later reads the "7" entry.
                        localDataCache.saveDefaultString("mapInfo" + title, mapId + title);
                        localDataCache.saveDefaultLong(mapId + title, downloadId);
                        // Long.valueOf throws if mapId is not numeric, after the download has
                        // already been queued.
                        localDataCache.saveDefaultLong(downloadId + "", Long.valueOf(mapId));
                        //标记下载任务的类型
                        localDataCache.saveDefaultString("download_type_" + downloadId, "map");
                        //保存下载任务名称
                        localDataCache.saveDefaultString("map_download_" + downloadId, title);

                    }
                })
                .setNegativeButton(getString(com.cmcm.adsdk.R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Sends nothing while the list is empty; otherwise message 0 makes UiHandler redraw every row.
     */
    public void sendRefreshMessage() {
        if (adapter != null && adapter.getCount() > 0)
            uiHandler.sendMessage(uiHandler.obtainMessage(0, 0, 0, 0));
    }

    /**
     * Records a finished web map as a LocalToolsItem of type 0, using the map name as both the
     * level name and the folder name, marked downloaded but not in use.
     */
    private void saveMapAsLocalTool(WebMapItem webMapItem) {
        LocalToolsItem toolsItem = new LocalToolsItem();
        toolsItem.setType(0);
        toolsItem.setVersion(webMapItem.getVersion().intValue());
        toolsItem.setLevelName(webMapItem.getName());
        toolsItem.setDirName(webMapItem.getName());
        toolsItem.setIsDownload(true);
        toolsItem.setIsUse(false);
        toolsItem.setPath("");
        friendCacheManager.saveLocalToolsItem(toolsItem);
    }

    @Override
    public Loader<List<WebMapItem>> onCreateLoader(int id, Bundle args) {
        return new LoadMaps(context, type, searchKey, false);
    }

    @Override
    public void onLoadFinished(Loader<List<WebMapItem>> loader, List<WebMapItem> data) {
        handleLoadResult(loader, data);
    }

    public void handleLoadResult(Loader<List<WebMapItem>> loader, List<WebMapItem> data) {
        // A page of fewer than 20 items is taken as the last one: 20 items set hasMore so
        // load-more asks for page 2, but 13 items do not.
        if (data.size() < 20) {
            postData(data, false,false);
        } else {
            postData(data, true,false);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<WebMapItem>> loader) {

    }

    /**
     * 1 means the next postData replaces the list; higher pages are appended.
     */
    int page = 1;
    boolean hasMore;
    /**
     * loadEnabled is false while a refresh runs; onRefresh clears it and postData sets it again,
     * which blocks load-more and repeated refreshes meanwhile.
     */
    boolean loadEnabled=true;
    private boolean loading=false;
    @Override
    public void postData(List<WebMapItem> data, boolean hasMore,boolean isLoadMore) {
        loadEnabled=true;
        this.hasMore = hasMore;
        loading=false;
        // No activity means detached: the list and views are left alone, but the spinner is still
        // stopped below.
        if (getActivity()!= null){
            if (data != null && data.size() > 0) {
                if (page == 1) {
                    mapItems.clear();
                }
                mapItems.addAll(data);
                adapter.notifyDataSetChanged();
            } else {
                // An empty first page clears old results, while an empty later page leaves the
                // list unchanged.
                if (page == 1) {
                    mapItems.clear();
                    adapter.notifyDataSetChanged();
                }


            }
            if (mapItems.size() != 0) {
                loadView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                // Shows the "no data" text in loadView; the list itself stays visible.
                loadView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                loadText.setText(getString(R.string.not_data));
            }
        }
        // Stops only the spinner that started this load; the loader path always passes false.
        if(isLoadMore) {
            refreshLayout.setLoadingMore(false);
        }else {
            refreshLayout.setRefreshing(false);
        }

    }
    @Override
    public void onLoadMore() {
        // Loading only happens when CheckNetType reports a non-zero type and no refresh is in
        // flight. Otherwise both spinners are stopped so the UI does not hang.
        if (CheckNetType.getNetType(context) != 0&&loadEnabled) {
            if (hasMore) {
                // page is increased before the task runs, so postData appends the result instead
                // of replacing the list.
                page++;
                new LoadMoreMaps(context, searchKey, type, page,false, pagedListener)
                        .executeOnExecutor(App.executorService);

            } else {
                // With no more pages, the footer is stopped after 500 ms so its animation shows
                // briefly.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setLoadingMore(false);
                    }
                }, 500);
            }
        } else {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadingMore(false);
        }
    }


    @Override
    public void onRefresh() {
        if (CheckNetType.getNetType(context) != 0&&loadEnabled&&!loading) {
            // Resetting page to 1 makes postData replace the list, and clearing loadEnabled blocks
            // load-more until that result arrives.
            page=1;
            loadEnabled=false;
            new LoadMoreMaps(context, searchKey, type, page,true, pagedListener)
                    .executeOnExecutor(App.executorService);
        }else {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadingMore(false);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registered against the activity's content resolver in onActivityCreated, so it is
        // removed here.
        if (contentObserver != null) {
            context.getContentResolver().unregisterContentObserver(contentObserver);
        }
        if (unzipReceiver != null) {
            context.unregisterReceiver(unzipReceiver);
            unzipReceiver = null;
        }
    }

    /**
     * Runs on the main thread; message 0 redraws all rows from the adapter.
     */
    private class UiHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0:
                    int viewItemPosition = (int) msg.obj;
                    adapter.notifyDataSetChanged();
                    break;

            }
        }
    }

    /**
     * Delivers onChange on the handler passed at construction; any change under the download URI
     * asks the list to redraw.
     */
    class MapContentObserver extends ContentObserver {

        public MapContentObserver() {
            super(uiHandler);
        }

        public void onChange(boolean selfChange) {
            sendRefreshMessage();
        }

    }

    private class ToolUnzipReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.evdatra.peonlinebox.mcmultiplayer.Tools_Un_Zip_Successful")) {
                // Only the type 0 list records the success and reports it; the failure branch
                // below runs for every type.
                if (type==0){
                    adapter.notifyDataSetChanged();
                    GeneralUtils.showToast(MapMarketFragment.this.context,getString(R.string.download_successful));
                    // getLong returns 0 when the "downloadId" extra is missing.
                    final Long downloadId= intent.getExtras().getLong("downloadId");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on its own thread so the report call stays off the main thread;
                            // it looks up the map id saved under the download id, defaulting to
                            // -1.
                            WebDataLoader.reportDowntime(LocalDataCache.getInstance().getDefaultLong(String.valueOf(downloadId) + "", -1), "map");
                        }
                    }).start();
                    // The same download id to map id lookup finds the cached WebMapItem; if none
                    // is found, the error is logged and nothing is saved.
                    WebMapItem webMapItem = friendCacheManager.getWebMapItem(LocalDataCache.getInstance().getDefaultLong(downloadId + "", -1));
                    if (webMapItem != null) {
                        saveMapAsLocalTool(webMapItem);
                    } else {
                        Log.e("addMySql", "加入数据库失败");
                    }
                }

            }
            if (action.equals("com.evdatra.peonlinebox.mcmultiplayer.Tools_Un_Zip_Failure")) {
                adapter.notifyDataSetChanged();
                GeneralUtils.showToast(MapMarketFragment.this.context,getString(R.string.download_failure));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so analytics counts time spent on this page.
        MobclickAgent.onPageStart("MapMarketFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MapMarketFragment");
    }


}

/*
 * Filters a loaded list of maps or skins by the text typed into the search box, and starts a
 * download for a chosen item after a confirmation dialog. The marketType extra picks the kind.
 * search() sets the type and suffix fields, starts the matching loader the first time the backing
 * list is empty, and redraws the filtered list. When a loader delivers items, they replace the
 * backing list and the current text is filtered again, so results appear without another
 * keystroke. networkConfirm, reached through the list adapters, enqueues the file with
 * DownloadManager and records lookup keys in LocalDataCache using type and suffix, which search()
 * must already have set.
 */
package com.dramevo.multiplayer.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.LoaderManager;
import android.content.DialogInterface;
import android.content.Loader;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseActivity;
import com.dramevo.multiplayer.adapter.SkinMarketAdapter;
import com.dramevo.multiplayer.adapter.WebMapAdapter;
import com.dramevo.multiplayer.data.loader.SearchMapLoad;
import com.dramevo.multiplayer.data.loader.SearchSkinLoad;
import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.interfaces.NetworkConfirmListener;
import com.dramevo.multiplayer.util.DownloadHelper;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;

import java.util.ArrayList;
import java.util.List;

public class MarketSearchActivity extends BaseActivity implements NetworkConfirmListener {

    /**
     * Backing lists filled only by the loader callbacks; searchMaps and searchSkins read them and
     * build separate filtered lists for display.
     */
    private List<WebMapItem> mapItems = new ArrayList<>();
    private List<WebSkinItem> skinItems = new ArrayList<>();

    private EditText searchInput;
    private ListView listView;
    private int marketType;
    private WebMapAdapter mapAdapter;
    private SkinMarketAdapter skinAdapter;
    private DownloadManager downloadManager;
    private DownloadHelper downloadHelper;
    /**
     * Key-value store that receives the download records written in networkConfirm.
     */
    private LocalDataCache downloadStore;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_market_search);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        searchInput = (EditText) findViewById(R.id.etSearch);
        listView = (ListView) findViewById(R.id.lvList);
        downloadStore = LocalDataCache.getInstance();

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reruns the search with the full current text.
                search(s.toString());
            }
        });

        downloadManager = (DownloadManager) mContext.getSystemService(mContext.DOWNLOAD_SERVICE);
        downloadHelper = new DownloadHelper(downloadManager);
        // Read before search("") below, so the first search uses the requested kind; a missing
        // extra means maps.
        marketType = getIntent().getIntExtra("marketType", 10086);

        // Runs once with an empty key to set type and suffix and start the loader; an empty key
        // shows an empty list.
        search("");

    }

    @Override
    protected void resume() {

    }

    private LoaderManager.LoaderCallbacks<List<WebMapItem>> mapLoaderCallbacks = new LoaderManager.LoaderCallbacks<List<WebMapItem>>() {
        @Override
        public Loader<List<WebMapItem>> onCreateLoader(int id, Bundle args) {
            return new SearchMapLoad(mContext);
        }

        @Override
        public void onLoadFinished(Loader<List<WebMapItem>> loader, List<WebMapItem> items) {
            handleLoadedMaps(loader, items);
        }

        @Override
        public void onLoaderReset(Loader<List<WebMapItem>> loader) {

        }

        // A null result is ignored and the previous list stays; otherwise the list is replaced,
        // not appended to, and refiltered with whatever text was typed during loading.
        public void handleLoadedMaps(Loader<List<WebMapItem>> loader, List<WebMapItem> josnItems) {
            if (josnItems != null) {
                mapItems.clear();
                mapItems.addAll(josnItems);
                searchMaps(searchInput.getText().toString());
            }
        }
    };

    private LoaderManager.LoaderCallbacks<List<WebSkinItem>> skinLoaderCallbacks = new LoaderManager.LoaderCallbacks<List<WebSkinItem>>() {
        @Override
        public Loader<List<WebSkinItem>> onCreateLoader(int id, Bundle args) {
            return new SearchSkinLoad(mContext);
        }

        @Override
        public void onLoadFinished(Loader<List<WebSkinItem>> loader, List<WebSkinItem> items) {
            handleLoadedSkins(loader, items);
        }

        @Override
        public void onLoaderReset(Loader<List<WebSkinItem>> loader) {

        }

        // Same handling as for maps: null leaves the old skin list, anything else replaces it and
        // reruns the filter on the current text.
        public void handleLoadedSkins(Loader<List<WebSkinItem>> loader, List<WebSkinItem> josnItems) {
            if (josnItems != null) {
                skinItems.clear();
                skinItems.addAll(josnItems);
                searchSkins(searchInput.getText().toString());
            }
        }
    };

    /**
     * Search function
     * @param key  key
     */
    private void search (String key) {
        // Only 10086 and 12580 are handled, and each branch sets the type and suffix later used to
        // name and record downloads.
        switch (marketType) {

            case 10086:     //map
                type = "map";
                suffix = ".zip";
                if (mapItems.size() == 0) {
                    // initLoader reuses a loader already registered under id 0, so keystrokes made
                    // while the first load runs do not start new loads.
                    getLoaderManager().initLoader(0, null, mapLoaderCallbacks);
                }
                // Filters at once against whatever is loaded so far, which is nothing until the
                // loader finishes.
                searchMaps(key);
                break;

            case 12580:     //skin
                type = "skin";
                suffix=".png";
                if (skinItems.size()==0) {
                    getLoaderManager().initLoader(0, null, skinLoaderCallbacks);
                }
                searchSkins(key);
                break;
        }
    }

    /**
     * 搜索地图
     */
    private void searchMaps(String key) {
        // This local list shadows the field; only the local list is handed to the adapter.
        List<WebMapItem> mapItems = new ArrayList<>();
        if (key.length()!=0) {
            for(WebMapItem item : this.mapItems){
             // Matching is a case-sensitive substring test: the key "Cas" matches "Castle" but not
             // "castle".
             if(item.getName().contains(key)) {
                mapItems.add(item);
              }
            }
        } else {
            // An empty key shows no items at all rather than the full list.
            mapItems.clear();
        }

        // The list shown changes on each keystroke, and again when the loader finishes filling
        // the backing list.
        mapAdapter = new WebMapAdapter(mapItems, mContext, 0, downloadManager, downloadHelper);
        mapAdapter.setNetworkListener(this);
        listView.setAdapter(mapAdapter);
        mapAdapter.notifyDataSetChanged();
    }

    /**
     * 搜索皮肤
     */
    private void searchSkins(String key) {
        List<WebSkinItem> skinItems = new ArrayList<>();
        // Same rules as searchMaps: case-sensitive substring match, and an empty key gives an
        // empty list.
        if (key.length()!=0) {
            for(WebSkinItem item : this.skinItems){
                if(item.getName().contains(key)) {
                    skinItems.add(item);
                }
            }
        } else {
            skinItems.clear();
        }
        // A new adapter is built for every search with this activity as its network listener, so
        // this activity receives its networkConfirm calls.
        skinAdapter = new SkinMarketAdapter(skinItems, mContext, 0, downloadManager, downloadHelper);
        skinAdapter.setNetworkListener(this);
        listView.setAdapter(skinAdapter);
        skinAdapter.notifyDataSetChanged();
    }

   /**
    * 类型
    */
    private String suffix = ".zip";
    /**
     * Set by search() for the current kind and read when a download is confirmed: suffix ends the
     * saved file name and type picks which records are written.
     */
    private String type = "map";

   /**
    * 下载确认
    */
    @Override
    public void networkConfirm(final String url,final String title, final String id) {

        // The dialog warns about a non-Wi-Fi connection and cannot be dismissed by back or outside
        // taps, so one of its two buttons must be chosen.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

        alertDialogBuilder
                .setMessage(getString(R.string.not_wifi))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.continue_to),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The text after the last slash is taken as the file name, so
                        // ".../maps/Big Castle.zip" gives "Big Castle.zip", and GeneralUtils
                        // builds the request URL from the URL and that name.
                        String filename = url.substring(url.lastIndexOf("/") + 1);
                        String nUrl=GeneralUtils.replaceWithUrlEncoded(url,filename);
                        //Construct the download request
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(nUrl));
                        // Saved in the public Downloads folder as the item id plus the kind's
                        // suffix, so a map with id "42" becomes "42.zip".
                        request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, id+suffix);
                        request.setTitle(title);
                        request.setDescription(title);
                        // Hidden from the system Downloads list, and allowed over either mobile
                        // data or Wi-Fi.
                        request.setVisibleInDownloadsUi(false);
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);
                        long fileId = downloadManager.enqueue(request);
                        // The records link title, id and download id both ways. A map with id
                        // "42", title "Castle" and download id 7 stores "mapInfoCastle" to
                        // "42Castle", "42Castle" to 7, "7" to 42, "download_type_7" to "map" and
                        // "map_download_7" to "Castle". Long.valueOf requires id to be a decimal
                        // number.
                        if (type.equals("map")){
                            downloadStore.saveDefaultString("mapInfo" + title, id+title);
                            downloadStore.saveDefaultLong(id+title, fileId);
                            downloadStore.saveDefaultLong(""+fileId, Long.valueOf(id));
                            downloadStore.saveDefaultString("download_type_"+fileId, "map");
                            downloadStore.saveDefaultString("map_download_"+fileId, title);

                        }else if (type.equals("skin")) {
                            downloadStore.saveDefaultString("skinInfo" + title, id+title);
                            downloadStore.saveDefaultLong(id+title, fileId);
                            downloadStore.saveDefaultLong(""+fileId, Long.valueOf(id));
                            downloadStore.saveDefaultString("download_type_"+fileId, "skin");
                            downloadStore.saveDefaultString("skin_download_"+fileId, title);
                        }else if(type.equals("plugins")) {
                            downloadStore.saveDefaultString("pluginsInfo" + title, id+title);
                            downloadStore.saveDefaultLong(id+title, fileId);
                            downloadStore.saveDefaultLong(""+fileId, Long.valueOf(id));
                            downloadStore.saveDefaultString("download_type_"+fileId, "script");
                            downloadStore.saveDefaultString("script_download_"+fileId, title);
                        }
                    }
                }).setNegativeButton(getString(com.cmcm.adsdk.R.string.cancel),new DialogInterface.OnClickListener(){
            // Cancel closes the dialog without enqueuing anything.
            public void onClick(DialogInterface dialog,int id){
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onFragmentInteraction(String id) {

    }
}

/*
 * Lists recommended games. They are fetched from the server when the stored online version is
 * newer than the local one, and otherwise read from a JSON cache in LocalDataCache. Download
 * progress broadcasts are collected into progressMap by list position, and the adapter calls back
 * into updateUi for each row to show them. Clicking an item opens RecommendGameDetailFragment with
 * the game in its arguments. The receiver is registered in initData and unregistered in onDestroy
 * or onDetach, whichever runs first.
 */
package com.dramevo.multiplayer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.adapter.RecommendGameListAdapter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.RecommendGame;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.interfaces.ProgressUpdater;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.UmengUtil;
import com.evdatra.peonlinebox.mcmultiplayer.util.ToastUtils;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.ApiClient;
import com.lanlalin.refresh.view.PageLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.dramevo.multiplayer.util.LocalDataCache;

public class RecommendGameFragment extends TemplateFragment implements RecommendGameListAdapter.RecommendGameItemListener, ProgressUpdater<TextView, ProgressBar> {
    private ListView listView;
    /**
     * Switched to success once games are filled, and to failed on a network error or a response
     * code other than 1.
     */
    private PageLoadingView loadingView;
    private RecommendGameListAdapter adapter;
    private List<RecommendGame> games;
    private RecommendGameReceiver receiver;
    /**
     * Maps a list position to the last progress percentage seen; updateUi reads it, and the
     * receiver writes it only when the value changes.
     */
    private Map<Integer, Integer> progressMap = new HashMap<>();

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_recommend_game);
        listView = (ListView) getViewById(R.id.lvGame);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        registerReceiver();
        games = new ArrayList<>();
        // The fragment is passed twice, as the item click listener and as the progress updater the
        // adapter calls for each row.
        adapter = new RecommendGameListAdapter(mContext, games, R.layout.item_recommend_game, this, this);
        listView.setAdapter(adapter);
        // Fetches when the online version is greater: online 5 and local 4 gives 1 > 0, so the
        // server list is loaded; equal values use the cache.
        boolean needUpdata = LocalDataCache.getInstance().getDefaultInteger("onlineRecommendGameVersion") - LocalDataCache.getInstance().getDefaultInteger("localRecommendGameVersion") > 0;
        if (needUpdata) {
            fetchRecommendGames();
        } else {
            // The cache is the JSON written by fetchRecommendGames, parsed back into a list
            // through a TypeToken because generic types are erased at runtime.
            String json = LocalDataCache.getInstance().getDefaultString("localRecommendGameVersionCache", null);
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<List<RecommendGame>>() {
            }.getType();
            List<RecommendGame> list = gson.fromJson(json, type);
            games.clear();
            games.addAll(list);
            adapter.notifyDataSetChanged();
            loadingView.success();
        }
    }

    private void registerReceiver() {
        if (receiver == null) {
            receiver = new RecommendGameReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.DownloadGameProgress");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.RecommendVersionCopyFailed");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.RecommendGameCopyFinish");
            GeneralUtils.registerAppReceiver(mContext, receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        // Resetting the field to null lets onDetach skip a second unregister.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        adapter.release();
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentInteractionListener) {
            mListener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onItemClick(RecommendGame game) {
        Bundle bundle = new Bundle();
        // This key must match the one RecommendGameDetailFragment.initData reads.
        bundle.putSerializable("recommend.game.details", game);
        TemplateUtils.startTemplate(mContext, RecommendGameDetailFragment.class, game.getTitle(), bundle);
    }

    private void fetchRecommendGames() {
        ApiClient.getRecommendGames(mContext, new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The raw HttpResponse is passed to the typed handler, which treats its data as a
                // list of games.
                handleResponse((HttpResponse) obj);
            }

            public void handleResponse(HttpResponse<List<RecommendGame>> response) {
                // Code 1 means success; with null data nothing changes and the loading view keeps
                // its current state.
                if (response.getCode() == 1) {
                    if (response.getData() != null) {
                        games.clear();
                        games.addAll(response.getData());
                        loadingView.success();
                        adapter.notifyDataSetChanged();
                        LocalDataCache.getInstance().saveDefaultString("localRecommendGameVersionCache", new Gson().toJson(response.getData()));
                        // Copying the online version into the local one makes the next initData
                        // read the cache instead of fetching.
                        LocalDataCache.getInstance().setDefaultInteger("localRecommendGameVersion", LocalDataCache.getInstance().getDefaultInteger("onlineRecommendGameVersion"));
                    }
                } else {
                    loadingView.failed();
                }
            }

            @Override
            public void onError(String s) {
                loadingView.failed();
            }
        });
    }

    private class RecommendGameReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.evdatra.peonlinebox.mcmultiplayer.DownloadGameProgress")) {
                int id = intent.getIntExtra("position", 0);
                // The percentage extra is keyed by the position as a string; position 3 is read
                // from extra "3".
                int value = intent.getIntExtra(id + "", 0);
                if (id > 1000) return;
                // Positions past the end of the list are mapped to the last item
                if (id > games.size()) {
                    id = games.size() - 1;
                }
                // The value is stored and the list redrawn only when it is nonzero, the fragment
                // is attached, and it differs from the stored one: stored 40 with new 40 does
                // nothing, while new 41 stores and notifies.
                if (value != 0 && (progressMap.get(id) == null && getActivity() != null || progressMap.get(id) != null && progressMap.get(id) != value && getActivity() != null)) {
                    progressMap.put(id, value);
                    adapter.notifyDataSetChanged();
                }
            }
            if (action.equals("com.evdatra.peonlinebox.mcmultiplayer.RecommendVersionCopyFailed")) {
                if (getActivity() != null) {
                    ToastUtils.toast(mContext, getString(R.string.download_failure));
                    adapter.notifyDataSetChanged();
                }
            }
            if (action.equals("com.evdatra.peonlinebox.mcmultiplayer.RecommendGameCopyFinish")) {
                int id = intent.getIntExtra("position", 0);
                // Positions above 1000 only redraw the list, without saving a flag or showing a
                // toast.
                if (id > 1000) {
                    adapter.notifyDataSetChanged();
                } else {
                    if (id > games.size()) {
                        id = games.size() - 1;
                    }
                    if (getActivity() != null) {
                        // The flag key uses the list position after the same remap as the progress
                        // branch.
                        LocalDataCache.getInstance().saveDefaultBoolean("isGameDownload" + id, true);
                        ToastUtils.toast(mContext, getString(R.string.download_successful));
                        // Logged without a file name, since the broadcast carries only a position.
                        UmengUtil.onEvent("DownloadSuccess");
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void updateUi(TextView downloadButton, ProgressBar downloadProgress, int position) {
        if (progressMap.get(position) != null) {
            downloadButton.setText(String.format("%s%%", progressMap.get(position)));
            downloadProgress.setProgress(progressMap.get(position));
        } else {
            downloadProgress.setProgress(0);
        }
    }
}

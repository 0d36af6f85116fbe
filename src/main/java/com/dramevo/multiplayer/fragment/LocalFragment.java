/*
 * Loads the regions on the app executor with LoadRegionList and receives them in postData.
 * postData refills the list shared with the adapter and starts its ping tests. Picking and
 * confirming a region happen in the adapter; this class only loads and shows the list.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.LocalServerAdapter;
import com.dramevo.multiplayer.data.loader.LoadRegionList;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.lanlalin.game.entity.Region;
import com.lanlalin.refresh.view.PageLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Game-server region setting (TPL from the Me tab and the guest More page): the regions with their
 * ping and the current one marked. Picking another asks for confirmation (LocalServerAdapter in
 * single-select mode), switches the region and closes with result 520.
 */
public class LocalFragment extends TemplateFragment implements DataPoster<List<Region>> {

    private ListView listView;
    private PageLoadingView loadingView;
    private List<Region> regions;
    private LocalServerAdapter adapter;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_list_with_loading);
        listView = getViewById(R.id.lvList);
        loadingView = getViewById(R.id.plvLoading);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        regions = new ArrayList<>();
        // true selects the confirming single-select mode; LocalDialogFragment passes false.
        adapter = new LocalServerAdapter(mContext, regions, true, R.layout.list_item_local_server);
        listView.setAdapter(adapter);
        loadingView.start();
        new LoadRegionList(mContext, this).executeOnExecutor(App.executorService);
    }

    @Override
    public void postData(List<Region> data) {
        // A result that arrives after the screen is gone is dropped.
        if (!isAdded()) {
            return;
        }
        regions.clear();
        if (data != null) {
            regions.addAll(data);
        }
        adapter.notifyDataSetChanged();
        // An empty result hides the list as well, leaving only the failure message.
        if (regions.size() != 0) {
            loadingView.success();
            listView.setVisibility(View.VISIBLE);
            adapter.startPingTests();
        } else {
            loadingView.failed(R.string.loadDataFailed);
            listView.setVisibility(View.GONE);
        }
    }
}

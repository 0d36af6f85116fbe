/*
 * Shows the user's props in a two-column grid filled by an asynchronous LoadMyProps task, which
 * runs on the shared App.executorService and reports back through postData. The adapter is built
 * over propsList. postData swaps in the new data, then makes the loading view show either success
 * or a no-data message. A fragment interaction carrying an id starts the same load again.
 */
package com.dramevo.multiplayer.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseActivity;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.MyPropsAdapter;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.loader.LoadMyProps;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.view.GridItemDecoration;
import com.lanlalin.refresh.view.PageLoadingView;

import java.util.ArrayList;
import java.util.List;

public class MyPropsActivity extends BaseActivity implements DataPoster<List<PropsItem>> {

    private PageLoadingView loadingView;
    private RecyclerView recyclerView;
    private MyPropsAdapter adapter;
    /**
     * Handed to the adapter at construction; postData reads its size to choose between success and
     * failure.
     */
    private ArrayList<PropsItem> propsList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_props);
        Toolbar toolbar = getViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        loadingView = getViewById(R.id.plvLoading);
        propsList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.rvMyProps);
        adapter = new MyPropsAdapter(mContext, propsList, R.layout.item_props);
        recyclerView.setHasFixedSize(true);
        // The decoration is built with the same value 2 as the grid's column count.
        recyclerView.addItemDecoration(new GridItemDecoration(2));
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(adapter);
        // Loads off the main thread, so the grid stays empty until postData runs.
        new LoadMyProps(this).executeOnExecutor(App.executorService);
    }

    @Override
    public void postData(List<PropsItem> data) {
        adapter.clearAndAddData(data);
        // An empty result, including one returned by a later reload, shows the not_faq_data
        // message instead of the grid.
        if (propsList.size() == 0) {
            loadingView.failed(mContext.getString(R.string.not_faq_data));
        } else {
            loadingView.success();
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onFragmentInteraction(String id) {
        // The id is not used; any such interaction reloads the whole list.
        new LoadMyProps(this).executeOnExecutor(App.executorService);
    }
}

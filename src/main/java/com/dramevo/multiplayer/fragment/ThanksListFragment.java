/*
 * Shows a list of thanks entries. It uses the copy cached in LocalDataCache when that copy is
 * recent, and otherwise loads the entries with LoadThanksListTask on App.executorService. Both
 * paths end in postData, which copies the data into the list shared with ThanksListAdapter and
 * updates the loading view.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.ThanksListAdapter;
import com.dramevo.multiplayer.data.entity.ThanksList;
import com.dramevo.multiplayer.data.loader.LoadThanksListTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.lanlalin.refresh.view.PageLoadingView;

import java.util.ArrayList;
import java.util.List;

public class ThanksListFragment extends TemplateFragment implements DataPoster<List<ThanksList>> {

    private ListView listView;
    private PageLoadingView loadingView;
    private List<ThanksList> thanksList;
    private ThanksListAdapter adapter;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_thanks_list);
        listView = getViewById(R.id.lvThanksList);
        loadingView = getViewById(R.id.plvLoading);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        thanksList = new ArrayList<>();
        adapter = new ThanksListAdapter(mContext, thanksList, R.layout.list_item_thanks_lists);
        listView.setAdapter(adapter);

        List<ThanksList> list = LocalDataCache.getInstance().getThanksList();
        // A network load runs when there is no cached list or the saved "loadThanksList" time is
        // more than 3 days (259,200,000 ms) away from now. Math.abs also catches a saved time in
        // the future.
        if (list == null || Math.abs(System.currentTimeMillis() - LocalDataCache.getInstance().getDefaultLong("loadThanksList", 0L)) > 3 * 24 * 60 * 60 * 1000) {
            new LoadThanksListTask(this).executeOnExecutor(App.executorService);
        } else {
            postData(list);
        }
    }

    @Override
    public void postData(List<ThanksList> data) {
        // A null result shows the failure message; an empty list still counts as success and
        // leaves the list empty.
        if (data != null) {
            thanksList.clear();
            thanksList.addAll(data);
            adapter.notifyDataSetChanged();
            loadingView.success();
        } else {
            loadingView.failed(R.string.not_faq_data);
        }
    }
}

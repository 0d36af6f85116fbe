/*
 * Shows the introduction for the mini-game type passed in the "GameType" argument: a header image,
 * a title and a list of items. onCreate reads the argument, createView inflates and binds the
 * views, and initData fills the list either straight from LocalDataCache or through a background
 * LoadMiniGameIntroductionTask. Either path ends in postData. The item list is shared with the
 * adapter, so new data is copied into it in place.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.MiniGameIntroductionAdapter;
import com.dramevo.multiplayer.data.entity.MiniGameIntroduction;
import com.dramevo.multiplayer.data.entity.MiniGameIntroductionItem;
import com.dramevo.multiplayer.data.loader.LoadMiniGameIntroductionTask;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public class SurvivalIntroductionFragment extends TemplateFragment implements DataCallback<MiniGameIntroduction>{

    private TextView titleView;
    private ImageView titleImage;
    private ListView listView;
    /**
     * Stays null when no arguments were set; it is still passed on unchanged to the cache lookup
     * and the task.
     */
    private String gameType;
    private MiniGameIntroductionAdapter adapter;
    /**
     * This same list instance is handed to the adapter, so postData must clear and refill it
     * rather than assign a new list.
     */
    private List<MiniGameIntroductionItem> items;

    @Override
    protected void createView(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // loadData uses listView, so it depends on createView having bound the views first.
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            gameType = getArguments().getString("GameType");
        }
    }

    private void initViews() {
        setContentView(R.layout.fragment_mini_game_introduction);
        listView = (ListView) getViewById(R.id.lv);
        titleView = (TextView) getViewById(R.id.tvTitle);
        titleImage = (ImageView) getViewById(R.id.ivTitleImage);
    }

    private void loadData() {
        items = new ArrayList<>();
        adapter = new MiniGameIntroductionAdapter(mContext, items, R.layout.list_mini_game_introduction);
        // Math.abs on the age lets a saved time slightly ahead of the clock still count as fresh.
        listView.setAdapter(adapter);
        // use the cached introduction if it was loaded within the last six hours
        if(LocalDataCache.getInstance().getMiniGameIntroduction(gameType) != null && Math.abs(System.currentTimeMillis() - LocalDataCache.getInstance().getDefaultLong("loadMiniGameIntroduction", 0L)) <= 21600000L){
            // On a cache hit, postData runs synchronously here and no task is started.
            postData(LocalDataCache.getInstance().getMiniGameIntroduction(gameType));
        } else {
            // The task gets this fragment as its DataCallback, so its result arrives through
            // postData.
            new LoadMiniGameIntroductionTask(gameType, this).executeOnExecutor(AsyncTask.b);
        }
    }

    @Override
    public void postData(MiniGameIntroduction data) {
        // A null result leaves the header and list as they were.
        if(data != null){
            ImageLoader.getInstance().displayImage(
                    data.getTitleImage(),
                    titleImage,
                    App.getDisplayImageOptions());
            titleView.setText(data.getTitle());
            // Null items keep the previous list instead of emptying it.
            if(data.getItems() != null) {
                items.clear();
                items.addAll(data.getItems());
                adapter.notifyDataSetChanged();
            }
        }
    }
}

/*
 * Shows every ranking in a drawer list grouped by RankingGroup, with the chosen ranking shown in a
 * fragment beside it. LoadAllRankingListTask loads the groups in the background and hands them to
 * postData, which fills the adapter and preselects the item named by the "ranking.type" intent
 * extra. A selection, whether tapped or preselected, goes through selectItem, which updates the
 * title and highlight, saves the choice in LocalDataCache and replaces the container fragment. The
 * right button then opens a top-three page for the selected item.
 */
package com.dramevo.multiplayer.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseActivity;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.RankingGroupAdapter;
import com.dramevo.multiplayer.data.entity.RankingGroup;
import com.dramevo.multiplayer.data.entity.RankingItem;
import com.dramevo.multiplayer.data.loader.LoadAllRankingListTask;
import com.dramevo.multiplayer.fragment.RankingContainerFragment;
import com.dramevo.multiplayer.fragment.RankingTopThreeFragment;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.view.SandboxDrawerLayout;
import com.lanlalin.refresh.view.PageLoadingView;

import java.util.ArrayList;
import java.util.List;

public class AllRankingActivity extends BaseActivity implements DataPoster<List<RankingGroup>>,
        View.OnClickListener {

    private SandboxDrawerLayout drawerLayout;

    private TextView titleView;
    private ImageButton rightButton;

    //所有排行的列表
    private ListView rankingListView;

    private PageLoadingView loadingView;

    //头部的排行组，左侧的列表
    private List<RankingGroup> rankingGroups;

    private RankingGroupAdapter rankingAdapter;

    //加载所有排行的task
    private LoadAllRankingListTask loadTask;

    //右侧榜单容器
    private RankingContainerFragment containerFragment;

    private RankingItem selectedItem;

    /**
     * Overwritten with the item's title on every selection.
     */
    private String rankingType = "cult";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_all_ranking);

        drawerLayout = (SandboxDrawerLayout) getViewById(R.id.dlAllRanking);
        titleView = (TextView) getViewById(R.id.tvAllRankingTitle);
        rightButton = (ImageButton) getViewById(R.id.ibAllRankingRight);
        rankingListView = (ListView) getViewById(R.id.lvGameRanking);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);

        getViewById(R.id.rlOpenRankingMenu).setOnClickListener(this);
        rightButton.setOnClickListener(this);

        setupList();
    }

    private void setupList() {
        // The backing list starts empty and is shared with the adapter, so postData only has to
        // refill it and notify.
        loadingView.hideButton();

        rankingGroups = new ArrayList<>();
        rankingAdapter = new RankingGroupAdapter(mContext, rankingGroups, R.layout.list_item_all_ranking_group);
        rankingAdapter.setListener(new RankingGroupAdapter.OnRankingItemClickListener() {
            @Override
            public void onRankingItemClick(RankingItem item) {
                selectItem(item);
            }
        });
        rankingListView.setAdapter(rankingAdapter);
        loadTask = new LoadAllRankingListTask(this);
        loadTask.executeOnExecutor(App.executorService);
    }

    @Override
    protected void onDestroy() {
        // A load still running is cancelled with interruption, so its result is not delivered
        // after destroy.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rlOpenRankingMenu:
                drawerLayout.openDrawer(Gravity.START);
                break;

            case R.id.ibAllRankingRight:
                // Does nothing until an item has been shown. After that, it passes the selected
                // item to the top-three template under "ranking.item".
                if (containerFragment != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ranking.item", selectedItem);
                    TemplateUtils.startTemplate(mContext, RankingTopThreeFragment.class,
                            mContext.getString(R.string.gift_ranking_top_three_title), bundle);
                    UmengUtil.onEvent("ClickCharmRanKTop3");
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void postData(List<RankingGroup> data) {
        // Null or empty data shows the failure state and leaves the list as it was.
        if (data == null || data.size() == 0) {
            loadingView.failed(R.string.not_faq_data);
        } else {
            rankingGroups.clear();
            rankingGroups.addAll(data);
            rankingAdapter.notifyDataSetChanged();
            loadingView.success();
        }

        // The inner break only leaves one group, so the scan continues through the rest. If
        // several items carry the type title, each is selected in turn and the last one wins. A
        // missing extra matches nothing.
        String type = getIntent().getStringExtra("ranking.type");
        for (RankingGroup group : rankingGroups) {
            for (RankingItem item : group.getItems()) {
                if (item.getTitle().equals(type)) {
                    selectItem(item);
                    break;
                }
            }
        }
    }

    private void selectItem(RankingItem item) {
        // Shows the right button, closes the drawer and saves the title under "ranking.type"
        // before swapping the fragment.
        selectedItem = item;
        rightButton.setVisibility(View.VISIBLE);
        titleView.setText(item.getName());
        rankingAdapter.setSelectedTitle(item.getTitle());

        drawerLayout.closeDrawer(Gravity.START);

        rankingType = item.getTitle();
        LocalDataCache.getInstance().saveDefaultString("ranking.type", item.getTitle());

        showRankingFragment(item);
    }

    private void showRankingFragment(RankingItem item) {
        // A new container fragment replaces the old one on every selection, even for the same
        // item. Committing with state loss allowed avoids an exception when the state is already
        // saved.
        containerFragment = RankingContainerFragment.newInstance(item);
        selectedItem = item;

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        ft.replace(R.id.flAllRankingContainer, containerFragment);
        ft.commitAllowingStateLoss();
    }
}

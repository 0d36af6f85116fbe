/*
 * Shows a user's honors, with last week's honors in a grid and the cumulative honor wall in a
 * list. initData builds both adapters over lists owned by the fragment and starts
 * LoadHonorResultTask. postData copies the result into those lists and switches each section
 * between its content and its empty message. The pending task is kept in loadTask so onDetach can
 * cancel it, and the loading view's retry starts a new one.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.HonorAdapter;
import com.dramevo.multiplayer.adapter.HonorWallAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Honor;
import com.dramevo.multiplayer.data.entity.HonorResult;
import com.dramevo.multiplayer.data.entity.HonorWall;
import com.dramevo.multiplayer.data.loader.LoadHonorResultTask;
import com.dramevo.multiplayer.data.sqlite.manage.HonorManage;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.lanlalin.refresh.view.PageLoadingView;

import java.util.ArrayList;
import java.util.List;

public class HonorWallFragment extends TemplateFragment implements DataPoster<HonorResult>, PageLoadingView.OnRefreshClickListener{

    /**
     * Argument key for the long id of the user whose wall is shown; when it is absent, the
     * signed-in user is shown.
     */
    public static final String OTHER_ID = "honorWallFragment.otherId";

    private long userId;

    private TextView messageView;

    private PageLoadingView loadingView;
    private TextView notGetHonorView;
    private GridView weekHonorGrid;
    private ListView cumulativeHonorList;
    private HonorAdapter weekHonorAdapter;
    private HonorWallAdapter honorWallAdapter;

    private List<Honor> weekHonors;
    private List<HonorWall> honorWalls;
    private LoadHonorResultTask loadTask;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_honor_wall);

        messageView = getViewById(R.id.tvMsg);
        loadingView = getViewById(R.id.plvLoading);
        notGetHonorView = getViewById(R.id.tvNotGetHonor);
        weekHonorGrid = getViewById(R.id.gvLastWeekHonor);
        cumulativeHonorList = getViewById(R.id.lvCumulativeHonor);

        loadingView.setOnRefreshClickListener(this);

        // Without arguments userId is the signed-in user's id.
        userId = AccountCenter.NewInstance().getUserId();
        if (getArguments() != null) {
            // getLong falls back to the signed-in id when the bundle lacks the key.
            userId = getArguments().getLong(OTHER_ID, AccountCenter.NewInstance().getUserId());
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        weekHonors = new ArrayList<>();
        honorWalls = new ArrayList<>();
        // The third argument tells the adapter whether the wall belongs to the signed-in user.
        weekHonorAdapter = new HonorAdapter(mContext, true,userId == AccountCenter.NewInstance().getUserId(), weekHonors, R.layout.list_honor_item);
        honorWallAdapter = new HonorWallAdapter(mContext, honorWalls, R.layout.list_honor_wall_item);

        cumulativeHonorList.setAdapter(honorWallAdapter);
        weekHonorGrid.setAdapter(weekHonorAdapter);
        // Until data arrives, the week grid is hidden in favour of the message view, and the
        // cumulative list is shown with its empty label hidden.
        weekHonorGrid.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        cumulativeHonorList.setVisibility(View.VISIBLE);
        notGetHonorView.setVisibility(View.GONE);

        loadHonorResult();
    }

    private void loadHonorResult(){
        honorWallAdapter.notifyDataSetChanged();
        loadTask = new LoadHonorResultTask(userId, this);
        loadTask.executeOnExecutor(App.executorService);
    }

    /**
     * Passes the week list to HonorManage.refreshHonor before redrawing the grid, so any changes
     * it makes to the entries are displayed.
     */
    private void refreshHonorData() {
        HonorManage.newInstance().refreshHonor(weekHonors);
        weekHonorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDetach() {
        if(loadTask != null && !loadTask.isCancelled()){
            // cancel(true) also interrupts the task's worker thread if it is running.
            loadTask.cancel(true);
        }
        super.onDetach();
    }

    @Override
    public void postData(HonorResult result) {
        // A null result, or a fragment no longer added, shows the failure state; honors already in
        // the lists are left as they are.
        if (result == null || !isAdded()) {
            weekHonorGrid.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            loadingView.failed(R.string.refresh_failed);
        } else {
            // Both lists are cleared and refilled in place because the adapters hold these same
            // list objects.
            honorWalls.clear();
            honorWalls.addAll(result.getHonorWalls());
            honorWallAdapter.notifyDataSetChanged();
            weekHonors.clear();
            weekHonors.addAll(result.getWeekHonor());
            refreshHonorData();
            // Each section shows its content when non-empty and its message otherwise; for
            // example, no week honors and three wall entries show the message view and the list.
            if (weekHonors.size() > 0) {
                weekHonorGrid.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.GONE);
            } else {
                weekHonorGrid.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
            }
            if (honorWalls.size() > 0) {
                cumulativeHonorList.setVisibility(View.VISIBLE);
                notGetHonorView.setVisibility(View.GONE);
            } else {
                cumulativeHonorList.setVisibility(View.GONE);
                notGetHonorView.setVisibility(View.VISIBLE);
            }

            loadingView.success();
        }
    }

    @Override
    public void onRefreshClick() {
        loadingView.start();
        loadTask = new LoadHonorResultTask(userId, this);
        loadTask.executeOnExecutor(App.executorService);
    }

}

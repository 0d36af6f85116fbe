/*
 * Lists the users attached to a friend-circle item passed in the arguments under "circle.item",
 * starting with the users carried inside it. On load-more it requests the next page from
 * LoadCircleGoodUserTask, and postData appends the result and advances page. A page of 15 or more
 * users is taken to mean more may follow.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.CircleGoodUserAdapter;
import com.dramevo.multiplayer.data.entity.CircleGoodUser;
import com.dramevo.multiplayer.data.entity.FriendCircle;
import com.dramevo.multiplayer.data.loader.LoadCircleGoodUserTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.lanlalin.refresh.view.RefreshLayout;

import app.refresh.listener.OnRefreshListener;

import java.util.List;

public class CircleGoodUserFragment extends TemplateFragment implements DataPoster<List<CircleGoodUser>>, OnRefreshListener {
    private RefreshLayout refreshLayout;
    private ListView listView;
    private FriendCircle circle;
    private CircleGoodUserAdapter adapter;
    private List<CircleGoodUser> users;
    private boolean loadingMore = false;
    private boolean hasMoreData = false;
    /**
     * Starts at 2 because the users carried in the circle item serve as page 1; page is advanced
     * only after a non-empty result.
     */
    private int page = 2;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_circle_good_user);
        refreshLayout  = (RefreshLayout) getViewById(R.id.refreshLayout);
        listView = (ListView) getViewById(io.rong.imkit.R.id.swipe_target);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The arguments must contain a FriendCircle under "circle.item"; the adapter is built on
        // the user list that it carries.
        circle = (FriendCircle) getArguments().getSerializable("circle.item");
        users = circle.getUserLi();
        adapter = new CircleGoodUserAdapter(mContext, users, R.layout.list_item_friend_normal);
        listView.setAdapter(adapter);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setLoadMoreFooterView(LayoutInflater.from(mContext)
                .inflate(io.rong.imkit.R.layout.load_more_footer_transparent_layout,refreshLayout,false));
        refreshLayout.setSwipeStyle(0);
        // Load-more is enabled only when the embedded list holds 15 or more users: 15 enables it,
        // 14 does not.
        hasMoreData = users.size() >= 15;
    }

    @Override
    public void postData(List<CircleGoodUser> data) {
        // On an empty or null result only hasMoreData is cleared and loadingMore stays true, which
        // has no further effect because onLoadMore then takes its else branch.
        if (data != null && data.size() > 0) {
            hasMoreData = data.size() >= 15;
            users.addAll(data);
            adapter.notifyDataSetChanged();
            loadingMore = false;
            page++;
        } else {
            hasMoreData = false;
        }
        refreshLayout.setLoadingMore(false);
    }

    @Override
    public void onLoadMore() {
        if (hasMoreData && !loadingMore) {
            new LoadCircleGoodUserTask(circle.getDid(), page, this).executeOnExecutor(App.executorService);
            loadingMore = true;
        } else {
            // With nothing more to load, or a request still pending, the footer is closed after
            // 300 ms without starting a task.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setLoadingMore(false);
                }
            }, 300);
        }
    }
}

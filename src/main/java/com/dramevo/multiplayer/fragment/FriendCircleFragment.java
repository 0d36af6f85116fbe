/*
 * Shows a friend-circle feed in a RecyclerView with pull-to-refresh and load-more, filled by
 * LoadCircleTask running on App.executorService, which reports back through postData. The shared
 * loadType field tells postData whether a result came from a refresh (1), which replaces the list,
 * or a load-more (0), which appends. A refresh compares the old list with the new data to show an
 * animated count banner or a toast. When the fragment is hidden, the redraw is put off to
 * onUserVisible through hasShownData. A broadcast receiver registered in onCreate and released in
 * onDestroy updates like state on, or removes, items matched by id.
 */
package com.dramevo.multiplayer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.ValueAnimator;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.FriendCircleAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.FriendCircle;
import com.dramevo.multiplayer.data.loader.LoadCircleTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.HandlerUtil;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;
import com.lanlalin.refresh.view.PageLoadingView;
import com.lanlalin.refresh.view.RefreshLayout;

import analytics.DataReporter;

import app.refresh.listener.OnRefreshListener;
import app.refresh.listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FriendCircleFragment extends TemplateFragment implements View.OnClickListener,
        DataPoster<List<FriendCircle>>, PageLoadingView.OnRefreshClickListener, OnRefreshListener, RefreshListener {

    // 以下字段分别管理刷新与加载的状态
    private int loadType = 1;
    /**
     * In-flight guards, set when a task starts and cleared in postData by the branch that matches
     * loadType.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * False when refreshed data was stored while the fragment was hidden, so onUserVisible knows a
     * redraw is pending.
     */
    private boolean hasShownData = false;

    // 以下字段分别管理列表相关的界面的显示
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private PageLoadingView loadingView;
    private TextView titleView;

    // 以下字段分别管理列表适配器及数据集
    private FriendCircleAdapter adapter;
    private List<FriendCircle> circles;

    private CircleActionReceiver receiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver can fire before initData creates circles, which is why removeCircle and
        // updateCircle check circles for null.
        if (receiver == null) {
            receiver = new CircleActionReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.evdatra.peonlinebox.mcmultiplayer.action.circle.update.good");
            intentFilter.addAction("com.evdatra.peonlinebox.mcmultiplayer.action.circle.delete.good");
            GeneralUtils.registerAppReceiver(mContext, receiver, intentFilter);
        }
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_friend_circle);
        // The list id comes from the io.rong.imkit resources, so fragment_friend_circle must
        // contain that id.
        recyclerView = (RecyclerView) getViewById(io.rong.imkit.R.id.swipe_target);
        refreshLayout = (RefreshLayout) getViewById(R.id.refreshLayout);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
        titleView = (TextView) getViewById(R.id.tvTitle);

        getViewById(R.id.tvMyNews).setOnClickListener(this);
        getViewById(R.id.ivCircleNews).setOnClickListener(this);

        loadingView.setOnRefreshClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupList();
    }

    private void setupList() {
        circles = new ArrayList<>();
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext, "FriendCircleFragment");
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(null);
        // Every item uses the same frame layout, and the view type comes from
        // FriendCircle.getType(), so the adapter can vary the content inside the frame.
        adapter = new FriendCircleAdapter(mContext, circles, new MultiItemTypeSupport<FriendCircle>() {
            @Override
            public int getLayoutId(int position) {
                return R.layout.list_item_circle_frame;
            }

            @Override
            public int getItemViewType(int position, FriendCircle circle) {
                return circle.getType();
            }
        });
        recyclerView.setAdapter(adapter);

        // The banner starts with zero height and is revealed only by showTitleView.
        titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setLoadMoreFooterView(LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.load_more_footer_transparent_layout, refreshLayout, false));
        refreshLayout.setRefreshHeaderView(LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.refresh_header_transparent_layout, refreshLayout, false));
        refreshLayout.setSwipeStyle(0);

        // The first load uses loadType 1 and the current time, so postData treats it as a refresh
        // and compares the result against the still-empty list.
        new LoadCircleTask(mContext, loadType, System.currentTimeMillis(), this).executeOnExecutor(App.executorService);
    }

    /**
     * Sets the text with the count, grows the banner height from 0 to
     * GeneralUtils.pxToDpWithContext(mContext, 25F) over 500 ms, and holds it for 1000 ms. It then
     * shrinks the banner back to 0 over another 500 ms, about 2 s in all.
     */
    public void showTitleView(final int newNum) {
        titleView.setText(mContext.getString(com.evdatra.peonlinebox.mcmultiplayer.R.string.success_refresh_circle, "" + newNum));
        ValueAnimator animator = ValueAnimator.ofInt(0, GeneralUtils.pxToDpWithContext(mContext, 25F));
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int align = (int) animation.getAnimatedValue();
                // Each animation frame replaces the layout params so the parent lays the banner
                // out at the new height.
                titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, align));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator event) {
                super.onAnimationEnd(event);
                int duration = 1000;
                // The collapse animation is built only after the expand ends and the 1000 ms hold
                // passes, so the two never run at the same time.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ValueAnimator animator = ValueAnimator.ofInt(GeneralUtils.pxToDpWithContext(mContext, 25F), 0);
                        animator.setDuration(500);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int align = (int) animation.getAnimatedValue();
                                titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, align));
                            }
                        });
                        animator.start();
                    }
                }, duration);
            }
        });

        animator.start();
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            // Clearing the field after unregistering stops a second onDestroy from unregistering
            // the same receiver again.
            receiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvMyNews:
                Bundle bundle = new Bundle();
                // Opens PersonalCircleFragment for the signed-in user's id taken from
                // AccountCenter.
                bundle.putLong("userId", AccountCenter.NewInstance().getUserId());
                TemplateUtils.startTemplate(mContext, PersonalCircleFragment.class,
                        mContext.getString(R.string.circle_my_new), bundle);
                break;
            case R.id.ivCircleNews:
                TemplateUtils.startTemplate(mContext, FriendCircleNoticeFragment.class,
                        mContext.getString(R.string.friend_circle_comment_notice), R.drawable.btn_ashcan);
                break;
        }
    }

    @Override
    protected void onUserVisible() {
        // This only redraws after a refresh whose data arrived while hidden; once that data has
        // been shown, it does nothing.
        if (!hasShownData) {
            hasShownData = true;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void postData(final List<FriendCircle> data) {
        if (data != null && data.size() > 0) {
            // Recorded before appending so the inserted range starts at the old end. For example,
            // 10 items plus 5 new ones notify positions 10 to 14.
            int size = circles.size();
            if (loadType == 1) {
                // Counted before circles is cleared, because countNewCircles compares the old list
                // with the new data.
                final int newNum = DataReporter.countNewCircles(circles, data);
                if (newNum > 0) {
                    if (getUserVisibleHint()) {
                        // The banner is shown only while visible, 300 ms after the data arrives.
                        titleView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showTitleView(newNum);
                            }
                        }, 300);
                    }
                } else {
                    if (getUserVisibleHint()) {
                        showToast(R.string.circle_not_new_circle);
                    }
                }
                circles.clear();
                circles.addAll(data);
                // The list contents are replaced either way. When hidden, only the notify is put
                // off, and hasShownData false lets onUserVisible do it later.
                if (getUserVisibleHint()) {
                    hasShownData = true;
                    adapter.notifyDataSetChanged();
                } else {
                    hasShownData = false;
                }
            } else {
                circles.addAll(data);
                adapter.notifyItemRangeInserted(size, data.size());
            }
            loadingView.success();
        } else {
            // An empty result shows the empty state only when nothing is listed. Otherwise a
            // refresh only reports that there is nothing new, and an empty load-more is silent.
            if (circles.size() == 0) {
                loadingView.failed(mContext.getString(R.string.no_friend_circle));
            } else {
                if (loadType == 1) {
                    if (getUserVisibleHint()) {
                        showToast(R.string.circle_not_new_circle);
                    }
                }
            }
        }
        // The guard is cleared by the current loadType. loadType is shared, so it must still match
        // the request that produced this result.
        if (loadType == 1) {
            refreshLayout.setRefreshing(false);
            isRefreshing = false;
        } else {
            if (loadType == 0) {
                refreshLayout.setLoadingMore(false);
                isLoadingMore = false;
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh already in flight is not duplicated, and the header is closed after 300 ms.
        if (!isRefreshing) {
            loadType = 1;
            new LoadCircleTask(mContext, loadType, System.currentTimeMillis(), this).executeOnExecutor(App.executorService);
            isRefreshing = true;
        } else {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            }, 300);
        }
    }

    @Override
    public void onLoadMore() {
        // A load-more is refused while a refresh runs, because starting one would overwrite
        // loadType before the refresh result reaches postData.
        if (!isLoadingMore && !isRefreshing) {
            // loadType is shared with postData, so a load-more is not started while a refresh is
            // running.
            loadType = 0;
            if (circles.size() > 0) {
                // Paging uses the time of the last listed item as the cursor, falling back to now
                // when the list is empty.
                new LoadCircleTask(mContext, loadType, circles.get(circles.size() - 1).getTime(), this).executeOnExecutor(App.executorService);
            } else {
                new LoadCircleTask(mContext, loadType, System.currentTimeMillis(), this).executeOnExecutor(App.executorService);
            }
            isLoadingMore = true;
        } else {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setLoadingMore(false);
                }
            }, 300);
        }
    }

    @Override
    public void onRefreshClick() {
        // The page spinner starts even when onRefresh ignored the call because a refresh was
        // already running.
        onRefresh();
        loadingView.start();
    }

    private void removeCircle(FriendCircle circle) {
        // Only the first item whose getDid equals the broadcast item's is removed. A null item or
        // a list not yet created is ignored.
        if (circles != null && circle != null) {
            for (FriendCircle data : circles) {
                if (circle.getDid().equals(data.getDid())) {
                    adapter.removeData(data);
                    return;
                }
            }
        }
    }

    private void updateCircle(FriendCircle circle) {
        if (circles != null && circle != null) {
            for (FriendCircle data : circles) {
                if (circle.getDid().equals(data.getDid())) {
                    // Only like count, liked flag and user list are copied onto the listed
                    // instance, and the adapter is told to redraw that item.
                    data.setGoodNum(circle.getGoodNum());
                    data.setGood(circle.isGood());
                    data.setUserLi(circle.getUserLi());
                    adapter.changeData(data);
                    return;
                }
            }
        }
    }

    private class CircleActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.evdatra.peonlinebox.mcmultiplayer.action.circle.update.good":
                    // The item travels as a Serializable extra under "circle.item". A missing
                    // extra yields null, which updateCircle and removeCircle ignore.
                    FriendCircle item = (FriendCircle) intent.getSerializableExtra("circle.item");
                    updateCircle(item);
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.action.circle.delete.good":
                    FriendCircle circle = (FriendCircle) intent.getSerializableExtra("circle.item");
                    removeCircle(circle);
                    break;
            }
        }
    }
}

/*
 * Shows one user's posts in a list with pull-to-refresh and load-more paging. initData takes the
 * user id from the arguments or the signed-in account. loadCircles builds the list and starts the
 * first LoadPersonalCircleTask, and every result comes back through postData. pageType decides
 * whether a result replaces the list (1) or is appended (0). The refreshing and loadingMore flags
 * keep a second request of the same kind from starting until postData clears them. When a refresh
 * brings new posts, a banner above the list opens to show the count and then closes again.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import analytics.DataReporter;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.FriendCircleAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.FriendCircle;
import com.dramevo.multiplayer.data.entity.PersonalCircles;
import com.dramevo.multiplayer.data.loader.LoadPersonalCircleTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.HandlerUtil;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;
import com.lanlalin.refresh.view.PageLoadingView;
import com.lanlalin.refresh.view.RefreshLayout;

import app.refresh.listener.OnRefreshListener;
import app.refresh.listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PersonalCircleFragment extends TemplateFragment implements DataPoster<PersonalCircles>, PageLoadingView.OnRefreshClickListener, OnRefreshListener, RefreshListener {
    private TextView countText;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private PageLoadingView loadingView;
    private TextView titleText;

    private FriendCircleAdapter adapter;
    private List<FriendCircle> circles;
    private long userId;
    /**
     * 1 means a refresh from the current time and 0 means the next older page. It starts at 1, so
     * the first load replaces the list.
     */
    private int pageType = 1;
    /**
     * Set when a request starts and cleared in postData; they block repeated requests of the same
     * kind only.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_personal_circle);

        countText = getViewById(R.id.tvCircleAndGoodNum);
        recyclerView = getViewById(io.rong.imkit.R.id.swipe_target);
        refreshLayout = getViewById(R.id.refreshLayout);
        loadingView = getViewById(R.id.plvLoading);
        titleText = getViewById(R.id.tvTitle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Falls back to the signed-in user when the argument is absent.
            userId = getArguments().getLong("userId", AccountCenter.NewInstance().getUserId());
        } else {
            userId = AccountCenter.NewInstance().getUserId();
        }

        loadCircles();
    }

    private void loadCircles() {
        loadingView.setOnRefreshClickListener(this);
        circles = new ArrayList<>();
        final WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext, "FriendCircleFragment");
        linearLayoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // With no item animator, inserted and replaced rows appear without animation.
        recyclerView.setItemAnimator(null);
        adapter = new FriendCircleAdapter(mContext, circles, new MultiItemTypeSupport<FriendCircle>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.list_item_circle_frame;
            }

            @Override
            public int getItemViewType(int position, FriendCircle msg) {
                // The view type comes from the post's own type, but every type inflates the same
                // frame layout.
                return msg.getType();
            }
        }, true);
        recyclerView.setAdapter(adapter);

        // Collapses the banner to zero height until showTitleView opens it.
        titleText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setLoadMoreFooterView(LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.load_more_footer_transparent_layout, refreshLayout, false));
        refreshLayout.setRefreshHeaderView(LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.refresh_header_transparent_layout, refreshLayout, false));
        refreshLayout.setSwipeStyle(0);

        // The first load reports to this fragment directly with pageType still 1, so postData
        // replaces the list; the refreshing flag is not set for it.
        new LoadPersonalCircleTask(userId, pageType, System.currentTimeMillis(), this).executeOnExecutor(App.executorService);
    }

    /**
     * Sets the banner text with size, then feeds each value of the first ValueAnimator run, from 0 to
     * GeneralUtils.pxToDpWithContext(mContext, 25.0F), into the title's height. The end callback
     * posts, with a 1000 ms delay, a second run from that value back to 0.
     */
    public void showTitleView(final int size) {
        titleText.setText(mContext.getString(R.string.success_refresh_circle, size + ""));
        ValueAnimator animator = ValueAnimator.ofInt(0, GeneralUtils.pxToDpWithContext(mContext, 25.0F));
        // The banner is visible for about 2000 ms in total: 500 ms opening, the 1000 ms delay,
        // then 500 ms closing.
        animator.setDuration(500L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                titleText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, value));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator event) {
                super.onAnimationEnd(event);
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ValueAnimator animator2 = ValueAnimator.ofInt(GeneralUtils.pxToDpWithContext(mContext, 25.0F), 0);
                        animator2.setDuration(500L);
                        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int value = (Integer) animation.getAnimatedValue();
                                titleText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, value));
                            }
                        });
                        animator2.start();
                    }
                }, 1000L);
            }
        });
        animator.start();
    }

    @Override
    public void postData(PersonalCircles personalCircles) {
        // A result with posts is applied; an empty result either shows the empty page or, on a
        // refresh, a "no new posts" toast.
        if (personalCircles.getFriendCircles() != null && personalCircles.getFriendCircles().size() > 0) {
            // Captured before appending, so the inserted range starts at the old end. Example:
            // with 10 rows and 5 new ones, rows 10 to 14 are announced.
            final int firstPosition = circles.size();
            if (pageType == 1) {
                // Counted against the old list before it is cleared, so this must run before the
                // replacement below.
                final int size = DataReporter.countNewItems(circles, personalCircles.getFriendCircles());
                if (size > 0) {
                    // The banner opens 300 ms later, after the list has been replaced.
                    titleText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showTitleView(size);
                        }
                    }, 300);
                } else {
                    showToast(R.string.circle_not_new_circle);
                }
                circles.clear();
                circles.addAll(personalCircles.getFriendCircles());
                adapter.notifyDataSetChanged();
            } else {
                circles.addAll(personalCircles.getFriendCircles());
                adapter.notifyItemRangeInserted(firstPosition, personalCircles.getFriendCircles().size());
            }
            loadingView.success();

            // The post and like totals come with each non-empty result and are rendered as HTML.
            countText.setText(Html.fromHtml(mContext.getString(R.string.circle_and_good_hint, personalCircles.getCircleNum() + "", personalCircles.getGoodNum() + "")));
        } else if (circles.size() == 0) {
            // Nothing was ever loaded, so the loading view shows the no_friend_circle message
            // instead of a list.
            loadingView.failed(mContext.getString(R.string.no_friend_circle));
        } else {
            if (pageType == 1) {
                showToast(R.string.circle_not_new_circle);
            }
        }
        // Clears only the flag and spinner that match the request type.
        if (pageType == 1) {
            refreshLayout.setRefreshing(false);
            refreshing = false;
        } else if (pageType == 0) {
            refreshLayout.setLoadingMore(false);
            loadingMore = false;
        }
    }

    @Override
    public void onRefresh() {
        // While a refresh is in flight, a second pull only hides the spinner after 300 ms and
        // starts no task.
        if (!refreshing) {
            pageType = 1;
            new LoadPersonalCircleTask(userId, pageType, System.currentTimeMillis(), posterFor(1)).executeOnExecutor(App.executorService);
            refreshing = true;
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
        if (!loadingMore) {
            pageType = 0;
            if (circles.size() > 0) {
                // Pages backward from the time of the last loaded post. With an empty list it
                // starts from the current time, like a refresh.
                new LoadPersonalCircleTask(userId, pageType, circles.get(circles.size() - 1).getTime(), posterFor(0)).executeOnExecutor(App.executorService);
            } else {
                new LoadPersonalCircleTask(userId, pageType, System.currentTimeMillis(), posterFor(0)).executeOnExecutor(App.executorService);
            }

            loadingMore = true;
        } else {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setLoadingMore(false);
                }
            }, 300);
        }
    }

    /**
     * A refresh and a load-more can overlap, and each one overwrites pageType when it starts. This
     * wrapper restores the type of its own request before delegating. Example: a refresh starts
     * (1), then load-more sets 0; when the refresh result arrives, pageType is reset to 1, so the
     * list is replaced and refreshing is cleared.
     */
    private DataPoster<PersonalCircles> posterFor(final int type) {
        return new DataPoster<PersonalCircles>() {
            @Override
            public void postData(PersonalCircles personalCircles) {
                pageType = type;
                PersonalCircleFragment.this.postData(personalCircles);
            }
        };
    }

    @Override
    public void onRefreshClick() {
        onRefresh();
        loadingView.start();
    }
}

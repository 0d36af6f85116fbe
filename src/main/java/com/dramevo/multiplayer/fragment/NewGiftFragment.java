/*
 * Shows received gifts in a RecyclerView with pull-to-refresh and load-more, fetched page by page
 * through a LoadMyGift loader. Pages start at 0. onRefresh resets page and restarts the loader,
 * and onLoadMore increments it. onCreateLoader reads page whenever the loader is built. Each
 * result goes through onLoadFinished into postData, which replaces the list for page 0 and appends
 * otherwise. It then updates the empty view and stops the matching spinner after 500 ms. The thank
 * button opens a gift-giving dialog, and the right button deletes the whole history on the server
 * after confirmation.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.multiplayer.adapter.NewGiftAdapter;
import com.dramevo.multiplayer.data.entity.Gift;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.loader.LoadMyGift;
import com.dramevo.multiplayer.interfaces.PagedDataListener;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.refresh.view.PageLoadingView;
import com.lanlalin.refresh.view.RefreshLayout;

import app.refresh.listener.OnRefreshListener;
import app.refresh.listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NewGiftFragment extends TemplateFragment implements LoaderManager.LoaderCallbacks<List<Gift>>, NewGiftAdapter.ThankClickListener, PagedDataListener<Gift>, OnRefreshListener, RefreshListener {

    private static final int LOADER_ID = 1;
    /**
     * Zero-based page read by onCreateLoader; 0 also tells postData to replace rather than append
     * and which spinner to stop.
     */
    private int page = 0;
    /**
     * Set false by onRefresh when it starts a load and true again by postData, so a second refresh
     * or a load-more is refused in between.
     */
    private boolean canRequest = true;
    private boolean isLoading = false;
    private NewGiftAdapter adapter;
    private List<Gift> gifts;
    /**
     * Set by postData to whether the last result held any gift, so load-more stops only after a
     * page comes back empty.
     */
    private boolean hasMore;
    private RecyclerView recyclerView;
    private PageLoadingView loadingView;
    private RefreshLayout refreshLayout;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_new_gift);
        refreshLayout = (RefreshLayout) getViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) getViewById(io.rong.imkit.R.id.swipe_target);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setUpList();
        // Starts the first load with page 0. LoaderManager reuses an existing loader with this id
        // instead of building a new one.
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    private void setUpList() {
        // use a linear layout manager
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext, TAG);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        final DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Remove items without animation
        itemAnimator.setRemoveDuration(0);
        // Disable the change animation so that changed items are updated in place
        // rather than removed and added again.
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(itemAnimator);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setLoadMoreFooterView(LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.load_more_footer_transparent_layout, refreshLayout, false));
        refreshLayout.setRefreshHeaderView(LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.refresh_header_layout, refreshLayout, false));

        refreshLayout.setSwipeStyle(0);

        gifts = new ArrayList<>();
        // Every position uses item_new_gift and view type 1, so the list has a single row kind.
        adapter = new NewGiftAdapter(mContext, gifts, new MultiItemTypeSupport<Gift>() {
            @Override
            public int getLayoutId(int position) {
                return R.layout.item_new_gift;
            }

            @Override
            public int getItemViewType(int position, Gift o) {
                return 1;
            }
        }, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public Loader<List<Gift>> onCreateLoader(int id, Bundle args) {
        // page is captured when the loader is built. onRefresh and onLoadMore change page and then
        // call restartLoader, which builds a new loader; that is how a new page reaches the
        // loader.
        return new LoadMyGift(mContext, page);
    }

    @Override
    public void onLoadFinished(Loader<List<Gift>> loader, List<Gift> data) {
        // hasData is true only when the result is non-null and non-empty, and it becomes hasMore.
        postData(data, data != null && !data.isEmpty(), true);
    }

    @Override
    public void onLoaderReset(Loader<List<Gift>> loader) {

    }

    @Override
    public void onThankClick(final Gift gift) {
        // The dialog is shown through the child fragment manager, which needs this fragment to
        // still be attached.
        if (!isAdded()) {
            return;
        }
        GiftGivingDialogFragment dialogFragment = GiftGivingDialogFragment.newInstance(gift.isFriend(), String.valueOf(gift.getUserId()), gift.getMsgId());
        dialogFragment.show(getChildFragmentManager(), "giftGivingDialogFragment");
        dialogFragment.setOnGiftGivingListener(new GiftGivingDialogFragment.OnGiftGivingListener() {
            @Override
            public void onGiftGiven() {
                // Once a gift is given, the row is flagged as resent and refreshed through
                // changeData. With change animations turned off in setUpList, the row updates in
                // place.
                gift.setReSend(true);
                adapter.changeData(gift);
            }
        });
    }

    @Override
    public void postData(List<Gift> data, boolean hasData, boolean canRequest) {
        // Gates are reset before the activity check, so a result arriving after the fragment has
        // lost its activity still allows later requests.
        this.canRequest = true;
        this.hasMore = hasData;
        isLoading = false;
        if (getActivity() == null) {
            return;
        }
        // For page 0 the gifts field is pointed at the new list and the adapter's data is
        // replaced; later pages are appended to the adapter. The empty check below reads gifts,
        // which is the list from the last page-0 result.
        if (page == 0) {
            gifts = data;
            adapter.clearAndAddData(data);
        } else {
            adapter.addData(data);
        }
        if (gifts.size() == 0) {
            loadingView.failed(mContext.getString(R.string.not_received_the_gift));
        } else {
            loadingView.success();
        }
        // page decides which spinner stops: the refresh header for page 0, and the load-more
        // footer otherwise.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (page == 0) {
                    refreshLayout.setRefreshing(false);
                }else{
                    refreshLayout.setLoadingMore(false);
                }
            }
        }, 500);
    }

    @Override
    public void onRefresh() {
        if (CheckNetType.getNetType(mContext) != 0 && canRequest && !isLoading) {
            // For example, after pages 0 to 2 are shown, a refresh sets page to 0, so the next
            // result replaces all rows.
            page = 0;
            canRequest = false;
            getLoaderManager().restartLoader(LOADER_ID, null, this);
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMore() {
        if (CheckNetType.getNetType(mContext) != 0 && canRequest) {
            // Without more data no loader restarts, and the footer is hidden after 500 ms.
            if (hasMore) {
                page++;
                getLoaderManager().restartLoader(LOADER_ID, null, this);
            } else {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setLoadingMore(false);
                    }
                }, 500);
            }
        } else {
            refreshLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRightButtonClick(View v) {
        super.onRightButtonClick(v);
        // Asks only when the adapter has rows. On a result code of 1 the adapter is cleared and
        // the no-gift message is shown. The "giftMessageCache" entry is also blanked, and the
        // gift-message reset action is broadcast.
        if (adapter.getItemCount() != 0) {
            AppDialog.showYesNoWithListeners(mContext, mContext.getString(R.string.confirm_delete_gift_history_hint), null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebApiClient.deleteGiftHistory(mContext, new ApiCallback() {
                                @Override
                                public void onSuccess(Object object) {
                                    HttpResult result = (HttpResult) object;
                                    handleResult(result);
                                }

                                @Override
                                public void onError(String errorBody) {

                                }

                                public void handleResult(HttpResult result) {
                                    if (result.getCode() == 1) {
                                        adapter.clearData();
                                        loadingView.failed(mContext.getString(R.string.not_received_the_gift));
                                        LocalDataCache.getInstance().saveDefaultString("giftMessageCache", "");
                                        mContext.sendBroadcast(new Intent(
                                                "com.evdatra.peonlinebox.mcmultiplayer.action.reset.gift.message.hint"));
                                    }
                                }
                            });
                        }
                    });

        }
    }
}

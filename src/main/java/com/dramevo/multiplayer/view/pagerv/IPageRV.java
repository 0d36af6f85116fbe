/*
 * Groups the two sides of a paged list. The view side shows, replaces or appends data and switches
 * the empty, refreshing and loading-more states. The model side fetches a page through a
 * PageDataSource and reports the result through a callback.
 */
package com.dramevo.multiplayer.view.pagerv;

import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.interfaces.ResultCallback;

import java.util.List;

/**
 * Contract of the paged list: the view (PageRecyclerView), the model that fetches pages through a
 * PageDataSource, and PageRecyclerPresenter between them.
 */
public interface IPageRV {

    interface IPageRecyclerView {
        void initPresenter();

        void insertData(List data);

        void replaceData(List data);

        void hideEmptyView();

        void showEmptyView();

        void setRefreshing(boolean refreshing);

        void setLoadingMore(boolean loadingMore);

        void setRefreshingDelay(boolean refreshing, long delay);

        void setLoadMoreDelay(boolean loadingMore, long delay);

        void networkDisconnect();
    }

    interface IPageRecyclerModel {
        /**
         * page and size come from the caller, and the result arrives through cb rather than as a
         * return value.
         */
        void refreshData(PageDataSource dataBinding, int page, int size, ResultCallback<HttpResponse<List>> cb);

        void loadMoreData(PageDataSource dataBinding, int page, int size, ResultCallback<HttpResponse<List>> cb);
    }
}

/*
 * Drives paging for a list view. It checks connectivity, tracks the current page, whether more
 * pages exist and whether a request is in flight, asks the model for data, and tells the view to
 * replace or append items or to show the empty or disconnected state. refresh restarts from page 0
 * and loadMore advances one page. The shared loading flag lets only one of them run at a time; the
 * other just clears its indicator after a delay.
 */
package com.dramevo.multiplayer.view.pagerv;

import android.content.Context;

import com.dramevo.base.mvp.BasePresenter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.interfaces.ResultCallback;
import com.dramevo.multiplayer.util.CheckNetType;

import java.util.List;

class PageRecyclerPresenter extends BasePresenter<IPageRV.IPageRecyclerView, IPageRV.IPageRecyclerModel> {

    /**
     * page is the last page requested; loadMore increments it before the request and rolls it back
     * when the request fails.
     */
    private int size, page;
    /**
     * Once cleared, loadMore sends no requests until the next refresh sets it back to true.
     */
    private boolean hasMore = true;
    private boolean loading = false;
    private Context context;

    PageRecyclerPresenter(IPageRV.IPageRecyclerView view, Context context, int page, int size) {
        super(view);
        model = new PageRecyclerModelImpl();
        this.context = context;
        this.page = page;
        this.size = size;
    }

    void loadMore(PageDataSource dataBinding) {
        if (!isNetworkAvailable()) {
            view.networkDisconnect();
        } else {
            // With nothing to load, no request is sent and the load-more indicator is cleared
            // after one second.
            if (dataBinding == null || !hasMore || loading) {
                view.setLoadMoreDelay(false, 1000);
            } else {
                page++;
                loading = true;
                model.loadMoreData(dataBinding, page, size, new ResultCallback<HttpResponse<List>>() {
                    @Override
                    public void onSuccessResult(HttpResponse<List> obj) {
                        if (obj == null || obj.getCode() != 1 || obj.getData() == null || obj.getData().size() <= 0) {
                            // Only a failed response rolls the page back, so the same page is
                            // retried next time; a successful but empty page keeps the advanced
                            // number and leaves hasMore unchanged.
                            if (obj == null || obj.getCode() != 1) {
                                page--;
                            }
                            view.showEmptyView();
                        } else {
                            view.setLoadingMore(false);
                            view.insertData(obj.getData());
                            view.hideEmptyView();
                            // A short page ends paging, e.g. size 10 with 7 items returned gives
                            // hasMore false; exactly 10 items keeps it true.
                            hasMore = obj.getData().size() >= size;
                        }
                        loading = false;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        page--;
                        view.showEmptyView();
                        loading = false;
                    }
                });
            }
        }
    }

    void refresh(PageDataSource dataBinding) {
        if (!isNetworkAvailable()) {
            view.networkDisconnect();
        } else {
            if (loading) {
                view.setRefreshingDelay(false, 1000);
            } else {
                // Refresh always starts from page 0, even if the view was built with a different
                // starting page, and re-enables load-more.
                page = 0;
                hasMore = true;
                loading = true;
                model.refreshData(dataBinding, page, size, new ResultCallback<HttpResponse<List>>() {
                    @Override
                    public void onSuccessResult(HttpResponse<List> obj) {
                        if (obj == null || obj.getCode() != 1 || obj.getData() == null || obj.getData().size() <= 0) {
                            view.showEmptyView();
                        } else {
                            view.setRefreshing(false);
                            view.replaceData(obj.getData());
                            view.hideEmptyView();
                            hasMore = obj.getData().size() >= size;
                        }
                        // Runs for every successful callback, so the refresh spinner stops even
                        // when the empty view is shown.
                        view.setRefreshing(false);
                        loading = false;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        view.setRefreshing(false);
                        loading = false;
                    }
                });
            }
        }
    }


    private boolean isNetworkAvailable() {
        // A net type of 0 counts as no connection.
        return CheckNetType.getNetType(context) != 0;
    }
}

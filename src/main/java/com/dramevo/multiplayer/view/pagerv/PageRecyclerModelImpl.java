/*
 * Forwards refresh and load-more requests unchanged to the given PageDataSource, passing page,
 * size and callback straight through; it keeps no state, so all paging bookkeeping lives in the
 * presenter.
 */
package com.dramevo.multiplayer.view.pagerv;

import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.interfaces.ResultCallback;

import java.util.List;

class PageRecyclerModelImpl implements IPageRV.IPageRecyclerModel {

    @Override
    public void refreshData(PageDataSource dataBinding, int page, int size, ResultCallback<HttpResponse<List>> cb) {
        dataBinding.refresh(page, size, cb);
    }

    @Override
    public void loadMoreData(PageDataSource dataBinding, int page, int size, ResultCallback<HttpResponse<List>> cb) {
        dataBinding.loadMore(page, size, cb);
    }
}

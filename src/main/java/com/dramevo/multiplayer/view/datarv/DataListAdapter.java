/*
 * Fits a list that arrives in one request into PageDataSource. Subclasses supply loadMembers,
 * refresh forwards to it, and loadMore answers at once.
 */
package com.dramevo.multiplayer.view.datarv;

import android.content.Context;

import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.interfaces.ResultCallback;
import com.dramevo.multiplayer.view.pagerv.PageDataSource;

import java.util.List;

/**
 * Data source of a list that the server sends whole, in one request: a refresh loads it again and
 * there is never a further page.
 */
public abstract class DataListAdapter<T> extends PageDataSource<T> {

    public DataListAdapter(Context context, int emptyPageNoticeId) {
        super(context, emptyPageNoticeId);
    }

    /**
     * Loads the whole list and hands the response to callback.
     */
    public abstract void loadMembers(ResultCallback<HttpResponse<List<T>>> callback);

    @Override
    public void refresh(int page, int size, ResultCallback<HttpResponse<List<T>>> cb) {
        // page and size are ignored; every refresh asks loadMembers for the whole list again.
        loadMembers(cb);
    }

    /**
     * The whole list came with the refresh, so there is nothing more: the callback gets no
     * response.
     */
    @Override
    public void loadMore(int page, int size, ResultCallback<HttpResponse<List<T>>> cb) {
        // Answers synchronously through onSuccessResult, whatever page and size are given.
        cb.onSuccessResult(null);
    }
}

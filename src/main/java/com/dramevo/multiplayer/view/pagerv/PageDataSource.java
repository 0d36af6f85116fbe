/*
 * Abstract source of paged list data. Subclasses fetch one page of items for a given page number
 * and size, and report the HTTP response through a callback. The base class keeps the context and
 * an empty-list message resolved from a string resource when it is constructed.
 */
package com.dramevo.multiplayer.view.pagerv;

import android.content.Context;

import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.interfaces.ResultCallback;

import java.util.List;

public abstract class PageDataSource<T> {

    private String emptyMessage;
    protected Context context;

    public PageDataSource(Context context, int resId) {
        this.context = context;
        // The string is resolved once, here, so a resource id that does not exist makes the
        // constructor throw.
        emptyMessage = context.getResources().getString(resId);
    }

    public String getEmptyMessage() {
        return (emptyMessage == null || "".equals(emptyMessage)) ?
                "No data"
                :
                emptyMessage;
    }

    /**
     * 刷新数据
     *
     * @param page 页号
     * @param size size
     * @param cb   结果
     */
    public abstract void refresh(int page, int size, ResultCallback<HttpResponse<List<T>>> cb);

    /**
     * 加载更多数据
     *
     * @param page page
     * @param size size
     * @param cb   result回调
     */
    public abstract void loadMore(int page, int size, ResultCallback<HttpResponse<List<T>>> cb);
}

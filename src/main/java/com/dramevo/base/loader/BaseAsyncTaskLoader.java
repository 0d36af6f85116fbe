/*
 * Caches the last delivered result in mResult. Starting delivers it at once and loads again only
 * if content changed or there is no result yet. Stopping cancels a running load, and resetting
 * drops the cache.
 */
package com.dramevo.base.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Loader that runs loadInBackground once per start and keeps the result, delivering the kept result
 * again when the loader is started anew.
 */
public abstract class BaseAsyncTaskLoader<T> extends AsyncTaskLoader<T> {
    private T mResult;

    public BaseAsyncTaskLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        if (mResult != null) {
            deliverResult(mResult);
        }
        if (takeContentChanged() || mResult == null) {
            forceLoad();
        }
    }

    @Override
    public void deliverResult(T data) {
        mResult = data;
        // Results that arrive while stopped are kept but not passed on until the next start.
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        mResult = null;
    }
}

/*
 * Runs WebApiClient.searchFriendByType with the name, the searchType, the page and the fixed
 * PAGE_SIZE on a worker thread, and gives the page to the listener on the main thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

/**
 * Searches users by name (or by the field searchType selects), one page of 10 at a time.
 */
public class SearchFriendTask extends AsyncTask<Void, Void, List<Friend>> {
    /**
     * A fixed page length sent with every search; callers cannot change it per request.
     */
    public static final int PAGE_SIZE = 10;

    public interface OnSearchFinishedListener {
        /** The page found, or null when the search failed. */
        void onSearchResult(List<Friend> friendList);
    }

    private final String name;
    private final int searchType;
    private final int page;
    private final OnSearchFinishedListener listener;

    public SearchFriendTask(String name, int searchType, int page, OnSearchFinishedListener listener) {
        this.name = name;
        this.searchType = searchType;
        this.page = page;
        this.listener = listener;
    }

    @Override
    protected List<Friend> doInBackground(Void... params) {
        return WebApiClient.searchFriendByType(name, searchType, page, PAGE_SIZE);
    }

    @Override
    protected void onPostExecute(List<Friend> friends) {
        // A null listener drops the result. Otherwise the result, null or not, is passed on
        // unchanged.
        if (listener != null) {
            listener.onSearchResult(friends);
        }
    }
}

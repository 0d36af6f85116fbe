/*
 * Returns the common-problems list from the local cache on a background thread, optionally
 * replacing that cache with a fresh download first. The result goes to the PagedDataListener on
 * the main thread together with an append flag taken from the page number.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.sqlite.CommonProblems;
import com.dramevo.multiplayer.interfaces.PagedDataListener;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.webapi.WebDataLoader;

import java.util.List;

public class LoadMoreProblems extends AsyncTask<Void, Void, List<CommonProblems>> {
	private List<CommonProblems> mData;
	private static final int PAGE_SIZE = 10;
	private int pageNumber;
	private boolean hasMoreData;
	private Context mContext;
	private boolean foreRefresh = false;
	private PagedDataListener<CommonProblems> dataListener;
	public LoadMoreProblems(Context context, boolean fore, int page, PagedDataListener<CommonProblems> listener)
	{
		mContext = context;
		foreRefresh = fore;
		pageNumber = page;
		dataListener = listener;
	}
	
	@Override
	protected List<CommonProblems> doInBackground(Void... params)
	{

		final FriendCacheManager cache = FriendCacheManager.getInstance();
		// When true, a download replaces the cached problems, but only if it returned a list; a
		// failed download keeps the old entries.
		if (foreRefresh)
		{
			final List<CommonProblems> problems = WebDataLoader.loadCommonProblems();
			if (problems != null)
			{
				cache.clearCommonProblems();
				for (CommonProblems item:problems)
				{
					cache.saveCommonProblems(item);
				}
			}
		}
		// Returns every cached problem in one list rather than a single page.
		return cache.getAllCommonProblems();
	}
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(List<CommonProblems> list) 
	{
		// A page number above 1 makes the listener append; 1 or lower makes it replace.
		if (pageNumber > 1)
		{
			dataListener.postData(list, hasMoreData, true);
		}
		else
		{
			dataListener.postData(list, hasMoreData, false);
		}
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}	

	@Override
	protected void onCancelled(List<CommonProblems> list) {
		super.onCancelled(list);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
}

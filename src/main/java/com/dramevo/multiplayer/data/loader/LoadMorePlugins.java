/*
 * Loads one page of plugin items from the local cache on a background thread, optionally replacing
 * that cache with a fresh download first. The page, a has-more flag and an append flag go to the
 * PagedDataListener on the main thread. The category, when given, is used as the search term as
 * is.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.sqlite.WebPluginsItem;
import com.dramevo.multiplayer.interfaces.PagedDataListener;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.webapi.WebDataLoader;

import java.util.List;

public class LoadMorePlugins extends AsyncTask<Void, Void, List<WebPluginsItem>> {
	private List<WebPluginsItem> mData;
	private static final int PAGE_SIZE = 20;
	private int pageNumber;
	private boolean hasMoreData;
	private Context mContext;
	private String mCategory;
	private int mTabType;
	/**
	 * When true, the cached plugin items are replaced by a new download before the page is read.
	 */
	private boolean foreRefresh = false;
	private PagedDataListener<WebPluginsItem> dataListener;
	public LoadMorePlugins(Context context, String category, int tabType, int page, boolean fore, PagedDataListener<WebPluginsItem> listener)
	{
		foreRefresh = fore;
		mTabType = tabType;
		mCategory = category;
		mContext = context;
		pageNumber = page;
		dataListener = listener;
	}
	
	@Override
	protected List<WebPluginsItem> doInBackground(Void... params)
	{

		final FriendCacheManager cache = FriendCacheManager.getInstance();
		if (foreRefresh)
		{
			// The cache is cleared only when this download returns a list, so a failed download
			// leaves the old items in place.
			final List<WebPluginsItem> webPluginsItems = WebDataLoader.loadPlugins(mContext,false);
			if (webPluginsItems != null)
			{
				cache.clearWebPluginsItems();
				for (WebPluginsItem item:webPluginsItems)
				{
					cache.saveWebPluginsItem(item);
				}
			}
		}
		List<WebPluginsItem> items;
		if (mCategory == null) {
			// Tab type 1 orders by download count; 0 and any other value use the default order.
			if (mTabType == 0)
			{
				items = cache.getWebPluginsItemPage(pageNumber, PAGE_SIZE);
			}
			else if (mTabType == 1) 
			{
				items = cache.getWebPluginsItemPageByDownTimes(pageNumber, PAGE_SIZE);
			}
			else
			{
				items = cache.getWebPluginsItemPage(pageNumber, PAGE_SIZE);
			}
		}
		else
		{
			if (mTabType == 0)
			{
				items = cache.searchWebPluginsItemPage(pageNumber, PAGE_SIZE, mCategory);
			}
			else if (mTabType == 1)
			{
				items = cache.searchWebPluginsItemPageByDownTimes(pageNumber, PAGE_SIZE, mCategory);
			}
			else
			{
				items = cache.searchWebPluginsItemPage(pageNumber, PAGE_SIZE, mCategory);
			}
		}
		
		// With PAGE_SIZE 20, a page of 20 items reports more data and a page of 19 reports none.
		if (items.size() < PAGE_SIZE)
		{
			hasMoreData = false;
		}
		else
		{
			hasMoreData = true;
		}
		return items;
	}
	
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(List<WebPluginsItem> list) 
	{
		// Pages above 1 are appended by the listener; page 1 or lower replaces its list.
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
	protected void onCancelled(List<WebPluginsItem> list) {
		super.onCancelled(list);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
}

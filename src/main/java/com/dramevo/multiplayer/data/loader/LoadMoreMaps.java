/*
 * Loads one page of map items from the local cache on a background thread. It can first replace
 * that cache with a fresh download. The page, a has-more flag and an append flag go to the
 * PagedDataListener on the main thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.interfaces.PagedDataListener;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.webapi.WebDataLoader;

import java.util.List;

public class LoadMoreMaps extends AsyncTask<Void, Void, List<WebMapItem>> {
	/**
	 * A page that comes back with fewer items than this is taken to be the last one.
	 */
	private static final int PAGE_SIZE = 20;
	private int pageNumber;
	private boolean hasMoreData;
	private Context mContext;
	private String mCategory;
	private int mTabType;
	private boolean foreRefresh = false;
	private PagedDataListener<WebMapItem> dataListener;

	public LoadMoreMaps(Context context, String category, int tabType, int page, boolean fore, PagedDataListener<WebMapItem> listener)
	{
		// When true, the cached map items are replaced by a new download before the page is read.
		foreRefresh = fore;
		mTabType =  tabType;
		mCategory = category;
		mContext = context;
		pageNumber = page;
		dataListener = listener;
	}
	
	@Override
	protected List<WebMapItem> doInBackground(Void... params)
	{
		final FriendCacheManager cache = FriendCacheManager.getInstance();
		if (foreRefresh)
		{
			// The cache is cleared only when the download returned a list, so a failed download
			// keeps the old items.
			final List<WebMapItem> webMapItems = WebDataLoader.loadMaps(mContext, false);
			if (webMapItems != null) 
			{
				cache.clearWebMapItems();
				for (WebMapItem item:webMapItems) 
				{
					cache.saveWebMapItem(item);
				}
			}
		}
		List<WebMapItem> items;
		// Tab type 1 orders by download count; 0 and any other value use the default page order.
		if (mCategory == null) {
			if (mTabType == 0) 
			{
				items = cache.getWebMapItemPage(pageNumber, PAGE_SIZE);
			}
			else if (mTabType == 1) 
			{
				items = cache.getWebMapItemPageByDownTimes(pageNumber, PAGE_SIZE);
			}
			else
			{
				items = cache.getWebMapItemPage(pageNumber, PAGE_SIZE);
			}
		}
		else
		{
			if (mTabType == 0)
			{
				// Every occurrence of the fixed marker text is removed from the category before it
				// is used as the search term.
				items = cache.searchWebMapItemPage(pageNumber, PAGE_SIZE, mCategory.replace("地图", ""));
			}
			else if (mTabType == 1)
			{
				items = cache.searchWebMapItemPageByDownTimes(pageNumber, PAGE_SIZE, mCategory.replace("地图", ""));
			}
			else
			{
				items = cache.searchWebMapItemPage(pageNumber, PAGE_SIZE, mCategory.replace("地图", ""));
			}
		}
		
		// A full page implies more data: with exactly 20 items left this reports true, and the
		// next page comes back empty.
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
	protected void onPostExecute(List<WebMapItem> list) 
	{
		// Pages above 1 are passed as appends; page 1 or lower replaces the listener's current
		// list.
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
	protected void onProgressUpdate(Void... values) 
	{
		super.onProgressUpdate(values);
	}	

	@Override
	protected void onCancelled(List<WebMapItem> list) 
	{
		super.onCancelled(list);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
}

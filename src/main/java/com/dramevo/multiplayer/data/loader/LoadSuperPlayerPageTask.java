/*
 * Fetches the super player pages, picks the map for the given game type, then the list for the
 * device language, and posts that list to the listener. The list is null when any level is
 * missing.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.SuperPlayerPage;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;
import java.util.Map;

public class LoadSuperPlayerPageTask extends AsyncTask<Void, Void, List<SuperPlayerPage>> {

	private DataPoster<List<SuperPlayerPage>> mIMoreDataListener;
	private String mGameType;

	public LoadSuperPlayerPageTask(String type, DataPoster<List<SuperPlayerPage>> iMoreDataListener) {
		mGameType = type;
		mIMoreDataListener = iMoreDataListener;
	}

	@Override
	protected List<SuperPlayerPage> doInBackground(Void... params) {

		List<SuperPlayerPage> superPlayerPages = null;
		// The response is nested: game type maps to language code, which maps to the page list.
		Map<String, Map<String, List<SuperPlayerPage>>> superPlayerPageMap = WebApiClient.getSuperPlayerPages();

		if (superPlayerPageMap != null) {
			Map<String, List<SuperPlayerPage>> tmpSuperPagesListMap = superPlayerPageMap.get(mGameType);
			if (tmpSuperPagesListMap != null) {
				superPlayerPages = tmpSuperPagesListMap.get(GeneralUtils.getLanguageCode());

				// Fall back to English when there is no entry for the current language
				if (superPlayerPages == null) {
					// A game type entry lacking both the device language and en_US still yields
					// null.
					superPlayerPages = tmpSuperPagesListMap.get("en_US");
				}
			}
		}
		return superPlayerPages;
	}

	@Override
	protected void onPostExecute(List<SuperPlayerPage> result) {
		if (mIMoreDataListener != null) {
			mIMoreDataListener.postData(result);
		}
	}
}

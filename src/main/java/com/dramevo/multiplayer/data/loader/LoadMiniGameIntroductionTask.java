/*
 * Fetches the introductions for every mini-game in the background, picks the entry for mGameType
 * in the device locale, and falls back to "en_US" when that locale has no entry. The chosen
 * introduction, or null, goes to the DataPoster on the main thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.MiniGameIntroduction;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.Map;

public class LoadMiniGameIntroductionTask extends AsyncTask<Void, Void, MiniGameIntroduction> {
	private DataPoster<MiniGameIntroduction> mIMoreDataListener;
	private String mGameType;
	
	public LoadMiniGameIntroductionTask(String gameType, DataPoster<MiniGameIntroduction> moreDataListener) {
		mGameType = gameType;
		mIMoreDataListener = moreDataListener;
	}

	@Override
	protected MiniGameIntroduction doInBackground(Void... params) {
		final Map<String, Map<String, MiniGameIntroduction>> allIntroductions = WebApiClient.getMiniGameIntroduction();
		
		if (allIntroductions != null) {
			final Map<String, MiniGameIntroduction> Introductions = allIntroductions.get(mGameType);
			
			if (Introductions != null) {
				final MiniGameIntroduction introduction = Introductions.get(GeneralUtils.getLocaleName());
			
				// For example, a locale such as "fr_FR" with no entry returns the "en_US"
				// introduction, which may itself be null.
				return introduction == null ? Introductions.get("en_US") : introduction;
			}
		}
		// Null when the fetch failed or the game type is unknown; the listener still receives the
		// null.
		return null;
	}

	@Override
	protected void onPostExecute(MiniGameIntroduction value) {
		if (mIMoreDataListener != null)
		{
			mIMoreDataListener.postData(value);
		}
	}
}

/*
 * Returns the props mall config, fetching it from the web at most once per hour and otherwise
 * reading the JSON copy kept in LocalDataCache, then posts it to the listener on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.dramevo.multiplayer.data.entity.PropsMall;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.webapi.WebApiClient;

public class LoadPropsMall extends AsyncTask<Void, Void, PropsMall>{
	private DataPoster<PropsMall> iMoreDataListener;

	public LoadPropsMall(DataPoster<PropsMall> iMoreDataListener) {
		this.iMoreDataListener = iMoreDataListener;
	}

	@Override
	protected PropsMall doInBackground(Void... params) {
		PropsMall propsMall = null;
		long lastTime = LocalDataCache.getInstance().getLong("loadPropsMallConfig", 0L);
		long currentTime = System.currentTimeMillis();
		// abs lets a saved time later than now still trigger a refresh once it is far enough away;
		// e.g. saved 10:00, now 10:30 gives 1,800,000 ms, under the hour, so the cache is used.
		long dif = Math.abs(currentTime - lastTime);
		if (dif > 3600000) {
			propsMall = WebApiClient.getPropsMall(GeneralUtils.getLanguageCode());
			if (propsMall != null) {
				Gson saveObj = new Gson();
				String propsMallCache = saveObj.toJson(propsMall);
				LocalDataCache.getInstance().savePropsMall(propsMallCache);
				LocalDataCache.getInstance().putLong("loadPropsMallConfig", System.currentTimeMillis());
			}else {
				propsMall = LocalDataCache.getInstance().getPropsMall();
			}
		}else {
			propsMall = LocalDataCache.getInstance().getPropsMall();
		}
		return propsMall;
	}

	@Override
	protected void onPostExecute(PropsMall propsMall) {
		super.onPostExecute(propsMall);
		if (iMoreDataListener != null) {
			iMoreDataListener.postData(propsMall);
		}
	}
}

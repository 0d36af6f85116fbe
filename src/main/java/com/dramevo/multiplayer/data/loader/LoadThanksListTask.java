/*
 * Fetches the thanks list from the web in the background and posts it to the listener on the UI
 * thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.ThanksList;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

public class LoadThanksListTask extends AsyncTask<Void, Void, List<ThanksList>> {

	private DataPoster<List<ThanksList>> mIMoreDataListener;
	
	public LoadThanksListTask(DataPoster<List<ThanksList>> iMoreDataListener) {
		mIMoreDataListener = iMoreDataListener;
	}
	
	@Override
	protected List<ThanksList> doInBackground(Void... params) {
		
		List<ThanksList> thanksLists = null;
		
		List<ThanksList> result = WebApiClient.getThanksList();
		// Both branches keep the web result as it is, so a null result reaches postData as null
		// and listeners need to handle that.
		if (result == null) {
			thanksLists = null;
		}else {
			thanksLists = result;
		}
		return thanksLists;
	}

	@Override
	protected void onPostExecute(List<ThanksList> thanksLists) {
		if (mIMoreDataListener != null) {
			mIMoreDataListener.postData(thanksLists);
		}
	}
}

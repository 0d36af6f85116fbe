/*
 * Builds one user's circle page off the UI thread. Three sequential web calls fetch the circle
 * entries, the circle count and the good count, and some entries are then adjusted by type. All
 * three values are packed into a PersonalCircles, which is handed to the DataPoster on the UI
 * thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.FriendCircle;
import com.dramevo.multiplayer.data.entity.PersonalCircles;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

public class LoadPersonalCircleTask extends AsyncTask<Void, Void, PersonalCircles>{

	private long mUserId;
	private int mAction;
	private long mTime;
	private DataPoster<PersonalCircles> mIMoreDataListener;

	public LoadPersonalCircleTask(long userId, int action, long time, DataPoster<PersonalCircles> IMoreDataListener) {
		mUserId = userId;
		mAction = action;
		mTime = time;
		mIMoreDataListener = IMoreDataListener;
	}

	@Override
	protected PersonalCircles doInBackground(Void... params) {
		PersonalCircles personalCircles = new PersonalCircles();
		// The loop below iterates this list directly, so a null return from getPersonalCircle would
		// throw here.
		List<FriendCircle> friendCircles = WebApiClient.getPersonalCircle(mUserId, mTime, mAction);
		int circleNum = WebApiClient.getCircleNum(mUserId);
		int goodNum = WebApiClient.getCircleGoodNum(mUserId);
		
		// Entries are changed in place, so the list stored in the result carries the adjusted
		// values; types not named in either branch pass through untouched.
		for (FriendCircle friendCircle : friendCircles) {
			int type = friendCircle.getType();
			if (type == 41 || type == 42 || type == 44  || type == 43 || type == 46) {
				ViewHelper.processShareCircle(friendCircle);
			}else if (type == 5) {
				int playedLevel = friendCircle.getLv();
				// For example, an entry of type 5 with level 3 is stored with level 5.
				playedLevel += 2;
				friendCircle.setLv(playedLevel);
			}
		}
		
		personalCircles.setFriendCircles(friendCircles);
		personalCircles.setCircleNum(circleNum);
		personalCircles.setGoodNum(goodNum);
		return personalCircles;
	}

	@Override
	protected void onPostExecute(PersonalCircles personalCircles) {
		super.onPostExecute(personalCircles);
		if (mIMoreDataListener != null) {
			mIMoreDataListener.postData(personalCircles);
		}
	}
}

/*
 * Loads the member list of one tribe through WebApiClient on a background thread and passes it to
 * the listener on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

public class LoadPastMembersTask extends AsyncTask<Void,Void,List<TribeMember>> {

	private long mTribeId;
	private DataCallback<List<TribeMember>> mListener;
	
	public LoadPastMembersTask(long tribeId,
			DataCallback<List<TribeMember>> listener) {
		super();
		this.mTribeId = tribeId;
		mListener = listener;
	}

	@Override
	protected List<TribeMember> doInBackground(Void... voids) {
		return WebApiClient.getTribeMemberList(mTribeId);
	}
	
	@Override
	protected void onPostExecute(List<TribeMember> result) {
		super.onPostExecute(result);
		// Only a null listener is guarded against; a null result is passed on as is.
		if (mListener != null)
			mListener.postData(result);
	}
}

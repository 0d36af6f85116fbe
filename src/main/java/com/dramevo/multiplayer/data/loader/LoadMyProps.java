/*
 * Fetches the user's props for the device locale on a background thread and clamps negative
 * quantities to 0. All props go into the account's map keyed by props id, and the named ones are
 * returned. The DataPoster receives that list on the main thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadMyProps extends AsyncTask<Void, Void, List<PropsItem>> {
	private DataPoster<List<PropsItem>> moreDataListener;
	public LoadMyProps(DataPoster<List<PropsItem>> listener)
	{
		moreDataListener = listener;
	}
	@Override
	protected List<PropsItem> doInBackground(Void... params) {
		final List<PropsItem> Props = WebApiClient.getMyProps(GeneralUtils.getLocaleName());
		final List<PropsItem> listProps = new ArrayList<PropsItem>();
		final Map<String, PropsItem> PropsMap = new HashMap<String, PropsItem>();
		for (final PropsItem prop:Props)
		{
			// A quantity of -2 becomes 0; non-negative quantities are kept as they are.
			prop.setQty(prop.getQty() < 0 ? 0:prop.getQty());
			// Unlike LoadMeInfo.loadMyProps, props with no name are still stored in the account
			// map, but they are left out of the returned list.
			PropsMap.put(prop.getPropsId(), prop);
			if (prop.getPropsName() != null) 
			{
				listProps.add(prop);
			}
		}
		
		AccountCenter.NewInstance().putMyPropsAll(PropsMap);
		return listProps;
	}

	@Override
	protected void onPostExecute(List<PropsItem> list) {
		if (moreDataListener != null)
		{
			moreDataListener.postData(list);
		}
	}
}

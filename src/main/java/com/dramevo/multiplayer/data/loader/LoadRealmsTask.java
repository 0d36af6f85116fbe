/*
 * Fetches the realms server list and the online counts, then rebuilds the local realms store from
 * them. The realms are posted to the listener, after an ad placeholder is optionally inserted.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.StartupPrefs;
import com.dramevo.multiplayer.webapi.WebApiClient;

import teamnet.AreaLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoadRealmsTask  extends AsyncTask<Void, Void, List<Realms>>{
	private DataPoster<List<Realms>> mIMoreDataListener;

	public LoadRealmsTask(DataPoster<List<Realms>> iMoreDataListener) {
		this.mIMoreDataListener = iMoreDataListener;
	}

	@Override
	protected List<Realms> doInBackground(Void... params) {
		List<Realms> realms = null;
		realms = WebApiClient.getRealmsServerList();
		Map<String, Integer> realmsCount = WebApiClient.getMiniGameNum();
		List<Realms> toRemoves = new ArrayList<Realms>();
		// Clearing first means the store ends up holding exactly the realms that pass the region
		// filter below.
		PropsManage.newInstance().removeAllRealms();
		// This loop needs getRealmsServerList to return non-null.
		for (Realms realmsItem : realms) {
			// A realm is skipped when its unShowRegion string contains the current region id as
			// text, checked with String.contains.
			if (realmsItem.getUnShowRegion() != null && realmsItem.getUnShowRegion().contains(String.valueOf(AreaLocator.getInstance(App.getContext()).getRegionId()))) {
				continue;
			}
			// Online counts are keyed by realm type; a type missing from the map keeps whatever
			// count the realm already had.
			if (realmsCount != null && realmsCount.get(realmsItem.getType()) != null) {
				realmsItem.setOnlineNum(realmsCount.get(realmsItem.getType()));
			}
			toRemoves.add(realmsItem);
			PropsManage.newInstance().insertOrReplace(realmsItem);
		}
		return toRemoves;
	}

	@Override
	protected void onPostExecute(List<Realms> realms) {
		super.onPostExecute(realms);
		if (mIMoreDataListener != null) {
			// With more than one realm and ads allowed, a placeholder marked as an ad becomes the
			// second item, so three realms become four with the ad at index 1.
			if (realms.size() > 1) {
				if (StartupPrefs.shouldShowAds() && LocalDataCache.getInstance().isRealmsAdEnabled()) {
					Realms realm = new Realms();
					realm.setType("ad_null");
					realm.setAd(true);
					realms.add(1, realm);
				}
			}
			mIMoreDataListener.postData(realms);
		}
	}
}

/*
 * Loads the region list in the background, narrows it by build channel, and saves it through
 * AreaLocator. On the UI thread it then adapts the list, re-saves or picks the selected region,
 * and posts the adapted list.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.RegionDataUtils;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.game.entity.Region;

import teamnet.AreaLocator;

import java.util.List;

public class LoadRegionList extends AsyncTask<Void, Void, List<Region>>{

	private DataPoster<List<Region>> mIMoreDateListener;

	private Context mContext;

	public LoadRegionList(Context context, DataPoster<List<Region>> iMoreDateListener) {
		mContext = context;
		mIMoreDateListener = iMoreDateListener;
	}

	@Override
	protected List<Region> doInBackground(Void... params) {
		List<Region> regions = WebApiClient.getRegionList();

		String channelId = mContext.getString(R.string.channel_id);
		// For this channel, if a region with id 100301 is present the list is cut down to that one
		// region; otherwise the full list is kept.
		if (channelId.equals("ninestore")) {
			for (Region region : regions) {
				if (region.getId() == 100301) {
					regions.clear();
					regions.add(region);
					break;
				}
			}
		}

		Gson savedObj = new Gson();
		String strRegions = savedObj.toJson(regions);
		// Saving happens before adapting, so the stored JSON is the fetched list, not what
		// RegionDataUtils returns.
		AreaLocator.getInstance(App.getContext()).saveRegionList(strRegions);

		return regions;
	}

	@Override
	protected void onPostExecute(List<Region> regions) {
		List<Region> adaptedRegions = RegionDataUtils.adaptRegions(regions);

		boolean autoSelectRegion = true;
		// If the saved region id is in the adapted list, that region's current data is saved again
		// and no default is picked.
		for (Region region : adaptedRegions) {
			if (region.getId() == AreaLocator.getInstance(App.getContext()).getRegionId()) {
				Gson savedObj = new Gson();
				String param = savedObj.toJson(region);
				AreaLocator.getInstance(App.getContext()).saveRegion(param);
				autoSelectRegion = false;
				break;
			}
		}
		// A default is picked only for a non-empty list when the saved id is non-zero but absent;
		// with id 0 nothing is chosen.
		if (adaptedRegions.size() != 0 && autoSelectRegion && AreaLocator.getInstance(App.getContext()).getRegionId() != 0) {
			Region region = RegionDataUtils.getDefaultRegion(adaptedRegions);
			if (region != null){
				AreaLocator.getInstance(App.getContext()).setRegionId(region.getId());

				Gson savedObj = new Gson();
				String param = savedObj.toJson(region);
				AreaLocator.getInstance(App.getContext()).saveRegion(param);
			}
		}
		if (mIMoreDateListener != null) {
			mIMoreDateListener.postData(adaptedRegions);
		}
	}
}

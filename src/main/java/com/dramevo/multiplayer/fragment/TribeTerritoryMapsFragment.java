/*
 * Lists the tribe's maps through one shared TribeMapAdapter and lets members with upload or delete
 * permission pick a local map to upload. initData creates the shared adapter on the first visit.
 * On later visits it points the adapter at the current context and refreshes it. onDestroy
 * detaches the adapter from the list so the shared instance outlives this screen. Picking a map in
 * LocalMapDialogFragment calls back into onMapSelect, which hands the map to the adapter for
 * upload.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.adapter.TribeMapAdapter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.TribeMap;
import com.dramevo.multiplayer.util.HandlerUtil;
import com.dramevo.multiplayer.view.MyRecyclerView;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;

public class TribeTerritoryMapsFragment extends BaseFragment implements View.OnClickListener,LocalMapDialogFragment.OnMapSelectListener
{
	private TextView uploadButton;
	private MyRecyclerView mapList;

	@Override
	protected void createView(Bundle savedInstanceState)
	{
		setContentView(R.layout.fragment_tribe_territory_maps);

		uploadButton = (TextView) getViewById(R.id.tvTribeMapUpload);
		mapList = (MyRecyclerView) getViewById(R.id.rvTribeMaps);

		uploadButton.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext , "TribeOpenTerritory");
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mapList.setLayoutManager(layoutManager);
		DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
		// Removed rows vanish at once and changed rows redraw without a crossfade.
		itemAnimator.setRemoveDuration(0);
		itemAnimator.setSupportsChangeAnimations(false);
		mapList.setItemAnimator(itemAnimator);

		// getMe is null only before the shared adapter exists; later visits reuse it with fresh
		// data.
		if (TribeMapAdapter.getMe() == null)
		{
			TribeMapAdapter.shareInstance(mContext, R.layout.list_tribe_map_item);
		}
		else
		{
			TribeMapAdapter.getMe().setContext(mContext);
			TribeMapAdapter.getMe().refreshTribeMap();
		}

		mapList.setAdapter(TribeMapAdapter.getMe());

		// Expects TribeCenter to already hold the tribe, since getTribe is dereferenced directly.
		uploadButton.setVisibility(TribeCenter.shareInstance().getTribe().hasUploadMapOrDeleteMapPermissions() ? View.VISIBLE : View.GONE);
	}



	private void showLocalMapDialog()
	{
		try
		{
			// Any exception from showing the dialog is printed instead of crashing the tap
			// handler.
			LocalMapDialogFragment.newInstance(TribeTerritoryMapsFragment.this).show(getChildFragmentManager(), TAG);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onMapSelect(TribeMap tribeMap)
	{
		tribeMap.setStatus(10);
		TribeMapAdapter.getMe().uploadMap(tribeMap);
	}

	@Override
	public void onDestroy()
	{
		// Detaches the shared adapter so it no longer refers to this screen's list.
		mapList.setAdapter(null);
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.tvTribeMapUpload:
			{
				// Disabled for 1000 ms so repeated taps cannot stack several dialogs. It is
				// re-enabled only if the fragment is still added, because the view may be gone.
				uploadButton.setEnabled(false);
				showLocalMapDialog();

				HandlerUtil.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						if (isAdded())
						{
							uploadButton.setEnabled(true);
						}

					}
				}, 1000);
				break;
			}

			default:
				break;
		}
	}
}

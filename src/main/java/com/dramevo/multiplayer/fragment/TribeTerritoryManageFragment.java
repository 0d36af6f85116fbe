/*
 * Hosts the territory management pages as tabs. initData runs GetTerritoryDataTask on the app
 * executor, and the loaded data arrives in postData. postData builds the page adapter with that
 * data, wires the pager and tabs, and hides the loading view. Until postData runs, pageAdapter is
 * null: the left button falls back to the default action and activity results go nowhere.
 * Afterwards both are passed to the adapter.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.TribeTerritoryManageAdapter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.TribeTerritoryData;
import com.dramevo.multiplayer.data.loader.GetTerritoryDataTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.LogHelper;
import com.lanlalin.refresh.view.PageLoadingView;

public class TribeTerritoryManageFragment extends TemplateFragment implements DataPoster<TribeTerritoryData>
{
	private ViewPager viewPager;
	private TabLayout tabLayout;
	private PageLoadingView loadingView;

	/**
	 * Stays null until postData runs; the left-button and activity-result handlers test it to see
	 * whether the pages exist yet.
	 */
	private TribeTerritoryManageAdapter pageAdapter;


	public TribeTerritoryManageFragment()
	{

	}



	@Override
	protected void createView(Bundle savedInstanceState)
	{
		setContentView(R.layout.fragment_tribe_territory_manage);

		tabLayout = (TabLayout) getViewById(R.id.tlTribeTerritoryManager);
		viewPager = (ViewPager) getViewById(R.id.vpTribeTerritoryManager);
		loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
	}



	@Override
	protected void initData(Bundle savedInstanceState)
	{
		new GetTerritoryDataTask(this, TribeCenter.shareInstance().getTribeId()).executeOnExecutor(App.executorService);
	}


	@Override
	public void onLeftButtonClick(View v)
	{
		// The pages decide how to leave, for example by asking to save unsaved edits.
		if (pageAdapter != null)
		{
			pageAdapter.dispatchLeftButtonClick();
		}
		else
		{
			super.onLeftButtonClick(v);
		}
	}

	@Override
	public void postData(TribeTerritoryData data)
	{
		pageAdapter = new TribeTerritoryManageAdapter(getChildFragmentManager(), data);

		viewPager.setAdapter(pageAdapter);

		for (int i = 0; i < viewPager.getAdapter().getCount(); i++)
		{
			tabLayout.addTab(tabLayout.newTab().setText(viewPager.getAdapter().getPageTitle(i)));
		}

		// Keeps up to three pages on each side of the current one alive, so their views and
		// unsaved edits survive switching tabs.
		viewPager.setOffscreenPageLimit(3);
		tabLayout.setupWithViewPager(viewPager);

		loadingView.success();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes are logged before being forwarded to the adapter's pages.
		LogHelper.logFragmentError("onActivityResult", " onActivityResult " + requestCode);
		if (pageAdapter != null)
		{
			pageAdapter.dispatchActivityResult(requestCode, resultCode, data);
		}
	}


	/**
	 * Opens the introduction screen with GameType "territory" under the contribution title.
	 */
	@Override
	public void onRightButtonClick(View v)
	{
		Bundle bundle = new Bundle();
		bundle.putString("GameType", "territory");
		TemplateUtils.startTemplate(mContext, MiniGameIntroductionFragment.class, mContext.getString(R.string.tribe_territory_contribution), bundle);

	}
}

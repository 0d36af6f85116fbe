/*
 * Displays home-page banners in an auto-advancing ViewPager. The constructor fills the pager from
 * the cached banner list, records whether any banner URL contains "superplayer", and starts a 3
 * second Timer when there are at least two banners. initData fetches banners once per view,
 * refills the shown list, caches a copy without test banners and starts the timer if the list now
 * qualifies.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.adapter.HomeBannerAdapter;
import com.dramevo.multiplayer.data.entity.Banner;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeBannerView extends LinearLayout {
	private ViewPager vpBannerPage;
	private HomeBannerAdapter mHomeBannerAdapter;

	/**
	 * Cleared on the first initData call, so later calls send no request.
	 */
	private boolean isCreate = true;
	private List<Banner> mBanners;
	private int times = 0;
	private Timer timer;
	private Handler mHandler;

	public HomeBannerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
		initHandler();
		initTask();
	}

	public HomeBannerView(Context context) {
		this(context, null);
	}

	public HomeBannerView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initView() {
		View.inflate(getContext(), R.layout.view_home_banner, this);
		vpBannerPage = (ViewPager) findViewById(R.id.vpBannerPage);
		FrameLayout flBannerContainer = (FrameLayout) findViewById(R.id.flBannerContainer);
		View vTopBlock = findViewById(R.id.vTopBlock);

		mBanners = LocalDataCache.getInstance().getHomeBanners();
		mHomeBannerAdapter = new HomeBannerAdapter(mBanners, flBannerContainer, vTopBlock);
		vpBannerPage.setAdapter(mHomeBannerAdapter);
		
		superPlayerControl();
	}

	private void superPlayerControl() {
		int superPlayerCount = 0;
		for (Banner banner : mBanners) {
			if (banner.getUrl().contains("superplayer")) {
				++superPlayerCount;
			}
		}	
		if (superPlayerCount >= 1) {
			LocalDataCache.getInstance().saveDefaultBoolean("activity.super.player", true);
		} else {
			LocalDataCache.getInstance().saveDefaultBoolean("activity.super.player", false);
		}
	}

	private void initHandler() {
		// A Handler built without a Looper uses the constructing thread's Looper, so
		// setCurrentItem runs there and not on the Timer thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				++times;
				// Guards the modulo below against a zero divisor when the list is empty.
				if (mBanners.isEmpty()) {
					return;
				}
				// Cycles the pages: with 3 banners, ticks 1, 2 and 3 select pages 1, 2 and 0.
				vpBannerPage.setCurrentItem(times % mBanners.size());
			}
		};
	}

	private void initTask() {
		// One banner needs no rotation, and the null check stops the call from initData from
		// starting a second timer.
		if (mBanners.size() > 1 && timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					mHandler.sendEmptyMessage(0);
				}
			}, 3000L, 3000L);
		}
	}

	public void initData() {
    	if (isCreate) {
			isCreate = false;
			WebApiClient.getHomeBanner(getContext(), new ApiCallback() {
				@Override
				public void onSuccess(Object obj) {
					handleBanners((HttpResponse<List<Banner>>) obj);
				}

				public void handleBanners(HttpResponse<List<Banner>> response) {
					if (response != null && response.getData() != null) {
						// mBanners is the same list object given to the adapter, so it is refilled
						// in place before the adapter is notified.
						mBanners.clear();
						mBanners.addAll(response.getData());
						mHomeBannerAdapter.notifyDataSetChanged();
						LocalDataCache.getInstance().saveHomeBanners(isTest(mBanners));
						initTask();
					} else if (response != null && response.getData() == null) {
						// Null data and request errors both cache an empty list; a null response
						// caches nothing.
						LocalDataCache.getInstance().saveHomeBanners(new ArrayList<Banner>());
					}
				}

				@Override
				public void onError(String s) {
					LocalDataCache.getInstance().saveHomeBanners(new ArrayList<Banner>());
				}
			});
		}
	}

	/**
	 * Keeps only banners whose isTest() is false, because the constant comparison always holds and
	 * the else branch is never reached.
	 */
	private List<Banner> isTest(List<Banner> banners) {
		List<Banner> list = new ArrayList<>();
		for (Banner banner : banners) {
			if ("release".equals("release")) {
				if (!banner.isTest()) {
					list.add(banner);
				}
			} else {
				list.add(banner);
			}
		}
		return list;
	}

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
		mHomeBannerAdapter.setOnBannerClickListener(onBannerClickListener);
	}

	public interface OnBannerClickListener {
    	void onBannerClick(Banner banner);
	}

}

/*
 * Fetches ads for a placement through PicksMob, queues them, and shows them one at a time as a
 * banner. Each queued ad is dropped unless its show type matches the configured banner size and
 * its extension is "1" or "2"; a kept ad has its Base64 HTML decoded and handed to
 * MopubCustomEventBannerAdapter. Results come back through AdBannerListener, which forwards them
 * to the BannerCallback, wires MRAID clicks and reports click tracking. Set the placement id, ad
 * size and callback before calling loadAd2, because each step reads them.
 */
package com.cmcm.picks.banner;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;

import com.cmcm.adsdk.banner.CMBannerAdSize;
import com.cmcm.picks.init.ICallBack;
import com.cmcm.picks.init.PicksMob;
import com.cmcm.picks.loader.Ad;
import com.cmcm.picks.market.MarketUtils;
import com.cmcm.utils.ReportFactory;
import com.cmcm.utils.LogUtils;
import com.mopub.mraid.MraidBridge;

import java.util.ArrayList;
import java.util.List;

public class PicksBannerViewController {

	private Context context;

	private boolean loading = false;
	/**
	 * Queue that showNextAd takes from the head, so each fetched ad is tried at most once.
	 */
	private List<Ad> adList = new ArrayList<Ad>();

	private BannerCallback callback;

	private String placementId;

	private CMBannerAdSize adSize;
	
	public PicksBannerViewController(Context context) {
		this.context = context;
	}

	protected void setPlacementId(String placementId) {
		this.placementId = placementId;
	}

	public void setAdSize(CMBannerAdSize adSize) {
		this.adSize = adSize;
	}
	
	public void setBannerControllCallBack(BannerCallback bannerControllCallBack) {
		callback = bannerControllCallBack;
	}

	/**
	 * An empty id gives error 10009, cached ads are shown without a network call, and otherwise
	 * one fetch is started.
	 */
	protected void loadAd2() {
		if (TextUtils.isEmpty(placementId)) {
			showError(10009);
			return;
		}

		if (!adList.isEmpty()) {
			LogUtils.debug("CMCMADSDK", "picks banner has cache ad data");
			showNextAd();
			return;
		}

		// While a fetch is pending, further calls return without any callback.
		if (!loading) {
			loading = true;
			PicksMob.getInstance().loadad(Integer.valueOf(placementId),
					new ICallBack() {

						@Override
						public void onPreExecute() {
						}

						@Override
						public void onLoadError() {
							loading = false;
							LogUtils.error("CMCMADSDK",
									"Picks data onLoadError");
							// With nothing cached, this ends in showNextAd reporting error 10002.
							showNextAd();
						}

						@Override
						public void onLoadSuccess(List listAd) {
							loading = false;

							LogUtils.debug("CMCMADSDK",
									"Picks data listAd data load success");
							if (listAd != null) {
								adList.addAll(listAd);
							}
							showNextAd();
						}
					}, 10);
		}
	}

	private void showError(int errorCode) {
		if (callback != null) {
			callback.onAdError(errorCode);
		}
	}

	/**
	 * Recursive: each rejected ad is removed and the next one is tried until one renders or the
	 * queue runs out (10002). For example, with [A with the wrong size, B with extension "2"], A
	 * is dropped and B is rendered. A true result from renderBanner only means rendering began,
	 * and the load or failure comes later through AdBannerListener.
	 */
	private void showNextAd() {
		if (adList == null || adList.isEmpty()) {
			showError(10002);
			return;
		}

		Ad ad = adList.remove(0);

		if (!checkViewSize(ad.getAppShowType(), adSize)) {

			LogUtils.error("CMCMADSDK", ad.getTitle()
					+ " view size invalid error, issue next");
			showNextAd();
			return;
		}

		if (!isBannerAd(ad)) {
			LogUtils.error("CMCMADSDK", ad.getTitle()
					+ " is not a banner ad, issue next");
			showNextAd();
			return;
		}

		if (!renderBanner(ad)) {
			showNextAd();
			return;
		}
	}

	// Extension "1" is a plain HTML banner, "2" an MRAID banner
	private boolean isBannerAd(Ad ad) {
		// "0" is rejected first, so only "1" or "2" pass.
		if (ad != null
				&& !ad.getExtension().equalsIgnoreCase("0")) {
			if (ad.getExtension().equals("1")) {
				return true;
			} else if (ad.getExtension().equalsIgnoreCase("2")) {
				return true;
			}
		}
		return false;
	}

	private boolean renderBanner(Ad ad) {
		if (ad == null) {
			return false;
		}

		if (context == null) {
			return false;
		}

		String html = ad.getHtml();
		if (TextUtils.isEmpty(html)) {
			return false;
		}
		// If decoding throws or yields no bytes, the ad is rejected and showNextAd moves on to the
		// next one.
		byte[] decode = null;
		try {
			decode = Base64.decode(html, Base64.DEFAULT);
		} catch (Exception e) {
			LogUtils.debug("CMCMADSDK", "Base64 decode html error");
			return false;
		}
		if (decode == null || decode.length == 0) {
			LogUtils.debug("CMCMADSDK", "parse html is empty or null");
			return false;
		}
				
		// Extension "2" turns on MRAID handling both here and in onAdLoaded.
		boolean isMraid = ad.getExtension().equalsIgnoreCase("2");
		new MopubCustomEventBannerAdapter(context, new AdBannerListener(ad),
				new String(decode), isMraid).loadAd();

		return true;
	}

	/**
	 * Both the show type and the size must match. For example, 70007 with BANNER_320_50 gives
	 * true, but 70007 with BANNER_300_250 gives false. A type of 0, a null size or any other type
	 * gives false.
	 */
	public boolean checkViewSize(int appShowType, CMBannerAdSize defaultSize) {

		if (appShowType == 0 || defaultSize == null) {
			return false;
		}

		if (appShowType == 70005) {

			return defaultSize == CMBannerAdSize.BANNER_600_314;
		} else if (appShowType == 70006) {
			return defaultSize == CMBannerAdSize.BANNER_640_960;
		} else if (appShowType == 70007) {
			return defaultSize == CMBannerAdSize.BANNER_320_50;
		} else if (appShowType == 70009) {

			return defaultSize == CMBannerAdSize.BANNER_300_250;
		}
		return false;
	}

	class AdBannerListener implements MopubCustomEventBannerAdapter.MopubBannerListener {
		private Ad ad;

		public AdBannerListener(Ad ad) {
			this.ad = ad;
		}

		@Override
		public void onAdLoaded(View domainView) {
			// The view is marked shown only after it is handed to the callback, so with no
			// callback the view is dropped and the ad stays unshown.
			if (ad != null && callback != null && domainView != null) {
				
				if(ad.getExtension().equalsIgnoreCase("2")){
					bindMraidClick(domainView);
				}
				
				callback.onAdLoaded(domainView);
				ad.setShowed(true);
			}
		}

		/**
		 * Checks only the direct children of a FrameLayout root. Each MraidWebView child gets a
		 * listener that performs the click with the ad's package URL and does nothing if that URL
		 * is empty.
		 */
		private void bindMraidClick(View domainView) {
			if(domainView == null || !(domainView instanceof FrameLayout)){
				return;
			}
			
			FrameLayout layout = (FrameLayout) domainView;
			for (int i=0; i<layout.getChildCount(); i++) {
				View child = layout.getChildAt(i);
				if(child == null || !(child instanceof MraidBridge.MraidWebView)){
					continue;
				}
				
				final MraidBridge.MraidWebView mraidWebView=(MraidBridge.MraidWebView)child;
				
				mraidWebView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String pkgUrl = ad.getPkgUrl();
						if(TextUtils.isEmpty(pkgUrl)){
							return;
						}
						
						LogUtils.debug("CMCMADSDK", "picks mraid banner perfromclick");
						mraidWebView.mraidPerformClick(pkgUrl);
					}
				});
			}
		}

		@Override
		public void onAdFailed(int errorCode) {
			if (callback != null) {
				callback.onAdError(errorCode);
			}
		}

		@Override
		public void onAdClicked() {
			if (callback != null) {
				callback.onAdClicked();

				// Click tracking is reported only when a callback is set and the placement id is
				// not empty.
				if (ad != null && !TextUtils.isEmpty(placementId)) {
					ReportFactory.reportTracking(ad.getClickTrackingUrl());
				}
			}
		}

		@Override
		public void onAdClickThrough(Uri clickThroughUri) {
			// Builds a new Ad from the pkg, pkg_url and link query parameters and passes it to
			// MarketUtils. Any exception is reported as error 20002.
			if (clickThroughUri != null) {
				LogUtils.debug("CMCMADSDK", "picks banner manager handle deeplink");
				try {
					
					String pkg = clickThroughUri.getQueryParameter("pkg");
					String pkg_url = clickThroughUri.getQueryParameter("pkg_url");
					String deepurl = clickThroughUri.getQueryParameter("link");
					Ad ad = Ad.createAd(pkg);
					ad.setPkgUrl(pkg_url);
					ad.setDeepLink(deepurl);
					
					MarketUtils.openOrDownloadAdNoReport(context, placementId, ad, null, null);
				} catch (Exception e) {
					showError(20002);
				}
			}
		}
	}

	interface BannerCallback {
		public void onAdLoaded(View domainView);

		public void onAdError(int errorCode);

		public void onAdClicked();

	}

}

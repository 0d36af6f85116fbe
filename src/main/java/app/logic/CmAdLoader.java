/*
 * Loads native ads through the ad SDK's NativeAdManager and hands each result to the caller
 * through AdLoadCallback. showQuitAd and showThirdPartyAd are the public entry points.
 * showThirdPartyAd goes through showAdWithThrottle, which either starts a fresh load with
 * loadAndShowAd or, inside the interval, replays the ad kept in cachedAds for that placement.
 * loadAndShowAd fills that cache, records show and click events by ad type, and starts another
 * preload of the same placement after each success. initSdk registers the extra loader adapters
 * and the ImageLoaderBridge that answers the SDK's image requests. lastLoadTime and cachedAds are
 * static and shared by every placement.
 */
package app.logic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.cmcm.adsdk.BitmapListener;
import com.cmcm.adsdk.CMAdManager;
import com.cmcm.adsdk.CMAdManagerFactory;
import com.cmcm.adsdk.ImageDownloadListener;
import com.cmcm.adsdk.nativead.NativeAdManager;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.view.OrionNativeAdview;
import com.dramevo.multiplayer.view.RealmsAdvertView;
import com.dramevo.multiplayer.view.SandboxAdvertView;

import ads.AdListener;
import ads.NativeAd;

import java.util.Date;

/**
 * CMAD广告加载器
 * 用于管理CM广告SDK的广告加载、展示和图片下载
 * 支持广告预加载、多种广告位展示和第三方广告集成
 */
public class CmAdLoader {

    // 日志标签
    public static final String TAG = "CMAdLogic";

    // 广告SDK配置常量
    private static final String APP_ID = "1614";                    // CM SDK应用ID
    /**
     * This id and PLACEMENT_ID_109 are both rejected at the top of loadAndShowAd, so a request for
     * either one never produces a callback.
     */
    private static final String QUIT_PLACEMENT_ID = "1614107";      // 广告位1614107（不通过loadAndShowAd加载）
    private static final String PLACEMENT_ID_108 = "1614108";       // 广告位1614108
    private static final String PLACEMENT_ID_109 = "1614109";       // 广告位1614109（不通过loadAndShowAd加载）
    /**
     * Compared with NativeAd.getAdTypeName() to choose event names; any type that is neither "cm"
     * nor "ab" is counted under the Facebook events.
     */
    private static final String CM_TYPE_NAME = "cm";                // CM广告类型标识
    private static final String ADMOB_TYPE_NAME = "ab";             // AdMob广告类型标识

    // 单例的广告管理器实例
    private static volatile NativeAdManager nativeAdManager;
    // 最后一次广告加载时间戳（用来判定是否需要重新加载广告）
    private static long lastLoadTime = 0L;
    // 广告缓存映射表（广告位ID -> 已加载的广告数据，用于复用避免重复请求）
    private static SparseArray<NativeAd> cachedAds = new SparseArray<>();

    /**
     * 内部类：广告加载回调接口
     * 用于回调广告加载结果，包括成功加载和用户点击事件
     */
    public interface AdLoadCallback {
        /**
         * 广告加载完成回调
         *
         * @param ad         加载到的广告数据（可能为null）
         * @param adView     创建好的广告视图（可能为null）
         */
        void onAdReady(NativeAd ad, OrionNativeAdview adView);

        /**
         * 用户点击广告回调
         *
         * @param ad 点击的广告数据
         */
        void onAdClicked(NativeAd ad);
    }

    /**
     * 获取原生广告管理器单例
     * 使用双重检查锁定模式确保线程安全
     *
     * @return NativeAdManager实例
     */
    public static NativeAdManager getNativeAdManager() {
        // Double-checked locking: the volatile field lets this unsynchronized first read skip the
        // lock once the instance exists. The second check inside the lock stops two threads that
        // both saw null from each building a manager.
        if (nativeAdManager == null) {
            synchronized (NativeAdManager.class) {
                if (nativeAdManager == null) {
                    // The singleton is bound to placement 1614105. Every other placement gets its
                    // own short-lived manager from preloadPlacement or loadAndShowAd.
                    nativeAdManager = new NativeAdManager(App.getContext(), "1614105");
                }
            }
        }
        return nativeAdManager;
    }

    /**
     * 初始化CM广告SDK
     * 包括应用初始化、加载器注册、图片下载器设置和日志开启
     */
    public static void initSdk() {
        Log.d(TAG, "initCMAd");
        // Called with the application context, so the SDK holds no reference to an activity.
        CMAdManager.applicationInit(App.getContext(), APP_ID, "");
        // 添加FB和Admob的适配器
        CMAdManager.getFactory().addLoaderClass("fb", "com.cmcm.adsdk.adapter.FacebookNativeAdapter");
        // Adapters are registered by key and class-name string, so a missing or renamed adapter
        // class is not caught at compile time.
        CMAdManager.getFactory().addLoaderClass("ad", "com.cmcm.adsdk.adapter.AdmobNativeAdapter");
        // 设置SDK获取图片的接口，返回bitmap
        CMAdManagerFactory.setImageDownloadListener(new ImageLoaderBridge());
        // 开启调试日志
        CMAdManager.enableLog();
    }

    /**
     * 预加载广告
     * 仅在需要显示VIP广告时执行
     * <p>
     * 预加载四个广告位的广告（1614105, 1614106, 1614108, 1614110）
     */
    public static void preloadAds() {
        // Nothing is preloaded unless shouldShowVipAd() returns true. Placements 1614107 and
        // 1614109 are not in this list.
        if (LocalDataCache.getInstance().shouldShowVipAd()) {// 预加载各个位置的广告
            preloadPlacement("1614105");
            preloadPlacement("1614106");
            preloadPlacement(PLACEMENT_ID_108);
            preloadPlacement("1614110");
        }
    }

    /**
     * 预加载指定广告位的广告
     * 创建临时的广告管理器进行加载
     *
     * @param placementId 广告位ID
     */
    private static void preloadPlacement(String placementId) {
        // A new manager is built on each call and is not kept. No listener is set, so this call
        // only starts a load and nothing here reads its result.
        NativeAdManager manager = new NativeAdManager(App.getContext(), placementId);
        manager.loadAd();
    }

    /**
     * 显示退出游戏时的广告
     *
     * @param context         上下文
     * @param placementId     广告位ID
     * @param container       容器视图（广告将被添加到此处）
     */
    public static void showQuitAd(Context context, String placementId, FrameLayout container) {
        // The callback attaches the view only when both the container and the view exist.
        // loadAndShowAd never calls onAdReady when loading fails or returns no ad, so a failure
        // leaves the container untouched.
        loadAndShowAd(context, placementId, new AdLoadCallback() {
            @Override
            public void onAdReady(NativeAd ad, OrionNativeAdview adView) {
                if (container != null && adView != null) {
                    container.addView(adView);
                    UmengUtil.onEvent("QuitgameAdOutSuccess");
                }
            }

            @Override
            public void onAdClicked(NativeAd ad) {
                UmengUtil.onEvent("QuitgameAdClick");
            }
        });
    }

    /**
     * 加载并显示指定广告位的广告
     * 处理广告加载、事件跟踪和视图创建
     * <p>
     * 流程：
     * 1. 广告位1614107和1614109直接返回
     * 2. 创建管理器加载新广告
     * 3. 加载成功后缓存广告、进行事件跟踪、重新预加载该广告位并创建视图
     * 4. 设置用户点击事件监听
     *
     * @param context         上下文
     * @param placementId     广告位ID
     * @param callback        广告加载回调
     */
    private static void loadAndShowAd(Context context, final String placementId, final AdLoadCallback callback) {
        // placementId must be non-null because equals is called on it. For these two ids the
        // method returns without any callback, so a caller waiting for onAdReady gets nothing.
        if (placementId.equals(QUIT_PLACEMENT_ID) || placementId.equals(PLACEMENT_ID_109)) {
            return;
        }

        // 1. 创建管理器进行广告加载
        final NativeAdManager manager = new NativeAdManager(App.getContext(), placementId);
        // Captured before the listener is attached and before loadAd, so adLoaded measures the
        // whole request.
        final long startTime = new Date().getTime();    // 记录广告请求开始时间
        manager.setNativeAdListener(new AdListener() {
            @Override
            public void adLoaded() {
                Log.d(TAG, "ad load  success");

                long endTime = new Date().getTime();    // 广告请求结束时间
                // 计算广告请求耗时（秒）
                long overtime = (endTime - startTime) / 1000;
                // Integer division truncates to whole seconds, so the overtime event fires only at
                // 4 s or more. For example, 3 999 ms gives 3 and no event, while 4 000 ms gives 4.
                if (overtime > 3) {
                    UmengUtil.onEvent("game_ad_overtime");
                    Log.d(TAG, "game_ad_overtime");
                }

                // 2. 广告加载成功，获取广告
                NativeAd ad = manager.getAd();
                // A load callback with a null ad is ignored entirely. A real ad is stored in
                // cachedAds under Integer.valueOf(placementId), which replaces any earlier ad for
                // that placement. The id must be numeric, or NumberFormatException is thrown here.
                if (ad != null) {
                    // 将广告存入缓存对象，方便后续引用
                    cachedAds.put(Integer.valueOf(placementId), ad);
                    Log.d(TAG, "show .getAd():" + ad.getAdTypeName() + ",body:" + ad.getAdBody());

                    // 3. 按广告类型进行不同的事件记录
                    if (ad.getAdTypeName().equals(CM_TYPE_NAME)) {
                        UmengUtil.onEvent("Cmadout");
                    } else if (ad.getAdTypeName().equals(ADMOB_TYPE_NAME)) {
                        UmengUtil.onEvent("Admobadout");
                    } else {
                        UmengUtil.onEvent("Facebookadout");
                    }

                    // Starts a separate background load of the same placement before the view is
                    // built for the current ad.
                    preloadPlacement(placementId);
                    // 4. 使用广告数据创建广告显示视图
                    OrionNativeAdview orionNativeAdview = OrionNativeAdview.createAdView(context, ad);
                    // 5. 通过回调交给调用方展示
                    callback.onAdReady(ad, orionNativeAdview);
                    Log.d(TAG, "show succ");
                }
            }

            @Override
            public void adFailedToLoad(int error) {
                // Failure is only logged. No callback fires, so the caller is never told that the
                // load failed.
                Log.e(TAG, "ad load  failed,error code is:" + error);
            }

            @Override
            public void adClicked(NativeAd ad) {
                // 6. 广告被点击事件，进行事件记录和回调通知
                Log.d(TAG, "ad click");
                // Event logging is skipped for a null ad, but callback.onAdClicked is still called
                // with that null.
                if (ad != null) {
                    if (ad.getAdTypeName().equals(CM_TYPE_NAME)) {
                        UmengUtil.onEvent("Cmadclick");
                        Log.d(TAG, "CM AD CLICK");
                    } else if (ad.getAdTypeName().equals(ADMOB_TYPE_NAME)) {
                        UmengUtil.onEvent("Admobadclick");
                        Log.d(TAG, "AB AD CLICK");
                    } else {
                        UmengUtil.onEvent("Facebookadclick");
                        Log.d(TAG, "FB AD CLICK");
                    }
                }
                callback.onAdClicked(ad);   // 回调通知用户点击广告
            }
        });

        // The listener was attached before this call, so a load that completes at once still
        // reaches it.
        manager.loadAd();   // 开始广告加载
    }

    /**
     * 显示第三方广告（用于应用内广告位）
     * 支持频率限制，避免过频加载广告
     *
     * @param context          上下文
     * @param placementId      广告位ID
     * @param minIntervalMs    最小加载间隔（毫秒）
     * @param adapter          适配器（无广告时从中移除条目）
     * @param viewHolder       当前广告条目的数据持有者（用于移除条目）
     * @param adContainer      广告容器
     * @param emptyItemLayout  条目布局（有广告时重设其布局参数）
     */
    public static void showThirdPartyAd(Context context, final String placementId, long minIntervalMs, final MultiTypeAdapter adapter, final ViewHolder viewHolder, FrameLayout adContainer, RelativeLayout emptyItemLayout) {
        // Goes through the throttle, so within minIntervalMs this may replay a cached ad or do
        // nothing at all.
        showAdWithThrottle(context, placementId, minIntervalMs, new AdLoadCallback() {
            @Override
            public void onAdReady(NativeAd ad, OrionNativeAdview adView) {
                // A null ad removes this row from the adapter at the holder's current position and
                // saves advert3rdIsShow as false. A non-null ad saves true and fills the
                // container.
                if (ad == null) {
                    // 没有广告时，移除该条目
                    LocalDataCache.getInstance().saveDefaultBoolean("advert3rdIsShow", false);
                    adapter.removeData(viewHolder.getAdapterPosition());
                } else {
                    // 成功加载广告，重置布局参数并添加广告视图
                    LocalDataCache.getInstance().saveDefaultBoolean("advert3rdIsShow", true);
                    // The cast requires the item layout to be a direct child of a RecyclerView.
                    // Width is set to match the parent and height to wrap content, so the row can
                    // grow to fit the ad.
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) emptyItemLayout.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    emptyItemLayout.setLayoutParams(params);

                    // 记录广告展示事件
                    UmengUtil.onEvent("Ad3OutSuccess");

                    // 清空容器并添加广告视图
                    if (adContainer.getChildCount() != 0) {
                        // Old children are cleared so a rebind or a cached replay does not stack a
                        // second ad view in the same container.
                        adContainer.removeAllViews();
                    }

                    // 获取实例（返回值未使用）
                    ThirdPartySdkManager.getInstance();
                    // 广告位1614110 -> RealmsAdvertView，其他广告位 -> SandboxAdvertView
                    if (placementId.equals("1614110")) {
                        // Placement 1614110 uses RealmsAdvertView and any other id uses
                        // SandboxAdvertView. Both are built from the ad itself; the
                        // OrionNativeAdview passed in is not used on this path.
                        RealmsAdvertView realmsAdvertView = new RealmsAdvertView(context, ad);
                        adContainer.addView(realmsAdvertView);
                    } else {
                        SandboxAdvertView sandboxAdvertView = new SandboxAdvertView(context, ad);
                        adContainer.addView(sandboxAdvertView);
                    }
                }
            }

            @Override
            public void onAdClicked(NativeAd ad) {
                // 记录广告点击事件
                UmengUtil.onEvent("Ad3Click", placementId);
            }
        });
    }

    /**
     * 带频率限制的广告展示方法
     * 防止过于频繁地加载广告
     *
     * @param context       上下文
     * @param placementId   广告位ID
     * @param minIntervalMs 最小加载间隔（毫秒）
     * @param callback      广告加载回调
     */
    private static void showAdWithThrottle(Context context, final String placementId, long minIntervalMs, AdLoadCallback callback) {
        // 获取当前时间
        long currentTime = new Date().getTime();

        // 检查是否满足最小加载间隔要求
        if (currentTime - lastLoadTime > minIntervalMs) {
            // 超过间隔，进行新的广告加载
            loadAndShowAd(context, placementId, callback);
            // lastLoadTime changes only on the fresh-load path, so cached replays do not push the
            // window forward. It is shared by all placements, so a load for one placement also
            // throttles the others. Example with minIntervalMs 60 000 and a last load at t=100
            // 000: a call at t=150 000 sees 50 000 and uses the cache, while a call at t=160 001
            // loads again. The initial value of 0 makes the first call load.
            lastLoadTime = currentTime;
        } else {
            // 未超过间隔，尝试使用缓存的广告
            if (cachedAds != null) {
                // Inside the interval, only an ad already cached for this placement is replayed,
                // wrapped in a new OrionNativeAdview. If none is cached, the callback is never
                // called.
                NativeAd cachedAd = cachedAds.get(Integer.valueOf(placementId));
                if (cachedAd != null) {
                    callback.onAdReady(cachedAd, OrionNativeAdview.createAdView(context, cachedAd));
                }
            }
        }
    }

    /**
     * 图片下载桥接类 - 实现ImageDownloadListener接口
     * 用于将SDK内部的广告图片下载请求桥接到Volley图片下载器
     */
    private static class ImageLoaderBridge implements ImageDownloadListener {
        @Override
        public void getBitmap(final String url, final BitmapListener listener) {
            // 检查URL是否为空
            if (TextUtils.isEmpty(url)) {
                // An empty or null url fails immediately with a fixed message and starts no
                // download.
                if (listener != null) {
                    listener.onFailed("url is null");
                }
            } else {
                // 使用ThirdPartySdkManager的Volley图片下载器下载广告图片
                ThirdPartySdkManager.getInstance().onRequestResponse(url, new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer bitmapContainer, boolean isRequestCompleted) {
                        // 下载成功，回调bitmap给SDK
                        if (bitmapContainer != null && bitmapContainer.getBitmap() != null) {
                            // A response without a bitmap is ignored rather than reported as a
                            // failure. The SDK listener therefore hears only when a bitmap arrives
                            // or an error is reported.
                            if (listener != null) {
                                listener.onSuccessed(bitmapContainer.getBitmap());
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // 下载失败，回调错误信息给SDK
                        if (listener != null) {
                            // The Volley error message is passed through unchanged, even when it
                            // is null.
                            listener.onFailed(error.getMessage());
                        }
                    }
                });
            }
        }
    }
}

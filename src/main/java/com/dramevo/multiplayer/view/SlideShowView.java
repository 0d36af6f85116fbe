/*
 * Auto-advancing banner carousel. Construction starts LoadConfigTask, which takes banners from the
 * cached VipConfig or from the web API, then on the main thread builds one ImageView and one
 * indicator dot per banner and attaches a ViewPager adapter. Separately, a single-thread scheduler
 * ticks on a fixed rate; each tick advances currentItem modulo the banner count and posts to the
 * handler, which moves the pager. The scheduler is shut down on detach and recreated on reattach.
 * currentItem is shared by the scheduler thread, the page listener and the handler.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.Banner;
import com.dramevo.multiplayer.data.entity.VipConfig;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Slide show view.
 */
public class SlideShowView extends FrameLayout {

    private static final int TIME_INTERVAL = 5;
    private static final boolean isAutoPlay = true;

    /**
     * Number of images whose drawables are unbound in destoryBitmaps.
     */
    private static final int IMAGE_COUNT = 5;

    private List<ImageView> imageViewsList;
    private List<View> dotViewsList;
    private List<Banner> mBanners;

    private ViewPager viewPager;
    private int currentItem = 0;
    private ScheduledExecutorService scheduledExecutorService;

    private Context context;

    /**
     * Created without a looper argument, so it handles messages on the thread that builds the
     * view. It ignores the message and reads currentItem when the message is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage (Message msg) {
            super.handleMessage(msg);
            viewPager.setCurrentItem(currentItem);
        }
    };


    /**
     * Creates new slide show view.
     */
    public SlideShowView(Context context) {
        this(context, null);
    }

    /**
     * Creates new slide show view.
     */
    public SlideShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates new slide show view.
     */
    public SlideShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Loading and auto-play both start here; ticks that arrive before the banners exist return
        // early in AutoPlayTask.
        initData();
        if (isAutoPlay) {
            startPlay();
        }
    }

    /**
     * Start playing images.
     */
    private void startPlay() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // First tick after 1 second, then one every TIME_INTERVAL - 1 = 4 seconds.
        scheduledExecutorService.scheduleAtFixedRate(new AutoPlayTask(), 1, TIME_INTERVAL - 1,
                TimeUnit.SECONDS);
    }

    /**
     * Stop playing images.
     */
    private void stopPlay() {
        scheduledExecutorService.shutdown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The scheduler already exists from construction, so it is recreated only after an earlier
        // detach shut it down.
        if (isAutoPlay && scheduledExecutorService.isShutdown()) {
            startPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (isAutoPlay) {
            // Shutting down stops further ticks; a new executor is made on the next attach.
            stopPlay();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Initialize data.
     */
    private void initData() {
        imageViewsList = new ArrayList<>();
        dotViewsList = new ArrayList<>();
        // Runs on the app's shared executor; the result arrives in onPostExecute on the main
        // thread.
        new LoadConfigTask().executeOnExecutor(App.executorService);
    }

    /**
     * Initialize ui
     */
    private void initUI(Context context) {
        // With no banners nothing is inflated, viewPager stays null and every auto-play tick
        // returns at once.
        if (mBanners == null || mBanners.size() == 0) return;

        LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
        LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        dotLayout.removeAllViews();

        // Loop through all the images on the image view and load the points.
        for (int i = 0; i < mBanners.size(); i++) {
            ImageView view = new ImageView(context);
            // The tag holds the image URL; the image itself loads only when the pager instantiates
            // the page.
            view.setTag(mBanners.get(i).getImage());
            view.setBackgroundResource(R.drawable.bg_mini_game_introduction_default);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViewsList.add(view);

            ImageView dotView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not dp.
            params.leftMargin = 4;
            params.rightMargin = 4;
            dotLayout.addView(dotView, params);
            dotViewsList.add(dotView);
        }

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setFocusable(true);
        TextView tvBanner = (TextView) findViewById(R.id.tvBanner);
        tvBanner.setText(context.getString(R.string.vip_banner_text));

        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * Unbind the drawables of the images.
     */
    private void destoryBitmaps() {
        // Assumes at least IMAGE_COUNT images were built; with fewer, get throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < IMAGE_COUNT; i++) {
            ImageView imageView = imageViewsList.get(i);
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                // Unbind the drawable.
                drawable.setCallback(null);
            }
        }
    }

    /**
     * Loads vip config.
     */
    private class LoadConfigTask extends AsyncTask<String, Void, VipConfig> {

        @Override
        protected VipConfig doInBackground(String... params) {
            VipConfig vipConfig = null;
            try {
                vipConfig = LocalDataCache.getInstance().getVipConfig();
                if (vipConfig == null) {
                    // If the web call fails or returns null, the exception is caught and the
                    // result is null, so initUI is skipped.
                    vipConfig = WebApiClient.getVipConfig();
                }
                // Banners come from the cached config, or from the web api when none is cached.
                mBanners=vipConfig.getBanner();
            } catch (Exception e) {
                e.printStackTrace();
                vipConfig = null;
            }
            return vipConfig;
        }

        @Override
        protected void onPostExecute(VipConfig vipConfig) {
            onConfigLoaded(vipConfig);
        }

        protected void onConfigLoaded(VipConfig vipConfig) {
            // Falls through to AsyncTask's default onPostExecute before building the UI.
            super.onPostExecute(vipConfig);
            if (vipConfig != null) {
                initUI(context);
            }
        }
    }

    /**
     * Viewpager adapter
     */
    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViewsList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its ImageView, as returned from instantiateItem.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(imageViewsList.get(position));
        }
        @Override
        public Object instantiateItem(View container, int position) {

            ImageView imageView=imageViewsList.get(position);
            // The concatenation turns the tag into a String; a missing tag becomes the text
            // "null".
            ImageLoader.getInstance().displayImage("" + imageView.getTag(),imageView);
            ((ViewPager) container).addView(imageViewsList.get(position));
            return imageViewsList.get(position);
        }

    }

    /**
     * Player changing task.
     */
    private class AutoPlayTask implements Runnable {
        @Override
        public void run() {
            // Nothing to show until the banners are loaded.
            if (viewPager == null || imageViewsList.isEmpty()) {
                return;
            }
            synchronized(viewPager) {
                // Wraps around at the end. For example, with 3 banners and currentItem 2 the next
                // value is (2 + 1) % 3 = 0.
                currentItem = (currentItem + 1) % imageViewsList.size();
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    /**
     * Page change listener.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Records whether the last scroll settled; a new drag clears it.
         */
        boolean isSettling=false;
        @Override
        public void onPageScrollStateChanged (int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                 // On idle without a settle, the last page jumps to the first and the first page
                 // jumps to the last. For example, with 3 pages, resting on page 2 moves to page
                 // 0.
                 if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() -1&&!isSettling) {
                     viewPager.setCurrentItem(0);

                 }
                 else if (viewPager.getCurrentItem() == 0&&!isSettling) {
                     viewPager.setCurrentItem(viewPager.getAdapter().getCount()-1);
                 }
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                isSettling=true;
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    isSettling=false;
                    break;
            }

        }

        @Override
        public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Auto-play continues from the page the user moved to.
            currentItem = position;
            // The selected page's dot gets the highlighted background and all others the normal
            // one.
            for (int i = 0; i < dotViewsList.size(); i ++) {
                if (i == position) {
                    dotViewsList.get(position).setBackgroundResource(R.drawable.ic_vip_current_page_pre);
                } else {
                    dotViewsList.get(i).setBackgroundResource(R.drawable.ic_vip_current_page_nor);
                }
            }
        }

    }

}

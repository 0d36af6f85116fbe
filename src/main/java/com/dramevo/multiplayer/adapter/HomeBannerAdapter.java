/*
 * Feeds a pager with one full-size, center-cropped picture per banner and forwards taps on a
 * picture to the click listener. The adapter reads the list it is given but does not copy it, so
 * callers change that list and then call notifyDataSetChanged. That call makes the pager rebuild
 * every page and also sets the visibility of the container and top block again. The constructor
 * sets the visibility once before any page exists, so an empty list hides the area from the start.
 */
package com.dramevo.multiplayer.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dramevo.multiplayer.data.entity.Banner;
import com.dramevo.multiplayer.view.HomeBannerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Pages of the home banner: one picture per banner; tapping it reports the banner to the click
 * listener. The banner area (its container and the block above it) shows only while there is a
 * banner.
 */
public class HomeBannerAdapter extends PagerAdapter {

    private final List<Banner> mBanners;
    private final View mContainer;
    private final View mTopBlock;
    /**
     * Optional and settable at any time, because each tap reads the field; with no listener set,
     * taps do nothing.
     */
    private HomeBannerView.OnBannerClickListener mListener;

    public HomeBannerAdapter(List<Banner> banners, View container, View topBlock) {
        mBanners = banners;
        mContainer = container;
        mTopBlock = topBlock;
        updateVisibility();
    }

    public void setOnBannerClickListener(HomeBannerView.OnBannerClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mBanners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object returned by instantiateItem is the ImageView itself, so comparing
        // identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Banner banner = mBanners.get(position);
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image loader fills the view later, so the page is returned before its picture has
        // arrived.
        ImageLoader.getInstance().displayImage(banner.getImage(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBannerClick(banner);
                }
            }
        });
        // The pager needs instantiateItem to attach the page itself; destroyItem removes the same
        // view again.
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // The list is refilled in place, so every page is rebuilt on a change.
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Runs after the pager update, so emptying the list hides the area and refilling it shows
        // the area again.
        updateVisibility();
    }

    private void updateVisibility() {
        // For example, 0 banners give GONE, which also frees the space the area took, while 3
        // banners give VISIBLE.
        int visibility = mBanners.isEmpty() ? View.GONE : View.VISIBLE;
        // Both views are optional, and a null one is skipped.
        if (mContainer != null) {
            mContainer.setVisibility(visibility);
        }
        if (mTopBlock != null) {
            mTopBlock.setVisibility(visibility);
        }
    }
}

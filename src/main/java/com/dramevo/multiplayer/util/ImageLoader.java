/*
 * Loads remote images through one shared Volley image loader that has an in-memory LRU bitmap
 * cache keyed by URL and capped at an eighth of the heap. Each public method first deletes the
 * files in the app cache's "volley" folder and then requests the image. displayImage sets the
 * bitmap on a view, loadImage hands the result to the caller's listener, and prefetchImage uses a
 * listener that ignores it, so that request only fills the cache.
 */
package com.dramevo.multiplayer.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.cmcm.adsdk.CMAdManager;

import java.io.File;

public class ImageLoader {
    //用于全局的图片加载
    private static com.android.volley.toolbox.ImageLoader imageLoader =
            new com.android.volley.toolbox.ImageLoader(
                    Volley.newRequestQueue(CMAdManager.getContext()),
                    new LruBitmapCache());

    /**
     * Measures entries in kilobytes, the same unit as the limit from getDefaultLruCacheSize, so
     * the cap is kilobytes of bitmap memory.
     */
    private static class LruBitmapCache
            extends LruCache
            implements com.android.volley.toolbox.ImageLoader.ImageCache {
        public LruBitmapCache(int maxSize) {
            super(maxSize);
        }

        public LruBitmapCache() {
            this(getDefaultLruCacheSize());
        }

        public static int getDefaultLruCacheSize() {
            // maxMemory is in bytes, so dividing by 1024 gives kilobytes and an eighth of that is
            // the cap: a 256 MB heap gives 262144 KB and a 32768 KB cache.
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            return maxMemory / 8;
        }

        @Override
        protected int sizeOf(final Object key, final Object value) {
            return sizeOfBitmap((String) key, (Bitmap) value);
        }

        protected int sizeOfBitmap(final String key, final Bitmap value) {
            // A 100×100 ARGB_8888 bitmap has 400 row bytes, so 400 × 100 / 1024 truncates to 39.
            // Bitmaps under 1 KB and null values count as 0 and never push other entries out.
            return value == null ? 0 : value.getRowBytes() * value.getHeight() / 1024;
        }

        @Override public Bitmap getBitmap(final String url) {
            return (Bitmap) get(url);
        }

        @Override public void putBitmap(final String url, final Bitmap btm) {
            put(url, btm);
        }
    }

    /**
     * 加载并且展示图片
     */
    public static void displayImage(final ImageView imageView, final String imgUrl) {
        //清空缓存
        clearDiskCache();

        ImageLoader.imageLoader.get(imgUrl,
                new com.android.volley.toolbox.ImageLoader.ImageListener() {
                    @Override public void onResponse(final com.android.volley.toolbox.ImageLoader.ImageContainer response, final boolean b) {
                        // Volley can call onResponse before a bitmap exists, so the view is only
                        // updated once one is present, and errors leave it unchanged.
                        if (response.getBitmap() != null) {
                            imageView.setImageBitmap(response.getBitmap());
                        }
                    }

                    @Override public void onErrorResponse(final VolleyError error) {

                    }
                });
    }

    /**
     * 加载并返回bitmap格式数据
     */
    public static void loadImage(String url, com.android.volley.toolbox.ImageLoader.ImageListener listener) {
        //先清空缓存
        clearDiskCache();

        imageLoader.get(url, listener);
    }

    private static void clearDiskCache() {
        File cacheDirectory = new File(CMAdManager.getContext().getCacheDir(), "volley");

        // listFiles returns null when the folder does not exist, which this check covers; only
        // entries directly inside the folder are deleted.
        File[] files = cacheDirectory.listFiles();
        if (files != null)
            for (File file :
                    files) {
                file.delete();
            }

    }

    /**
     * 预请求获取图片
     */
    private static com.android.volley.toolbox.ImageLoader.ImageListener noopListener;

    public static void prefetchImage(String url) {
        // A null or empty URL does nothing at all, not even clearing the disk folder.
        if (!TextUtils.isEmpty(url)) {
            //先清空缓存
            clearDiskCache();

            // The ignoring listener is created on the first prefetch and reused for every later
            // one.
            if (noopListener == null) {
                noopListener = new com.android.volley.toolbox.ImageLoader.ImageListener() {

                    @Override public void onResponse(final com.android.volley.toolbox.ImageLoader.ImageContainer response, final boolean b) {

                    }

                    @Override public void onErrorResponse(final VolleyError error) {

                    }
                };
            }

            //noinspection ConstantConditions
            imageLoader.get(url, noopListener);
        }
    }


}

/*
 * Sizes and clears caches by walking directories: the image loader's disk folder and the app's
 * internal and external cache folders. The image folder may lie inside a cache folder or somewhere
 * else. Sizing therefore avoids counting it twice, and clearing the other caches steps around it.
 * All work runs synchronously on the calling thread.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.text.format.Formatter;

import com.dramevo.multiplayer.App;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * The app's caches as the cache screen offers them: 1 the image cache (the image loader's disk
 * cache), 2 every other file in the app's cache folders, 0 both. With automatic cleaning on
 * ("auto_clean_cache_size_is_open", on by default) everything is cleared once the caches grow
 * beyond "auto_clean_cache_size" MB (200 by default).
 */
public class CacheCleaner {

    static final int ALL = 0;
    static final int IMAGES = 1;
    static final int OTHER = 2;

    private static final long MB = 1024L * 1024L;

    /**
     * The size of that cache, e.g. "1.20 MB".
     */
    public static String formatCacheSize(int type) {
        return Formatter.formatFileSize(App.getInstance(), getCacheSize(type));
    }

    static long getCacheSize(int type) {
        File imageDir = imageCacheDir();
        long images = FileUtil.getDirectorySize(imageDir);
        if (type == IMAGES) {
            return images;
        }
        // all starts with both cache folders, which already contain the image folder when it lies
        // inside one of them.
        long all = 0;
        for (File dir : cacheDirs(App.getInstance())) {
            all += FileUtil.getDirectorySize(dir);
        }
        // An image folder outside the cache folders is added once, so all always covers the images
        // plus everything else.
        if (imageDir != null && !isInside(imageDir, cacheDirs(App.getInstance()))) {
            all += images;
        }
        // e.g. cache folders of 50 MB that hold a 20 MB image folder give ALL 50 MB and OTHER 30
        // MB; an unknown type gives 0.
        return type == OTHER ? all - images : (type == ALL ? all : 0);
    }

    /**
     * Deletes the files of that cache (the folders stay); true when all of them are gone. Other
     * type values clear nothing.
     */
    public static boolean clearCache(int type) {
        boolean cleared = true;
        File imageDir = imageCacheDir();
        // When the loader is initialized, its memory and disk caches are cleared through it first,
        // so its state matches the emptied folder.
        if (type == IMAGES || type == ALL) {
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
            }
            cleared &= clearChildren(imageDir, null);
        }
        if (type == OTHER || type == ALL) {
            for (File dir : cacheDirs(App.getInstance())) {
                // Passing the image folder as keep leaves the images untouched when only OTHER is
                // cleared.
                cleared &= clearChildren(dir, imageDir);
            }
        }
        return (type == ALL || type == IMAGES || type == OTHER) && cleared;
    }

    /**
     * Clears all caches when automatic cleaning is on and they exceed the set size.
     */
    public static void autoCleanCache() {
        LocalDataCache prefs = LocalDataCache.getInstance();
        if (prefs.getDefaultBoolean("auto_clean_cache_size_is_open", true)
                && getCacheSize(ALL) > prefs.getDefaultLong("auto_clean_cache_size", 200L) * MB) {
            clearCache(ALL);
        }
    }

    private static File imageCacheDir() {
        return ImageLoader.getInstance().isInited() ? ImageLoader.getInstance().getDiskCache().getDirectory() : null;
    }

    private static File[] cacheDirs(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable; isInside and
        // clearChildren skip a null entry.
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    private static boolean isInside(File file, File[] dirs) {
        String path = file.getAbsolutePath();
        for (File dir : dirs) {
            // The added separator keeps sibling names apart, e.g. "/cache2" is not inside
            // "/cache", and a folder is not inside itself.
            if (dir != null && path.startsWith(dir.getAbsolutePath() + File.separator)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes what is in dir except the folder keep (and dir itself).
     */
    private static boolean clearChildren(File dir, File keep) {
        if (dir == null || !dir.isDirectory()) {
            return true;
        }
        boolean cleared = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (keep != null && child.getAbsolutePath().equals(keep.getAbsolutePath())) {
                    continue;
                }
                // A child that contains keep is descended into, so only keep survives while its
                // siblings at every level are deleted.
                if (keep != null && isInside(keep, new File[]{child})) {
                    cleared &= clearChildren(child, keep);
                    continue;
                }
                cleared &= FileUtil.deleteRecursively(child);
            }
        }
        return cleared;
    }
}

// Stand-in for the chat SDK's (Rong IM) album thumbnail cache io.rong.imkit.activity.AlbumBitmapCacheHelper, set
// up once by init (the app only calls init): a memory cache of picture thumbnails, an eighth of the heap.
package io.rong.imkit.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public class AlbumBitmapCacheHelper {
    private static AlbumBitmapCacheHelper instance;
    private final Context context;
    private final LruCache<String, Bitmap> cache;

    private AlbumBitmapCacheHelper(Context context) {
        this.context = context;
        this.cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static void init(Context context) {
        if (instance == null) instance = new AlbumBitmapCacheHelper(context.getApplicationContext());
    }
}

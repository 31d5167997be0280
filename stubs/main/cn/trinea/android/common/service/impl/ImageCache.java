package cn.trinea.android.common.service.impl;

import android.graphics.Bitmap;
import android.util.LruCache;

import cn.trinea.android.common.entity.CacheObject;

/**
 * Stand-in for trinea android-common's ImageCache (not served by any registry): an in-memory bitmap cache,
 * least recently used first out, bounded to an eighth of the heap. The app's ImageHelper loads the images.
 */
public class ImageCache {
    private final LruCache<String, CacheObject<Bitmap>> cache =
            new LruCache<String, CacheObject<Bitmap>>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, CacheObject<Bitmap> value) {
                    return value.getData() == null ? 0 : value.getData().getByteCount() / 1024;
                }
            };

    public CacheObject<Bitmap> get(String key) {
        return cache.get(key);
    }

    public CacheObject<Bitmap> put(String key, CacheObject<Bitmap> value) {
        return cache.put(key, value);
    }
}

/*
 * Loads an image from an http(s) address or a local file path into an ImageView.
 * loadImageWithListener first looks in one shared memory cache. On a miss it decodes the image on
 * a three-thread pool, scaled toward the screen size, stores the bitmap and posts it back to the
 * main looper. requestedUrls holds the last address asked for each view, so a bitmap that arrives
 * late is shown only if that view still wants it. flingingContexts is written by the scroll
 * listener from setScrollOK; while a page's list is flinging, loads return early, and the redraw
 * when scrolling stops asks for them again. getSampleSize picks the scale both for streamed images
 * and for the resource decoders.
 */
package cn.talmevo.www.talmevo_1.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.talmevo.www.talmevo_1.multithread.NetworkUtils;
import cn.trinea.android.common.entity.CacheObject;
import cn.trinea.android.common.service.impl.ImageCache;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片的加载：http(s)地址或本地文件路径，在后台线程读入（按屏幕大小缩小），存入内存缓存，再在主线程显示。
 */
public class ImageHelper {
    /**
     * Process-wide cache keyed by the address after toServerUrl, so entries match what was
     * actually fetched.
     */
    private static final ImageCache imageCache = new ImageCache();
    /**
     * Three worker threads, so at most three downloads or decodes run at once; further requests
     * wait in the queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    //每个ImageView最后要显示的图片（列表中的View会被复用，迟到的图片不能显示到别的行上）
    private static final Map<ImageView, String> requestedUrls = new WeakHashMap<>();
    //正在快速滑动的列表所在的页面：滑动时不加载，停下后重新加载
    private static final Map<Context, Boolean> flingingContexts = new WeakHashMap<>();

    /**
     * 共用的图片内存缓存
     *
     * @param listener 调用处都传 null（缓存只存取，不回调）
     */
    public static ImageCache getImageCacheInstance(Context context, Object listener) {
        // Returns the same cache that loadImageWithListener reads and fills; both arguments are
        // ignored.
        return imageCache;
    }

    /**
     * 加载图片到 imageView；路径为 null 时保留原来的图片
     */
    public static void loadImage(Context context, ImageView imageView, String pathOrUrl) {
        loadImageWithListener(context, imageView, pathOrUrl, null);
    }

    /**
     * 加载图片到 imageView，加载期间显示 progressBar；imageView 为 null（如ViewPager的页面尚未生成）时不加载
     */
    public static void loadImageWithListener(Context context, final ImageView imageView, String pathOrUrl,
                                             final ProgressBar progressBar) {
        // Mapped before anything else so the cache key, the stale-result check and the fetch all
        // use the same address.
        final String url = NetworkUtils.toServerUrl(pathOrUrl);
        // Recorded before the early returns, so a null address or a load skipped during a fling
        // still replaces the view's earlier request, and a bitmap still in flight for that view
        // will be dropped.
        requestedUrls.put(imageView, url);
        // During a fling nothing is loaded, not even from the cache; the view keeps its old bitmap
        // until the list is redrawn after it stops.
        if (url == null || imageView == null || Boolean.TRUE.equals(flingingContexts.get(context))) {
            return;
        }
        CacheObject<Bitmap> cached = imageCache.get(url);
        if (progressBar != null) {
            // The spinner is visible only while a decode is pending; a cache hit hides it at once.
            progressBar.setVisibility(cached != null ? View.GONE : View.VISIBLE);
        }
        if (cached != null) {
            imageView.setImageBitmap(cached.getData());
            return;
        }
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The result is handed back through the main looper because views may only be changed on
        // the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            // A failed read or decode yields null, which still hides the spinner below but leaves
            // the view's image as it was.
            final Bitmap bm = decode(url, dm.widthPixels, dm.heightPixels);
            if (bm != null) {
                // Cached before posting, so later requests for this address skip the decode; two
                // requests made before this point both decode.
                imageCache.put(url, new CacheObject<Bitmap>(bm));
            }
            handler.post(() -> {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Skipped if the view has since been asked for another address, for example a
                // recycled list row that now shows a different item.
                if (bm != null && url.equals(requestedUrls.get(imageView))) {
                    imageView.setImageBitmap(bm);
                }
            });
        });
    }

    private static Bitmap decode(String url, int reqWidth, int reqHeight) {
        try (InputStream in = url.matches("(?is)https?://.*") ? new URL(url).openStream() : new FileInputStream(url)) {
            byte[] data = in.readAllBytes();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills only options.outWidth and outHeight without allocating pixels;
            // the bytes are kept in memory so they can be decoded a second time.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = getSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 缩小的倍数(2的幂)，使图片不小于要求的大小；要求的大小为0时不缩小
     */
    private static int getSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Doubles while the image, halved once more, would still be at least the requested size on
        // both sides. Example: 4000x3000 with 1000x700 requested becomes 2 (2000x1500), then 4
        // (1000x750); 8 would give 500 wide, so the result is 4.
        int sampleSize = 1;
        while (reqWidth > 0 && reqHeight > 0 && options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * 按要求的大小读入图片资源
     *
     * @param flag 调用处都传 0，未使用
     */
    public static Bitmap getSmallBitmap(Context context, int resId, int flag, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Same two-pass scheme as the stream decode: bounds only, then the scaled decode.
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        options.inSampleSize = getSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /**
     * 按屏幕大小读入图片资源
     */
    public static Bitmap getSmallBitmapAsDefaultSize(Context context, int resId) {
        // The screen's pixel size is the minimum target, the same rule the stream loader uses.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return getSmallBitmap(context, resId, 0, dm.widthPixels, dm.heightPixels);
    }

    /**
     * 列表快速滑动时暂停加载图片，停下后重新加载显示着的行
     */
    public static void setScrollOK(final Context context, AbsListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Each state change overwrites the flag, so only a fling sets it and touch
                // scrolling or idle clear it. The key is the context, so all lists of one page
                // share the flag. This replaces any scroll listener already set on the list.
                flingingContexts.put(context, scrollState == SCROLL_STATE_FLING);
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Rebuilds the visible rows so the loads skipped during the fling are
                    // requested again.
                    view.invalidateViews();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }
}

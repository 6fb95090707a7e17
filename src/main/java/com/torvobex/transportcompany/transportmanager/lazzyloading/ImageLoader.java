/*
 * Resolves a URL to a bitmap by trying a shared in-memory LRU cache, then the file that FileCache
 * maps the URL to, then an HTTP download into that file. DisplayImage runs this lookup on a shared
 * four-thread pool and posts the result back to the main thread. There the bitmap is shown only if
 * the view still asks for the same URL. The per-instance imageViews map is the state that links
 * the caller's request to the posted result.
 */
package com.torvobex.transportcompany.transportmanager.lazzyloading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.torvobex.transportcompany.transportmanager.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs in the background, keeping them in memory and in FileCache. The
 * constructor touches no Context method, so instances can be made in field initialisers.
 */
public class ImageLoader {

    /**
     * Bounded at 8 MiB of bitmap bytes, not by entry count, and static, so every loader shares it;
     * for example, a 100×100 ARGB_8888 bitmap counts as 40,000 bytes.
     */
    private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * Shared by every loader, so at most four lookups run at once and the rest wait in the pool's
     * queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(4);

    private final Context context;
    private FileCache fileCache;
    /**
     * Holds the last URL asked for each view; weak keys let views that are no longer referenced
     * elsewhere drop out.
     */
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Built on first use, which may be on the main thread or on a worker, hence synchronized.
     */
    private synchronized FileCache fileCache() {
        if (fileCache == null) {
            fileCache = new FileCache(context);
        }
        return fileCache;
    }

    /** Shows the image of url in imageView: at once when cached, else a placeholder first. */
    public void DisplayImage(final String url, final ImageView imageView) {
        // Recorded before the cache check, so a slower request made earlier for this view fails
        // the URL check in its posted task.
        imageViews.put(imageView, url);
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageResource(R.drawable.sample);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = getBitmap_with_actualsize(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A reused view may have been given a newer URL in the meantime, and then
                        // this result is dropped; a null bitmap leaves the placeholder in place.
                        if (bitmap != null && url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /** Map info windows show their driver photo the same way. */
    public void DisplaycustomImage(String url, ImageView imageView) {
        DisplayImage(url, imageView);
    }

    /** Blocking: call it off the main thread. Returns null when the image cannot be had. */
    public Bitmap getBitmap_with_actualsize(String url) {
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        File file = fileCache().getFile(url);
        // decodeFile yields null both when the file is absent and when its bytes are not an image,
        // and either case leads to a download.
        bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(30000);
                InputStream in = connection.getInputStream();
                // Overwrites any earlier copy of the file that did not decode.
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                out.close();
                in.close();
                connection.disconnect();
                bitmap = BitmapFactory.decodeFile(file.getPath());
            } catch (Exception e) {
                Log.e("ImageLoader", url + ": " + e);
            }
        }
        if (bitmap != null) {
            memoryCache.put(url, bitmap);
        }
        return bitmap;
    }

    public void clearCache() {
        memoryCache.evictAll();
        fileCache().clear();
    }
}

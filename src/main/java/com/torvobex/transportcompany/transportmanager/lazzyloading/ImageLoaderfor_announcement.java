package com.torvobex.transportcompany.transportmanager.lazzyloading;

import android.content.Context;
import android.widget.ImageView;

/** The image loader of the announcements: the app's ImageLoader under the names they call. */
public class ImageLoaderfor_announcement extends ImageLoader {

    public ImageLoaderfor_announcement(Context context) {
        super(context);
    }

    /**
     * Same as DisplayImage, sharing its memory cache and thread pool.
     */
    public void DisplayImage_announcement(String url, ImageView imageView) {
        DisplayImage(url, imageView);
    }
}

package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the umeng socialize SDK's share image (not served by any registry): the address of the image.
 */
public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}

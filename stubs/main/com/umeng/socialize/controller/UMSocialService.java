package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for the umeng socialize SDK's share controller (not served by any registry; the share service is not
 * rebuilt): it keeps the content and image it is given and counts openShare calls, so a test can see what the app
 * shared. Nothing is sent anywhere.
 */
public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private String shareContent;
    private UMImage shareMedia;
    private int openShareCount;

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareMedia(UMImage shareMedia) {
        this.shareMedia = shareMedia;
    }

    public UMImage getShareMedia() {
        return shareMedia;
    }

    /**
     * Would open the share panel; here it only counts the call.
     */
    public void openShare(Activity activity, boolean forceToSSO) {
        openShareCount++;
    }

    public int getOpenShareCount() {
        return openShareCount;
    }
}

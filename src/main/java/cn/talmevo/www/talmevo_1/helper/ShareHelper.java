/*
 * Opens the Umeng share panel with text and an optional image, using one helper instance for all
 * callers.
 */
package cn.talmevo.www.talmevo_1.helper;

import android.app.Activity;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

/**
 * 分享（友盟社会化组件）
 */
public class ShareHelper {
    private static final ShareHelper instance = new ShareHelper();

    public static ShareHelper getInstance(Activity activity) {
        return instance;
    }

    /**
     * 打开分享面板，分享文字及图片（没有图片时只分享文字）
     */
    public void share(Activity activity, String text, String imageUrl) {
        // The service is looked up by its descriptor string on each call, then filled with content
        // before the panel opens.
        UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.share");
        controller.setShareContent(text);
        controller.setShareMedia(imageUrl == null ? null : new UMImage(activity, imageUrl));
        controller.openShare(activity, false);
    }
}

/*
 * Builds share content and opens the share SDK's platform picker limited to five platforms:
 * shareCode shares an image with caption text, shareWeb shares a link card. Both fall back to the
 * bundled share_logo drawable when no image is supplied and pass the caller's listener straight to
 * the ShareAction.
 */
package com.pingan.project.lib_comm.umshare;

import android.app.Activity;
import android.graphics.Bitmap;

import com.pingan.project.lib_comm.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享工具类
 */

public class ShareUtils {
    /** 分享二维码,或者截图
     */
    public static void shareCode(Activity activity, String tittle, Bitmap bitmap, UMShareListener umShareListener) {
        UMImage image;
        UMImage thumb;
        // The same bitmap is wrapped twice, once as the shared image and once as its thumbnail, so
        // the image is its own preview.
        if (bitmap != null) {
            image = new UMImage(activity, bitmap);
            thumb = new UMImage(activity, bitmap);
        } else {
            image = new UMImage(activity, R.drawable.share_logo);
            thumb = new UMImage(activity, R.drawable.share_logo);
        }
        image.setThumb(thumb);
        new ShareAction(activity).setCallback(umShareListener)
                .withMedia(image)
                .withText(tittle)
                .setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .open();
    }

    /**
     * 分享网页
     */
    public static void shareWeb(Activity activity, String url, String title, String info, String imgUrl, UMShareListener umShareListener) {
        UMImage image;
        // Only a null or empty imgUrl falls back to the logo; any other string, even blank spaces,
        // is used as the image URL.
        if (imgUrl != null && !"".equals(imgUrl)) {
            image = new UMImage(activity, imgUrl);
        } else {
            image = new UMImage(activity, R.drawable.share_logo);
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(info);//描述
        // info serves twice, as the card's description and as the accompanying share text.
        new ShareAction(activity).setCallback(umShareListener)
                .withMedia(web)
                .withText(info)
                .setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .open();
    }
}

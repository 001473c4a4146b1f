// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (Umeng share SDK): not served by any registry; written from this app's calls.
package com.umeng.socialize.bean;

/**
 * The share platforms this app offers, with the name the share panel shows.
 */
public enum SHARE_MEDIA {
    SINA("新浪微博"),
    QQ("QQ"),
    QZONE("QQ空间"),
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈");

    private final String showName;

    SHARE_MEDIA(String showName) {
        this.showName = showName;
    }

    /** The platform's name on the share panel. */
    public String getShowName() {
        return showName;
    }
}

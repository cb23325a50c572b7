// Stand-in for the UMeng share SDK (sharing service, not rebuilt): the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * UMeng lists many more platforms.
     */
    WEIXIN, WEIXIN_CIRCLE, SINA, QZONE, QQ
}

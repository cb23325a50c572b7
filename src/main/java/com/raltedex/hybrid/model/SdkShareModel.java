/*
 * Carries one share request: type, title, text, a single image URL or an image list, target URL,
 * custom panel buttons and a key. UMShare's methods take the same fields as separate arguments,
 * and there a non-empty share_imageArr is used instead of share_imageUrl.
 */
package com.raltedex.hybrid.model;

/**
 * 分享：share_type 0 分享面板，1-5 直接分享到平台，6 复制链接
 */
public class SdkShareModel {
    public int share_type;
    public String share_title;
    public String share_content;
    public String share_imageUrl;
    public String share_url;
    public String[] share_imageArr;
    /** 分享面板上的自定义按钮：copy 复制链接，qrcode 二维码 */
    public String[] custom_type;
    public String share_key;

    public int getShare_type() {
        return share_type;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_imageUrl() {
        return share_imageUrl;
    }

    public String getShare_url() {
        return share_url;
    }

    public String[] getShare_imageArr() {
        return share_imageArr;
    }

    public String[] getCustom_type() {
        return custom_type;
    }

    public String getShare_key() {
        return share_key;
    }
}

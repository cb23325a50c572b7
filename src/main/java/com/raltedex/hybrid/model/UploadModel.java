/*
 * Holds one image URL, read through getUrl, for saving a picture.
 */
package com.raltedex.hybrid.model;

/**
 * 保存图片：图片地址
 */
public class UploadModel {
    public String url;

    public String getUrl() {
        return url;
    }
}

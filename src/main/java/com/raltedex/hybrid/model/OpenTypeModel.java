/*
 * Filled from the open_type JSON; a missing open_url_type stays 0, so it never counts as the
 * browser case.
 */
package com.raltedex.hybrid.model;

/**
 * 打开链接：open_url_type 为 3 时用浏览器打开
 */
public class OpenTypeModel {
    public int open_url_type;
    public String url;

    public int getOpen_url_type() {
        return open_url_type;
    }

    public String getUrl() {
        return url;
    }
}

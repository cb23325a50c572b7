/*
 * Filled by fastjson from the cut_photo JSON; a missing intW stays 0.
 */
package com.raltedex.hybrid.model;

/**
 * 裁切图片
 */
public class CutPhotoModel {
    /** 裁切后希望的图片宽度 */
    public int intW;

    public int getIntW() {
        return intW;
    }
}

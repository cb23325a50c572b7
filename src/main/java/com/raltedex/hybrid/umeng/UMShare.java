/*
 * Builds a plain list dialog of five platforms plus optional copy and QR code items. A tap becomes
 * a direct share through shareToPlat, a clipboard copy, or a QR code request on
 * MainActivity.instance. shareToPlat can also be called on its own: it chooses which images to
 * attach and hands everything to the Umeng ShareAction with the caller's listener.
 */
package com.raltedex.hybrid.umeng;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.raltedex.hybrid.MainActivity;
import com.raltedex.library.webview.CustomWebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 友盟分享：分享面板（各平台加 custom_type 中的自定义按钮 copy 复制链接、qrcode 二维码）和直接分享
 */
public class UMShare {
    private static final UMShare mInstance = new UMShare();
    /**
     * PLATFORMS and PLATFORM_NAMES must keep the same order and length, because a tapped index
     * below PLATFORMS.length picks the platform by that same index.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ};
    private static final String[] PLATFORM_NAMES = {"微信", "朋友圈", "新浪微博", "QQ空间", "QQ"};

    public static UMShare getInstance() {
        return mInstance;
    }

    public void shareBoard(final Activity activity, final String content, final String title, final String url,
                           final String imageUrl, final String[] type, final String[] imageArr,
                           CustomWebView webView, final UMShareListener listener) {
        final List<String> items = new ArrayList<>();
        for (String name : PLATFORM_NAMES) {
            items.add(name);
        }
        // Custom items follow the platforms in the order given. Unknown strings are skipped and a
        // repeated one adds a repeated item. Example: {"qrcode","copy"} puts the QR code at index
        // 5 and copy link at index 6.
        if (type != null) {
            for (String custom : type) {
                if ("copy".equals(custom)) {
                    items.add("复制链接");
                } else if ("qrcode".equals(custom)) {
                    items.add("二维码");
                }
            }
        }
        new AlertDialog.Builder(activity)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which < PLATFORMS.length) {
                            shareToPlat(activity, PLATFORMS[which], content, title, url, imageUrl, type, imageArr, listener);
                        } else if ("复制链接".equals(items.get(which))) {
                            // Needs MainActivity.instance to be set; the copied text is the share
                            // URL.
                            MainActivity.instance.copy(url);
                            Toast.makeText(activity, "已成功复制到粘贴板", Toast.LENGTH_LONG).show();
                        } else {
                            MainActivity.instance.qrCode();
                        }
                    }
                })
                .show();
    }

    public void shareToPlat(Activity activity, SHARE_MEDIA plat, String content, String title, String url,
                            String imageUrl, String[] type, String[] imageArr, UMShareListener listener) {
        List<UMImage> images = new ArrayList<>();
        // A non-empty image list wins and imageUrl is then ignored; with neither, the share
        // carries no image.
        if (imageArr != null && imageArr.length > 0) {
            for (String image : imageArr) {
                images.add(new UMImage(activity, image));
            }
        } else if (!TextUtils.isEmpty(imageUrl)) {
            images.add(new UMImage(activity, imageUrl));
        }
        new ShareAction(activity).setPlatform(plat).withTitle(title).withText(content).withTargetUrl(url)
                .withMedias(images.toArray(new UMImage[0])).setCallback(listener).share();
    }
}

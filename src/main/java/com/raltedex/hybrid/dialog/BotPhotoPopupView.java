/*
 * Bottom popup offering camera capture, gallery pick or cancel. onClick tells the buttons apart by
 * identity and starts the matching activity for result on the owning activity. That activity's
 * onActivityResult has to handle request codes 8 and 9. The camera writes its photo to the fixed
 * path from getmTakePhotoPath, so the result handler can find it there.
 */
package com.raltedex.hybrid.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.io.File;

/**
 * 底部弹出：拍照（请求码 8）、从相册选择（请求码 9）、取消
 */
public class BotPhotoPopupView extends PopupWindow implements View.OnClickListener {
    private final Activity mActivity;
    private final Button mTakePhoto;
    private final Button mSelectPhoto;

    public BotPhotoPopupView(Activity activity) {
        // With focusable set to true, the popup takes touches and the Back key, so Back dismisses
        // it. The content is a vertical LinearLayout that the buttons fill.
        super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        LinearLayout layout = (LinearLayout) getContentView();
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        mTakePhoto = addButton(layout, "拍照");
        mSelectPhoto = addButton(layout, "从相册选择");
        // The cancel button is not kept, because onClick treats every other view as cancel.
        addButton(layout, "取消");
    }

    private Button addButton(LinearLayout layout, String text) {
        Button button = new Button(mActivity);
        button.setText(text);
        button.setOnClickListener(this);
        layout.addView(button);
        return button;
    }

    public static String getmTakePhotoPath() {
        // Every call returns the same path, so each capture overwrites the previous photo.
        return new File(Environment.getExternalStorageDirectory(), "myImage/take_photo.jpg").getAbsolutePath();
    }

    @Override
    public void onClick(View v) {
        if (v == mTakePhoto) {
            File file = new File(getmTakePhotoPath());
            // The folder must exist before the camera app writes the file; mkdirs just returns
            // false when it already exists.
            file.getParentFile().mkdirs();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT set, the full-size image goes to that file, and the result intent
            // usually carries no image data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            mActivity.startActivityForResult(intent, 8);
        } else if (v == mSelectPhoto) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            mActivity.startActivityForResult(intent, 9);
        } else {
            dismiss();
        }
    }
}

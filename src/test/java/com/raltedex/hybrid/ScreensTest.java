/*
 * Follows screens that the bridge or the page opens, and what each one sends back. The cases are:
 * a gesture password after login, a QR code read from a camera preview frame, a photo taken or
 * picked and then scaled and sent as base64, and the page's file-input callbacks. Each test
 * captures the intent MainActivity started. Where needed it builds the target activity from that
 * intent and feeds the result back with receiveResult, because Robolectric does not route results
 * between activities on its own.
 */
package com.raltedex.hybrid;

import static com.raltedex.hybrid.MainActivityTest.bridge;
import static com.raltedex.hybrid.MainActivityTest.js;
import static com.raltedex.hybrid.MainActivityTest.launch;
import static com.raltedex.hybrid.MainActivityTest.webView;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.raltedex.gesture.activity.CreateGesturePasswordActivity;
import com.raltedex.hybrid.dialog.BotPhotoPopupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Fakes a finger path over a 3x3 grid: cell n sits at column n%3 and row n/3 and is touched at
     * its centre, with DOWN on the first cell, MOVE on the rest and UP on the last. On a 300x300
     * grid, cell 5 is at x=(2+0.5)*100=250 and y=(1+0.5)*100=150.
     */
    private static void draw(View grid, int... cells) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = (cells[i] % 3 + 0.5f) * grid.getWidth() / 3, y = (cells[i] / 3 + 0.5f) * grid.getHeight() / 3;
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length - 1) {
                grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void gesturePasswordAfterLoginIsSavedWhenRepeatedAndRefusedWhenNot() {
        MainActivity main = launch("http://wap.app.example/a").get();
        bridge(main).login_success();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Login success is expected to open the gesture screen with extra_code 1.
        assertEquals(1, intent.getIntExtra("extra_code", 0));
        CreateGesturePasswordActivity gesture = Robolectric.buildActivity(CreateGesturePasswordActivity.class, intent).setup().get();
        // Child 0 of the screen's layout is used as the message TextView and child 1 as the grid.
        ViewGroup layout = (ViewGroup) ((ViewGroup) gesture.findViewById(android.R.id.content)).getChildAt(0);
        View grid = layout.getChildAt(1);
        // The grid is given a known 300x300 size so that draw() can compute nonzero cell centres.
        grid.layout(0, 0, 300, 300);

        draw(grid, 0, 1, 2, 5);
        // A second pattern that differs from the first (8 instead of 5 as the last cell) must show
        // the mismatch message and keep the screen open.
        draw(grid, 0, 1, 2, 8);
        assertEquals("与上次绘制不一致，请重新绘制", ((TextView) layout.getChildAt(0)).getText().toString());
        assertTrue(!gesture.isFinishing());
        // The mismatch did not discard the first pattern: repeating 0,1,2,5 matches it, finishes
        // the screen and stores "0125" in the "gesture" preferences.
        draw(grid, 0, 1, 2, 5);
        assertTrue(gesture.isFinishing());
        assertEquals("0125", gesture.getSharedPreferences("gesture", Activity.MODE_PRIVATE).getString("password", null));
    }

    @Test
    public void qrCodeInPreviewFrameReachesPage() throws Exception {
        MainActivity main = launch("http://wap.app.example/a").get();
        bridge(main).qr_code_scan();
        Intent intent = shadowOf(main).getNextStartedActivity();
        MyCaptureActivity capture = Robolectric.buildActivity(MyCaptureActivity.class, intent).setup().get();
        // mCamera is private, so reflection is used to reach the camera and take its preview size
        // for building a matching frame.
        Field field = MyCaptureActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix qr = new QRCodeWriter().encode("http://wap.app.example/q?id=9", BarcodeFormat.QR_CODE, size.width, size.height);
        // A YUV 4:2:0 preview frame holds width*height luma bytes plus half as many chroma bytes;
        // 640x480 gives 460800 bytes. Only the luma plane is filled: 0 for dark modules and 255
        // for light ones.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // A decoded code is expected to finish the capture screen with result code 10, which is
        // handed back to main so that the page gets the decoded text.
        assertEquals(10, shadowOf(capture).getResultCode());
        shadowOf(main).receiveResult(intent, 10, shadowOf(capture).getResultIntent());
        assertEquals("js_qr_code_scan(\"http://wap.app.example/q?id=9\")", js(main));
    }

    @Test
    public void takenPhotoIsScaledToWantedWidthForPageAndUnreadableOneIsSkipped() throws Exception {
        // With invalid image data refused, BitmapFactory returns null for a missing or unreadable
        // file instead of a placeholder bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        MainActivity main = launch("http://wap.app.example/a").get();
        bridge(main).cut_photo("{\"intW\":50}");
        BotPhotoPopupView popup = (BotPhotoPopupView) shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((ViewGroup) popup.getContentView()).getChildAt(0).performClick();
        Intent camera = shadowOf(main).getNextStartedActivity();
        // The photo path is deleted first, so that the first camera result finds no file: no
        // script is sent and the popup stays open.
        File photo = new File(BotPhotoPopupView.getmTakePhotoPath());
        photo.delete();
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(popup.isShowing());
        // A 200x100 JPEG is written at the photo path; because intW is 50, the page should get an
        // image 50 pixels wide.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        String js = js(main);
        assertTrue(js, js.startsWith("CutCallBack(\"data:image/jpg;base64,"));
        // The prefix CutCallBack("data:image/jpg;base64, is 35 characters long, and the closing
        // quote and parenthesis take the last 2, so what is left is the base64 JPEG.
        byte[] jpeg = Base64.decode(js.substring(35, js.length() - 2), Base64.DEFAULT);
        assertEquals(50, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        assertTrue(!popup.isShowing());

        photo.delete();
        ((ViewGroup) popup.getContentView()).getChildAt(1).performClick();
        // Child 1 picks a file, here the deleted photo; because it cannot be read, no new script
        // is sent and the last one stays the earlier photo's.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(js, js(main));
    }

    @Test
    public void pageFileInputGetsPickedFileOrNone() throws Exception {
        MainActivity main = launch("http://wap.app.example/a").get();
        WebChromeClient chrome = shadowOf(webView(main)).getWebChromeClient();
        // A one-element array lets the lambda store the URIs that the chooser callback receives.
        Uri[][] picked = new Uri[1][];
        chrome.onShowFileChooser(webView(main), value -> picked[0] = value, null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, picked[0]);

        // The holder starts as Uri.EMPTY, so finding null at the end proves that the cancel
        // delivered null rather than never calling back.
        Uri[] old = {Uri.EMPTY};
        ValueCallback<Uri> callback = value -> old[0] = value;
        // The three-argument openFileChooser path is expected to start an ACTION_CHOOSER intent
        // and to return the picked file URI to the callback.
        chrome.openFileChooser(callback, "image/*", "");
        chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File file = File.createTempFile("upload", ".jpg");
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(Uri.fromFile(file), old[0]);

        chrome.openFileChooser(callback, "image/*", "");
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(old[0]);
    }
}

/*
 * Scans QR codes from the camera preview. The camera is opened in onResume and released in
 * onPause, so it is held only while the screen is visible. Each preview frame reaches
 * onPreviewFrame, which runs QRCodeReader over the frame's luminance. The first frame that decodes
 * sets the result and finishes the screen; frames without a code are skipped.
 */
package com.raltedex.hybrid;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫描二维码：解码相机预览帧，识别到后以结果码 10 和 extra_result_success_string 返回
 */
public class MyCaptureActivity extends BaseActivity implements Camera.PreviewCallback {
    public static final int RESULT_CODE_SCAN_SUCCESS = 10;
    public static final String EXTRA_RESULT_SUCCESS_STRING = "extra_result_success_string";

    private final QRCodeReader mReader = new QRCodeReader();
    private SurfaceView mSurfaceView;
    private Camera mCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSurfaceView = new SurfaceView(this);
        setContentView(mSurfaceView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open() opens the first back-facing camera and throws if the camera can't be
        // connected.
        mCamera = Camera.open();
        try {
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Preview callbacks run on the looper of the thread that opened the camera, here the main
        // thread, so decoding runs there too.
        mCamera.setPreviewCallback(this);
        mCamera.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCamera != null) {
            // The callback is cleared before stopPreview and release so that no more frames are
            // delivered to this activity.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // In the default NV21 preview format, the first width*height bytes are the luminance
        // plane. The source reads the whole frame from (0,0) without mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // decode throws a ReaderException subclass when no code is found, so every frame
            // without a code takes the catch path.
            String text = mReader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            setResult(RESULT_CODE_SCAN_SUCCESS, new Intent().putExtra(EXTRA_RESULT_SUCCESS_STRING, text));
            finish();
        } catch (ReaderException e) {
            // 这一帧没有二维码，等下一帧
        }
    }
}

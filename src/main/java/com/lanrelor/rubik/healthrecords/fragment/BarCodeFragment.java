/*
 * Shows the camera preview on a SurfaceView it creates and tries to read a code from every preview
 * frame until one decodes. Preview starts only once both the camera, opened in onResume, and the
 * surface holder, delivered by surfaceCreated, exist. startPreview is called from both places, so
 * whichever arrives second starts it. onPause detaches the callback and releases the camera, and
 * the next onResume opens it again. The first decoded frame ends the hosting activity with its
 * text.
 */
package com.lanrelor.rubik.healthrecords.fragment;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 扫码：相机预览，每一帧用 ZXing 识别，认出码后以结果码 200 和 "barcode" 返回给打开者。
 */
public class BarCodeFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Set in onResume and nulled in onPause; setTorch and startPreview do nothing while it is
     * null.
     */
    private Camera camera;
    private SurfaceHolder holder;
    /**
     * One reader is reused for every frame and reset after each attempt, so state from one frame
     * does not carry over to the next.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SurfaceView surface = new SurfaceView(getActivity());
        surface.getHolder().addCallback(this);
        return surface;
    }

    @Override
    public void onResume() {
        super.onResume();
        camera = Camera.open();
        camera.setPreviewCallback(this);
        startPreview();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is removed before stopping and releasing, so no frame is delivered
            // against a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        if (camera != null && holder != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                // If the surface cannot be attached, the preview is not started and no frames
                // arrive until startPreview runs again.
                return;
            }
            camera.startPreview();
        }
    }

    /**
     * 打开或关闭闪光灯。
     */
    public void setTorch(boolean on) {
        // Does nothing while the fragment is paused, because camera is null then.
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The camera argument, not the field, supplies the preview size. The luminance source
        // covers the whole frame from (0, 0), and false keeps it unmirrored.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // A ReaderException means this frame held no readable code; returning waits for the
            // next frame.
            return;
        } finally {
            // The finally block resets the reader on both outcomes, before the result is used.
            reader.reset();
        }
        // getActivity() is null once the fragment is detached, so a late frame then sets no
        // result.
        if (getActivity() != null) {
            getActivity().setResult(200, new Intent().putExtra("barcode", result.getText()));
            // finish() closes the activity after the first success, and onPause then releases the
            // camera.
            getActivity().finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Keeping the holder lets a later onResume attach the preview to it.
        this.holder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder stops a later startPreview from attaching to a destroyed surface.
        this.holder = null;
    }
}

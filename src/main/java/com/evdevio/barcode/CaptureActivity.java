/*
 * Runs the scan loop on the camera's preview. The camera is opened in onResume and released in
 * onPause. The preview starts once both the camera and the preview surface exist, whichever of
 * onResume and surfaceCreated comes last. Frames arrive one per request through the one-shot
 * callback, and a frame with no code requests the next. The first decoded code is saved as a
 * "history" row, and the History screen opens.
 */
package com.evdevio.barcode;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;

import com.evdevio.barcode.history.HistoryActivity;
import com.evdevio.barcode.history.HistoryStore;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * The launcher: shows the camera preview and decodes its frames one at a time until one holds a
 * code. That code is saved as a "history" row and the History screen opens on it.
 */
public final class CaptureActivity extends Activity
        implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Null until the preview surface exists and again once it is destroyed.
     */
    private SurfaceHolder holder;
    Camera camera;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.capture);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
        BottomBar.bind(this, R.id.shot);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open() returns the first back-facing camera, or null on a device with none.
        camera = Camera.open();
        if (camera == null) {
            Log.d("Barc", "No camera");
            return;
        }
        // A one-shot callback delivers only the next frame, so each frame is decoded before
        // another is asked for.
        camera.setOneShotPreviewCallback(this);
        if (holder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Cleared so that a later surfaceCreated does not touch the released camera, and so
            // the next onResume opens it again.
            camera = null;
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Log.d("Barc", "Preview failed: " + e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        holder = null;
    }

    /**
     * Decodes the frame's luminance plane. A frame with no code asks for the next one.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        // Reads the whole frame, from offset 0,0 at its full preview size and unmirrored; in the
        // default preview format the leading width×height bytes are the luminance plane.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            frameCamera.setOneShotPreviewCallback(this);
            return;
        } finally {
            // Runs after both a hit and a miss, clearing the state that decodeWithState keeps
            // between calls.
            reader.reset();
        }
        ParsedResult parsed = ResultParser.parseResult(result);
        new HistoryStore(this).addItem(result, parsed.getType().toString(), parsed.getDisplayResult(),
                null, "history");
        // After a hit no new callback is set, so decoding stops until the next onResume arms it
        // again.
        startActivity(new Intent(this, HistoryActivity.class));
    }
}

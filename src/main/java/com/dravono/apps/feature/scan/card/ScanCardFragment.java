/*
 * Shows the back camera's preview and, through an analysis use case, turns each frame's luminance
 * into an upright grey bitmap kept in lastFrame. The shutter compresses that bitmap to a JPEG in
 * the cache directory and navigates to the crop screen with the file's URI and the "eventId"
 * argument. The camera starts on every resume when the permission is held, or after the permission
 * answer; the request is made at most once until the fragment stops. Camera callbacks run on the
 * main executor, so lastFrame is written and read on the main thread only.
 */
package com.dravono.apps.feature.scan.card;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.navigation.fragment.NavHostFragment;

import com.dravono.apps.core.ui.base.ColoredFragment;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.feature.scan.R;
import com.dravono.apps.feature.scan.base.ScanFragmentDirections;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import timber.log.Timber;

/**
 * The business card's photo (nav_scan's scanCardFragment): the camera's preview, the latest frame
 * kept; the shutter saves it as a JPEG file and opens the crop screen on it.
 */
public final class ScanCardFragment extends ColoredFragment {
    /**
     * Set when the provider future resolves; it stays null if the camera never started, which is
     * why onDestroyView checks it.
     */
    private ProcessCameraProvider cameraProvider;
    private Bitmap lastFrame;
    /**
     * Without this flag, a denial followed by a resume would raise the request again every time.
     */
    private boolean permissionRequested;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scan_card, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.takePictureButton).setOnClickListener(v -> takePicture());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ViewUtils.hasPermissions(requireContext(), Manifest.permission.CAMERA)) {
            startCamera();
        } else if (!this.permissionRequested) {
            this.permissionRequested = true;
            // The request code is never checked: onRequestPermissionsResult asks the system for
            // the real permission state instead of reading grantResults.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ViewUtils.hasPermissions(requireContext(), Manifest.permission.CAMERA)) {
            startCamera();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The prompt only pauses the screen; once the user has left it, a return asks again.
        this.permissionRequested = false;
    }

    @Override
    public void onDestroyView() {
        if (this.cameraProvider != null) {
            this.cameraProvider.unbindAll();
        }
        super.onDestroyView();
    }

    private void startCamera() {
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(requireContext());
        future.addListener(() -> {
            try {
                this.cameraProvider = future.get();
            } catch (Exception e) {
                Timber.e(e, "The camera is not available");
                return;
            }
            // The listener can run after the view is gone, and requireView below would then throw.
            if (getView() == null) {
                return;
            }
            Preview preview = new Preview.Builder().build();
            preview.setSurfaceProvider(((PreviewView) requireView().findViewById(R.id.previewView)).getSurfaceProvider());
            // With KEEP_ONLY_LATEST, frames that arrive while keepFrame is busy are dropped, and
            // only the newest waiting one is delivered.
            ImageAnalysis analysis = new ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();
            analysis.setAnalyzer(ContextCompat.getMainExecutor(requireContext()), this::keepFrame);
            CameraSelector selector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build();
            // startCamera runs on every resume, so earlier use cases are released before new ones
            // are bound.
            this.cameraProvider.unbindAll();
            // Binding to the view's lifecycle also stops the camera when the view is destroyed.
            this.cameraProvider.bindToLifecycle(getViewLifecycleOwner(), selector, preview, analysis);
        }, ContextCompat.getMainExecutor(requireContext()));
    }

    /** The frame as a grey picture: its luminance (the Y plane), turned upright. */
    private void keepFrame(ImageProxy image) {
        try {
            // Plane 0 is luminance in the analysis's default YUV format. A row can be padded
            // beyond the width: with a row stride of 1280 and a pixel stride of 1, the pixel at
            // row 2, column 3 is read at 2 × 1280 + 3 = 2563.
            ImageProxy.PlaneProxy plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            int width = image.getWidth();
            int height = image.getHeight();
            int[] pixels = new int[width * height];
            for (int row = 0; row < height; row++) {
                for (int column = 0; column < width; column++) {
                    int y = buffer.get(row * plane.getRowStride() + column * plane.getPixelStride()) & 0xFF;
                    // The same value goes into red, green and blue under full alpha, so y = 0x80
                    // gives 0xFF808080.
                    pixels[row * width + column] = 0xFF000000 | (y << 16) | (y << 8) | y;
                }
            }
            Bitmap frame = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            int rotation = image.getImageInfo().getRotationDegrees();
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                // For a 90-degree rotation, a 640 × 480 frame becomes 480 × 640.
                frame = Bitmap.createBitmap(frame, 0, 0, width, height, matrix, true);
            }
            this.lastFrame = frame;
        } finally {
            // The image is closed even if conversion throws, because the analyzer gets no new
            // frame until the current one is closed.
            image.close();
        }
    }

    private void takePicture() {
        // lastFrame is null until the first frame has been analysed, so an early tap does nothing.
        if (this.lastFrame == null) {
            return;
        }
        // The file name is fixed, so each shot overwrites the previous photo.
        File file = new File(requireContext().getCacheDir(), "card-photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            this.lastFrame.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Timber.e(e, "Error writing the card photo");
            return;
        }
        String uri = Uri.fromFile(file).toString();
        // requireArguments throws if the fragment has no arguments; a missing "eventId" key passes
        // null on.
        String eventId = requireArguments().getString("eventId");
        NavHostFragment.findNavController(this).navigate(ScanFragmentDirections.Companion.actionFromScanToCrop(uri, eventId, uri));
    }
}

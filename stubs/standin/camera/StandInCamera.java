// Stand-in for the camera device (CameraX's camera2 device layer cannot run on Robolectric's JVM):
// a bound camera whose ImageAnalysis use cases get frames read from image files. The files are
// named by the system property "dravono.camera.frames" (paths separated by the path separator); each
// one becomes a YUV_420_888 frame (luminance from the image's pixels) handed to the use case's
// analyzer on its executor, once, while the owner is at least started. No property: no frames (a
// camera that sees nothing). The torch only keeps its state.
package standin.camera;

import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.CameraConfig;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import javax.imageio.ImageIO;

/**
 * A Camera and CameraControl in this stub: each ImageAnalysis given to the constructor that
 * already has an analyzer gets one frame per image file named by the property, run on the
 * analyzer's executor only while the camera is open and the owner is at least started, instead of
 * the continuous stream a bound CameraX camera delivers.
 */
public final class StandInCamera implements Camera, CameraControl {
    public static final String FRAMES_PROPERTY = "dravono.camera.frames";

    private final LifecycleOwner owner;
    private final List<ImageAnalysis> analyses = new ArrayList<>();
    private boolean closed;
    private boolean torch;

    public StandInCamera(LifecycleOwner owner, UseCase... useCases) {
        this.owner = owner;
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageAnalysis) {
                this.analyses.add((ImageAnalysis) useCase);
            }
        }
        String frames = System.getProperty(FRAMES_PROPERTY);
        if (frames != null && !frames.isEmpty()) {
            for (ImageAnalysis analysis : this.analyses) {
                for (String path : frames.split(File.pathSeparator)) {
                    deliver(analysis, path);
                }
            }
        }
    }

    public boolean isTorchOn() {
        return this.torch;
    }

    public void close() {
        this.closed = true;
    }

    private void deliver(ImageAnalysis analysis, String path) {
        Object[] target = analyzerOf(analysis);
        if (target == null) {
            return;
        }
        Executor executor = (Executor) target[0];
        ImageAnalysis.Analyzer analyzer = (ImageAnalysis.Analyzer) target[1];
        executor.execute(() -> {
            if (!this.closed && this.owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                analyzer.analyze(frame(path));
            }
        });
    }

    /** The executor and analyzer that ImageAnalysis.setAnalyzer stored, or null when none is set. */
    private static Object[] analyzerOf(ImageAnalysis analysis) {
        try {
            Object executor = field(ImageAnalysis.class, "mSubscribedAnalyzerExecutor").get(analysis);
            Object analyzer = field(ImageAnalysis.class, "mSubscribedAnalyzer").get(analysis);
            return executor == null || analyzer == null ? null : new Object[]{executor, analyzer};
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("CameraX's ImageAnalysis has changed", e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** An image file as a YUV_420_888 frame: Y = the pixels' luminance, U and V neutral. */
    static ImageProxy frame(String path) {
        BufferedImage image;
        try {
            image = ImageIO.read(new File(path));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the camera frame " + path, e);
        }
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] y = new byte[width * height];
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                int rgb = image.getRGB(column, row);
                int luminance = (299 * ((rgb >> 16) & 0xFF) + 587 * ((rgb >> 8) & 0xFF) + 114 * (rgb & 0xFF)) / 1000;
                y[row * width + column] = (byte) luminance;
            }
        }
        byte[] chroma = new byte[((width + 1) / 2) * ((height + 1) / 2)];
        Arrays.fill(chroma, (byte) 128);
        return new Frame(width, height, new Plane(y, width, 1), new Plane(chroma.clone(), (width + 1) / 2, 1), new Plane(chroma, (width + 1) / 2, 1));
    }

    @Override
    public CameraControl getCameraControl() {
        return this;
    }

    @Override
    public CameraInfo getCameraInfo() {
        // Throws in this stub, whereas CameraX's Camera.getCameraInfo returns the camera's
        // CameraInfo.
        throw new UnsupportedOperationException("The stand-in camera has no camera info");
    }

    @Override
    public CameraConfig getExtendedConfig() {
        throw new UnsupportedOperationException("The stand-in camera has no extended config");
    }

    @Override
    public ListenableFuture<Void> enableTorch(boolean torch) {
        this.torch = torch;
        return done(null);
    }

    @Override
    public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) {
        // Completes with a null FocusMeteringResult, where CameraX completes with a result object
        // that tells whether focus succeeded.
        return done(null);
    }

    @Override
    public ListenableFuture<Void> cancelFocusAndMetering() {
        return done(null);
    }

    @Override
    public ListenableFuture<Void> setZoomRatio(float ratio) {
        // Ignores the ratio, whereas CameraX fails the future for a ratio outside the camera's
        // zoom range.
        return done(null);
    }

    @Override
    public ListenableFuture<Void> setLinearZoom(float linearZoom) {
        return done(null);
    }

    @Override
    public ListenableFuture<Integer> setExposureCompensationIndex(int index) {
        return done(index);
    }

    private static <T> ListenableFuture<T> done(T value) {
        ResolvableFuture<T> future = ResolvableFuture.create();
        future.set(value);
        return future;
    }

    private static final class Plane implements ImageProxy.PlaneProxy {
        private final ByteBuffer buffer;
        private final int rowStride;
        private final int pixelStride;

        Plane(byte[] bytes, int rowStride, int pixelStride) {
            this.buffer = ByteBuffer.wrap(bytes);
            this.rowStride = rowStride;
            this.pixelStride = pixelStride;
        }

        @Override
        public int getRowStride() {
            return this.rowStride;
        }

        @Override
        public int getPixelStride() {
            return this.pixelStride;
        }

        @Override
        public ByteBuffer getBuffer() {
            return this.buffer;
        }
    }

    private static final class Frame implements ImageProxy, ImageInfo {
        private final int width;
        private final int height;
        private final PlaneProxy[] planes;
        private final long timestamp = System.nanoTime();
        private Rect cropRect;

        Frame(int width, int height, PlaneProxy... planes) {
            this.width = width;
            this.height = height;
            this.planes = planes;
            this.cropRect = new Rect(0, 0, width, height);
        }

        @Override
        public void close() {
        }

        @Override
        public Rect getCropRect() {
            return this.cropRect;
        }

        @Override
        public void setCropRect(Rect rect) {
            this.cropRect = rect != null ? rect : new Rect(0, 0, this.width, this.height);
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getHeight() {
            return this.height;
        }

        @Override
        public int getWidth() {
            return this.width;
        }

        @Override
        public PlaneProxy[] getPlanes() {
            return this.planes;
        }

        @Override
        public ImageInfo getImageInfo() {
            return this;
        }

        @Override
        public Image getImage() {
            // Always null here, while a CameraX frame wraps an underlying android.media.Image.
            return null;
        }

        @Override
        public TagBundle getTagBundle() {
            return TagBundle.emptyBundle();
        }

        @Override
        public long getTimestamp() {
            return this.timestamp;
        }

        @Override
        public int getRotationDegrees() {
            return 0;
        }

        @Override
        public Matrix getSensorToBufferTransformMatrix() {
            return new Matrix();
        }

        @Override
        public void populateExifData(ExifData.Builder builder) {
        }
    }
}

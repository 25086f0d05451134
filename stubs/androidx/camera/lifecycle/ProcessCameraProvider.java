// Stand-in for CameraX's ProcessCameraProvider (camera-lifecycle), part of the camera device
// stand-in (see standin/camera/StandInCamera.java): CameraX's device layer needs a camera2 device,
// which Robolectric does not have. Binding hands each ImageAnalysis use case's analyzer to the
// stand-in camera, which feeds it frames read from image files; the use cases themselves are
// CameraX's own (camera-core).
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import standin.camera.StandInCamera;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private StandInCamera camera;

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(INSTANCE);
        return future;
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        // Earlier use cases are unbound and the selector is ignored, whereas CameraX keeps earlier
        // bindings.
        unbindAll();
        this.camera = new StandInCamera(owner, useCases);
        return this.camera;
    }

    public void unbindAll() {
        if (this.camera != null) {
            this.camera.close();
            this.camera = null;
        }
    }
}

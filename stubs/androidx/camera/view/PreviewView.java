// Stand-in for CameraX's PreviewView (camera-view), part of the camera device stand-in (see
// standin/camera/StandInCamera.java): the device draws no preview here, so the view is a plain dark
// frame whose surface provider declines each surface request.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public final class PreviewView extends FrameLayout {
    /**
     * Always declines, whereas CameraX's PreviewView supplies a surface.
     */
    private final Preview.SurfaceProvider surfaceProvider = request -> request.willNotProvideSurface();

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }
}

package com.dravono.apps.feature.scan.jni;

import android.graphics.PointF;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

/**
 * Singleton entry point to the native card scanner; the native methods are static, so the native
 * library must be loaded before either is called.
 */
public final class ImageJNI {

    public static final ImageJNI INSTANCE = new ImageJNI();

    private ImageJNI() { }

    /**
     * Loads the native module and reports the outcome through exactly one of the two callbacks.
     */
    public final void loadNativeLibrary(NativeLoadCallbacks callbacks) {
        Intrinsics.checkNotNullParameter(callbacks, "callbacks");
        try {
            System.loadLibrary("cardscannermodule");
            callbacks.onLibraryLoaded();
        } catch (UnsatisfiedLinkError e) {
            // A missing or incompatible native module is logged and reported as a load failure
            // instead of crashing.
            Timber.d(e, "Error loading JNI module: cardscannermodule");
            callbacks.onLibraryLoadFailed();
        }
    }

    /**
     * Route to the native card corner search function.
     */
    public static final native void findCardCorner(long addr);

    /**
     * Method to return a list of points for the shape of the detected card
     * @return A list of PointF representing the shape of the detected card
     */
    public static final native ArrayList<PointF> shapeOfImage();

    public interface NativeLoadCallbacks {
        /**
         * Triggered when the native library was properly loaded.
         */
        void onLibraryLoaded();
        /**
         * Triggered when loading the native library failed.
         */
        void onLibraryLoadFailed();
    }
}

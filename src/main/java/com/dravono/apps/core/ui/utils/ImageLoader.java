package com.dravono.apps.core.ui.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images from URLs into image views.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    /**
     * The placeholder shows while loading, and stays for a null URL or a failed load.
     */
    public static void load(ImageView imageView, String url, Integer placeholder) {
        // The same drawable serves as both the placeholder and the error image.
        if (placeholder != null) {
            Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView);
        } else {
            Glide.with(imageView).load(url).into(imageView);
        }
    }

    /**
     * Kotlin default-argument bridge (bits count the arguments after the image view): bit 2 leaves
     * the placeholder out; bits 4 and 8, the last two arguments, are unused here.
     */
    public static void load$default(ImageView imageView, String url, Integer placeholder, Object arg3, Object arg4, int mask, Object marker) {
        // Only bit 2 is read. A placeholder passed with the bit clear is kept, and the last two
        // arguments are ignored.
        if ((mask & 2) != 0) {
            placeholder = null;
        }
        load(imageView, url, placeholder);
    }
}

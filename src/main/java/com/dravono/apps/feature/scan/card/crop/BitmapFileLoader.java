/*
 * Decodes a bitmap from an already opened file descriptor when called, so the decode can run as a
 * Callable on a background scheduler. decodeStream returns null for undecodable data, which
 * Single.fromCallable reports as an error.
 */
package com.dravono.apps.feature.scan.card.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.util.concurrent.Callable;

final class BitmapFileLoader<V> implements Callable<Bitmap> {
    final ParcelFileDescriptor descriptor;

    BitmapFileLoader(ParcelFileDescriptor parcelFileDescriptor) {
        this.descriptor = parcelFileDescriptor;
    }

    @Override
    public final Bitmap call() {
        ParcelFileDescriptor parcelFileDescriptor = this.descriptor;
        return BitmapFactory.decodeStream(new FileInputStream(parcelFileDescriptor.getFileDescriptor()));
    }
}

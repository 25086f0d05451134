/*
 * Runs on the UI thread after each tap. It puts a new Handler into the shared reference and posts
 * the hide runnable on it 3300 ms later, covering the 3000 ms delay plus the 300 ms fade.
 */
package com.dravono.apps.feature.videos.base;

import android.os.Handler;

final class ShowControlsRunnable implements Runnable {
    final ControlsToggleListener toggleListener;

    ShowControlsRunnable(ControlsToggleListener controlsToggleListener) {
        this.toggleListener = controlsToggleListener;
    }

    @Override
    public final void run() {
        this.toggleListener.handlerRef.element = new Handler();
        ((Handler) this.toggleListener.handlerRef.element).postDelayed(this.toggleListener.hideRunnable, 3300);
    }
}

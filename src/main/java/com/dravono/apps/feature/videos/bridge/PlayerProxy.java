package com.dravono.apps.feature.videos.bridge;

import android.webkit.JavascriptInterface;

/**
 * The player page's bridge (window.PlayerProxy): the page's script reports the stream's state
 * through it, and each report goes to the listener.
 */
public final class PlayerProxy {

    /**
     * The state of the stream as the player page reports it.
     */
    public interface PlayerListener {
        void onPause();

        void onPreparing();

        void onPlayStarted();

        void onPlayStopped();

        /**
         * The page's number arrives converted to a whole number of seconds.
         */
        void onProgress(int seconds);

        void onReady(int durationSeconds, boolean live);
    }

    /**
     * The page calls these methods on a WebView thread rather than the main thread, so a listener
     * that touches views has to switch threads itself.
     */
    private final PlayerListener listener;

    public PlayerProxy(PlayerListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void onPause() {
        this.listener.onPause();
    }

    @JavascriptInterface
    public void onPreparing() {
        this.listener.onPreparing();
    }

    @JavascriptInterface
    public void onPlayStarted() {
        this.listener.onPlayStarted();
    }

    @JavascriptInterface
    public void onPlayStopped() {
        this.listener.onPlayStopped();
    }

    @JavascriptInterface
    public void onProgress(int seconds) {
        this.listener.onProgress(seconds);
    }

    @JavascriptInterface
    public void onReady(int durationSeconds, boolean live) {
        this.listener.onReady(durationSeconds, live);
    }
}

/*
 * Hosts a web-page video player for YouTube, Vimeo or generic iframe streams and lays native
 * overlay controls over it: thumbnail, loader, play button, seek bar, time and live labels, and a
 * small volume/fullscreen bar. load fills an HTML template from the app assets, registers a
 * PlayerProxy bridge and a FullscreenVideoChromeClient, then loads the page. The page reports back
 * through the PlayerListener callbacks (onReady, onProgress, onPlayStarted and so on), which
 * update the shared flags and post view changes to the UI thread. Commands go the other way as
 * JavaScript calls such as playVideo, pauseVideo, seekTo and mute. load must run before any method
 * that needs webChromeClient without a null check, or that method throws.
 */
package com.dravono.apps.feature.videos.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravono.apps.core.ui.adapter.vh.VideoStream;
import com.dravono.apps.core.ui.model.PlayerType;
import app.coloring.AppColoring;
import com.dravono.apps.core.ui.utils.ImageLoader;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.core.ui.widget.DravonoLoader;
import com.dravono.apps.feature.videos.R;
import com.dravono.apps.feature.videos.bridge.PlayerProxy;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewKt;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Manages a WebView that plays a video stream.
 */
@SuppressLint("SetJavaScriptEnabled")
public final class PlayerView extends FrameLayout implements PlayerProxy.PlayerListener, FullscreenVideoChromeClient.PlayerCallbacks, GestureDetector.OnGestureListener {

    /**
     * Listener for the host screen, told when playback starts or stops and when the big play
     * button is pressed.
     */
    public interface PlayerCallbacks {
        void onPlaybackStarted();

        void onPlaybackStopped();

        void onPlayClicked();
    }

    /**
     * Stream given to the last load call; onPreparing reloads it and onSingleTapUp checks its type
     * and source.
     */
    private VideoStream videoStream;
    /**
     * Caller-supplied thumbnail, kept so onPreparing can pass it again when it reloads the stream.
     */
    private String thumbnailUrl;
    /**
     * Stream length in the page's time units, which formatTime treats as seconds; -1 until onReady
     * reports it, and resumeIfReady uses -1 as its "not ready yet" test.
     */
    private int duration = -1;
    /**
     * Looping streams autoplay and show only the simple controls: the play button, loader,
     * progress updates and auto-hide are all skipped for them.
     */
    private boolean looping;
    /**
     * Set by resumeIfReady; when it is already true, onReady starts playback on its own after a
     * short delay.
     */
    private boolean prepared;
    /**
     * Set true by onPlayStarted, cleared by onPause and release, and recomputed by onProgress from
     * whether the position moved forward.
     */
    private boolean playing;
    /**
     * Starts true, so the first volume-button tap unmutes; load's volume listener flips it and the
     * simple fullscreen button forwards it to the chrome client.
     */
    private boolean muted = true;
    private PlayerCallbacks callbacks;
    /**
     * Null until load creates it; several methods throw when it is still null.
     */
    private FullscreenVideoChromeClient webChromeClient;
    /**
     * Runs the delayed hide of the controls and the delayed resume in onReady; autoHideControls
     * replaces it with a new Handler on each run.
     */
    private Handler handler = new Handler();
    /**
     * Position from the previous onProgress call, compared with the next one to decide whether the
     * video is still advancing.
     */
    private int lastProgress;
    /**
     * Set when a tap on an iframe player is treated as the start of playback, so later taps are
     * not reported again; cleared by onPause.
     */
    private boolean streamStarted;
    /**
     * Feeds touches to this view's gesture callbacks, of which only onSingleTapUp acts.
     */
    private GestureDetectorCompat gestureHelper;

    /**
     * Mask 4 makes the bridge constructor force defStyle to 0, so inflated views always use the
     * default style.
     */
    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    /**
     * Inflates the player layout into this frame; every findCachedView lookup depends on the ids
     * it contains.
     */
    public PlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureHelper = new GestureDetectorCompat(context, this);
        ViewUtils.inflate(this, R.layout.view_player, true);
    }

    /**
     * Mask bit 2 replaces attrs with null and bit 4 replaces defStyle with 0; for example mask 4
     * keeps attrs and uses style 0.
     */
    public PlayerView(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
    }

    /**
     * Returns the text after the last slash, or the whole string when it has none; "a/b/123" gives
     * "123".
     */
    private String lastPathSegment(String uri) {
        return StringsKt.substringAfterLast(uri, "/", uri);
    }

    /**
     * Splits a count of seconds into h:mm:ss, dropping the hours part when it is zero: 3725 gives
     * "1:02:05" and 65 gives "01:05".
     */
    private String formatTime(int duration) {
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        String format;
        if (hours != 0) {
            format = String.format("%d:%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)}, 3));
        } else {
            format = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}, 2));
        }
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        return format;
    }

    /**
     * Builds the player page and returns it with the history url and the thumbnail url.
     */
    private Pair<String, Pair<String, String>> buildPlayerHtml(VideoStream videoStream) {
        // Every branch reads its template from the assets and closes the reader whether or not the
        // read fails; any exception, including the checked IOException from opening the asset,
        // leaves through rethrow unchanged.
        try {
            String html;
            Pair<String, String> urls;
            // Returns Pair(html, Pair(historyUrl, thumbnailUrl)); load passes the history url to
            // loadDataWithBaseURL and uses the thumbnail only for YouTube.
            switch (videoStream.getPlayerType()) {
                case YOUTUBE: {
                    AssetManager assets = getContext().getAssets();
                    InputStream input = assets.open(PlayerType.YOUTUBE.getHtmlFile());
                    Intrinsics.checkNotNullExpressionValue(input, "context!!.assets.open(PlayerType.YOUTUBE.htmlFile)");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input, Charsets.UTF_8), 8192);
                    String template;
                    try {
                        template = TextStreamsKt.readText(reader);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            CloseableKt.closeFinally(reader, th);
                        }
                    }
                    CloseableKt.closeFinally(reader, null);
                    // The YouTube template is a format string whose single placeholder receives
                    // the raw source; Locale.US keeps number formatting in the template stable.
                    html = String.format(Locale.US, template, Arrays.copyOf(new Object[]{videoStream.getSrc()}, 1));
                    Intrinsics.checkNotNullExpressionValue(html, "java.lang.String.format(locale, format, *args)");
                    // The thumbnail format also takes the raw source as its only argument.
                    String thumbnail = String.format(PlayerType.YOUTUBE.getThumbnailUrlFormat(), Arrays.copyOf(new Object[]{videoStream.getSrc()}, 1));
                    Intrinsics.checkNotNullExpressionValue(thumbnail, "java.lang.String.format(this, *args)");
                    urls = TuplesKt.to(PlayerType.YOUTUBE.getHistoryUrl(), thumbnail);
                    break;
                }
                case VIMEO: {
                    // The Vimeo page takes its loop flag as the text "1" or "0".
                    String loop = looping ? "1" : "0";
                    AssetManager assets = getContext().getAssets();
                    InputStream input = assets.open(PlayerType.VIMEO.getHtmlFile());
                    Intrinsics.checkNotNullExpressionValue(input, "context!!.assets.open(PlayerType.VIMEO.htmlFile)");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input, Charsets.UTF_8), 8192);
                    String template;
                    try {
                        template = TextStreamsKt.readText(reader);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            CloseableKt.closeFinally(reader, th);
                        }
                    }
                    CloseableKt.closeFinally(reader, null);
                    // The Vimeo template uses literal tokens instead of a format string:
                    // $VIDEO_ID$ gets the last path segment of the source, so "…/76979871" gives
                    // "76979871", and $LOOP$ gets the flag above.
                    html = StringsKt.replace(StringsKt.replace(template, "$VIDEO_ID$", lastPathSegment(videoStream.getSrc()), false), "$LOOP$", loop, false);
                    String thumbnail = String.format(PlayerType.VIMEO.getThumbnailUrlFormat(), Arrays.copyOf(new Object[]{videoStream.getSrc()}, 1));
                    Intrinsics.checkNotNullExpressionValue(thumbnail, "java.lang.String.format(this, *args)");
                    urls = TuplesKt.to(PlayerType.VIMEO.getHistoryUrl(), thumbnail);
                    break;
                }
                // Any type other than YouTube and Vimeo uses the IFRAME template with the whole
                // source in $SRC$, and has no derived thumbnail.
                default: {
                    AssetManager assets = getContext().getAssets();
                    InputStream input = assets.open(PlayerType.IFRAME.getHtmlFile());
                    Intrinsics.checkNotNullExpressionValue(input, "context!!.assets.open(PlayerType.IFRAME.htmlFile)");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input, Charsets.UTF_8), 8192);
                    String template;
                    try {
                        template = TextStreamsKt.readText(reader);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            CloseableKt.closeFinally(reader, th);
                        }
                    }
                    CloseableKt.closeFinally(reader, null);
                    html = StringsKt.replace(template, "$SRC$", videoStream.getSrc(), false);
                    urls = TuplesKt.to(PlayerType.IFRAME.getHistoryUrl(), null);
                    break;
                }
            }
            return TuplesKt.to(html, urls);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Shows the full controls at full opacity and hides them again 3300 ms later, after the 300 ms
     * fade that starts 3000 ms in; looping players use the simple controls and skip this.
     */
    private void autoHideControls() {
        if (looping) {
            return;
        }
        // Built fresh on each call, so this removeCallbacks only matches if that same instance was
        // posted, which it cannot have been.
        Runnable hiding = new Runnable() {
            @Override
            public final void run() {
                View controlView = findCachedView(R.id.controlsLayout);
                if (controlView != null) {
                    ViewKt.setVisible(controlView, false);
                }
            }
        };
        handler.removeCallbacks(hiding);
        // The fade is scheduled first; the UI-thread block below then makes the view visible at
        // alpha 1 so the fade has something to fade.
        View controlView = findCachedView(R.id.controlsLayout);
        if (controlView != null) {
            ViewPropertyAnimator it = controlView.animate();
            if (it != null) {
                ViewPropertyAnimator it2 = it.alpha(0f);
                if (it2 != null) {
                    ViewPropertyAnimator it3 = it2.setDuration(300);
                    if (it3 != null) {
                        it3.setStartDelay(3000);
                    }
                }
            }
        }
        Context context = getContext();
        if (context != null) {
            Activity activity = ViewUtils.findActivity(context);
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        View controlView2 = findCachedView(R.id.controlsLayout);
                        if (controlView2 != null) {
                            ViewKt.setVisible(controlView2, true);
                        }
                        View controlView3 = findCachedView(R.id.controlsLayout);
                        if (controlView3 != null) {
                            controlView3.setAlpha(1f);
                        }
                        // A new Handler is created on each show, and the hide is posted on it.
                        handler = new Handler();
                        handler.postDelayed(hiding, 3300);
                    }
                });
            }
        }
    }

    /**
     * Sends mute() or unMute() to the page through a javascript: URL; it does not touch the muted
     * field or the icon.
     */
    private void applyMute(boolean isMuted) {
        int playerId = R.id.webView;
        if (isMuted) {
            WebView webView = (WebView) findCachedView(playerId);
            webView.loadUrl("javascript:mute();");
            return;
        }
        WebView webView2 = (WebView) findCachedView(playerId);
        webView2.loadUrl("javascript:unMute();");
    }

    /**
     * Asks the page to pause, then updates the chrome client, the live label and the button icon;
     * the playing flag is left as it is and follows onProgress and onPause.
     */
    private void pausePlayback() {
        Context context = getContext();
        if (context != null) {
            WebView webView = (WebView) findCachedView(R.id.webView);
            webView.evaluateJavascript("pauseVideo();", null);
            // Unlike resumePlayback, this skips the chrome client when none exists yet, so it does
            // not throw before load.
            if (this.webChromeClient != null) {
                FullscreenVideoChromeClient fullscreenVideoChromeClient = this.webChromeClient;
                if (fullscreenVideoChromeClient != null) {
                    fullscreenVideoChromeClient.emitPlaying(false);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webChromeClient");
                    throw null;
                }
            }
            // A paused live stream is no longer at the live edge, so the live label gets the
            // inactive tint; a tap on it then runs seekToEnd.
            TextView textView = (TextView) findCachedView(R.id.liveText);
            if (textView != null) {
                textView.setBackgroundTintList(ViewUtils.toColorStateList(ContextCompat.getColor(context, R.color.live_inactive)));
            }
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_play);
            ImageView imageView = (ImageView) findCachedView(R.id.playPauseButton);
            if (imageView != null) {
                imageView.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Tells the page to play, marks the chrome client as playing, shows the pause icon and
     * notifies callbacks; it throws when called before load.
     */
    private void resumePlayback() {
        Context context = getContext();
        if (context != null) {
            // playVideo takes the loop flag as a number, for example "playVideo(1);" for a looping
            // stream.
            int loop = looping ? 1 : 0;
            WebView webView = (WebView) findCachedView(R.id.webView);
            webView.evaluateJavascript("playVideo(" + loop + ");", null);
            FullscreenVideoChromeClient fullscreenVideoChromeClient = this.webChromeClient;
            if (fullscreenVideoChromeClient != null) {
                fullscreenVideoChromeClient.emitPlaying(true);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_pause);
                ImageView imageView = (ImageView) findCachedView(R.id.playPauseButton);
                if (imageView != null) {
                    imageView.setImageDrawable(drawable);
                }
                PlayerCallbacks playerCallbacks = this.callbacks;
                if (playerCallbacks != null) {
                    playerCallbacks.onPlaybackStarted();
                    return;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("webChromeClient");
            throw null;
        }
    }

    /**
     * Bit 2 of i drops the thumbnail to null, bit 4 forces looping to false and bit 8 forces
     * gestureEnabled to true; with i = 12, as onPreparing passes, the given thumbnail is kept and
     * the call becomes load(stream, thumbnail, false, true).
     */
    public static void loadStream(PlayerView playerView, VideoStream videoStream, String str, boolean z, boolean z2, int i, Object obj) {
        if ((i & 2) != 0) {
            str = null;
        }
        if ((i & 4) != 0) {
            z = false;
        }
        if ((i & 8) != 0) {
            z2 = true;
        }
        playerView.load(videoStream, str, z, z2);
    }

    /**
     * time is in the same units as duration, so the seek bar's fraction times duration lands at
     * the matching point.
     */
    private void seekTo(int time) {
        WebView webView = (WebView) findCachedView(R.id.webView);
        webView.evaluateJavascript("seekTo(" + time + ");", null);
    }

    /**
     * Marks the live label active and asks the page to jump to the live edge.
     */
    private void seekToEnd() {
        Context context = getContext();
        if (context != null) {
            TextView textView = (TextView) findCachedView(R.id.liveText);
            if (textView != null) {
                textView.setBackgroundTintList(ViewUtils.toColorStateList(ContextCompat.getColor(context, R.color.live_active)));
            }
            WebView webView = (WebView) findCachedView(R.id.webView);
            webView.evaluateJavascript("seekToEnd();", null);
        }
    }

    /**
     * Apply color to every elements
     */
    public final void applyColoring(AppColoring coloring) {
        // Safe to call before load: the chrome client and every view are null-checked.
        Intrinsics.checkNotNullParameter(coloring, "coloring");
        FullscreenVideoChromeClient fullscreenVideoChromeClient = this.webChromeClient;
        if (fullscreenVideoChromeClient != null) {
            fullscreenVideoChromeClient.setColoring(coloring);
        }
        Button button = (Button) findCachedView(R.id.playButton);
        if (button != null) {
            button.setBackgroundTintList(ColorStateList.valueOf(coloring.getSecondaryColor()));
        }
        DravonoLoader dravonoLoader = (DravonoLoader) findCachedView(R.id.loader);
        if (dravonoLoader != null) {
            dravonoLoader.applyColoring(coloring);
        }
        ImageView imageView = (ImageView) findCachedView(R.id.playPauseButton);
        if (imageView != null) {
            imageView.setImageTintList(ColorStateList.valueOf(coloring.getSecondaryColor()));
        }
        SeekBar seekBar = (SeekBar) findCachedView(R.id.seekBar);
        if (seekBar != null) {
            seekBar.setThumbTintList(ColorStateList.valueOf(coloring.getSecondaryColor()));
        }
    }

    /**
     * Only asks the page to leave fullscreen; the rotation flag set by setFullscreen is not reset
     * here.
     */
    public final void exitFullscreen() {
        WebView webView = (WebView) findCachedView(R.id.webView);
        webView.loadUrl("javascript:exitFullscreen();");
    }

    public final PlayerCallbacks getCallbacks() {
        return this.callbacks;
    }

    public final boolean getStreamStarted() {
        return this.streamStarted;
    }

    public final VideoStream getVideoStream() {
        return this.videoStream;
    }

    /**
     * Project an VideoStream to a WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void load(VideoStream videoStream, String thumbnailUrl, boolean looping, boolean gestureEnabled) {
        // Resets the web view before each load so the previous page's history, cache and pending
        // load do not carry over.
        Intrinsics.checkNotNullParameter(videoStream, "videoStream");
        this.videoStream = videoStream;
        this.thumbnailUrl = thumbnailUrl;
        this.looping = looping;
        WebView webView = (WebView) findCachedView(R.id.webView);
        webView.clearHistory();
        WebView webView2 = (WebView) findCachedView(R.id.webView);
        webView2.clearCache(true);
        ((WebView) findCachedView(R.id.webView)).stopLoading();
        WebView webView3 = (WebView) findCachedView(R.id.webView);
        Intrinsics.checkNotNullExpressionValue(webView3, "webView");
        WebSettings settings = webView3.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webView.settings");
        // The player page is driven entirely by JavaScript, and autoplay without a user gesture
        // lets looping streams and resumeIfReady start on their own.
        settings.setJavaScriptEnabled(true);
        WebView webView4 = (WebView) findCachedView(R.id.webView);
        Intrinsics.checkNotNullExpressionValue(webView4, "webView");
        WebSettings settings2 = webView4.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings2, "webView.settings");
        settings2.setMediaPlaybackRequiresUserGesture(false);
        ImageView imageView = (ImageView) findCachedView(R.id.playerThumbnail);
        Intrinsics.checkNotNullExpressionValue(imageView, "playerThumbnail");
        // Shows the placeholder, or the given thumbnail, at once; a better thumbnail may replace
        // it further down once the page source is known.
        ImageLoader.load$default(imageView, thumbnailUrl, R.drawable.video_placeholder, null, null, 12, null);
        LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.linearLayout);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "linearLayout");
        int fullScreenVisibility = 8;
        // 0 is VISIBLE and 8 is GONE: iframe players get neither the overlay layout nor the
        // thumbnail, since their own page supplies both.
        linearLayout.setVisibility(videoStream.getPlayerType() != PlayerType.IFRAME ? 0 : 8);
        Button button = (Button) findCachedView(R.id.playButton);
        Intrinsics.checkNotNullExpressionValue(button, "playButton");
        button.setVisibility(8);
        DravonoLoader dravonoLoader = (DravonoLoader) findCachedView(R.id.loader);
        Intrinsics.checkNotNullExpressionValue(dravonoLoader, "loader");
        dravonoLoader.setVisibility(8);
        ImageView imageView2 = (ImageView) findCachedView(R.id.playerThumbnail);
        Intrinsics.checkNotNullExpressionValue(imageView2, "playerThumbnail");
        imageView2.setVisibility(videoStream.getPlayerType() != PlayerType.IFRAME ? 0 : 8);
        View controlsLayout = findCachedView(R.id.controlsLayout);
        Intrinsics.checkNotNullExpressionValue(controlsLayout, "controlsLayout");
        // The full controls start INVISIBLE and appear only through autoHideControls, that is,
        // after playback starts or on a tap on the overlay.
        controlsLayout.setVisibility(4);
        View simpleControlsLayout = findCachedView(R.id.simpleControlsLayout);
        Intrinsics.checkNotNullExpressionValue(simpleControlsLayout, "simpleControlsLayout");
        // The simple bar shows only for looping YouTube or Vimeo streams.
        simpleControlsLayout.setVisibility((!looping || videoStream.getPlayerType() == PlayerType.IFRAME) ? 8 : 0);
        View simpleControlsLayout2 = findCachedView(R.id.simpleControlsLayout);
        Intrinsics.checkNotNullExpressionValue(simpleControlsLayout2, "simpleControlsLayout");
        ImageView imageView3 = (ImageView) simpleControlsLayout2.findViewById(R.id.fullScreenButton);
        Intrinsics.checkNotNullExpressionValue(imageView3, "simpleControlsLayout.fullScreenButton");
        // The simple bar's fullscreen button needs all three conditions; for example a looping
        // YouTube stream loaded with gestureEnabled false keeps the bar but hides the button.
        if (gestureEnabled && looping && videoStream.getPlayerType() != PlayerType.IFRAME) {
            fullScreenVisibility = 0;
        }
        imageView3.setVisibility(fullScreenVisibility);
        // Each load registers a new bridge under the name "PlayerProxy"; the page calls it to
        // report ready, progress and play state back to this view.
        PlayerProxy playerProxy = new PlayerProxy(this);
        ((WebView) findCachedView(R.id.webView)).addJavascriptInterface(playerProxy, "PlayerProxy");
        // The chrome client gets the loop flag and the player type and is also the fullscreen
        // counterpart that emitProgress, emitPlaying and emitMuted talk to.
        this.webChromeClient = new FullscreenVideoChromeClient(this, looping, videoStream.getPlayerType());
        WebView webView6 = (WebView) findCachedView(R.id.webView);
        Intrinsics.checkNotNullExpressionValue(webView6, "webView");
        FullscreenVideoChromeClient fullscreenVideoChromeClient = this.webChromeClient;
        if (fullscreenVideoChromeClient != null) {
            webView6.setWebChromeClient(fullscreenVideoChromeClient);
            // Building the page can throw an asset read error, which leaves load here after the
            // listeners and visibility above are already set.
            Pair<String, Pair<String, String>> buildPlayerHtml = buildPlayerHtml(videoStream);
            String component1 = buildPlayerHtml.getFirst();
            Pair<String, String> component2 = buildPlayerHtml.getSecond();
            String component12 = component2.component1();
            String component22 = component2.component2();
            // An explicit thumbnail wins; otherwise YouTube uses the url derived from its source,
            // and Vimeo hides the thumbnail because none is derived for it.
            if (thumbnailUrl != null) {
                ImageView imageView4 = (ImageView) findCachedView(R.id.playerThumbnail);
                Intrinsics.checkNotNullExpressionValue(imageView4, "playerThumbnail");
                ImageLoader.load$default(imageView4, thumbnailUrl, null, null, null, 14, null);
            } else if (videoStream.getPlayerType() == PlayerType.YOUTUBE) {
                ImageView imageView5 = (ImageView) findCachedView(R.id.playerThumbnail);
                Intrinsics.checkNotNullExpressionValue(imageView5, "playerThumbnail");
                ImageLoader.load(imageView5, component22, null);
            } else if (videoStream.getPlayerType() == PlayerType.VIMEO) {
                ImageView imageView6 = (ImageView) findCachedView(R.id.playerThumbnail);
                Intrinsics.checkNotNullExpressionValue(imageView6, "playerThumbnail");
                imageView6.setVisibility(8);
            }
            ((WebView) findCachedView(R.id.webView)).loadDataWithBaseURL(videoStream.getBaseUrl(), component1, "text/html", "UTF-8", component12);
            ((ImageView) findCachedView(R.id.fullScreenButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Before going fullscreen, hands over the current position: seek bar 25 of max
                    // 100 with duration 200 gives emitProgress(50).
                    FullscreenVideoChromeClient fullscreenVideoChromeClient2 = webChromeClient;
                    SeekBar seekBar = (SeekBar) findCachedView(R.id.seekBar);
                    Intrinsics.checkNotNullExpressionValue(seekBar, "seekBar");
                    // The float division matters: integer division would give 0 for every position
                    // short of the end.
                    fullscreenVideoChromeClient2.emitProgress((int) ((((float) seekBar.getProgress()) / seekBar.getMax()) * duration));
                    PlayerView.this.setFullscreen(false);
                }
            });
            ((ImageView) findCachedView(R.id.playPauseButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The button follows the playing flag, which onProgress keeps updated from the
                    // reported position.
                    if (isPlaying()) {
                        pausePlayback();
                    } else {
                        resumePlayback();
                    }
                }
            });
            ((SeekBar) findCachedView(R.id.seekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags seek; the programmatic setProgress calls in onProgress also
                    // reach here and must not send the page back.
                    if (fromUser) {
                        // Maps the bar to stream time: progress 50 of max 100 with duration 200
                        // seeks to 100.
                        seekTo((int) ((((float) progress) / seekBar.getMax()) * duration));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            ((TextView) findCachedView(R.id.liveText)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    // Acts only when the label shows the inactive tint, as pausePlayback leaves
                    // it, and playback is running; a tap while already live does nothing.
                    if (Intrinsics.areEqual(it.getBackgroundTintList(), ViewUtils.toColorStateList(ContextCompat.getColor(it.getContext(), R.color.live_inactive))) && PlayerView.this.isPlaying()) {
                        TextView textView = (TextView) findCachedView(R.id.liveText);
                        Intrinsics.checkNotNullExpressionValue(textView, "liveText");
                        textView.setBackgroundTintList(ViewUtils.toColorStateList(ContextCompat.getColor(it.getContext(), R.color.live_active)));
                        seekToEnd();
                    }
                }
            });
            ((LinearLayout) findCachedView(R.id.linearLayout)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Button playBtn = (Button) findCachedView(R.id.playButton);
                    Intrinsics.checkNotNullExpressionValue(playBtn, "playButton");
                    // A tap on the overlay brings the controls back only after playback has begun,
                    // that is, while the big play button is hidden.
                    if (!(playBtn.getVisibility() == 0)) {
                        autoHideControls();
                    }
                }
            });
            View simpleControlsLayout3 = findCachedView(R.id.simpleControlsLayout);
            Intrinsics.checkNotNullExpressionValue(simpleControlsLayout3, "simpleControlsLayout");
            ((ImageView) simpleControlsLayout3.findViewById(R.id.fullScreenButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The fullscreen chrome client receives the current mute state so it starts
                    // with the same sound as the inline player.
                    webChromeClient.emitMuted(muted);
                    PlayerView.this.setFullscreen(false);
                }
            });
            View simpleControlsLayout4 = findCachedView(R.id.simpleControlsLayout);
            Intrinsics.checkNotNullExpressionValue(simpleControlsLayout4, "simpleControlsLayout");
            ((ImageView) simpleControlsLayout4.findViewById(R.id.volumeButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Flips the local flag first so the page and the icon both get the new state.
                    muted = !muted;
                    applyMute(muted);
                    setVolumeIcon(muted);
                }
            });
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("webChromeClient");
        throw null;
    }

    /**
     * Set the max size of the screen
     */
    public final void setFullscreen(boolean disable) {
        // disable is passed to the chrome client's rotation setting before the page's fullscreen()
        // is called; throws when called before load.
        FullscreenVideoChromeClient fullscreenVideoChromeClient = this.webChromeClient;
        if (fullscreenVideoChromeClient != null) {
            fullscreenVideoChromeClient.setRotationDisabled(disable);
            WebView webView = (WebView) findCachedView(R.id.webView);
            webView.loadUrl("javascript:fullscreen();");
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("webChromeClient");
        throw null;
    }

    public final boolean isPlaying() {
        return this.playing;
    }

    /**
     * PlayerView is ready and we can start to play the stream
     *
     */
    public final void resumeIfReady() {
        // Starts playback only for looping streams whose duration is already known and that are
        // not playing; when onReady comes later instead, it sees prepared and resumes after 500
        // ms.
        prepared = true;
        if (!looping || duration == -1 || playing) {
            return;
        }
        resumePlayback();
    }

    public final void setCallbacks(PlayerCallbacks playerCallbacks) {
        this.callbacks = playerCallbacks;
    }

    /**
     * Does not handle <b>down</b> events
     */
    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false here does not stop onSingleTapUp from running, since the detector still
        // sees the whole tap.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The overlay takes a touch away from the WebView only when the gesture detector reports
        // it handled, which here happens only through onSingleTapUp returning true.
        return gestureHelper.onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public void onPause() {
        // Clears both flags and reports a stop; stop() also calls this after pausing.
        playing = false;
        streamStarted = false;
        PlayerCallbacks playerCallbacks = this.callbacks;
        if (playerCallbacks != null) {
            playerCallbacks.onPlaybackStopped();
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // Iframe players have no native controls, so a tap in a known hot spot is taken as the
        // user pressing play in the embedded page.
        if (event != null) {
            // Axis 0 and 1 are the X and Y coordinates of the tap within this view.
            int touchX = (int) event.getAxisValue(0);
            int touchY = (int) event.getAxisValue(1);
            int centerY = getHeight() / 2;
            int centerX = getWidth() / 2;
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // The centre hot spot is a square about 80 dp wide around the middle of the view.
            int tolerancePixel = ViewUtils.dpToPx(context, 40.0f);
            // For a 1000 × 600 view thirdX is 200 and thirdY is 150, so the Vimeo hot spot is x <
            // 200 and y > 450.
            int thirdX = getWidth() / 5;
            int thirdY = getHeight() / 4;
            VideoStream videoStream2 = this.videoStream;
            if (videoStream2 != null) {
                String src = videoStream2.getSrc();
                // An iframe whose source contains "vimeo.com" also counts a tap in the lower-left
                // area as a start.
                if (src != null && StringsKt.contains(src, "vimeo.com", false)) {
                    VideoStream videoStream3 = this.videoStream;
                    if ((videoStream3 != null ? videoStream3.getPlayerType() : null) == PlayerType.IFRAME
                            && touchX < thirdX && touchY > getHeight() - thirdY && !this.streamStarted) {
                        PlayerCallbacks playerCallbacks = this.callbacks;
                        if (playerCallbacks != null) {
                            playerCallbacks.onPlaybackStarted();
                        }
                        // Once set, later taps fall through to return false until onPause clears
                        // the flag.
                        this.streamStarted = true;
                        return true;
                    }
                }
            }
            // Bounds are strict; in the 1000 × 600 view with 40 dp = 100 px, x must lie between
            // 400 and 600 and y between 200 and 400, both ends excluded.
            if (touchY < centerY + tolerancePixel && touchY > centerY - tolerancePixel && touchX < centerX + tolerancePixel && touchX > centerX - tolerancePixel && !this.streamStarted) {
                VideoStream videoStream4 = this.videoStream;
                if ((videoStream4 != null ? videoStream4.getPlayerType() : null) == PlayerType.IFRAME) {
                    PlayerCallbacks playerCallbacks2 = this.callbacks;
                    if (playerCallbacks2 != null) {
                        playerCallbacks2.onPlaybackStarted();
                    }
                    this.streamStarted = true;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Public entry to pausePlayback.
     */
    public final void pause() {
        pausePlayback();
    }

    @Override
    public void onPreparing() {
        // Resets the overlay to its pre-play state on the UI thread, since the bridge calls in
        // from another thread.
        Context context = getContext();
        if (context != null) {
            Activity activity = ViewUtils.findActivity(context);
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        ImageView imageView = (ImageView) findCachedView(R.id.playerThumbnail);
                        if (imageView != null) {
                            ViewKt.setVisible(imageView, true);
                        }
                        DravonoLoader dravonoLoader = (DravonoLoader) findCachedView(R.id.loader);
                        if (dravonoLoader != null) {
                            // Looping streams autoplay, so they never show the loader or the play
                            // button here.
                            ViewKt.setVisible(dravonoLoader, !looping);
                        }
                        Button button = (Button) findCachedView(R.id.playButton);
                        if (button != null) {
                            ViewKt.setVisible(button, !looping);
                        }
                        ImageView imageView2 = (ImageView) findCachedView(R.id.playPauseButton);
                        if (imageView2 != null) {
                            ViewKt.setVisible(imageView2, true);
                        }
                    }
                });
            }
        }
        VideoStream videoStream2 = this.videoStream;
        if (videoStream2 != null) {
            // Reloads the current stream; mask 12 overrides the false, false passed here, giving
            // looping false and gestureEnabled true.
            loadStream(this, videoStream2, this.thumbnailUrl, false, false, 12, null);
        }
    }

    @Override
    public void onClose() {
        // Relays the page's close request back to the page as exitFullscreen.
        exitFullscreen();
    }

    @Override
    public void onSoundChanged(boolean isMuted) {
        // Pushes the new mute state to the page and the icon; the muted field used by the volume
        // button is left as it is.
        applyMute(isMuted);
        setVolumeIcon(isMuted);
    }

    @Override
    public void onReturnToLive() {
        // Relays the chrome client's return-to-live request.
        seekToEnd();
    }

    @Override
    public void onPlayStarted() {
        // The flag is set on the calling thread; only view changes are posted to the UI thread.
        this.playing = true;
        Context context = getContext();
        if (context != null) {
            Activity activity = ViewUtils.findActivity(context);
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        DravonoLoader dravonoLoader = (DravonoLoader) findCachedView(R.id.loader);
                        if (dravonoLoader != null) {
                            ViewKt.setVisible(dravonoLoader, false);
                        }
                        ImageView imageView = (ImageView) findCachedView(R.id.playerThumbnail);
                        if (imageView != null) {
                            ViewKt.setVisible(imageView, false);
                        }
                        Button button = (Button) findCachedView(R.id.playButton);
                        if (button != null) {
                            ViewKt.setVisible(button, false);
                        }
                    }
                });
            }
        }
        // Runs after the post above, so the controls fade-in is scheduled alongside the hiding of
        // the loader.
        autoHideControls();
    }

    @Override
    public void onPlayStopped() {
        // A non-looping stream goes back to its thumbnail and play button with the bar at zero; a
        // looping one keeps its picture and only reports the stop.
        if (!looping) {
            Context context = getContext();
            if (context != null) {
                Activity activity = ViewUtils.findActivity(context);
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            ImageView imageView = (ImageView) findCachedView(R.id.playerThumbnail);
                            if (imageView != null) {
                                ViewKt.setVisible(imageView, true);
                            }
                            Button button = (Button) findCachedView(R.id.playButton);
                            if (button != null) {
                                // Always true here, since this branch runs only when looping is
                                // false.
                                ViewKt.setVisible(button, !looping);
                            }
                            SeekBar seekBar = (SeekBar) findCachedView(R.id.seekBar);
                            if (seekBar != null) {
                                seekBar.setProgress(0);
                            }
                        }
                    });
                }
            }
        }
        // Callbacks are told about every stop, looping or not.
        PlayerCallbacks playerCallbacks = this.callbacks;
        if (playerCallbacks != null) {
            playerCallbacks.onPlaybackStopped();
        }
    }

    /**
     * Refresh the UI, the total time is updated
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onProgress(int progress) {
        // Zero positions, a zero duration and looping streams produce no update at all, so playing
        // and lastProgress also stay unchanged for them.
        if (!(progress == 0 || this.duration == 0 || this.looping)) {
            Context context = getContext();
            if (context != null) {
                Activity activity = ViewUtils.findActivity(context);
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            SeekBar seekBar = (SeekBar) findCachedView(R.id.seekBar);
                            if (seekBar != null) {
                                // Scales position to the bar: progress 30 with duration 120 on a
                                // bar of max 100 gives 25.
                                seekBar.setProgress((int) ((((float) progress) / duration) * seekBar.getMax()));
                            }
                            TextView textView = (TextView) findCachedView(R.id.timeText);
                            if (textView != null) {
                                // Shows position over length, for example "00:30 / 02:00".
                                textView.setText(formatTime(progress) + " / " + formatTime(duration));
                            }
                        }
                    });
                }
            }
            FullscreenVideoChromeClient fullscreenVideoChromeClient = this.webChromeClient;
            if (fullscreenVideoChromeClient != null) {
                // Runs on the caller's thread and throws when no chrome client exists yet.
                fullscreenVideoChromeClient.emitProgress(progress);
                // A position that did not grow since the last call, such as a repeat of 30 after
                // 30, marks the player as not playing.
                this.playing = progress > this.lastProgress;
                if (this.playing) {
                    FullscreenVideoChromeClient fullscreenVideoChromeClient2 = this.webChromeClient;
                    if (fullscreenVideoChromeClient2 != null) {
                        fullscreenVideoChromeClient2.emitPlaying(true);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("webChromeClient");
                        throw null;
                    }
                }
                this.lastProgress = progress;
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("webChromeClient");
            throw null;
        }
    }

    @Override
    public void onPlayPauseChanged(boolean play) {
        // The page reports the state before the toggle, so a true value leads to a pause and false
        // to a resume.
        if (play) {
            pausePlayback();
        } else {
            resumePlayback();
        }
    }

    @Override
    public void onSeek(int time) {
        // Relays the chrome client's seek request; time is in duration units.
        seekTo(time);
    }

    /**
     * PlayerView is ready to be use, and set the total time of the stream
     */
    @Override
    public void onReady(int duration2, boolean live) {
        // Storing the duration also lifts the -1 sentinel that resumeIfReady checks.
        duration = duration2;
        FullscreenVideoChromeClient fullscreenVideoChromeClient = this.webChromeClient;
        if (fullscreenVideoChromeClient != null) {
            // The chrome client receives the same duration and live flag so its own controls
            // match.
            fullscreenVideoChromeClient.setDuration(duration2);
            FullscreenVideoChromeClient fullscreenVideoChromeClient2 = this.webChromeClient;
            if (fullscreenVideoChromeClient2 != null) {
                fullscreenVideoChromeClient2.setLive(live);
                Context context = getContext();
                if (context != null) {
                    Activity activity = ViewUtils.findActivity(context);
                    if (activity != null) {
                        // Live streams show the live label in place of the seek bar and time text,
                        // since they have no fixed end.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                TextView textView = (TextView) findCachedView(R.id.liveText);
                                if (textView != null) {
                                    ViewKt.setVisible(textView, live);
                                }
                                SeekBar seekBar = (SeekBar) findCachedView(R.id.seekBar);
                                if (seekBar != null) {
                                    ViewKt.setVisible(seekBar, !live);
                                }
                                TextView textView2 = (TextView) findCachedView(R.id.timeText);
                                if (textView2 != null) {
                                    ViewKt.setVisible(textView2, !live);
                                }
                                Button button = (Button) findCachedView(R.id.playButton);
                                Intrinsics.checkNotNullExpressionValue(button, "playButton");
                                // 0 is VISIBLE and 8 is GONE: only non-looping streams wait for
                                // the play button.
                                button.setVisibility(!looping ? 0 : 8);
                            }
                        });
                    }
                }
                ((Button) findCachedView(R.id.playButton)).setOnClickListener(new View.OnClickListener() {
                    // Notifies the host first, then swaps the play button for the loader until
                    // onPlayStarted hides it.
                    @Override
                    public final void onClick(View it) {
                        PlayerCallbacks callbacks = PlayerView.this.getCallbacks();
                        if (callbacks != null) {
                            callbacks.onPlayClicked();
                        }
                        Button button = (Button) findCachedView(R.id.playButton);
                        if (button != null) {
                            ViewKt.setVisible(button, false);
                        }
                        DravonoLoader dravonoLoader = (DravonoLoader) findCachedView(R.id.loader);
                        if (dravonoLoader != null) {
                            ViewKt.setVisible(dravonoLoader, true);
                        }
                        resumePlayback();
                    }
                });
                // When resumeIfReady has already run, playback starts 500 ms after onReady.
                if (this.prepared) {
                    this.handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            resumePlayback();
                        }
                    }, 500);
                    return;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("webChromeClient");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("webChromeClient");
        throw null;
    }

    /**
     * Overrides the flag that onPlayStarted, onProgress and onPause otherwise keep.
     */
    public final void setPlaying(boolean z) {
        this.playing = z;
    }

    /**
     * Setting false lets the next hot-spot tap in onSingleTapUp count as a start again.
     */
    public final void setStreamStarted(boolean z) {
        this.streamStarted = z;
    }

    /**
     * Changes only the stream used by taps and onPreparing; the page keeps playing whatever load
     * last loaded.
     */
    public final void setVideoStream(VideoStream videoStream2) {
        this.videoStream = videoStream2;
    }

    /**
     * Swaps the volume icon on the UI thread; nothing happens when no activity is found for the
     * context.
     */
    private final void setVolumeIcon(boolean isMuted) {
        Context it = getContext();
        if (it != null) {
            Activity activity = ViewUtils.findActivity(it);
            if (isMuted) {
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            View simpleControls = findCachedView(R.id.simpleControlsLayout);
                            if (simpleControls != null) {
                                ImageView imageView = (ImageView) simpleControls.findViewById(R.id.volumeButton);
                                if (imageView != null) {
                                    imageView.setImageResource(R.drawable.ic_volume_off);
                                }
                            }
                        }
                    });
                }
            } else if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        View simpleControls = findCachedView(R.id.simpleControlsLayout);
                        if (simpleControls != null) {
                            ImageView imageView = (ImageView) simpleControls.findViewById(R.id.volumeButton);
                            if (imageView != null) {
                                imageView.setImageResource(R.drawable.ic_volume_on);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Maps view ids to views found under this frame; created lazily on first lookup.
     */
    private HashMap viewCache;

    /**
     * Looks a view up once and reuses it; a null result is stored too, but since get returns null
     * for it the lookup simply runs again next time.
     */
    public View findCachedView(int key) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(key);
        if (view == null) {
            view = findViewById(key);
            this.viewCache.put(Integer.valueOf(key), view);
        }
        return view;
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the caller throw any Throwable unchanged; the RuntimeException
        // return type only lets callers write "throw rethrow(...)" so the compiler sees the branch
        // end.
        throw (T) thrown;
    }

    /**
     * Starts (or resumes) the stream.
     */
    public final void play() {
        // Same path as the play/pause button, so it needs load to have run first.
        resumePlayback();
    }

    /**
     * Stops the stream: it pauses and the player shows its picture again.
     */
    public final void stop() {
        pausePlayback();
        // Clears playing and streamStarted and notifies the callbacks, since pausePlayback itself
        // leaves the flags unchanged.
        onPause();
        ImageView thumbnail = (ImageView) findCachedView(R.id.playerThumbnail);
        // Iframe players never show the native thumbnail, so only YouTube and Vimeo get it back.
        if (thumbnail != null && this.videoStream != null && this.videoStream.getPlayerType() != PlayerType.IFRAME) {
            thumbnail.setVisibility(VISIBLE);
        }
    }

    /**
     * Ends the page: the web view stops and drops the player page.
     */
    public final void release() {
        WebView webView = (WebView) findCachedView(R.id.webView);
        webView.stopLoading();
        // Loading a blank page drops the player page and stops its media; the chrome client and
        // the bridge object stay attached.
        webView.loadUrl("about:blank");
        // Clearing prepared stops a later onReady from resuming on its own until resumeIfReady
        // runs again.
        this.prepared = false;
        this.playing = false;
    }

    /**
     * Shows or hides the playback controls.
     */
    public final void setControlsVisible(boolean visible) {
        View controlsLayout = findCachedView(R.id.controlsLayout);
        if (controlsLayout != null) {
            // INVISIBLE keeps the controls' space in the layout, as load's initial state does,
            // rather than removing them.
            controlsLayout.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }
}

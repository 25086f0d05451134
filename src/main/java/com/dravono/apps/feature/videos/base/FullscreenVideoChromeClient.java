/*
 * Shows a WebView's fullscreen video inside a fullscreen Dialog with its own player controls. The
 * host sets coloring, duration, live mode and rotation, then feeds playback state through
 * emitMuted, emitPlaying and emitProgress. onShowCustomView builds the dialog, subscribes
 * observers to those relays and wires the controls, whose taps go back out through
 * PlayerCallbacks. Dismissing the dialog reports the view hidden to the WebView and runs
 * onHideCustomView. That drops the subscriptions and the dialog, so the next fullscreen request
 * starts a new session.
 */
package com.dravono.apps.feature.videos.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.coloring.AppColoring;

import com.dravono.apps.core.ui.model.PlayerType;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.feature.videos.res.ColorRes;
import com.dravono.apps.feature.videos.res.DrawableRes;
import com.dravono.apps.feature.videos.res.LayoutRes;
import com.dravono.apps.feature.videos.res.StyleRes;
import com.dravono.apps.feature.videos.res.ViewIds;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.kotlin.SubscribersKt;
import com.jakewharton.rxrelay3.BehaviorRelay;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class FullscreenVideoChromeClient extends WebChromeClient {

    /**
     * User actions from the fullscreen controls, each called from a click or drag listener.
     */
    public interface PlayerCallbacks {
        void onClose();

        /**
         * Called with the new value after the sound button flips soundEnabled.
         */
        void onSoundChanged(boolean soundEnabled);

        void onReturnToLive();

        /**
         * Receives the last emitted playing state, not its inverse; it is never called before the
         * first emitPlaying.
         */
        void onPlayPauseChanged(boolean playing);

        /**
         * Position in seconds, scaled from the seek bar; it is also 0 when playback reaches one
         * second before the end.
         */
        void onSeek(int position);
    }

    /**
     * Must be set before onShowCustomView, which throws when it is null.
     */
    public AppColoring coloring;
    private final PlayerCallbacks callbacks;
    /**
     * This and fullscreenDialog are set for one fullscreen session; while both are non-null, a new
     * view is declined.
     */
    private View customView;
    private Dialog fullscreenDialog;
    /**
     * Total length in seconds, as formatTime and the seek scaling treat it; read on every progress
     * update and seek.
     */
    private int duration;
    /**
     * Fixed at construction: true shows the simple sound and close bar, false the full controls
     * with fade-out.
     */
    private final boolean autoHideEnabled;
    /**
     * BehaviorRelays keep the latest value and replay it to each new subscriber, so a dialog
     * opened after the emits starts with current state.
     */
    private final BehaviorRelay<Boolean> isMuteRelay = BehaviorRelay.create();
    private final BehaviorRelay<Boolean> isPlayingRelay = BehaviorRelay.create();
    /**
     * Read only while the dialog is built; changing it mid-session leaves the shown controls as
     * they are.
     */
    private boolean isLive;
    private final BehaviorRelay<Integer> progressRelay = BehaviorRelay.create();
    /**
     * Holds the three relay subscriptions of the current session.
     */
    private final CompositeDisposable sessionDisposables = new CompositeDisposable();
    /**
     * Read once per show to decide whether to rotate the content.
     */
    private boolean rotationDisabled;
    private final PlayerType playerType;
    /**
     * Shared by the mute observer and the sound button, and kept across sessions to pick the first
     * icon of the next one.
     */
    private boolean soundEnabled = true;
    /**
     * Null until the first playing emission; both the play/pause and live-badge taps do nothing
     * while it is null.
     */
    private Boolean playingState;

    public FullscreenVideoChromeClient(PlayerCallbacks playerCallbacks, boolean autoHideEnabled, PlayerType playerType) {
        this.callbacks = playerCallbacks;
        this.autoHideEnabled = autoHideEnabled;
        this.playerType = playerType;
    }

    /**
     * Static accessor so ControlsToggleListener in this package can read the private flag.
     */
    public static final boolean isAutoHideEnabled(FullscreenVideoChromeClient client) {
        return client.autoHideEnabled;
    }

    /**
     * Splits whole seconds into h:mm:ss, dropping the hour part when it is zero: 3725 gives
     * 1:02:05, 125 gives 02:05.
     */
    private final String formatTime(int totalSeconds) {
        int hours = totalSeconds / 3600;
        int remainingSeconds = totalSeconds % 3600;
        int minutes = remainingSeconds / 60;
        int seconds = remainingSeconds % 60;
        if (hours != 0) {
            String format = String.format("%d:%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)}, 3));
            return format;
        }
        String format2 = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}, 2));
        return format2;
    }

    private final Observable<Boolean> getMuteStateObservable() {
        return this.isMuteRelay;
    }

    private final Observable<Boolean> getPlayingObservable() {
        return this.isPlayingRelay;
    }

    private final Observable<Integer> getProgressObservable() {
        return this.progressRelay;
    }

    public final int getDuration() {
        return this.duration;
    }

    /**
     * The emit methods may be called at any time; each relay keeps the value for the next
     * subscriber.
     */
    public final void emitMuted(boolean muted) {
        this.isMuteRelay.accept(Boolean.valueOf(muted));
    }

    public final void emitPlaying(boolean playing) {
        this.isPlayingRelay.accept(Boolean.valueOf(playing));
    }

    public final void emitProgress(int progress) {
        this.progressRelay.accept(Integer.valueOf(progress));
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // clear keeps the composite usable, so the next onShowCustomView can add to it again;
        // dispose would make later adds be disposed at once.
        this.sessionDisposables.clear();
        this.customView = null;
        Dialog dialog2 = this.fullscreenDialog;
        if (dialog2 != null) {
            // Dismissing leads to the dismiss listener set in onShowCustomView, which reports the
            // view hidden and calls this method again.
            dialog2.dismiss();
        }
        this.fullscreenDialog = null;
    }

    @Override
    public void onPermissionRequest(PermissionRequest permissionRequest) {
        if (permissionRequest != null) {
            permissionRequest.grant(new String[]{"android.webkit.resource.PROTECTED_MEDIA_ID"});
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        // Starts a session only when none is active; otherwise the else branch declines the new
        // view at once.
        if (this.fullscreenDialog == null || this.customView == null) {
            // Views that are not a FrameLayout are ignored: no dialog is built and the callback is
            // not called.
            FrameLayout frameLayout = view instanceof FrameLayout ? (FrameLayout) view : null;
            if (frameLayout != null) {
                this.customView = frameLayout;
                // The metrics stay all zero if the context, activity, window manager or display is
                // missing, and the rotation step below then uses those zeros.
                DisplayMetrics metrics = new DisplayMetrics();
                Context viewContext = ((FrameLayout) view).getContext();
                if (viewContext != null) {
                    Activity activity = ViewUtils.findActivity(viewContext);
                    if (!(activity == null || activity == null)) {
                        WindowManager windowManager = activity.getWindowManager();
                        if (!(windowManager == null || windowManager == null)) {
                            Display defaultDisplay = windowManager.getDefaultDisplay();
                            if (!(defaultDisplay == null || defaultDisplay == null)) {
                                defaultDisplay.getMetrics(metrics);
                            }
                        }
                    }
                }
                // Screen size in pixels, for example 1080 wide and 2340 high, used by the
                // landscape rotation below.
                int screenHeight = metrics.heightPixels;
                int screenWidth = metrics.widthPixels;
                View view2 = this.customView;
                Context context = view2.getContext();
                // Themed fullscreen without an action bar; it hosts the inflated player layout.
                this.fullscreenDialog = new Dialog(context, android.R.style.Theme_Material_NoActionBar_Fullscreen);
                View layoutInflater = LayoutInflater.from(context).inflate(LayoutRes.fullscreenVideoPlayer, null);
                FrameLayout customViewFrameLayout = (FrameLayout) layoutInflater.findViewById(ViewIds.customViewContainer);
                ImageView closeButton = layoutInflater.findViewById(ViewIds.closeButton);
                TextView liveText = layoutInflater.findViewById(ViewIds.liveText);
                ImageView playPauseButton = layoutInflater.findViewById(ViewIds.playPauseButton);
                SeekBar seekBar = layoutInflater.findViewById(ViewIds.seekBar);
                LinearLayout linearLayout = (LinearLayout) layoutInflater.findViewById(ViewIds.linearLayout);
                TextView timeElapsedText = layoutInflater.findViewById(ViewIds.timeElapsedText);
                View controlsLayout = layoutInflater.findViewById(ViewIds.controlsLayout);
                View simpleControlsLayout = layoutInflater.findViewById(ViewIds.simpleControlsLayout);
                // Removes the controls from layout. It is posted 3300 ms after each show, once the
                // 300 ms fade that starts at 3000 ms is done.
                HideControlsRunnable hideRunnable = new HideControlsRunnable(controlsLayout);
                // Held in a reference so the controls toggle can swap in a fresh handler.
                Ref.ObjectRef<Handler> handlerRef = new Ref.ObjectRef<>();
                // Bound to the looper of the calling thread.
                handlerRef.element = new Handler();
                closeButton.setImageResource(DrawableRes.close);
                ((ImageView) simpleControlsLayout.findViewById(ViewIds.closeButton)).setImageResource(DrawableRes.close);
                // The first icon comes from soundEnabled as left by the last session or toggle,
                // before the mute relay replays its value.
                ImageView soundButton = simpleControlsLayout.findViewById(ViewIds.soundButton);
                if (this.soundEnabled) {
                    soundButton.setImageResource(DrawableRes.soundOn);
                } else {
                    soundButton.setImageResource(DrawableRes.soundOff);
                }
                // The WebView's fullscreen view goes into the container of the inflated layout.
                customViewFrameLayout.addView(this.customView);
                // Live streams show the live badge instead of the seek bar and elapsed time;
                // isLive ^ true is !isLive, 0 is VISIBLE and 8 is GONE.
                liveText.setVisibility(this.isLive ? 0 : 8);
                seekBar.setVisibility(this.isLive ^ true ? 0 : 8);
                timeElapsedText.setVisibility(this.isLive ^ true ? 0 : 8);
                // Iframe players get no custom controls. Otherwise exactly one set shows: the full
                // controls without auto-hide, the simple bar with it.
                controlsLayout.setVisibility(this.playerType != PlayerType.IFRAME && !this.autoHideEnabled ? 0 : 8);
                // Flag for the first fade-out; it is cleared below when the full controls are not
                // shown.
                int animateControls = 1;
                simpleControlsLayout.setVisibility(this.playerType != PlayerType.IFRAME && this.autoHideEnabled ? 0 : 8);
                // linearLayout is the tap area that brings the full controls back.
                linearLayout.setVisibility(this.playerType != PlayerType.IFRAME ? 0 : 8);
                AppColoring appColoring = this.coloring;
                if (appColoring != null) {
                    // Both reads of coloring must be non-null to go on; a null one ends at the
                    // throw below.
                    playPauseButton.setImageTintList(ColorStateList.valueOf(appColoring.getSecondaryColor()));
                    AppColoring appColoring2 = this.coloring;
                    if (appColoring2 != null) {
                        seekBar.setThumbTintList(ColorStateList.valueOf(appColoring2.getSecondaryColor()));
                        // Only non-iframe players without auto-hide run the first fade.
                        if (this.autoHideEnabled || this.playerType == PlayerType.IFRAME) {
                            animateControls = 0;
                        }
                        if (animateControls != 0) {
                            // The controls start opaque and fade to transparent over 300 ms after
                            // 3 s; at 3300 ms the runnable removes them from layout.
                            controlsLayout.setVisibility(0);
                            controlsLayout.setAlpha(1.0f);
                            ViewPropertyAnimator animator = controlsLayout.animate().alpha(0.0f).setDuration(300);
                            animator.setStartDelay(3000);
                            ((Handler) handlerRef.element).postDelayed(hideRunnable, 3300);
                        }
                        Dialog dialog2 = this.fullscreenDialog;
                        if (dialog2 != null) {
                            // The flag added below lets the window draw its own status bar
                            // background, so the color set next takes effect.
                            Window window = dialog2.getWindow();
                            if (window != null) {
                                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                                window.addFlags(Integer.MIN_VALUE);
                            }
                        }
                        Dialog dialog3 = this.fullscreenDialog;
                        if (dialog3 != null) {
                            Window window2 = dialog3.getWindow();
                            if (window2 != null) {
                                window2.setStatusBarColor(ContextCompat.getColor(context, ColorRes.statusBar));
                            }
                        }
                        // The click only notifies the host; the listener itself does not dismiss
                        // the dialog.
                        closeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View clickedView) {
                                callbacks.onClose();
                            }
                        });
                        playPauseButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View clickedView) {
                                // Sends the state the player is in now, for example true while
                                // playing; before any playing emission the tap is ignored.
                                Boolean playing = playingState;
                                if (playing != null) {
                                    boolean booleanValue = playing;
                                    callbacks.onPlayPauseChanged(booleanValue);
                                }
                            }
                        });
                        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                                // Only user drags are reported. Setting progress in code would
                                // otherwise feed back into onSeek. The bar position is scaled back
                                // to seconds, which onSeek takes.
                                if (fromUser) {
                                    // Example: max 100, progress 25 and duration 200 seconds give
                                    // onSeek(50); a zero duration always seeks to 0.
                                    callbacks.onSeek((int) ((((float) progress) / bar.getMax()) * getDuration()));
                                }
                            }

                            // Touch start and stop need no handling; drags are reported per change
                            // above.
                            @Override
                            public void onStartTrackingTouch(SeekBar bar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar bar) {
                            }
                        });
                        // Shares handlerRef and hideRunnable with the first fade, so a tap can
                        // cancel the hide posted above before a new one is scheduled.
                        linearLayout.setOnClickListener(new ControlsToggleListener(this, handlerRef, hideRunnable, controlsLayout, context));
                        liveText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View clickedView) {
                                // Acts only when the badge carries the inactive tint, which the
                                // playing observer sets on pause, and playback is running. It then
                                // marks the badge active and asks the host to return to live.
                                if (Intrinsics.areEqual(clickedView.getBackgroundTintList(), ViewUtils.toColorStateList(ContextCompat.getColor(context, ColorRes.liveInactive)))
                                        && Intrinsics.areEqual(playingState, Boolean.TRUE)) {
                                    liveText.setBackgroundTintList(ViewUtils.toColorStateList(ContextCompat.getColor(context, ColorRes.liveActive)));
                                    callbacks.onReturnToLive();
                                }
                            }
                        });
                        // Progress is in seconds, as formatTime reads it.
                        Observable<Integer> progressUpdates = getProgressObservable();
                        final class ProgressObserver extends Lambda<Unit> implements Function1<Object, Unit> {
                            private final SeekBar seekBar;
                            private final TextView timeElapsedText;

                            ProgressObserver(SeekBar seekBar, TextView timeElapsedText) {
                                super(1);
                                this.seekBar = seekBar;
                                this.timeElapsedText = timeElapsedText;
                            }

                            /**
                             * Example: duration 120, progress 30 and bar max 100 give ratio 0.25,
                             * the bar at 25 and the text 00:30 / 02:00.
                             */
                            public final void invoke(int progress) {
                                float ratio = (float) progress / getDuration();
                                seekBar.setProgress((int) (ratio * seekBar.getMax()));
                                String elapsed = formatTime(progress);
                                timeElapsedText.setText(elapsed + " / " + formatTime(getDuration()));
                                // One second before the end, such as progress 119 of 120, the bar
                                // resets and the host is asked to seek to 0. A progress value that
                                // skips that exact number does not trigger it.
                                if (progress + 1 == getDuration()) {
                                    seekBar.setProgress(0);
                                    callbacks.onSeek(0);
                                }
                            }

                            @Override
                            public Unit invoke(Object value) {
                                // Function1 bridge: the relay delivers boxed Integers, which are
                                // unboxed to the int overload.
                                invoke(((Number) value).intValue());
                                return Unit.INSTANCE;
                            }
                        }
                        // The subscriptions are cleared in onHideCustomView, so emits after
                        // dismissal no longer update the detached views.
                        sessionDisposables.add(SubscribersKt.subscribeBy(progressUpdates, ProgressErrorLogger.INSTANCE, () -> Unit.INSTANCE, new ProgressObserver(seekBar, timeElapsedText)));
                        Observable<Boolean> playingUpdates = getPlayingObservable();
                        // Keeps playingState in step with the relay, since the play/pause and
                        // live-badge taps read it.
                        final class PlayingObserver extends Lambda<Unit> implements Function1<Object, Unit> {
                            private final Context context;
                            private final ImageView playPauseButton;
                            private final TextView liveText;

                            PlayingObserver(Context context, ImageView playPauseButton, TextView liveText) {
                                super(1);
                                this.context = context;
                                this.playPauseButton = playPauseButton;
                                this.liveText = liveText;
                            }

                            public final void invoke(boolean playing) {
                                playingState = playing;
                                // On pause the button offers play and the live badge turns
                                // inactive, which re-enables its return-to-live tap. On play the
                                // button offers pause and the badge tint is left as it is.
                                if (Intrinsics.areEqual(playingState, Boolean.FALSE)) {
                                    Drawable drawable = ContextCompat.getDrawable(context, DrawableRes.play);
                                    playPauseButton.setImageDrawable(drawable);
                                    liveText.setBackgroundTintList(ViewUtils.toColorStateList(ContextCompat.getColor(context, ColorRes.liveInactive)));
                                } else if (Intrinsics.areEqual(playingState, Boolean.TRUE)) {
                                    Drawable drawable = ContextCompat.getDrawable(context, DrawableRes.pause);
                                    playPauseButton.setImageDrawable(drawable);
                                }
                            }

                            @Override
                            public Unit invoke(Object value) {
                                invoke(((Boolean) value).booleanValue());
                                return Unit.INSTANCE;
                            }
                        }
                        sessionDisposables.add(SubscribersKt.subscribeBy(playingUpdates, PlayingErrorLogger.INSTANCE, () -> Unit.INSTANCE, new PlayingObserver(context, playPauseButton, liveText)));
                        // Copies each value from the mute relay into soundEnabled and sets the
                        // sound icon from it: true shows soundOn, false soundOff.
                        final class MuteObserver extends Lambda<Unit> implements Function1<Object, Unit> {
                            private final View simpleControlsLayout;

                            MuteObserver(View simpleControlsLayout) {
                                super(1);
                                this.simpleControlsLayout = simpleControlsLayout;
                            }

                            public final void invoke(boolean enabled) {
                                soundEnabled = enabled;
                                ImageView soundIcon;
                                int iconRes;
                                if (enabled) {
                                    soundIcon = (ImageView) simpleControlsLayout.findViewById(ViewIds.soundButton);
                                    iconRes = DrawableRes.soundOn;
                                } else {
                                    soundIcon = (ImageView) simpleControlsLayout.findViewById(ViewIds.soundButton);
                                    iconRes = DrawableRes.soundOff;
                                }
                                soundIcon.setImageResource(iconRes);
                            }

                            @Override
                            public Unit invoke(Object value) {
                                invoke(((Boolean) value).booleanValue());
                                return Unit.INSTANCE;
                            }
                        }
                        // The third session subscription; like the others, it gets the relay's
                        // latest value at once.
                        sessionDisposables.add(SubscribersKt.subscribeBy(getMuteStateObservable(), MuteErrorLogger.INSTANCE, () -> Unit.INSTANCE, new MuteObserver(simpleControlsLayout)));
                        ((ImageView) simpleControlsLayout.findViewById(ViewIds.soundButton)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View clickedView) {
                                // Flips the local flag first, reports the new value, then redraws
                                // the icon without waiting for the relay.
                                soundEnabled = !soundEnabled;
                                callbacks.onSoundChanged(soundEnabled);
                                ImageView soundIcon;
                                int iconRes;
                                if (soundEnabled) {
                                    soundIcon = (ImageView) simpleControlsLayout.findViewById(ViewIds.soundButton);
                                    iconRes = DrawableRes.soundOn;
                                } else {
                                    soundIcon = (ImageView) simpleControlsLayout.findViewById(ViewIds.soundButton);
                                    iconRes = DrawableRes.soundOff;
                                }
                                soundIcon.setImageResource(iconRes);
                            }
                        });
                        ((ImageView) simpleControlsLayout.findViewById(ViewIds.closeButton)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View clickedView) {
                                // The simple bar's close button does the same as the full
                                // controls' one.
                                callbacks.onClose();
                            }
                        });
                        Dialog dialog4 = this.fullscreenDialog;
                        if (dialog4 != null) {
                            // The inflated layout, now wired, becomes the dialog's content.
                            dialog4.setContentView(layoutInflater);
                        }
                        // Example for a 1080 by 2340 screen: the content frame is sized 2340 wide
                        // and 1080 high and rotated 90 degrees about its centre. It is shifted by
                        // -630 in x and +630 in y, so that centre lands on the screen's centre.
                        if (!this.rotationDisabled) {
                            // Rotate the dialog content into landscape.
                            Dialog rotatedDialog = this.fullscreenDialog;
                            Window dialogWindow;
                            View decorView;
                            FrameLayout decor;
                            // Any missing link leaves decor null, and then every step below is
                            // skipped.
                            if (rotatedDialog != null && (dialogWindow = rotatedDialog.getWindow()) != null && (decorView = dialogWindow.getDecorView()) != null) {
                                decor = (FrameLayout) decorView.findViewById(android.R.id.content);
                            } else {
                                decor = null;
                            }
                            if (decor != null) {
                                decor.setRotation(90.0f);
                            }
                            if (decor != null) {
                                decor.setTranslationX((float) ((screenWidth - screenHeight) / 2));
                            }
                            if (decor != null) {
                                decor.setTranslationY((float) ((screenHeight - screenWidth) / 2));
                            }
                            if (decor != null) {
                                // Width and height are swapped so the rotated frame covers the
                                // screen; requestLayout then applies them.
                                ViewGroup.LayoutParams layoutParams = decor.getLayoutParams();
                                if (layoutParams != null) {
                                    layoutParams.height = screenWidth;
                                }
                            }
                            if (decor != null) {
                                ViewGroup.LayoutParams layoutParams2 = decor.getLayoutParams();
                                if (layoutParams2 != null) {
                                    layoutParams2.width = screenHeight;
                                }
                            }
                            if (decor != null) {
                                decor.requestLayout();
                            }
                        }
                        Dialog dialog5 = this.fullscreenDialog;
                        if (dialog5 != null) {
                            // Runs on any dismissal of the dialog, including the one from
                            // onHideCustomView. It tells the WebView the view is gone, then clears
                            // this session.
                            dialog5.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public final void onDismiss(DialogInterface dialogInterface) {
                                    WebChromeClient.CustomViewCallback callback = customViewCallback;
                                    if (callback != null) {
                                        callback.onCustomViewHidden();
                                    }
                                    FullscreenVideoChromeClient.this.onHideCustomView();
                                }
                            });
                        }
                        Dialog dialog6 = this.fullscreenDialog;
                        if (dialog6 != null) {
                            Window window3 = dialog6.getWindow();
                            if (window3 != null) {
                                WindowManager.LayoutParams attributes = window3.getAttributes();
                                if (attributes != null) {
                                    // The window animation style is set before show, so it applies
                                    // when the dialog opens.
                                    attributes.windowAnimations = StyleRes.dialogAnimation;
                                }
                            }
                        }
                        Dialog dialog7 = this.fullscreenDialog;
                        if (dialog7 != null) {
                            dialog7.show();
                            return;
                        }
                        return;
                    }
                }
                // Reached only when coloring is null; the Kotlin runtime throws
                // UninitializedPropertyAccessException naming it, and the dialog is never shown.
                Intrinsics.throwUninitializedPropertyAccessException("coloring");
                throw null;
            }
        } else if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
    }

    /**
     * Coloring, live and rotation are read once per onShowCustomView, while duration is read on
     * every update, so set the first three before the page enters fullscreen.
     */
    public final void setColoring(AppColoring appColoring) {
        this.coloring = appColoring;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setLive(boolean live) {
        this.isLive = live;
    }

    public final void setRotationDisabled(boolean rotationDisabled) {
        this.rotationDisabled = rotationDisabled;
    }
}

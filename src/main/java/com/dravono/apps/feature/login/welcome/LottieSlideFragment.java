/*
 * Shows one welcome slide: a title, a description and a Lottie animation loaded from an asset
 * file, all three read from the argument bundle that Factory.newInstance builds. onViewCreated
 * fills the text views, registers the fragment as animator listener on the animation view and
 * starts loading the composition asynchronously. A host later calls playAnimation to restart the
 * animation from the beginning. When a run ends, onAnimationEnd forwards to whichever
 * SlideFinishedListener is currently set. Views are found through a per-fragment id cache that
 * onDestroyView clears, so a recreated view is never served stale entries.
 */
package com.dravono.apps.feature.login.welcome;

import android.animation.Animator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

import androidx.core.os.BundleKt;

import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.feature.login.R;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LottieSlideFragment extends BaseFragment implements Animator.AnimatorListener {
    public static final Factory Factory = new Factory(null);
    private SlideFinishedListener listener;
    private HashMap viewCache;
    /**
     * Asset name read from the "lottie" argument on first access, so the arguments are not touched
     * before they are attached; that first read throws if there are no arguments or the key is
     * missing.
     */
    private final Lazy lottieFile;

    /**
     * Raised once for each animation run that reaches its end; the host uses it to move the pager
     * to the next slide.
     */
    public interface SlideFinishedListener {
        void onSlideFinished();
    }

    public LottieSlideFragment() {
        final class LottieFileProvider extends Lambda<String> implements Function0<String> {
            LottieFileProvider() {
                super(0);
            }

            @Override
            public final String invoke() {
                String string = LottieSlideFragment.this.requireArguments().getString("lottie");
                Intrinsics.checkNotNull(string);
                return string;
            }
        }
        this.lottieFile = LazyKt.lazy(new LottieFileProvider());
    }

    private final String getLottieFile() {
        return (String) this.lottieFile.getValue();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static final class Factory {
        private Factory() {
        }

        public /* synthetic */ Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds a slide with the three argument keys that lottieFile and onViewCreated read back,
         * so renaming a key here means renaming it on the reading side too; all three values must
         * be non-null.
         */
        public static LottieSlideFragment newInstance(String lottieFile, String title, String description) {
            Intrinsics.checkNotNullParameter(lottieFile, "lottieFile");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(description, "description");
            LottieSlideFragment lottieSlideFragment = new LottieSlideFragment();
            lottieSlideFragment.setArguments(BundleKt.bundleOf(TuplesKt.to("lottie", lottieFile), TuplesKt.to("title", title), TuplesKt.to("description", description)));
            return lottieSlideFragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_welcome_pager, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…_pager, container, false)");
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        TextView titleView = (TextView) findCachedViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleView, "title");
        titleView.setText(requireArguments().getString("title"));
        TextView descriptionView = (TextView) findCachedViewById(R.id.description);
        Intrinsics.checkNotNullExpressionValue(descriptionView, "description");
        descriptionView.setText(requireArguments().getString("description"));
        ((LottieAnimationView) findCachedViewById(R.id.lottieView)).addAnimatorListener(this);
        // Loading finishes later, possibly after the view is destroyed, so the callback looks the
        // animation view up again and sets the composition only when both the composition and the
        // view are non-null.
        LottieComposition.Factory.fromAssetFileName(getContext(), getLottieFile(), new OnCompositionLoadedListener() {
            @Override
            public final void onCompositionLoaded(LottieComposition composition) {
                LottieAnimationView lottieAnimationView;
                if (composition != null && (lottieAnimationView = (LottieAnimationView) LottieSlideFragment.this.findCachedViewById(R.id.lottieView)) != null) {
                    lottieAnimationView.setComposition(composition);
                }
            }
        });
    }

    /**
     * Returns the view with the given id from the current fragment view and memoises it in
     * viewCache. While no view exists it returns null without caching. An id that is not found
     * stores null, which the cache read treats as a miss, so later calls search again.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        View foundView = rootView.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), foundView);
        return foundView;
    }

    /**
     * Rewinds to progress 0 before playing, so a slide that is selected again starts over instead
     * of resuming; must only be called while the fragment's view exists, because the lookups yield
     * null otherwise.
     */
    public final void playAnimation() {
        ((LottieAnimationView) findCachedViewById(R.id.lottieView)).setProgress(0.0f);
        LottieAnimationView lottieAnimationView = (LottieAnimationView) findCachedViewById(R.id.lottieView);
        Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "lottieView");
        lottieAnimationView.getDuration();
        ((LottieAnimationView) findCachedViewById(R.id.lottieView)).playAnimation();
    }

    /**
     * Holds a single listener that is replaced on each call; passing null detaches it, which the
     * host does when the slide is deselected.
     */
    public final void setListener(SlideFinishedListener slideFinishedListener) {
        this.listener = slideFinishedListener;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    /**
     * Only the end of a run is acted on; repeat, cancel and start are ignored.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        SlideFinishedListener slideFinishedListener = this.listener;
        if (slideFinishedListener != null) {
            slideFinishedListener.onSlideFinished();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache after the view is gone stops later lookups from returning views of
        // the destroyed hierarchy.
        clearViewCache();
    }
}

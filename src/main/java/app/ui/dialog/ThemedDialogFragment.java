/*
 * Shows a dialog with a title, a message, a looping Lottie animation, a close button and an action
 * button, all filled from arguments created by Companion.newInstance. Views are looked up through
 * findViewCached, whose cache is cleared in onDestroyView so that a recreated view is not given
 * stale references. Both buttons dismiss the dialog; only the action button also notifies the
 * optional DismissListener.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.dravono.apps.core.ui.base.BaseDialogFragment;

import common.app.modules.core.AppConfig2;
import common.app.modules.core.navigation.CoreDependencies;
import com.dravono.apps.core.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;

public final class ThemedDialogFragment extends BaseDialogFragment {

    public static final Companion COMPANION = new Companion(null);
    /**
     * Maps view ids to looked-up views; it is created lazily and emptied, not set to null, when
     * the view is destroyed.
     */
    private HashMap viewCache;

    public CoreDependencies coreDependencies;

    private DismissListener dismissListener;

    public AppConfig2 featureDependencies;

    @Override
    public void clearViewCache() {
        HashMap hashMap = viewCache;
        if (hashMap != null)
            hashMap.clear();
    }

    /**
     * Returns the cached view for the id, or else finds it under the root view and caches it;
     * while the fragment has no view it returns null without caching. A null lookup result is
     * stored but looked up again next time, since a null entry reads as a miss.
     */
    public View findViewCached(int i) {
        if (viewCache == null)
            viewCache = new HashMap();
        View view = (View) viewCache.get(i);
        if (view == null) {
            View rootView = getView();
            if (rootView == null)
                return null;
            view = rootView.findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    public final DismissListener getDismissListener() {
        return dismissListener;
    }

    public final void setDismissListener(DismissListener dismissListener1) {
        dismissListener = dismissListener1;
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.action_dialog, viewGroup, false);
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the superclass call drops the references to views of the destroyed
        // hierarchy.
        clearViewCache();
    }

    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ((Button) findViewCached(R.id.closeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                ThemedDialogFragment.this.dismiss();

            }
        });
        ((Button) findViewCached(R.id.actionButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                // Dismisses first and then calls the listener if one is set; the close button
                // never calls the listener.
                ThemedDialogFragment.this.dismiss();
                DismissListener dismissListener = ThemedDialogFragment.this.getDismissListener();
                if (dismissListener != null)
                    dismissListener.onDismiss();
            }
        });
        LottieAnimationView lottieAnimationView = (LottieAnimationView) findViewCached(R.id.lottieAnimation);
        Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "lottieAnimation");
        // The repeat count is set before loading starts, so it already applies when the callback
        // starts playback.
        lottieAnimationView.setRepeatCount(-1);
        LottieComposition.Factory.fromAssetFileName(getContext(), getString(R.string.lottieAnimationAsset), new OnCompositionLoadedListener() {
            @Override
            public final void onCompositionLoaded(LottieComposition composition) {
                // The view is looked up again inside the callback because loading finishes later;
                // if the view was destroyed in the meantime, the lookup returns null and nothing
                // plays.
                LottieAnimationView animationView = (LottieAnimationView) ThemedDialogFragment.this.findViewCached(R.id.lottieAnimation);
                if (composition != null && animationView != null) {
                    animationView.setComposition(composition);
                    animationView.playAnimation();
                }
            }
        });
        TextView textView = (TextView) findViewCached(R.id.title);
        Intrinsics.checkNotNullExpressionValue(textView, "title");
        // requireArguments throws if the fragment was created without arguments, and a missing key
        // gives a null text.
        textView.setText(requireArguments().getString("key_title"));
        TextView textView1 = (TextView) findViewCached(R.id.message);
        Intrinsics.checkNotNullExpressionValue(textView1, "message");
        textView1.setText(requireArguments().getString("key_message"));
        Button button = (Button) findViewCached(R.id.actionButton);
        Intrinsics.checkNotNullExpressionValue(button, "actionButton");
        button.setText(requireArguments().getString("key_action_button"));
    }

    public interface DismissListener {
        void onDismiss();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }


        /**
         * All three strings must be non-null; they are stored under the keys that onViewCreated
         * reads.
         */
        public final ThemedDialogFragment newInstance(String title, String message, String actionButtonText) {
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(message, "message");
            Intrinsics.checkNotNullParameter(actionButtonText, "actionButtonText");
            ThemedDialogFragment themedDialogFragment = new ThemedDialogFragment();
            themedDialogFragment.setArguments(androidx.core.os.BundleKt.bundleOf(TuplesKt.to("key_title", title), TuplesKt.to("key_message", message), TuplesKt.to("key_action_button", actionButtonText)));
            return themedDialogFragment;
        }
    }
}

package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.e_2;
import com.airbnb.lottie.n_2;
import com.dravono.apps.core.ui.base.BaseDialogFragment;

import app.AppConfig2;
import app.core.CoreDependencies;
import app.core.IdRes;
import app.core.LayoutIds;
import app.core.StringIds;

import java.util.HashMap;

import l.c0.d.g_2;
import l.c0.d.k_2;
import l.s_2;

/**
 * Dialog with a looping Lottie animation, a title, a message, a close button and an action button.
 * The texts come from the arguments given by newInstance.
 */
public final class ThemedDialogFragment extends BaseDialogFragment {

    public static final Companion COMPANION = new Companion(null);
    private HashMap viewCache;

    public CoreDependencies coreDependencies;

    private DismissListener dismissListener;

    public AppConfig2 featureDependencies;

    @Override
    public void clearFindViewByIdCache() {
        HashMap hashMap = viewCache;
        if (hashMap != null)
            hashMap.clear();
    }

    /**
     * Lookups are cached by id. It returns null before a view exists, and that null is not cached.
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
        k_2.h(layoutInflater, "inflater");
        return layoutInflater.inflate(LayoutIds.actionDialog, viewGroup, false);
    }

    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared so a recreated view never returns stale references.
        clearFindViewByIdCache();
    }

    public void onViewCreated(View view, Bundle bundle) {
        k_2.h(view, "view");
        super.onViewCreated(view, bundle);
        ((Button) findViewCached(IdRes.closeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                ThemedDialogFragment.this.dismiss();

            }
        });
        ((Button) findViewCached(IdRes.actionButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                // The listener is called after dismiss and only from the action button, so closing
                // in another way never calls it.
                ThemedDialogFragment.this.dismiss();
                DismissListener dismissListener = ThemedDialogFragment.this.getDismissListener();
                if (dismissListener != null)
                    dismissListener.onDismiss();
            }
        });
        LottieAnimationView lottieAnimationView = (LottieAnimationView) findViewCached(IdRes.lottieAnimation);
        k_2.g(lottieAnimationView, "lottieAnimation");
        // A repeat count of -1 makes the animation loop forever.
        lottieAnimationView.setRepeatCount(-1);
        e_2.b.a(getContext(), getString(StringIds.lottieAnimationAsset), new n_2() {
            @Override
            public final void a(e_2 composition) {
                // The composition may arrive after the view is gone, and a null composition is
                // ignored.
                if (composition != null) {
                    ((LottieAnimationView) ThemedDialogFragment.this.findViewCached(IdRes.lottieAnimation)).setComposition(composition);
                    ((LottieAnimationView) ThemedDialogFragment.this.findViewCached(IdRes.lottieAnimation)).n();
                }
            }
        });
        TextView textView = (TextView) findViewCached(IdRes.title);
        k_2.g(textView, "title");
        // requireArguments throws if the dialog was created without newInstance.
        textView.setText(requireArguments().getString("key_title"));
        TextView textView1 = (TextView) findViewCached(IdRes.message);
        k_2.g(textView1, "message");
        textView1.setText(requireArguments().getString("key_message"));
        Button button = (Button) findViewCached(IdRes.actionButton);
        k_2.g(button, "actionButton");
        button.setText(requireArguments().getString("key_action_button"));
    }

    public interface DismissListener {
        void onDismiss();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }


        public final ThemedDialogFragment newInstance(String title, String message, String actionButtonText) {
            k_2.h(title, "title");
            k_2.h(message, "message");
            k_2.h(actionButtonText, "actionButtonText");
            ThemedDialogFragment themedDialogFragment = new ThemedDialogFragment();
            // These keys must match the ones read in onViewCreated.
            themedDialogFragment.setArguments(f.i.i.a.a(s_2.a("key_title", title), s_2.a("key_message", message), s_2.a("key_action_button", actionButtonText)));
            return themedDialogFragment;
        }
    }
}

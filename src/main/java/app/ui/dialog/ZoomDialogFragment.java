/*
 * Shows a dialog that lays a bitmap snapshot of another view exactly over that view's place on
 * screen. captureView records the view's screen location and draws the view to a bitmap.
 * positionSnapshot then shifts the viewCopy image by the difference between that location and the
 * image's own location. This happens right away if the dialog view exists, or later from
 * onViewCreated. Tapping outside the copy dismisses the dialog, while tapping the copy calls the
 * click listener if one is set and otherwise dismisses.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.dravono.apps.core.ui.base.BaseDialogFragment;

import androidx.core.view.ViewKt;

import com.dravono.apps.core.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;

public final class ZoomDialogFragment extends BaseDialogFragment {

    public static final Companion COMPANION = new Companion(null);

    /**
     * Used when the arguments hold no layout key.
     */
    private static final int defaultLayout = R.layout.zoom_dialog;

    private HashMap viewCache;

    /**
     * Set once the snapshot has been positioned; onViewCreated then skips positioning, so the
     * translation is not applied twice.
     */
    private boolean animated;

    private Bitmap snapshot;

    private int[] screenLocation = new int[2];

    /**
     * Screen position of viewCopy, refreshed on each positionSnapshot call and used only to
     * compute the offset.
     */
    private int[] copyLocation = new int[2];

    private View.OnClickListener clickListener;


    // Places the snapshot copy exactly over the position of the captured view
    private final void positionSnapshot() {
        // Does nothing until both a view and a snapshot exist, which is why it is called from both
        // captureView and onViewCreated.
        View view = getView();
        if (view != null) {
            Intrinsics.checkNotNullExpressionValue(view, "view ?: return");
            Bitmap bitmap = this.snapshot;
            if (bitmap != null) {
                ImageView imageView;
                view.getLocationOnScreen(new int[2]);
                ((ImageView) findViewCached(R.id.viewCopy)).getLocationOnScreen(this.copyLocation);
                imageView = (ImageView) findViewCached(R.id.viewCopy);
                Intrinsics.checkNotNullExpressionValue(imageView, "viewCopy");
                // getLocationOnScreen includes the current translation, so adding the difference
                // to the existing translation places the copy on the target. Example: a target at
                // (100, 400), a copy at (0, 0) with no translation and a status bar of 63 give
                // translation (100, 337).
                float f = (this.screenLocation[0] - this.copyLocation[0]);
                Intrinsics.checkNotNullExpressionValue((ImageView) findViewCached(R.id.viewCopy), "viewCopy");
                imageView.setTranslationX(f + imageView.getTranslationX());
                imageView = (ImageView) findViewCached(R.id.viewCopy);
                Intrinsics.checkNotNullExpressionValue(imageView, "viewCopy");
                float f1 = (this.screenLocation[1] - this.copyLocation[1]);
                Intrinsics.checkNotNullExpressionValue((ImageView) findViewCached(R.id.viewCopy), "viewCopy");
                imageView.setTranslationY(f1 + imageView.getTranslationY() - getStatusBarHeight());
                ((ImageView) findViewCached(R.id.viewCopy)).setImageBitmap(bitmap);
                this.animated = true;
            }
        }
    }

    private final int getStatusBarHeight() {
        // Looks up the platform dimension by name; an id of 0 means it was not found, and then 0
        // is returned.
        int i = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return (i > 0) ? getResources().getDimensionPixelSize(i) : 0;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null)
            hashMap.clear();
    }

    public View findViewCached(int i) {
        if (this.viewCache == null)
            this.viewCache = new HashMap();
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View rootView = getView();
            if (rootView == null)
                return null;
            view = rootView.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    public final void captureView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.screenLocation = new int[2];
        this.copyLocation = new int[2];
        view.getLocationOnScreen(this.screenLocation);
        // drawToBitmap needs the view to be laid out; the bitmap is kept until a later capture
        // replaces it.
        this.snapshot = ViewKt.drawToBitmap(view, Bitmap.Config.ARGB_8888);
        if (getView() != null)
            positionSnapshot();
    }

    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    public final void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        Intrinsics.checkNotNullParameter(paramLayoutInflater, "inflater");
        // The layout id comes from the arguments written by newInstance, and requireArguments
        // throws if none were set.
        return paramLayoutInflater.inflate(requireArguments().getInt("layout", defaultLayout), paramViewGroup, false);
    }

    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            window = dialog.getWindow();
        } else {
            window = null;
        }
        if (window != null)
            window.setLayout(-1, -1);
        // The window is fetched a second time to set its background; each step is skipped when
        // there is no dialog or no window.
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            window = dialog2.getWindow();
        } else {
            window = null;
        }
        if (window != null)
            window.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void onViewCreated(View paramView, Bundle paramBundle) {
        Intrinsics.checkNotNullParameter(paramView, "view");
        super.onViewCreated(paramView, paramBundle);
        // Making the root clickable lets taps outside the copy reach this dismiss listener.
        paramView.setClickable(true);
        paramView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                ZoomDialogFragment.this.dismiss();
            }
        });
        ((ImageView) findViewCached(R.id.viewCopy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                View.OnClickListener clickListener = ZoomDialogFragment.this.getClickListener();
                if (clickListener != null)
                    clickListener.onClick(clickedView);
                // The listener is read again after the call, so a listener that clears itself
                // during onClick leads to a dismiss.
                if (ZoomDialogFragment.this.getClickListener() == null)
                    ZoomDialogFragment.this.dismiss();
            }
        });
        // Covers the case where captureView ran before the view existed; after a successful
        // positioning this step is skipped.
        if (!this.animated)
            positionSnapshot();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ZoomDialogFragment newInstance(int layout) {
            ZoomDialogFragment zoomDialogFragment = new ZoomDialogFragment();
            zoomDialogFragment.setArguments(androidx.core.os.BundleKt.bundleOf(TuplesKt.to("layout", layout)));
            return zoomDialogFragment;
        }
    }

        /**
         * Fragments need a public no-argument constructor to be recreated, and arguments set in
         * newInstance are kept across recreation.
         */
        public ZoomDialogFragment(){

        }
    }

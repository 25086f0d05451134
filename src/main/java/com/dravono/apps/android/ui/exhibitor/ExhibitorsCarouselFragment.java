/*
 * Shows exhibitors as a carousel whose settings arrive as navigation arguments, not through a
 * constructor. Three lazy fields chain together: the parsed ExhibitorsCarouselFragmentArgs, then
 * the column count and fragment factory read from them. The base CarouselFragment pulls these
 * through getStartPosition and getFragmentFactory. A view cache speeds up id lookups and is
 * emptied whenever the view hierarchy is destroyed.
 */
package com.dravono.apps.android.ui.exhibitor;

import android.view.View;

import com.dravono.apps.core.ui.base.carousel.CarouselFragment;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Exhibitor carousel that doesn't need an explicit instantiation. Navigation / Arguments populate
 * this from a navigation graph.
 */
public final class ExhibitorsCarouselFragment
        extends CarouselFragment {

    /**
     * Parsed once on first use; requireArguments throws IllegalStateException if the fragment was
     * created without arguments.
     */
    private final Lazy args = LazyKt.lazy(new CarouselArgsLoader());
    /**
     * This and factory share the single parsed args object, so the bundle is decoded only once.
     */
    private final Lazy columnCount = LazyKt.lazy(new CarouselColumnLoader());
    private final Lazy factory = LazyKt.lazy(new CarouselFactoryLoader());

    /**
     * The id-to-View cache is valid only for the current view hierarchy.
     */
    private HashMap viewCache;

    private final ExhibitorsCarouselFragmentArgs requireArgs() {
        return (ExhibitorsCarouselFragmentArgs) this.args.getValue();
    }

    @Override
    public int getStartPosition() {
        // The start position is the columnCount argument; createIntentForExhibitor passes 0, so a
        // single exhibitor opens at index 0.
        return (Integer) this.columnCount.getValue();
    }

    @Override
    public ExhibitorFragmentFactory getFragmentFactory() {
        return (ExhibitorFragmentFactory) this.factory.getValue();
    }

    private final class CarouselArgsLoader extends Lambda implements Function0 {
        public final ExhibitorsCarouselFragmentArgs invoke() {
            return ExhibitorsCarouselFragmentArgs.fromBundle(ExhibitorsCarouselFragment.this.requireArguments());
        }

        CarouselArgsLoader() {
            super(0);
        }
    }

    private final class CarouselColumnLoader extends Lambda implements Function0 {
        public final int load() {
            ExhibitorsCarouselFragmentArgs args = ExhibitorsCarouselFragment.this.requireArgs();
            Intrinsics.checkNotNullExpressionValue(args, "args");
            return args.getColumnCount();
        }

        public Object invoke() {
            return this.load();
        }

        CarouselColumnLoader() {
            super(0);
        }
    }

    private final class CarouselFactoryLoader extends Lambda implements Function0 {
        public final ExhibitorFragmentFactory invoke() {
            ExhibitorsCarouselFragmentArgs args = ExhibitorsCarouselFragment.this.requireArgs();
            Intrinsics.checkNotNullExpressionValue(args, "args");
            return args.getExhibitorsFactory();
        }

        CarouselFactoryLoader() {
            super(0);
        }
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after super.onDestroyView, so later lookups can't return views from
        // the destroyed hierarchy.
        this.clearViewCache();
    }

    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View rootView;
        View view;
        view = (View) this.viewCache.get(id);
        if (view == null) {
            // Before onCreateView or after onDestroyView there is no root view; the method returns
            // null without caching, so a later call retries.
            rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }


}

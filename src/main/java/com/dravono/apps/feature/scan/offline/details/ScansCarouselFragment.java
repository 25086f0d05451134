/*
 * Carousel fragment that pages through scans, using a start position and a fragment factory taken
 * from its arguments bundle. The bundle is parsed once, lazily, into ScansCarouselFragmentArgs,
 * and both the start position and the factory are lazy values that read from that parsed object.
 * Reading any of them before arguments are set fails inside requireArguments. The fragment also
 * caches looked-up views by id and clears that cache when its view is destroyed.
 */
package com.dravono.apps.feature.scan.offline.details;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dravono.apps.core.ui.base.carousel.CarouselFragment;
import com.dravono.apps.core.ui.base.carousel.FragmentFactory;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ScansCarouselFragment extends CarouselFragment {

    /**
     * Not assigned anywhere in this class, so it keeps the default false that getFinishOnBack
     * reports.
     */
    private boolean finishOnBack;
    private final Lazy args$delegate;
    private final Lazy startPosition$delegate;
    private final Lazy factory$delegate;
    /**
     * Maps a view id to the view found for it; created on first lookup and emptied in
     * clearViewCache.
     */
    private HashMap _$_findViewCache;

    public ScansCarouselFragment () {
        super();

        //region Lazy initialization of the parsed fragment arguments
        this.args$delegate = LazyKt.lazy(new ArgsInitializer());
        // Both initializers call getArgs, so the bundle is parsed at most once however many of the
        // three values are read.
        this.startPosition$delegate = LazyKt.lazy(new StartPositionInitializer());
        this.factory$delegate = LazyKt.lazy(new FactoryInitializer());
        //endregion
    }

    public final ScansCarouselFragmentArgs getArgs() {
        Lazy delegate = this.args$delegate;
        return (ScansCarouselFragmentArgs)delegate.getValue();
    }

    @Override
    public int getStartPosition() {
        Lazy delegate = this.startPosition$delegate;
        // The lazy value holds an Integer boxed by StartPositionInitializer.invoke; the cast
        // unboxes it.
        return (Integer)delegate.getValue();
    }

    @Override
    public FragmentFactory getFragmentFactory() {
        Lazy delegate = this.factory$delegate;
        return (FragmentFactory)delegate.getValue();
    }

    @Override
    protected boolean getFinishOnBack() {
        return this.finishOnBack;
    }

    @Override
    public void finishHostActivity() {
        // After the base behavior also finishes the host activity; when the fragment is detached
        // getActivity is null and nothing more happens.
        super.finishHostActivity();
        Activity activity = this.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void clearViewCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is torn down keeps views of the old hierarchy from being
        // returned once a new view is created.
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View findCachedView(int id) {
        // The map is created on first use, so a fragment that never looks up views never allocates
        // it.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View result = (View)this._$_findViewCache.get(id);
        if (result == null) {
            View root = this.getView();
            // With no view yet, or after it is gone, the method returns null and caches nothing.
            if (root == null) {
                return null;
            }
            result = root.findViewById(id);

            // A null from findViewById is stored too, but get then returns null, so the next call
            // with that id searches the view again.
            this._$_findViewCache.put(id, result);
        }

        return result;
    }

    private final class ArgsInitializer extends Lambda<ScansCarouselFragmentArgs> implements Function0<ScansCarouselFragmentArgs> {

        ArgsInitializer() {
            super(0);
        }

        @Override
        public final ScansCarouselFragmentArgs invoke() {
            ScansCarouselFragmentArgs.Companion companion = ScansCarouselFragmentArgs.Companion;
            // requireArguments throws when the fragment was created without arguments, so the
            // carousel needs its bundle set before the first read.
            Bundle bundle = ScansCarouselFragment.this.requireArguments();
            Intrinsics.checkNotNullExpressionValue(bundle, "requireArguments()");
            return companion.fromBundle(bundle);
        }

    }

    /**
     * Uses the raw Lambda type because invoke must return Object; the int start position is boxed
     * there.
     */
    private final class StartPositionInitializer extends Lambda implements Function0 {

        StartPositionInitializer() {
            super(0);
        }

        public final int getStartPosition() {
            return ScansCarouselFragment.this.getArgs().getStartPosition();
        }

        @Override
        public Object invoke() {
            return this.getStartPosition();
        }

    }

    private final class FactoryInitializer extends Lambda<ScansFragmentFactory> implements Function0<ScansFragmentFactory> {

        FactoryInitializer() {
            super(0);
        }

        @Override
        public final ScansFragmentFactory invoke() {
            // Hands back the factory object held by the parsed arguments, the same one passed in
            // the bundle.
            return ScansCarouselFragment.this.getArgs().getFactory();
        }

    }
}

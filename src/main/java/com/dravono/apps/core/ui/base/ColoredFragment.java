package com.dravono.apps.core.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import app.coloring.AppColoring;
import app.coloring.ColoringManager;
import dagger.android.support.AndroidSupportInjection;

/**
 * A fragment injected on attach whose views follow the app colouring.
 */
public abstract class ColoredFragment extends Fragment {
    @Inject
    public ColoringManager coloringManager;

    public ColoringManager getColoringManager() {
        return this.coloringManager;
    }

    /**
     * Called with the current app colouring once the view is started and again on every change.
     */
    protected void applyColoring(AppColoring coloring) {
    }

    /**
     * Drops the views looked up for the destroyed view hierarchy.
     */
    public void clearViewCache() {
    }

    @Override
    public void onAttach(Context context) {
        // Injected before super.onAttach, so coloringManager is set before onViewCreated uses it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound to the view's lifecycle, so a recreated view gets its own observer and receives
        // the colouring again.
        this.coloringManager.getColoringSubject().observe(getViewLifecycleOwner(), this::applyColoring);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After super, so view lookups are dropped once the hierarchy is destroyed.
        clearViewCache();
    }
}

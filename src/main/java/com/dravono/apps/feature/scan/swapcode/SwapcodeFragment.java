/*
 * Shows the current user's swapcode image on a screen with a toolbar. createViewModel gets a
 * SwapcodeViewModel from a fragment-scoped ViewModelProvider, and render takes a SwapcodeViewState
 * and loads its URL into the swapcode image view. Views found by id are cached in a map that is
 * emptied when the view is destroyed, and the toolbar title is set once the view exists.
 */
package com.dravono.apps.feature.scan.swapcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.ToolbarProvider;
import com.dravono.apps.core.ui.utils.ImageLoader;
import com.dravono.apps.feature.scan.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class SwapcodeFragment extends BaseFragment<SwapcodeViewState, SwapcodeViewModel> implements ToolbarProvider {

    /**
     * Maps view ids to looked-up views for findCachedViewById; created lazily and cleared in
     * clearViewCache.
     */
    private HashMap _$_findViewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_swapcode, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…apcode, container, false)");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views here keeps render from using views of a destroyed hierarchy.
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // getFragmentToolbar searches the view each time instead of using the cache; if the layout
        // has no toolbar the title is skipped.
        Toolbar toolbar = this.getFragmentToolbar();
        if (toolbar != null) {
            toolbar.setTitle((CharSequence)this.getString(R.string.swapcode_title));
        }

    }

    public View findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View result = (View)this._$_findViewCache.get(id);
        if (result == null) {
            View root = this.getView();
            // Before the view exists or after it is gone, returns null and caches nothing.
            if (root == null) {
                return null;
            }
            result = root.findViewById(id);

            // A missing id stores null, which get reports as a miss, so the lookup is retried on
            // the next call.
            this._$_findViewCache.put(id, result);
        }

        return result;
    }

    @Override
    public Toolbar getFragmentToolbar() {
        // Null when called before onCreateView returns or after the view is destroyed.
        View root = this.getView();
        Toolbar toolbar;
        if (root != null) {
            toolbar = (Toolbar)root.findViewById(R.id.toolbar);
        } else {
            toolbar = null;
        }

        return toolbar;
    }

    @Override
    public void clearViewCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    public SwapcodeViewModel createViewModel() {
        // The provider is scoped to this fragment, so repeat calls return the same view model; the
        // factory from getViewModelFactory builds it the first time.
        ViewModel viewModel = new ViewModelProvider(this, this.getViewModelFactory()).get(SwapcodeViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, \u2026odeViewModel::class.java]");
        return (SwapcodeViewModel)viewModel;
    }

    @Override
    public void render(SwapcodeViewState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // The check that follows fails if the layout has no swapcode view or if render runs
        // without a view.
        ImageView swapcodeView = (ImageView)this.findCachedViewById(R.id.swapcode);
        Intrinsics.checkNotNullExpressionValue(swapcodeView, "swapcode");
        // Mask 30 applies the defaults of the trailing loader arguments, leaving the image view
        // and URL explicit.
        ImageLoader.load$default(swapcodeView, state.getSwapcodeUrl(), null, null, null, 30, null);
    }
}

/*
 * Shows offline scans in a pull-to-refresh list, with a sync action in the toolbar menu. It asks
 * its OfflineScanListViewModel to load when attached and on refresh, and to sync when the menu
 * action is chosen. render takes each ListViewState of OfflineScanItem rows and updates the
 * adapter, the refresh spinner and the empty view. A click on a scan row opens
 * OfflineScansActivity with every scan in the list and the index of the clicked one; a click on a
 * person goes through the activity's navigator. Views are found through a per-id cache that is
 * emptied when the view is destroyed.
 */
package com.dravono.apps.android.ui.scan.offline;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.core.data.db.room.entity.ScanEntity;
import com.dravono.apps.core.ui.base.BaseActivity;
import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.ToolbarProvider;
import com.dravono.apps.core.ui.base.list.ListViewState;
import com.dravono.apps.core.ui.model.ChatRoomModel;
import com.dravono.apps.core.ui.utils.ColoringUtils;
import com.dravono.apps.core.ui.widget.LottieEmptyView;
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter;
import com.dravono.apps.feature.scan.offline.details.OfflineScansActivity;
import app.coloring.AppColoring;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class OfflineScanListFragment extends BaseFragment<ListViewState<OfflineScanItem>, OfflineScanListViewModel> implements ToolbarProvider, OfflineScanAdapter.Callbacks {
    /**
     * One adapter instance outlives view recreation and is attached to each new RecyclerView in
     * onViewCreated; the fragment itself is passed in as the adapter's callbacks.
     */
    private final OfflineScanAdapter adapter = new OfflineScanAdapter(this);

    /**
     * Maps view ids to views found in the current hierarchy; it is created on first lookup and
     * emptied in clearViewCache.
     */
    private HashMap _$_findViewCache;

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Without setHasOptionsMenu the menu callbacks below are never called. Loading starts
        // here, before any view has been created.
        setHasOptionsMenu(true);
        getViewModel().loadScans();
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_fragment_offline_scan_list, menu);
    }

    @Override // androidx.fragment.app.Fragment
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only the sync action is handled here; other items go to the superclass. Returning true
        // marks the sync item as consumed.
        if (item.getItemId() != R.id.actionSync) {
            return super.onOptionsItemSelected(item);
        }
        getViewModel().syncScans();
        return true;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        View inflate = inflater.inflate(R.layout.fragment_list_offline_scans, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…_scans, container, false)");
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ResourceIds.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(ResourceIds.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "recyclerView");
        recyclerView2.setAdapter(this.adapter);
        ((SwipeRefreshLayout) _$_findCachedViewById(ResourceIds.swipeRefresh)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
            public final void onRefresh() {
                getViewModel().loadScans();
            }
        });
        // The boxed Function2 entry point unboxes the position and forwards it to the int overload
        // below, which does the work.
        this.adapter.setOnItemClickListener(new Function2<OfflineScanItem, Integer, Unit>() {
            @Override // kotlin.jvm.functions.Function2
            public Unit invoke(OfflineScanItem offlineScanItem, Integer position) {
                invoke(offlineScanItem, position.intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(OfflineScanItem item, int position) {
                Intrinsics.checkNotNullParameter(item, "item");
                List<OfflineScanItem> items = adapter.getItems();
                // Only scan wrappers are passed on, so the position is counted among them.
                List<ScanEntity> scans = new ArrayList<>();
                List<OfflineScanWrapper> wrappers = new ArrayList<>();
                for (Object obj : items) {
                    if (obj instanceof OfflineScanWrapper) {
                        wrappers.add((OfflineScanWrapper) obj);
                    }
                }
                for (OfflineScanWrapper offlineScanWrapper : wrappers) {
                    scans.add(offlineScanWrapper.getScan());
                }
                // Clicks on rows that are not scans, such as headers, end here without opening
                // anything.
                if (!(item instanceof OfflineScanWrapper)) {
                    return;
                }
                // The adapter position is not used; the index is found by looking up the item
                // among the scan wrappers, and max turns a not-found -1 into 0. Example: rows
                // [header, scanA, header, scanB] and a click on scanB give wrappers [scanA, scanB]
                // and index 1.
                int indexOf = Math.max(wrappers.indexOf(item), 0);
                OfflineScanListFragment offlineScanListFragment = OfflineScanListFragment.this;
                OfflineScansActivity.Companion companion = OfflineScansActivity.Companion;
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "view.context");
                offlineScanListFragment.startActivity(companion.newIntentFromList(context, scans, indexOf));
            }
        });
    }

    @Override // com.dravono.apps.core.ui.base.BaseFragment, androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache stops the next view hierarchy from getting views of the destroyed
        // one.
        clearViewCache();
    }

    @Override // com.dravono.apps.core.ui.base.ToolbarProvider
    public Toolbar getFragmentToolbar() {
        View view = getView();
        // Returns null when there is no view; otherwise the toolbar is looked up on every call,
        // bypassing the cache.
        if (view != null) {
            return (Toolbar) view.findViewById(R.id.toolbarView);
        }
        return null;
    }

    @Override // com.dravono.apps.android.ui.scan.offline.OfflineScanAdapter.Listener
    public void onPersonClick(ChatRoomModel person) {
        Intrinsics.checkNotNullParameter(person, "person");
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // The person carousel, through the app's navigator (the people screens).
        startActivity(((BaseActivity<?, ?>) requireActivity()).getNavigator().createUserIntent(requireContext, person, null));
    }

    /**
     * Finds a view by id once per hierarchy and caches it. When the fragment has no view it
     * returns null and stores nothing. A null from findViewById is stored too, but the get below
     * reads it as a miss, so the next call searches again.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override // com.dravono.apps.core.ui.base.BaseFragment
    protected void applyColoring(AppColoring coloring) {
        Intrinsics.checkNotNullParameter(coloring, "coloring");
        super.applyColoring(coloring);
        // Coloring reaches the adapter, the refresh spinner and the empty view; if the
        // swipeRefresh lookup finds no view, the null check throws.
        this.adapter.applyColoring(coloring);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) _$_findCachedViewById(ResourceIds.swipeRefresh);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "swipeRefresh");
        ColoringUtils.applyColoring(swipeRefreshLayout, coloring);
        ((LottieEmptyView) _$_findCachedViewById(ResourceIds.errorView)).applyColoring(coloring);
    }

    @Override // com.dravono.apps.core.ui.base.BaseFragment
    public OfflineScanListViewModel createViewModel() {
        // The model is scoped to this fragment and built with the base class's factory, so
        // ViewModelProviders hands back the same instance across configuration changes.
        ViewModel viewModel = ViewModelProviders.of(this, getViewModelFactory()).get(OfflineScanListViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(th…istViewModel::class.java]");
        return (OfflineScanListViewModel) viewModel;
    }

    @Override // com.dravono.apps.core.ui.base.BaseFragment
    public void render(ListViewState<OfflineScanItem> state) {
        // Example: a state with no items and refreshing true shows the spinner and the empty view
        // and leaves the adapter with an empty list.
        Intrinsics.checkNotNullParameter(state, "state");
        Collection<OfflineScanItem> items = state.getItems();
        // Only a non-empty list is pushed here; the empty case is handled below, after the empty
        // view is shown.
        if (!(items == null || items.isEmpty())) {
            RecyclerAdapter.setItems$default(this.adapter, state.getItems(), false, 2, null);
        }
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) _$_findCachedViewById(ResourceIds.swipeRefresh);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "swipeRefresh");
        swipeRefreshLayout.setRefreshing(state.isRefreshing());
        LottieEmptyView lottieEmptyView = (LottieEmptyView) _$_findCachedViewById(ResourceIds.errorView);
        Intrinsics.checkNotNullExpressionValue(lottieEmptyView, "errorView");
        // 0 and 8 are View.VISIBLE and View.GONE, so the empty view shows only when there are no
        // items.
        lottieEmptyView.setVisibility(state.getItems().isEmpty() ? 0 : 8);
        if (state.getItems().isEmpty()) {
            RecyclerAdapter.setItems$default(this.adapter, CollectionsKt.emptyList(), false, 2, null);
        }
    }

    @Override // com.dravono.apps.core.ui.base.BaseFragment
    public void clearViewCache() {
        // The map is kept and only emptied, so the next view hierarchy fills it again.
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}

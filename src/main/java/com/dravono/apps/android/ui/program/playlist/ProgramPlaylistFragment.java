/*
 * Shows a playlist of programs, with the current program's details in a child fragment, the
 * programs in a RecyclerView, and a bottom sheet that the header card expands and collapses.
 * onAttach passes the view id from the navigation arguments to the view model and starts the first
 * load. onViewCreated wires up the sheet, list, header and retry button. Each state the view model
 * emits goes through render, which updates the loader, title, details fragment and list. List
 * taps, bookmark toggles and retries go back to the view model, and views are looked up once and
 * cached in viewsById until the view is destroyed.
 */
package com.dravono.apps.android.ui.program.playlist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.program.details.ProgramDetailsFragment;
import com.dravono.apps.android.ui.program.details.SimpleProgramInfo;
import com.dravono.apps.android.ui.program.list.ProgramListActivity;
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem;
import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.TitleHolder;
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter;
import com.dravono.apps.core.ui.utils.ViewUtils;

import app.coloring.AppColoring;
import app.program.card.Program;
import app.program.card.ProgramAdapter;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class ProgramPlaylistFragment
        extends BaseFragment<ProgramPlaylistViewState, ProgramPlaylistViewModel>
        implements ProgramAdapter.ProgramAdapterListener {

    /**
     * Read from the fragment arguments only on first access, so it must not be read before
     * arguments are set; requireArguments throws when there are none.
     */
    private final Lazy<ProgramPlaylistFragmentArgs> args;
    /**
     * Set in onViewCreated; toggleBottomSheet, onBackPressed and onProgramCarouselOpen use it
     * without a null check, so they rely on the view having been created.
     */
    private BottomSheetBehavior<?> behavior;
    /**
     * Created by updateProgramDetails for the first non-null session, then kept and updated in
     * place.
     */
    private ProgramDetailsFragment detailsFragment;
    private final ProgramAdapter adapter;
    private Program program;
    /**
     * Maps a view id to its view for findViewByIdCompat; cleared in onDestroyView so views from a
     * destroyed hierarchy are not handed out again.
     */
    private HashMap viewsById;

    public ProgramPlaylistFragment() {
        args = LazyKt.lazy(() -> ProgramPlaylistFragmentArgs.fromBundle(requireArguments()));
        adapter = new ProgramAdapter(this, false);
    }

    /**
     * Any state other than expanded, such as dragging or settling, counts as not expanded, so a
     * tap then expands the sheet.
     */
    private final void toggleBottomSheet() {
        BottomSheetBehavior<?> bottomSheetBehavior = this.behavior;
        // 3 is the expanded state, 4 the collapsed one
        boolean expanded = false;
        if (bottomSheetBehavior.getState() == 3) {
            expanded = true;
        }
        bottomSheetBehavior.setState(expanded ? 4 : 3);
    }

    private final ProgramPlaylistFragmentArgs getArgs() {
        return this.args.getValue();
    }

    /**
     * Hides the details view when there is no session. For a non-null program that differs from
     * the program field, it builds a SimpleProgramInfo and sets the activity title when the
     * activity is a TitleHolder. It then either pushes the info into the existing details fragment
     * or creates a new one.
     */
    private final void updateProgramDetails(Program program2) {
        Fragment fragment = this.detailsFragment;
        if (fragment != null) {
            View view = fragment.getView();
            if (view != null) {
                view.setVisibility(program2 == null ? View.GONE : View.VISIBLE);
            }
        }
        if (program2 != null && !Objects.equals(this.program, program2)) {
            SimpleProgramInfo info = new SimpleProgramInfo(program2.getId(), program2.getTitle(), program2.isBookmarked(), program2.getBeginsAt(), program2.getEndsAt());
            FragmentActivity activity = getActivity();
            TitleHolder titleHolder = activity instanceof TitleHolder ? (TitleHolder) activity : null;
            if (titleHolder != null) {
                titleHolder.updateTitle(program2.getTitle());
            }
            ProgramDetailsFragment detail = this.detailsFragment;
            if (detail != null) {
                detail.updateInfo(info);
                // Returning here keeps the existing details fragment instead of replacing it with
                // a new one.
                return;
            }
            // First session: the new fragment replaces whatever is in R.id.content of the child
            // fragment manager and is kept for later updates.
            ProgramDetailsFragment newFragment = ProgramDetailsFragment.Companion.newInstance(info, true);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.content, newFragment);
            transaction.commit();
            this.detailsFragment = newFragment;
        }
    }

    @Override
    public void onExhibitorClick(ExhibitorItem exhibitorItem, List<ExhibitorItem> list, int position) {
    }

    @Override
    public void onExhibitorFavoriteClick(ExhibitorItem exhibitorItem, boolean bookmarked) {
    }

    /**
     * Also called from onDestroyView; after the view is recreated, the next lookups fill the cache
     * from the new hierarchy.
     */
    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewsById;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onProgramFavoriteToggled(Program program2) {
        // The view model toggles the bookmark and patches the matching playlist entries; the
        // result comes back through render.
        getViewModel().bookmarkProgram(program2);
    }

    @Override
    protected void applyColoring(AppColoring appColoring) {
        super.applyColoring(appColoring);
        this.adapter.applyColoring(appColoring);
    }

    /**
     * Back first collapses an expanded sheet and reports the press as handled; the base class
     * decides only when the sheet is not expanded.
     */
    @Override
    public boolean onBackPressed() {
        BottomSheetBehavior<?> bottomSheetBehavior = this.behavior;
        if (bottomSheetBehavior.getState() != 3) {
            return super.onBackPressed();
        } else {
            BottomSheetBehavior<?> bottomSheetBehavior2 = this.behavior;
            bottomSheetBehavior2.setState(4);
            return true;
        }
    }

    /**
     * startObserving must run before loadPlaylist because it stores the view id that the load
     * queries; a null session id makes the first program the current one.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ProgramPlaylistViewModel viewModel = getViewModel();
        ProgramPlaylistFragmentArgs args2 = getArgs();
        String viewId = args2.getViewId();
        viewModel.startObserving(viewId);
        getViewModel().loadPlaylist(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_program_playlist, viewGroup, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The behavior must be stored first, since the header click listener and the callback
        // below use it.
        BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from((ConstraintLayout) findViewByIdCompat(ResourceIds.bottom_sheet));
        this.behavior = sheetBehavior;
        FragmentActivity activity = getActivity();
        TitleHolder titleHolder = activity instanceof TitleHolder ? (TitleHolder) activity : null;
        if (titleHolder != null) {
            // The title stays blank until render supplies the session's title.
            titleHolder.updateTitle("");
        }
        RecyclerView recyclerView = (RecyclerView) findViewByIdCompat(ResourceIds.recyclerView);
        recyclerView.setAdapter(this.adapter);
        RecyclerView recyclerView2 = (RecyclerView) findViewByIdCompat(ResourceIds.recyclerView);
        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        ((CardView) findViewByIdCompat(ResourceIds.playlistHeader)).setOnClickListener(clicked -> toggleBottomSheet());
        ((Button) findViewByIdCompat(ResourceIds.retryButton)).setOnClickListener(clicked -> getViewModel().loadPlaylist(null));
        BottomSheetBehavior<?> bottomSheetBehavior = this.behavior;
        // Keeps the header arrow in step with the sheet: unrotated when collapsed, flipped 180
        // degrees in every other state.
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                ImageView arrow = (ImageView) findViewByIdCompat(ResourceIds.arrow);
                arrow.setRotationX(newState == 4 ? 0.0F : 180.0F);
            }
        });
        // Posted so it runs after layout, when the view's width and height are known. The sheet's
        // maximum height leaves room for a full-width 16:9 area plus 8dp. For a 1080 by 1920 view,
        // 1080 * 9 / 16 = 607 with integer division, leaving 1313 px minus 8dp.
        view.post(() -> {
            // height of a 16:9 area spanning the full width
            int videoHeight = view.getWidth() * 9 / 16;
            ConstraintLayout bottomSheet = (ConstraintLayout) findViewByIdCompat(ResourceIds.bottom_sheet);
            int available = view.getHeight() - videoHeight;
            Context context = view.getContext();
            bottomSheet.setMaxHeight(available - ViewUtils.dpToPx(context, 8.0F));
        });
    }

    /**
     * Collapses the sheet and reloads with the chosen id. applyPlaylist then makes that program
     * the current session if it is still in the reloaded list, and the first program otherwise.
     */
    @Override
    public void onProgramCarouselOpen(Program program2, List<Program> list, int position) {
        BottomSheetBehavior<?> bottomSheetBehavior = this.behavior;
        bottomSheetBehavior.setState(4);
        getViewModel().loadPlaylist(program2.getId());
    }

    /**
     * Returns the cached view for the id, or looks it up in the fragment's view and caches it.
     * Returns null without caching when the fragment has no view. A lookup that finds nothing
     * caches null, which the next call treats as a miss and looks up again.
     */
    public View findViewByIdCompat(int id) {
        if (this.viewsById == null) {
            this.viewsById = new HashMap();
        }
        View view = (View) this.viewsById.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View found = view2.findViewById(id);
        this.viewsById.put(Integer.valueOf(id), found);
        return found;
    }

    @Override
    public ProgramPlaylistViewModel createViewModel() {
        // Scoped to this fragment and built through the base class's view model factory, so the
        // same instance survives configuration changes.
        ViewModel viewModel = ViewModelProviders.of(this, getViewModelFactory()).get(ProgramPlaylistViewModel.class);
        return (ProgramPlaylistViewModel) viewModel;
    }

    @Override
    public void render(ProgramPlaylistViewState programPlaylistViewState) {
        int visibility = 0;
        FrameLayout frameLayout = (FrameLayout) findViewByIdCompat(ResourceIds.loader);
        frameLayout.setVisibility(programPlaylistViewState.getIsLoading() ? 0 : 8);
        TextView textView = (TextView) findViewByIdCompat(ResourceIds.title);
        Program session = programPlaylistViewState.getSession();
        String title2;
        if (session == null || (title2 = session.getTitle()) == null) {
            title2 = "...";
        }
        textView.setText(title2);
        updateProgramDetails(programPlaylistViewState.getSession());
        RecyclerAdapter.setItems$default(this.adapter, programPlaylistViewState.getPlaylist(), false, 2, null);
        Button button = (Button) findViewByIdCompat(ResourceIds.retryButton);
        boolean showRetry = true;
        if (programPlaylistViewState.getSession() != null || programPlaylistViewState.getErrorMessage() == null) {
            showRetry = false;
        }
        if (!showRetry) {
            visibility = 8;
        }
        button.setVisibility(visibility);
        if (programPlaylistViewState.getIsLoading()) {
            ((ShimmerFrameLayout) findViewByIdCompat(ResourceIds.shimmer)).startShimmer();
        }
        // An empty playlist means no fetched program is still running or upcoming. The activity
        // finishes and the program list opens with the same view id, event id, label and color
        // from the arguments.
        if (programPlaylistViewState.getIsEmpty()) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            Context context = getContext();
            if (context != null) {
                ProgramListActivity.Companion companion = ProgramListActivity.companion;
                ProgramPlaylistFragmentArgs args2 = getArgs();
                String viewId = args2.getViewId();
                ProgramPlaylistFragmentArgs args3 = getArgs();
                String eventId = args3.getEventId();
                ProgramPlaylistFragmentArgs args4 = getArgs();
                String label = args4.getLabel();
                ProgramPlaylistFragmentArgs args5 = getArgs();
                startActivity(companion.createIntent(context, viewId, eventId, label, args5.getColor()));
            }
        }
    }
}

/*
 * Lists the exhibitors linked to one program. In onAttach the program id is read from
 * ProgramLinkedExhibitorsArgs and handed to the view model, which supplies the list. The fragment
 * is its own adapter callback: a click opens the exhibitors screen over the whole list at the
 * clicked index, and a selection is passed to the view model as a bookmark request. The single
 * adapter is created in the constructor and returned by createAdapter.
 */
package com.dravono.apps.android.ui.program.details;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.dravono.apps.android.ui.exhibitor.ExhibitorsActivity;
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorAdapter;
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem;
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorListItem;
import com.dravono.apps.core.ui.base.list.ListFragment;
import com.dravono.apps.core.ui.base.list.ListViewState;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * List of the exhibitors linked to a program.
 */
public final class ProgramLinkedExhibitorsFragment extends ListFragment<ExhibitorListItem, ListViewState<ExhibitorListItem>, ProgramLinkedExhibitorsViewModel> implements ExhibitorAdapter.Callbacks {
  /**
   * Only cleared here when the view is destroyed.
   */
  private HashMap viewCache;
  /**
   * Decoded on first use. Missing arguments make checkNotNull throw.
   */
  private final Lazy argsLazy = LazyKt.lazy(new Function0<ProgramLinkedExhibitorsArgs>() {
    @Override
    public final ProgramLinkedExhibitorsArgs invoke() {
      Bundle arguments = getArguments();
      Intrinsics.checkNotNull(arguments);
      return ProgramLinkedExhibitorsArgs.fromBundle(arguments);
    }
  });
  /**
   * Built once per fragment instance, so createAdapter returns the same adapter whenever it is
   * called.
   */
  private final ExhibitorAdapter adapter;

  private ProgramLinkedExhibitorsArgs getArgs() {
    return (ProgramLinkedExhibitorsArgs) argsLazy.getValue();
  }

  @Override
  public void onExhibitorClick(@NotNull ExhibitorItem exhibitor, @NotNull List<ExhibitorItem> allExhibitors, int index) {
    Intrinsics.checkNotNullParameter(exhibitor, "exhibitor");
    Intrinsics.checkNotNullParameter(allExhibitors, "allExhibitors");
    Context context = getContext();
    // The click is dropped when the fragment is detached and has no context to start an activity
    // from.
    if (context != null) {
      Intrinsics.checkNotNullExpressionValue(context, "context ?: return");
      // Passing the full list and index lets the exhibitors screen page to neighbouring
      // exhibitors.
      startActivity(ExhibitorsActivity.LAUNCHER.createIntentForList(context, allExhibitors, index));
    }
  }

  @NotNull
  @Override
  public ProgramLinkedExhibitorsViewModel createViewModel() {
    ViewModel viewModel = ViewModelProviders.of(this, getViewModelFactory()).get(ProgramLinkedExhibitorsViewModel.class);
    Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(th\u2026orsViewModel::class.java]");
    return (ProgramLinkedExhibitorsViewModel) viewModel;
  }

  @NotNull
  @Override
  protected ExhibitorAdapter createAdapter() {

    return adapter;
  }

  @Override
  public void onExhibitorSelected(@NotNull ExhibitorItem exhibitor, boolean selected) {
    Intrinsics.checkNotNullParameter(exhibitor, "exhibitor");
    // The view model decides the bookmark change from the exhibitor item.
    this.getViewModel().bookmarkExhibitor(exhibitor);
  }

  @Override
  public void clearViewCache() {
    if (viewCache != null) {
      viewCache.clear();
    }

  }

  @Override
  public void onAttach(@NotNull Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    super.onAttach(context);
    // This runs in onAttach, so the program id is set on the view model before any view is
    // created.
    ProgramLinkedExhibitorsViewModel viewModel = this.getViewModel();
    ProgramLinkedExhibitorsArgs args = getArgs();
    Intrinsics.checkNotNullExpressionValue(args, "args");
    String programId = args.getProgramId();
    Intrinsics.checkNotNullExpressionValue(programId, "args.programId");
    viewModel.setProgramId(programId);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  /**
   * Passing this as the adapter's first argument routes clicks and selections to the callbacks
   * above.
   */
  public ProgramLinkedExhibitorsFragment() {
    // The three boolean arguments are the adapter's defaults.
    adapter = new ExhibitorAdapter(this, false, true, false);
  }
}

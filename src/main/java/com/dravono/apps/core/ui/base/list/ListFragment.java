/*
 * Base screen for a paged list: it inflates one shared layout holding a RecyclerView, a
 * SwipeRefreshLayout and an optional LottieEmptyView, and binds them to a PagedViewModel. Loading
 * starts in onCreate through refresh(). Each state passed to render pushes items into the adapter,
 * mirrors the refreshing flag and switches between the list, a no-results view and an error view.
 * Scrolling near the end asks for the next page and a swipe asks for a full reload; subclasses
 * supply the adapter and may override the empty-state texts and action.
 */
package com.dravono.apps.core.ui.base.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dravono.apps.core.R;
import app.coloring.AppColoring;
import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter;
import com.dravono.apps.core.ui.utils.ColoringUtils;
import com.dravono.apps.core.ui.widget.LottieEmptyView;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class ListFragment<T, S extends PagedState<T>, VM extends PagedViewModel<T, S>> extends BaseFragment<S, VM> {
  /**
   * Set in onViewCreated; reading it earlier, through getRecyclerView or the methods below, throws
   * the uninitialized-property exception.
   */
  protected RecyclerView recyclerView;
  /**
   * Null when the layout has no emptyView or it is not a LottieEmptyView; every use checks for
   * null, so the empty state is then skipped.
   */
  private LottieEmptyView emptyView;
  private SwipeRefreshLayout swipeRefresh;
  private HashMap viewCache;
  /**
   * String resource ids returned by the default getters; subclasses change the texts by overriding
   * the getters, not these fields.
   */
  private final int noResultsAnim = R.string.lottie_no_results;
  private final int noResultsTitle = R.string.no_results_title;
  private final int noResultsMessage = R.string.no_results_message;
  private final int errorTitle = R.string.error_title;
  private final int errorMessage = R.string.error_message;
  /**
   * Stays null unless a subclass overrides getEmptyActionRes, so the default no-results view has
   * no action button.
   */
  private Integer emptyActionRes;

  /**
   * Called from onViewCreated, render and applyColoring, which all treat its result as the adapter
   * attached to the list.
   */
  protected abstract RecyclerAdapter<T, ?> createAdapter();

  public int getNoResultsAnim() {
    return this.noResultsAnim;
  }

  public int getNoResultsTitle() {
    return this.noResultsTitle;
  }

  public int getNoResultsMessage() {
    return this.noResultsMessage;
  }

  public int getErrorTitleRes() {
    return this.errorTitle;
  }

  public int getErrorMessageRes() {
    return this.errorMessage;
  }

  public Integer getEmptyActionRes() {
    return this.emptyActionRes;
  }

  protected final RecyclerView getRecyclerView() {
    RecyclerView list = this.recyclerView;
    if(list == null) {
      Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
    }

    return list;
  }

  /**
   * Hook for the empty view's action button; does nothing by default.
   */
  public void onEmptyActionClicked() {
  }

  @Override
  public void render(S state) {
    Intrinsics.checkNotNullParameter(state, "state");
    // Items go to the adapter first; mask 2 leaves the remaining argument at its default.
    RecyclerAdapter.setItems$default(this.createAdapter(), state.getItems(), false, 2, (Object)null);
    SwipeRefreshLayout refreshLayout = this.swipeRefresh;
    if(refreshLayout == null) {
      Intrinsics.throwUninitializedPropertyAccessException("swipeRefresh");
    }

    refreshLayout.setRefreshing(state.isRefreshing());
    // An empty list shows the error view when the state carries an error message, and the
    // no-results view otherwise; any items hide both. Example: empty items with error "timeout"
    // leads to showError.
    if(state.getItems().isEmpty()) {
      if(state.getErrorMessage() == null) {
        this.showNoResults();
      } else {
        this.showError();
      }
    } else {
      this.hideEmptyView();
    }

  }

  /**
   * The error view always uses the general error animation and never has an action text.
   */
  protected void showError() {
    String animFile = this.getString(R.string.lottie_general_error);
    Intrinsics.checkNotNullExpressionValue(animFile, "getString(R.string.lottie_general_error)");
    String title = this.getString(this.getErrorTitleRes());
    Intrinsics.checkNotNullExpressionValue(title, "getString(errorTitle)");
    String message = this.getString(this.getErrorMessageRes());
    Intrinsics.checkNotNullExpressionValue(message, "getString(errorMessage)");
    this.showEmptyState(animFile, title, message, (String)null);
  }

  protected void hideEmptyView() {
    LottieEmptyView empty = this.emptyView;
    if(empty != null) {
      ViewKt.setVisible((View)empty, false);
    }

  }

  /**
   * Resolves the overridable resource ids to strings; a null action resource gives a null action
   * text.
   */
  protected void showNoResults() {
    String animFile = this.getString(this.getNoResultsAnim());
    Intrinsics.checkNotNullExpressionValue(animFile, "getString(noResultsLottieAnim)");
    String title = this.getString(this.getNoResultsTitle());
    Intrinsics.checkNotNullExpressionValue(title, "getString(noResultsTitle)");
    String message = this.getString(this.getNoResultsMessage());
    Intrinsics.checkNotNullExpressionValue(message, "getString(noResultsMessage)");
    Integer actionRes = this.getEmptyActionRes();
    String actionText;
    if(actionRes != null) {
      actionText = this.getString(((Number)actionRes).intValue());
    } else {
      actionText = null;
    }

    this.showEmptyState(animFile, title, message, actionText);
  }

  /**
   * Makes the empty view visible, sets the animation, title, message and action, and then starts
   * playback; a no-op when there is no empty view.
   */
  protected final void showEmptyState(String animFile, String title, String message, String actionText) {
    Intrinsics.checkNotNullParameter(animFile, "animFile");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(message, "message");
    LottieEmptyView empty = this.emptyView;
    if(empty != null) {
      ViewKt.setVisible((View)empty, true);
    }

    LottieEmptyView animView = this.emptyView;
    if(animView != null) {
      animView.setAnimFile(animFile);
    }

    LottieEmptyView titleView = this.emptyView;
    if(titleView != null) {
      titleView.setTitle(title);
    }

    LottieEmptyView messageView = this.emptyView;
    if(messageView != null) {
      messageView.setMessage(message);
    }

    LottieEmptyView actionView = this.emptyView;
    if(actionView != null) {
      actionView.setActionText(actionText);
    }

    LottieEmptyView playView = this.emptyView;
    if(playView != null) {
      playView.playAnimation();
    }

  }

  @Override
  public void clearViewCache() {
    HashMap cache = this.viewCache;
    if(cache != null) {
      cache.clear();
    }

  }

  @Override
  protected void applyColoring(AppColoring coloring) {
    Intrinsics.checkNotNullParameter(coloring, "coloring");
    // Requires swipeRefresh to be set, so this must run after onViewCreated.
    super.applyColoring(coloring);
    SwipeRefreshLayout refreshLayout = this.swipeRefresh;
    if(refreshLayout == null) {
      Intrinsics.throwUninitializedPropertyAccessException("swipeRefresh");
    }

    ColoringUtils.applyColoring(refreshLayout, coloring);
    this.createAdapter().applyColoring(coloring);
    LottieEmptyView empty = this.emptyView;
    if(empty != null) {
      empty.applyColoring(coloring);
    }

  }

  @Override
  public void onCreate(Bundle savedInstance) {
    // After the base setup, refresh() starts loading from the first page before any view exists.
    super.onCreate(savedInstance);
    ((PagedViewModel)this.getViewModel()).refresh();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    View view = inflater.inflate(R.layout.fragment_list, container, false);
    Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…g_list, container, false)");
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstance) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstance);
    // The recyclerView and swipeRefresh ids must exist in the layout; a missing one fails the
    // not-null check here.
    View found = view.findViewById(R.id.recyclerView);
    Intrinsics.checkNotNullExpressionValue(found, "view.findViewById<RecyclerView>(R.id.recyclerView)");
    this.recyclerView = (RecyclerView)found;
    found = view.findViewById(R.id.swipeRefresh);
    Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.swipeRefresh)");
    this.swipeRefresh = (SwipeRefreshLayout)found;
    found = view.findViewById(R.id.emptyView);
    LottieEmptyView empty;
    // A missing or differently typed emptyView leaves the field null instead of failing.
    if(found instanceof LottieEmptyView) {
      empty = (LottieEmptyView)found;
    } else {
      empty = null;
    }

    this.emptyView = empty;
    RecyclerView list = this.recyclerView;
    if(list == null) {
      Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
    }

    list.setAdapter(this.createAdapter());
    list = this.recyclerView;
    if(list == null) {
      Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
    }

    // A LinearLayoutManager is needed because PaginationScrollListener only acts on that type.
    list.setLayoutManager(new LinearLayoutManager(this.getContext()));
    list = this.recyclerView;
    if(list == null) {
      Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
    }

    // Threshold 0 asks for the next page only once the last item is visible.
    list.addOnScrollListener((RecyclerView.OnScrollListener)(new PaginationScrollListener(0, this)));
    SwipeRefreshLayout refresh = this.swipeRefresh;
    if(refresh == null) {
      Intrinsics.throwUninitializedPropertyAccessException("swipeRefresh");
    }

    // Pull-to-refresh reloads from the first page through the view model's refresh.
    refresh.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener)(new SwipeRefreshLayout.OnRefreshListener() {
      public final void onRefresh() {
        ListFragment.getViewModel(ListFragment.this).refresh();
      }
    }));
    LottieEmptyView emptyState = this.emptyView;
    if(emptyState != null) {
      Function0<Unit> actionListener = new Function0<Unit>() {
        public final Unit invoke() {
          ListFragment.this.onEmptyActionClicked();
          return Unit.INSTANCE;
        }
      };
      // Forwards action clicks to onEmptyActionClicked, so subclasses only need to override that
      // hook.
      emptyState.setOnActionClickedListener(actionListener);
    }

  }

  /**
   * Static access to the view model cast to PagedViewModel, used by the refresh listener and by
   * PaginationScrollListener.
   */
  public static final PagedViewModel getViewModel(ListFragment fragment) {
    return (PagedViewModel)fragment.getViewModel();
  }
}

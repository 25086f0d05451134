/*
 * Watches a RecyclerView's scrolling and asks the fragment's PagedViewModel for the next page once
 * the last visible position comes within threshold items of the end.
 */
package com.dravono.apps.core.ui.base.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class PaginationScrollListener extends RecyclerView.OnScrollListener {
  private final int threshold;
  private final ListFragment fragment;

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
    // Only forward scrolls count; upward or leftward moves, and layout callbacks with no movement,
    // are ignored.
    if(dy > 0 || dx > 0) {
      RecyclerView.LayoutManager currentManager = recyclerView.getLayoutManager();
      // An empty adapter never triggers a load from scrolling.
      if(currentManager == null || currentManager.getItemCount() != 0) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        LinearLayoutManager layoutManager = manager instanceof LinearLayoutManager ? (LinearLayoutManager)manager : null;
        if(layoutManager != null) {
          int visibleItemCount = layoutManager.getChildCount();
          int totalItemCount = layoutManager.getItemCount();
          int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
          // Example with threshold 0: first visible 25, 5 visible and 30 total gives 30 >= 30 and
          // a load; canLoadNext drops repeated requests while a load runs.
          if(firstVisibleItemPosition + visibleItemCount >= totalItemCount - this.threshold) {
            ListFragment.getViewModel(this.fragment).loadNextPage();
          }
        }
      }
    }

  }

  public PaginationScrollListener(int threshold, ListFragment fragment) {
    this.threshold = threshold;
    this.fragment = fragment;
  }
}

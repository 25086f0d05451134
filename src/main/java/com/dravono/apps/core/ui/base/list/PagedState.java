/*
 * State shape that ListFragment and PagedViewModel need: the current items and a refreshing flag.
 */
package com.dravono.apps.core.ui.base.list;

import com.dravono.apps.core.ui.base.ViewState;

import java.util.List;

public interface PagedState<T> extends ViewState {
  boolean isRefreshing();

  List<T> getItems();
}

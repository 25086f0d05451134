/*
 * Ready-made PagedViewModel for screens whose state is a plain ListViewState: each merged item
 * list becomes a new state, and the initial state is an empty list built once and reused.
 */
package com.dravono.apps.core.ui.base.list;

import com.dravono.apps.core.ui.base.BaseViewModel;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ListViewModel<ITEM> extends PagedViewModel<ITEM, ListViewState<ITEM>> {
  private final ListViewState<ITEM> emptyState;

  @Override
  protected void submitItems(List<? extends ITEM> items) {
    Intrinsics.checkNotNullParameter(items, "items");
    // Only the items are passed; mask 6 leaves the other two constructor values at their defaults.
    ListViewState<ITEM> state = new ListViewState<>(items, false, (String)null, 6, (DefaultConstructorMarker)null);
    BaseViewModel.setState$default(this, state, (Function1)null, 2, (Object)null);
  }

  @Override
  public ListViewState<ITEM> getInitialState() {
    return this.emptyState;
  }

  public ListViewModel() {
    this.emptyState = new ListViewState<>(CollectionsKt.emptyList(), false, (String)null, 6, (DefaultConstructorMarker)null);
  }
}

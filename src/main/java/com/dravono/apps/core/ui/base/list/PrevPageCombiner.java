package com.dravono.apps.core.ui.base.list;

import com.dravono.apps.core.data.model.PagedResult;

import io.reactivex.rxjava3.functions.BiFunction;

import kotlin.Pair;
import kotlin.TuplesKt;

// Shifts the pair so it holds the previous page and the newly loaded one.
final class PrevPageCombiner implements BiFunction {
  public static final PrevPageCombiner INSTANCE = new PrevPageCombiner();

  @Override
  public Object apply(Object pair, Object page) {
    return apply((Pair)pair, (PagedResult)page);
  }

  public final Pair apply(Pair pair, PagedResult page) {
    return TuplesKt.to(pair.getSecond(), page);
  }

  PrevPageCombiner() {
  }
}

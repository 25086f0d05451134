/*
 * Adapts a Kotlin Function0 that returns Boolean to the navigation library's fallback navigate-up
 * listener. Each onNavigateUp calls the function and unboxes its result.
 */
package com.dravono.apps.android.ui.main;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;

public final class FunctionBooleanAdapter implements AppBarConfiguration.OnNavigateUpListener {

  private final Function0<Boolean> predicate;

  public FunctionBooleanAdapter(Function0<Boolean> predicate) {
    this.predicate = predicate;
  }

  @Override
  public final boolean onNavigateUp() {
    Object result = predicate.invoke();
    return (Boolean) result;
  }
}

/*
 * Pages through programs as a carousel. All it supplies are a start position and a page factory,
 * both read lazily from ProgramCarouselFragmentArgs in the fragment arguments. The arguments must
 * be present, or the first access throws. Views are cached by id and cleared in onDestroyView.
 */
package com.dravono.apps.android.ui.program.details;

import android.os.Bundle;
import android.view.View;

import com.dravono.apps.core.ui.base.carousel.CarouselFragment;
import com.dravono.apps.core.ui.base.carousel.FragmentFactory;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Carousel of program pages.
 * The responsibility of this `Fragment` is to provide the start index and the fragment factory taken from its arguments.
 */
public final class ProgramCarouselFragment extends CarouselFragment {
  private HashMap viewCache;
  /**
   * Parsed once and shared by the two lazies below, so the bundle is decoded a single time.
   */
  private final Lazy argsLazy = LazyKt.lazy(new Function0<ProgramCarouselFragmentArgs>() {
    @Override
    public final ProgramCarouselFragmentArgs invoke() {
      Bundle arguments = getArguments();
      Intrinsics.checkNotNull(arguments);
      return ProgramCarouselFragmentArgs.fromBundle(arguments);
    }
  });
  private final Lazy startIndexLazy = LazyKt.lazy(new Function0<Integer>() {
    @NotNull
    public final Integer invoke() {
      ProgramCarouselFragmentArgs args = getArgs();
      Intrinsics.checkNotNullExpressionValue(args, "args");
      return args.getStartIndex();
    }
  });
  private final Lazy factoryLazy = LazyKt.lazy(new Function0<ProgramFragmentFactory>() {
    @NotNull
    public final ProgramFragmentFactory invoke() {
      ProgramCarouselFragmentArgs args = getArgs();
      Intrinsics.checkNotNullExpressionValue(args, "args");
      return args.getFactory();
    }
  });

  @NotNull
  @Override
  public FragmentFactory getFragmentFactory() {
    return (FragmentFactory) factoryLazy.getValue();
  }

  @Override
  public int getStartPosition() {
    // Unboxes the lazily read start index, the position within the trimmed program window.
    return ((Number)startIndexLazy.getValue()).intValue();
  }

  public final ProgramCarouselFragmentArgs getArgs() {
    return (ProgramCarouselFragmentArgs) argsLazy.getValue();
  }

  @Override
  public void clearViewCache() {
    if (viewCache != null) {
      viewCache.clear();
    }

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  @Override
  public View findCachedView(int id) {
    // Returns null before the view exists. Otherwise it caches each lookup by id, and a cached
    // null is looked up again on the next call.
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View cached = (View) viewCache.get(id);
    if (cached == null) {
      View view = getView();
      if (view == null) {
        return null;
      }
      cached = view.findViewById(id);
      viewCache.put(id, cached);
    }
    return cached;
  }
}

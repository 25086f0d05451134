/*
 * Builds one program details page per SimpleProgramInfo for the carousel. The factory is
 * serializable so it can travel inside the carousel's argument bundle. It remembers the start
 * index so that only the page at that position is created as the initial one. Item ids come from
 * converting each program id to a long, and contains uses the same conversion.
 */
package com.dravono.apps.android.ui.program.details;

import androidx.annotation.Keep;

import com.dravono.apps.android.util.LoadingItemsFactory;
import com.dravono.apps.core.ui.base.carousel.CarouselPageFragment;
import com.dravono.apps.core.ui.base.carousel.FragmentFactory;

import java.io.Serializable;
import java.util.List;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Creates a `ProgramDetailsFragment` for each program of the carousel.
 */
@Keep
public final class ProgramFragmentFactory implements FragmentFactory, Serializable {
  @NotNull
  private final List<SimpleProgramInfo> programs;
  private final int startIndex;

  @Override
  public void remove(int position) {
    throw new NotImplementedError("An operation is not implemented: not implemented");
  }

  @Override
  public boolean contains(long id) {
    // A linear scan that stops at the first program whose converted long id matches. An empty list
    // gives false.
    List<SimpleProgramInfo> programList = this.programs;

    boolean found;
    if (programList.isEmpty()) {
      found = false;
    } else {
      found = false;

      for (SimpleProgramInfo program : programList) {
        if (LoadingItemsFactory.toLongId(program.getId()) == id) {
          found = true;
          break;
        }
      }
    }

    return found;
  }

  @NotNull
  @Override
  public CarouselPageFragment<?, ?> createFragment(int position) {
    // The second argument is true only when position equals startIndex, for example at position
    // 500 for a window built around index 700.
    return ProgramDetailsFragment.Companion.newInstance(this.programs.get(position), this.startIndex == position);
  }

  @Override
  public int getCount() {
    return programs.size();
  }

  @Override
  public long getItemId(int position) {
    // Positions outside 0..size-1 give -1 instead of throwing.
    return position >= 0 && position <= (programs.size() - 1) ? LoadingItemsFactory.toLongId((programs.get(position)).getId()) : -1L;
  }

  public ProgramFragmentFactory(@NotNull List<SimpleProgramInfo> programs, int startIndex) {
    Intrinsics.checkNotNullParameter(programs, "programs");
    this.programs = programs;
    this.startIndex = startIndex;
  }
}

/*
 * Holds one documents section so it can be shown as a program section. Equality, hash code and
 * text form depend only on the held section, so two wrappers around equal sections compare equal.
 */
package com.dravono.apps.android.ui.program.details;

import com.dravono.apps.core.ui.adapter.vh.documents.DocumentsSection;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Wrapper for displaying documents in a program details. */
public final class DocumentsSectionWrapper extends ProgramSection {
  @NotNull
  private final DocumentsSection wrapped;

  @NotNull
  public final DocumentsSection getWrapped() {
    return this.wrapped;
  }

  public DocumentsSectionWrapper(@NotNull DocumentsSection wrapped) {
    super(null);
    Intrinsics.checkNotNullParameter(wrapped, "wrapped");
    this.wrapped = wrapped;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this != other) {
      if (other instanceof DocumentsSectionWrapper) {
        DocumentsSectionWrapper that = (DocumentsSectionWrapper) other;
        if (Intrinsics.areEqual(this.wrapped, that.wrapped)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Uses only the held section's hash, so hashCode agrees with equals.
    DocumentsSection wrapped = this.wrapped;
    return wrapped != null ? wrapped.hashCode() : 0;
  }

  @NotNull
  @Override
  public String toString() {
    return "DocumentsSectionWrapper(wrapped=" + this.wrapped + ")";
  }
}

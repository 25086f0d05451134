/*
 * Holds one custom fields section so it can be shown as a program section. Equality, hash code and
 * text form all come from the held section alone, so two wrappers around equal sections compare
 * equal.
 */
package com.dravono.apps.android.ui.program.details;

import app.common.android.base.ui.cards.fields.CustomFieldsSection;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Wrapper for displaying custom field sections in a program details. */
public final class CustomFieldsSectionWrapper extends ProgramSection {
  @NotNull
  private final CustomFieldsSection wrapped;

  @NotNull
  public final CustomFieldsSection getWrapped() {
    return this.wrapped;
  }

  public CustomFieldsSectionWrapper(@NotNull CustomFieldsSection wrapped) {
    super(null);
    Intrinsics.checkNotNullParameter(wrapped, "wrapped");
    this.wrapped = wrapped;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this != other) {
      if (other instanceof CustomFieldsSectionWrapper) {
        CustomFieldsSectionWrapper that = (CustomFieldsSectionWrapper) other;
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
    // Matches equals: the hash is exactly the held section's hash, and 0 only for a null value.
    CustomFieldsSection wrapped = this.wrapped;
    return wrapped != null ? wrapped.hashCode() : 0;
  }

  @NotNull
  @Override
  public String toString() {
    return "CustomFieldsSectionWrapper(wrapped=" + this.wrapped + ")";
  }
}

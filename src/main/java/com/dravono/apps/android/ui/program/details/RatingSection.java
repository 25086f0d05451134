/*
 * Holds a program rating and comment, either of which may be absent, as one program section.
 * equals and hashCode compare both values. copy builds a new section, and copy$default lets a
 * caller keep either current value by setting a mask bit.
 */
package com.dravono.apps.android.ui.program.details;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RatingSection extends ProgramSection {
  @Nullable
  private final Float rating;
  @Nullable
  private final String comment;

  @Nullable
  public final String getComment() {
    return this.comment;
  }

  @Nullable
  public final Float getRating() {
    return this.rating;
  }

  /**
   * No null checks: a missing rating or comment is stored as null.
   */
  public RatingSection(@Nullable Float rating, @Nullable String comment) {
    super(null);
    this.rating = rating;
    this.comment = comment;
  }

  public static RatingSection copy$default(RatingSection section, Float rating, String comment, int mask, Object marker) {
    // Bit 1 keeps the current rating and bit 2 keeps the current comment. Example: mask 1 with
    // comment "ok" gives a copy with the old rating and comment "ok".
    if ((mask & 1) != 0) {
      rating = section.rating;
    }

    if ((mask & 2) != 0) {
      comment = section.comment;
    }

    return section.copy(rating, comment);
  }

  @NotNull
  public final RatingSection copy(@Nullable Float rating, @Nullable String comment) {
    return new RatingSection(rating, comment);
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this != other) {
      if (other instanceof RatingSection) {
        RatingSection that = (RatingSection) other;
        // Ratings are compared with Float.equals, so NaN equals NaN while 0.0 and -0.0 differ.
        if (Intrinsics.areEqual(this.rating, that.rating) && Intrinsics.areEqual(this.comment, that.comment)) {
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
    Float rating = this.rating;
    // Computes 31 times the rating hash plus the comment hash, with 0 for each null. A section
    // with both values null hashes to 0.
    int result = (rating != null ? rating.hashCode() : 0) * 31;
    String comment = this.comment;
    return result + (comment != null ? comment.hashCode() : 0);
  }

  @NotNull
  @Override
  public String toString() {
    return "RatingSection(rating=" + this.rating + ", comment=" + this.comment + ")";
  }
}

/*
 * Holds the id, title, bookmark flag, start time and end time of a program in serializable form. A
 * list of these is stored in ProgramFragmentFactory and carried in a bundle. Instances are
 * immutable, and all five fields take part in equals, hashCode and toString.
 */
package com.dravono.apps.android.ui.program.details;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.threeten.bp.ZonedDateTime;

import kotlin.jvm.internal.Intrinsics;

/**
 * Simple and serializable summary of a Program,
 * kept by {@link ProgramFragmentFactory}.
 */
public final class SimpleProgramInfo implements Serializable {
  @NotNull
  private final String id;
  @NotNull
  private final String title;
  /**
   * Copied from the program when the intent is built, so it reflects the bookmark state at that
   * moment.
   */
  private final boolean isBookmarked;
  @NotNull
  private final ZonedDateTime startsAt;
  @NotNull
  private final ZonedDateTime endsAt;

  @NotNull
  public final ZonedDateTime getEndsAt() {
    return endsAt;
  }

  @NotNull
  public final String getId() {
    return id;
  }

  @NotNull
  public final ZonedDateTime getStartsAt() {
    return startsAt;
  }

  @NotNull
  public final String getTitle() {
    return title;
  }

  public final boolean isBookmarked() {
    return isBookmarked;
  }

  public SimpleProgramInfo(@NotNull String id, @NotNull String title, boolean isBookmarked, @NotNull ZonedDateTime startsAt, @NotNull ZonedDateTime endsAt) {
    // All object fields are null-checked, so the null branches in hashCode never occur for a
    // constructed instance.
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(startsAt, "startsAt");
    Intrinsics.checkNotNullParameter(endsAt, "endsAt");
    this.id = id;
    this.title = title;
    this.isBookmarked = isBookmarked;
    this.startsAt = startsAt;
    this.endsAt = endsAt;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this != other) {
      if (other instanceof SimpleProgramInfo) {
        SimpleProgramInfo that = (SimpleProgramInfo) other;
        // Two summaries are equal only if all five fields match, including the bookmark flag and
        // both times.
        if (Intrinsics.areEqual(this.id, that.id) && Intrinsics.areEqual(this.title, that.title) && this.isBookmarked == that.isBookmarked && Intrinsics.areEqual(this.startsAt, that.startsAt) && Intrinsics.areEqual(this.endsAt, that.endsAt)) {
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
    String id = this.id;
    // A standard 31-multiplier chain over the fields in declaration order. Changing the order
    // changes every hash.
    int result = (id != null ? id.hashCode() : 0) * 31;
    String title = this.title;
    result = (result + (title != null ? title.hashCode() : 0)) * 31;
    int bookmarked = this.isBookmarked ? 1 : 0;
    // The bookmark flag contributes 1 when set and 0 otherwise.
    result = (result + (bookmarked != 0 ? 1 : bookmarked)) * 31;
    ZonedDateTime startsAt = this.startsAt;
    result = (result + (startsAt != null ? startsAt.hashCode() : 0)) * 31;
    ZonedDateTime endsAt = this.endsAt;
    return result + (endsAt != null ? endsAt.hashCode() : 0);
  }

  @NotNull
  @Override
  public String toString() {
    return "SimpleProgramInfo(id=" + this.id + ", title=" + this.title + ", isBookmarked=" + this.isBookmarked + ", startsAt=" + this.startsAt + ", endsAt=" + this.endsAt + ")";
  }
}

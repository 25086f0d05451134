/*
 * Represents a participant known only by a name string. It shows the name and uses its initials as
 * the detail line.
 */
package com.dravono.apps.feature.chat.video;

import kotlin.jvm.internal.Intrinsics;

public final class UnknownParticipant extends Participant {
  private final String id;
  private final String name;

  public UnknownParticipant(String str) {
    super();
    Intrinsics.checkNotNullParameter(str, "name");
    this.name = str;
    // Uses the name field set just above, so this must follow the assignment.
    this.id = InitialsKt.toInitials(getDisplayName());
  }

  @Override
  public String getDisplayName() {
    return this.name;
  }

  @Override
  public String getDetail() {
    return id;
  }

  /**
   * Two unknown participants are equal when their names match. An unknown participant never equals
   * a SimpleParticipant.
   */
  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if ((obj instanceof UnknownParticipant) && Intrinsics.areEqual(getDisplayName(), ((UnknownParticipant) obj).getDisplayName())) {
        return true;
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    String displayName = getDisplayName();
    return displayName != null ? displayName.hashCode() : 0;
  }

  @Override
  public String toString() {
    return "VonageUnknownParticipant(name=" + getDisplayName() + ")";
  }
}

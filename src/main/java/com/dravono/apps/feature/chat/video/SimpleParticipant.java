/*
 * Wraps a person's event data as a list participant. The display name comes from that data, and
 * the detail line shows the name's initials.
 */
package com.dravono.apps.feature.chat.video;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleParticipant extends Participant {
  private final String id;
  private final EventPersonData personData;

  public SimpleParticipant(EventPersonData eventPersonData) {
    super();
    Intrinsics.checkNotNullParameter(eventPersonData, "personData");
    this.personData = eventPersonData;
    // The initials are computed once at construction, so they do not follow later changes to the
    // name.
    this.id = InitialsKt.toInitials(eventPersonData.getName());
  }

  @Override
  public String getDisplayName() {
    return this.personData.getName();
  }

  @Override
  public String getDetail() {
    return id;
  }

  public final EventPersonData getPersonData() {
    return personData;
  }

  /**
   * Equality and hashing use only personData. The initials are derived from it, so leaving them
   * out keeps equal objects consistent.
   */
  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if ((obj instanceof SimpleParticipant) && Intrinsics.areEqual(personData, ((SimpleParticipant) obj).personData)) {
        return true;
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    EventPersonData eventPersonData = this.personData;
    return eventPersonData != null ? eventPersonData.hashCode() : 0;
  }

  @Override
  public String toString() {
    return "VonageSimpleParticipant(personData=" + this.personData + ")";
  }
}

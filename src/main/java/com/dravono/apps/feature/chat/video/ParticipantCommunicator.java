package com.dravono.apps.feature.chat.video;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Carries participant lists from a producer to subscribers; one instance must be shared by both
 * sides, since each new communicator has its own relay.
 */
public final class ParticipantCommunicator {
  private final g.h.b.b<List<Participant>> relay = g.h.b.b.u0();
  private final i.e.a.b.o_2<List<Participant>> participants;

  public ParticipantCommunicator() {
    Intrinsics.checkNotNullExpressionValue(relay, "relay");
    g.n.a.a.c.k.b.f(relay);
    participants = relay;
  }

  public final i.e.a.b.o_2<List<Participant>> getParticipants() {
    return participants;
  }

  public final void submitParticipants(List<? extends Participant> participants) {
    Intrinsics.checkNotNullParameter(participants, "participants");
    relay.e(participants);
  }
}

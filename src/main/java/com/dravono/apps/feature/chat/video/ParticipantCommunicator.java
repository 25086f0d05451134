/*
 * Publishes the current participant list to any number of observers. A behavior relay keeps the
 * latest list and replays it to each new subscriber, so a view that subscribes late still gets the
 * current list.
 */
package com.dravono.apps.feature.chat.video;

import app.cache.retry.RxExtensionsKt;

import io.reactivex.rxjava3.core.Observable;

import com.jakewharton.rxrelay3.BehaviorRelay;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ParticipantCommunicator {
  /**
   * Starts empty, so subscribers get nothing until the first submit. A relay never completes or
   * errors, so subscriptions end only by disposal.
   */
  private final BehaviorRelay<List<Participant>> relay = BehaviorRelay.create();
  private final Observable<List<Participant>> participants;

  public ParticipantCommunicator() {
    Intrinsics.checkNotNullExpressionValue(relay, "relay");
    RxExtensionsKt.asObservable(relay);
    participants = relay;
  }

  public final Observable<List<Participant>> getParticipants() {
    return participants;
  }

  /**
   * Each call replaces the whole list that subscribers see. The relay rejects null, which the
   * parameter check also catches.
   */
  public final void submitParticipants(List<? extends Participant> participants) {
    Intrinsics.checkNotNullParameter(participants, "participants");
    relay.accept((List<Participant>) participants);
  }
}

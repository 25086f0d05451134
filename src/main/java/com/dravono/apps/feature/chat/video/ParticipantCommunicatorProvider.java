/*
 * Supplies communicators to dependency injection. The provider itself is a single shared instance,
 * but it builds a new communicator each time.
 */
package com.dravono.apps.feature.chat.video;

import dagger.internal.Factory;

public final class ParticipantCommunicatorProvider implements Factory<ParticipantCommunicator> {
  /**
   * The holder class is loaded only on first use, so the instance is created lazily and without
   * explicit locking.
   */
  private static final class SingletonHolder {
    private static final ParticipantCommunicatorProvider INSTANCE = new ParticipantCommunicatorProvider();
  }

  public static ParticipantCommunicatorProvider getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static ParticipantCommunicator createCommunicator() {
    return new ParticipantCommunicator();
  }

  @Override
  public ParticipantCommunicator get() {
    return createCommunicator();
  }
}

/*
 * Lets injection assign the video activity's communicator field directly.
 */
package com.dravono.apps.feature.chat.video;

public final class VonageVideoActivityInjector {
  public static final void setCommunicator(VonageVideoActivity vonageVideoActivity, ParticipantCommunicator participantCommunicator) {
    vonageVideoActivity.communicator = participantCommunicator;
  }
}

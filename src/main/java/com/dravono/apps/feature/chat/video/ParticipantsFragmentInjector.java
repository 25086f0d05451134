/*
 * Lets injection assign the fragment's communicator field directly.
 */
package com.dravono.apps.feature.chat.video;

public final class ParticipantsFragmentInjector {
  public static final void setCommunicator(ParticipantsFragment participantsFragment, ParticipantCommunicator participantCommunicator) {
    participantsFragment.communicator = participantCommunicator;
  }
}

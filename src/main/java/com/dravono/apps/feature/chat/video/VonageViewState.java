/*
 * Holds an immutable snapshot of a video chat screen: connection status, session, video tiles,
 * participants, audio and video flags, and an optional error message. New states come from copy or
 * copy$default, which replace chosen fields and keep the rest. The masked constructor fills
 * omitted fields with defaults. equals and hashCode compare all seven fields, so two snapshots
 * with equal contents count as the same state.
 */
package com.dravono.apps.feature.chat.video;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.collections.CollectionsKt;

import com.opentok.android.Session;
import com.dravono.apps.core.ui.base.ViewState;

import java.util.List;

public final class VonageViewState implements ViewState {
  private final ConnectionState connectionStatus;

  private final Session session;

  private final List<VideoTile> streams;

  private final List<Participant> participants;

  private final boolean hasVideo;

  private final boolean hasAudio;

  private final String errorMessage;

  public VonageViewState() {
    // Mask 127 sets all seven bits, so every field takes its default: IDLE status, null session,
    // empty tile and participant lists, both flags false and no error.
    this(null, null, null, null, false, false, null, 127, null);
  }

  public VonageViewState(ConnectionState connectionStatus, Session session, List<? extends VideoTile> streams,
      List<? extends Participant> participants, boolean hasVideo, boolean hasAudio,
      String errorMessage) {
    // connectionStatus, streams and participants must be non-null and throw at once otherwise.
    // session and errorMessage may be null.
    Intrinsics.checkNotNullParameter(connectionStatus, "connectionStatus");
    Intrinsics.checkNotNullParameter(streams, "streams");
    Intrinsics.checkNotNullParameter(participants, "participants");
    this.connectionStatus = connectionStatus;
    this.session = session;
    // The unchecked cast only narrows the wildcard type. The caller's list reference is stored as
    // is, so later changes to that list show through this state.
    this.streams = (List<VideoTile>)streams;
    this.participants = (List<Participant>)participants;
    this.hasVideo = hasVideo;
    this.hasAudio = hasAudio;
    this.errorMessage = errorMessage;
  }

  public VonageViewState(ConnectionState connectionStatus, Session session, List streams,
      List participants, boolean hasVideo, boolean hasAudio, String errorMessage, int mask,
      DefaultConstructorMarker marker) {
    // Each bit stands for one parameter in declaration order: 1 status, 2 session, 4 streams, 8
    // participants, 16 hasVideo, 32 hasAudio, 64 errorMessage. A set bit means the default is
    // used. For example, mask 12 (4+8) keeps the given status and session but uses empty lists for
    // streams and participants.
    this(((mask & 1)) != 0 ? ConnectionState.IDLE : connectionStatus, ((mask & 2)) != 0 ? null : session, ((mask & 4)) != 0 ? CollectionsKt.emptyList() : streams, ((mask & 8)) != 0 ? CollectionsKt.emptyList() : participants, ((mask & 16)) != 0 ? false : hasVideo, ((mask & 32)) != 0 ? false : hasAudio, ((mask & 64)) == 0 ? errorMessage : null);
  }

  public static VonageViewState copy$default(VonageViewState viewState, ConnectionState connectionStatus, Session session, List streams, List participants, boolean hasVideo, boolean hasAudio, String errorMessage, int mask, Object marker) {
    // The bit layout is the same as in the masked constructor, but a set bit keeps this state's
    // current value instead of a default. For example, mask 126 (every bit but 1) copies
    // everything and replaces only connectionStatus. The marker argument is ignored.
    return viewState.copy(((mask & 1)) != 0 ? viewState.connectionStatus : connectionStatus, ((mask & 2)) != 0 ? viewState.session : session, ((mask & 4)) != 0 ? viewState.streams : streams, ((mask & 8)) != 0 ? viewState.participants : participants, ((mask & 16)) != 0 ? viewState.hasVideo : hasVideo, ((mask & 32)) != 0 ? viewState.hasAudio : hasAudio, ((mask & 64)) != 0 ? viewState.getErrorMessage() : errorMessage);
  }

  @Override  // com.dravono.apps.core.ui.base.ViewState
  public String getErrorMessage() {
    return this.errorMessage;
  }

  @Override
  public boolean equals(Object other) {
    if(this != other) {
      if(other instanceof VonageViewState) {
        // Lists are compared with their own equals, so two states with different list instances
        // but equal elements are equal.
        if(!Intrinsics.areEqual(this.connectionStatus, ((VonageViewState)other).connectionStatus) || !Intrinsics.areEqual(this.session, ((VonageViewState)other).session) || !Intrinsics.areEqual(this.streams, ((VonageViewState)other).streams) || !Intrinsics.areEqual(this.participants, ((VonageViewState)other).participants) || this.hasVideo != ((VonageViewState)other).hasVideo || this.hasAudio != ((VonageViewState)other).hasAudio || !Intrinsics.areEqual(this.getErrorMessage(), ((VonageViewState)other).getErrorMessage())) {
          return false;
        }

        return true;
      }

      return false;
    }

    return true;
  }

  public final VonageViewState copy(ConnectionState connectionStatus, Session session, List<? extends VideoTile> streams, List<? extends Participant> participants, boolean hasVideo, boolean hasAudio, String errorMessage) {
    Intrinsics.checkNotNullParameter(connectionStatus, "connectionStatus");
    Intrinsics.checkNotNullParameter(streams, "streams");
    Intrinsics.checkNotNullParameter(participants, "participants");
    // Re-checks the three non-null fields before building, so a null here fails with the parameter
    // name instead of later in the view.
    return new VonageViewState(connectionStatus, session, streams, participants, hasVideo, hasAudio, errorMessage);
  }

  @Override
  public int hashCode() {
    int errorHash = 0;
    ConnectionState status = this.connectionStatus;
    // Multiplies by 31 at each step. Booleans add 1 or 0 and a null errorMessage adds 0. Two
    // states that differ only in hasAudio give hashes exactly 31 apart, because that flag is added
    // just before the last multiplication.
    int result = (status != null ? status.hashCode() : 0) * 0x1F;
    Session session = this.session;
    result = (result + (session != null ? session.hashCode() : 0)) * 0x1F;
    List<VideoTile> streams = this.streams;
    result = (result + (streams != null ? streams.hashCode() : 0)) * 0x1F;
    List<Participant> participants = this.participants;
    result = (result + (participants != null ? participants.hashCode() : 0)) * 0x1F;
    int video = this.hasVideo ? 1 : 0;
    result = (result + video) * 0x1F;
    int audio = this.hasAudio ? 1 : 0;
    result = (result + audio) * 0x1F;
    String errorMessage = this.getErrorMessage();
    if(errorMessage != null) {
      errorHash = errorMessage.hashCode();
    }

    return result + errorHash;
  }

  public final ConnectionState getConnectionStatus() {
    return this.connectionStatus;
  }

  public final boolean getHasAudio() {
    return this.hasAudio;
  }

  public final boolean getHasVideo() {
    return this.hasVideo;
  }

  public final List<Participant> getParticipants() {
    return this.participants;
  }

  public final List<VideoTile> getStreams() {
    return this.streams;
  }

  @Override
  public String toString() {
    // Includes every field, including the session, whose own toString decides what shows.
    return "VonageViewState(connectionStatus=" + this.connectionStatus + ", session=" + this.session + ", streams=" + this.streams + ", participants=" + this.participants + ", hasVideo=" + this.hasVideo + ", hasAudio=" + this.hasAudio + ", errorMessage=" + this.getErrorMessage() + ")";
  }
}

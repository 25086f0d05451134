/*
 * Holds one immutable snapshot of a program playlist screen: the current session, the playlist
 * programs, the loading and empty flags and an optional error message. Equality and hashing cover
 * all five fields, so states built from equal data compare equal. Changing the screen means
 * building a new state with copy or copy$default rather than changing this one.
 */
package com.dravono.apps.android.ui.program.playlist;

import com.dravono.apps.core.ui.base.ViewState;

import app.program.card.Program;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProgramPlaylistViewState implements ViewState {
    private final Program session;
    private final List<Program> playlist;
    private final boolean isLoading;
    private final boolean isEmpty;
    private final String errorMessage;

    /**
     * Initializes a new instance of the {@link ProgramPlaylistViewState} class.
     *
     * @param session the current session
     * @param playlist the sessions of the playlist
     * @param isLoading indicates if the viewState is in a loading state
     * @param isEmpty indicates if the viewState is empty
     * @param errorMessage the message shown in error state, or null
     */
    public ProgramPlaylistViewState(Program session, List<Program> playlist, boolean isLoading, boolean isEmpty, String errorMessage) {
        // The playlist is the only argument rejected when null; session may be null too.
        Intrinsics.checkNotNullParameter(playlist, "playlist");
        this.session = session;
        this.playlist = playlist;
        this.isLoading = isLoading;
        this.isEmpty = isEmpty;
        this.errorMessage = errorMessage;
    }

    /**
     * This is the ViewState override; equals, hashCode and toString all read the message through
     * it rather than through the field.
     */
    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ProgramPlaylistViewState(session=");
        sb.append(this.session);
        sb.append(", playlist=");
        sb.append(this.playlist);
        sb.append(", isLoading=");
        sb.append(this.isLoading);
        sb.append(", isEmpty=");
        sb.append(this.isEmpty);
        sb.append(", errorMessage=");
        sb.append(getErrorMessage());
        sb.append(")");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        Program session = this.session;
        // Fields are combined in declaration order with the usual multiply-by-31 scheme, and null
        // references count as 0.
        int sessionHash = (session != null ? session.hashCode() : 0) * 31;
        List<Program> list = this.playlist;
        int playlistHash = (sessionHash + (list != null ? list.hashCode() : 0)) * 31;
        boolean loading = this.isLoading;
        // emptyValue starts at 1 and is reset to 0 only when isEmpty is false, so the flag adds 1
        // or 0, just like isLoading. Example: null session, empty playlist (list hash 1), loading
        // true, empty false and no message give sessionHash 0, playlistHash (0+1)*31=31,
        // loadingHash (31+1)*31=992, emptyHash (992+0)*31=30752 and result 30752.
        int emptyValue = 1;
        int loadingHash = (playlistHash + (loading ? 1 : 0)) * 31;
        boolean empty = this.isEmpty;
        if (!empty) {
            emptyValue = empty ? 1 : 0;
        }
        int emptyHash = (loadingHash + emptyValue) * 31;
        String message = getErrorMessage();
        return emptyHash + (message != null ? message.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        // Identity returns true at once; otherwise the other object must be this class and match
        // field by field, and Intrinsics.areEqual treats two nulls as equal.
        if (this != other) {
            if (other instanceof ProgramPlaylistViewState) {
                ProgramPlaylistViewState programPlaylistViewState = (ProgramPlaylistViewState) other;
                if (Intrinsics.areEqual(this.session, programPlaylistViewState.session) && Intrinsics.areEqual(this.playlist, programPlaylistViewState.playlist) && this.isLoading == programPlaylistViewState.isLoading && this.isEmpty == programPlaylistViewState.isEmpty && Intrinsics.areEqual(getErrorMessage(), programPlaylistViewState.getErrorMessage())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final Program getSession() {
        return this.session;
    }

    public final List<Program> getPlaylist() {
        return this.playlist;
    }

    public final boolean getIsLoading() {
        return this.isLoading;
    }

    public final boolean getIsEmpty() {
        return this.isEmpty;
    }

    /**
     * Used for Kotlin default arguments: mask bits 4, 8 and 16 force isLoading and isEmpty to
     * false and errorMessage to null, while session and playlist are always taken as passed.
     * Example: mask 12 forces both flags to false and keeps the given message.
     */
    public ProgramPlaylistViewState(Program session, List playlist, boolean isLoading, boolean isEmpty, String errorMessage, int mask, DefaultConstructorMarker marker) {
        this(session, playlist, (mask & 4) != 0 ? false : isLoading, (mask & 8) != 0 ? false : isEmpty, (mask & 16) != 0 ? null : errorMessage);
    }

    /**
     * Each set mask bit keeps the current value of one field: 1 session, 2 playlist, 4 isLoading,
     * 8 isEmpty, 16 errorMessage. Example: mask 29 (1+4+8+16) keeps everything except the
     * playlist, which comes from the argument. The result is built through copy, so a null
     * playlist still fails there.
     */
    public static ProgramPlaylistViewState copy$default(ProgramPlaylistViewState programPlaylistViewState, Program session, List playlist, boolean isLoading, boolean isEmpty, String errorMessage, int mask, Object unused) {
        if ((mask & 1) != 0) {
            session = programPlaylistViewState.session;
        }
        Program newSession = session;
        if ((mask & 2) != 0) {
            playlist = programPlaylistViewState.playlist;
        }
        List newPlaylist = playlist;
        if ((mask & 4) != 0) {
            isLoading = programPlaylistViewState.isLoading;
        }
        boolean newIsLoading = isLoading;
        if ((mask & 8) != 0) {
            isEmpty = programPlaylistViewState.isEmpty;
        }
        boolean newIsEmpty = isEmpty;
        if ((mask & 16) != 0) {
            errorMessage = programPlaylistViewState.getErrorMessage();
        }
        return programPlaylistViewState.copy(newSession, newPlaylist, newIsLoading, newIsEmpty, errorMessage);
    }

    public final ProgramPlaylistViewState copy(Program session, List<Program> playlist, boolean isLoading, boolean isEmpty, String errorMessage) {
        // The same null check as the constructor, so a missing playlist fails before any new state
        // is built.
        Intrinsics.checkNotNullParameter(playlist, "playlist");
        return new ProgramPlaylistViewState(session, playlist, isLoading, isEmpty, errorMessage);
    }
}

package com.dravono.apps.android.ui.program.details;

import com.jakewharton.rxrelay3.PublishRelay;

import io.reactivex.rxjava3.core.Observable;

/**
 * Tells the session screens when the user leaves them (home or recents) while a stream may go on
 * in picture-in-picture.
 */
public final class ProgramCommunicator {
  /**
   * PublishRelay keeps no last value, so a later subscriber misses earlier changes; accept never
   * ends the stream with an error.
   */
  private final PublishRelay<Boolean> pipChanges = PublishRelay.create();

  public Observable<Boolean> getPipChanges() {
    return this.pipChanges;
  }

  public void notifyUserLeaveHint(boolean leaving) {
    this.pipChanges.accept(leaving);
  }
}

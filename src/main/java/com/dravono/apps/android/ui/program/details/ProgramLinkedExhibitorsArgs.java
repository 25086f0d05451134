/*
 * Wraps a session id for navigation to its linked-exhibitors destination, writing it to a Bundle
 * and reading it back under the key programId.
 */
package com.dravono.apps.android.ui.program.details;

import android.os.Bundle;

/**
 * Navigation arguments of a session's linked exhibitors list (nav_program_carousel,
 * linkedExhibitors): the session's id.
 */
public class ProgramLinkedExhibitorsArgs {
  private String programId;

  public ProgramLinkedExhibitorsArgs(String programId) {
    this.programId = programId;
  }

  public static ProgramLinkedExhibitorsArgs fromBundle(Bundle bundle) {
    bundle.setClassLoader(ProgramLinkedExhibitorsArgs.class.getClassLoader());
    // A missing or null id throws, so fromBundle never returns arguments with a null id.
    if (bundle.getString("programId") == null) {
      throw new IllegalArgumentException("Required argument \"programId\" is missing or null");
    }
    return new ProgramLinkedExhibitorsArgs(bundle.getString("programId"));
  }

  public String getProgramId() {
    return programId;
  }

  public Bundle toBundle() {
    Bundle result = new Bundle();
    result.putString("programId", programId);
    return result;
  }
}

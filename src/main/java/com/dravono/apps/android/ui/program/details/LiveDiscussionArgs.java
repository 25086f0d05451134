/*
 * Carries a discussion, an optional stream and a startTime string between navigation destinations
 * as a Bundle. toBundle writes the three values under fixed keys and fromBundle reads them back
 * under the same keys, so the key strings in both methods must stay the same.
 */
package com.dravono.apps.android.ui.program.details;

import android.os.Bundle;

import com.dravono.apps.core.data.model.general.Discussion;
import com.dravono.apps.core.ui.adapter.vh.VideoStream;

/**
 * Navigation arguments of the live discussion (nav_program_carousel, liveDiscussion): the
 * session's discussion (its chat channel), the stream shown above it and the stream's picture.
 */
public class LiveDiscussionArgs {
  private Discussion program;
  private VideoStream stream;
  private String startTime;

  public LiveDiscussionArgs(Discussion program, VideoStream stream, String startTime) {
    this.program = program;
    this.stream = stream;
    this.startTime = startTime;
  }

  public static LiveDiscussionArgs fromBundle(Bundle bundle) {
    // The class loader is set first so the Bundle can unparcel values whose classes belong to this
    // app.
    bundle.setClassLoader(LiveDiscussionArgs.class.getClassLoader());
    // Only program is required: a missing or null program throws, while stream and startTime may
    // come back null.
    if (bundle.getSerializable("program") == null) {
      throw new IllegalArgumentException("Required argument \"program\" is missing or null");
    }
    return new LiveDiscussionArgs((Discussion) bundle.getSerializable("program"),
        (VideoStream) bundle.getSerializable("stream"), bundle.getString("startTime"));
  }

  public Discussion getProgram() {
    return program;
  }

  public VideoStream getStream() {
    return stream;
  }

  public String getStartTime() {
    return startTime;
  }

  public Bundle toBundle() {
    Bundle result = new Bundle();
    result.putSerializable("program", program);
    result.putSerializable("stream", stream);
    result.putString("startTime", startTime);
    return result;
  }
}

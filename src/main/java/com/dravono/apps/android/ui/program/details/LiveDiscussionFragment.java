/*
 * Shows a program's live discussion: an optional video player above a chat room. The fragment
 * arguments are parsed once into LiveDiscussionArgs. When the view is created, the player loads
 * the stream if the args carry one and is hidden otherwise. The chat room is then built from the
 * program's id and name and placed in the frameLayout container through the child fragment
 * manager. View lookups go through a cache keyed by view id, which onDestroyView empties.
 */
package com.dravono.apps.android.ui.program.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import app.coloring.AppColoring;

import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.core.ui.adapter.vh.VideoStream;
import com.dravono.apps.core.ui.base.ColoredFragment;
import com.dravono.apps.feature.chat.chatroom.ChatRoomArgs;
import com.dravono.apps.feature.chat.chatroom.ChatRoomFragment;
import com.dravono.apps.feature.videos.base.PlayerView;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shows the chat room of a program together with a video player, which is pre-configured when a stream is given.
 * All data used by these two components have to be passed through the {@link LiveDiscussionArgs}.
 */
public final class LiveDiscussionFragment extends ColoredFragment {
  /**
   * Parsed on first use. requireArguments throws if the fragment was created without arguments.
   */
  private final Lazy argsLazy = LazyKt.lazy(new Function0<LiveDiscussionArgs>() {
    @Override
    public final LiveDiscussionArgs invoke() {
      return LiveDiscussionArgs.fromBundle(requireArguments());
    }
  });
  /**
   * Maps view ids to the views found for them. It stays null until the first lookup and is emptied
   * when the view is destroyed.
   */
  private HashMap viewCache;

  public LiveDiscussionFragment() {
  }

  private final LiveDiscussionArgs getArgs() {
    return (LiveDiscussionArgs) argsLazy.getValue();
  }

  @Override
  public void clearViewCache() {
    if (viewCache != null) {
      viewCache.clear();
    }
  }

  /**
   * Also colors the player, which is looked up through the view cache, so this relies on the view
   * already existing.
   */
  @Override protected void applyColoring(@NotNull AppColoring coloring) {
    Intrinsics.checkNotNullParameter(coloring, "coloring");
    super.applyColoring(coloring);
    ((PlayerView) findViewCached(ResourceIds.playerView)).applyColoring(coloring);
  }

  @NotNull
  @Override
  public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    return inflater.inflate(R.layout.fragment_live_discussion, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing here stops a later view hierarchy from reusing views cached from the destroyed one.
    clearViewCache();
  }

  @Override
  public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);

    /**
     * For live discussions, if a stream was set, we show the {@link PlayerView} and load the stream,
     * otherwise it is hidden.
     */
    LiveDiscussionArgs args = getArgs();
    Intrinsics.checkNotNullExpressionValue(args, "args");
    VideoStream stream = args.getStream();
    if (stream != null) {
      // The start time from the args goes with the stream, so playback is set up at that point.
      // The stream is only loaded when one was given.
      PlayerView.loadStream((PlayerView) findViewCached(ResourceIds.playerView), stream, getArgs().getStartTime(), false, false, 12, null);
    }
    PlayerView playerView = (PlayerView) findViewCached(ResourceIds.playerView);
    Intrinsics.checkNotNullExpressionValue(playerView, "playerView");
    // With no stream the player is GONE rather than INVISIBLE, so the chat layout can take its
    // space.
    playerView.setVisibility(stream != null ? View.VISIBLE : View.GONE);

    LiveDiscussionArgs args2 = getArgs();
    Intrinsics.checkNotNullExpressionValue(args2, "args");
    String id = args2.getProgram().getId();
    LiveDiscussionArgs args3 = getArgs();
    Intrinsics.checkNotNullExpressionValue(args3, "args");
    String name = args3.getProgram().getName();
    // The discussion's (channel's) id and name are the only data passed on.
    ChatRoomArgs chatArgs = new ChatRoomArgs(id, null, null,
        name, true,
        false, false, false);
    ChatRoomFragment fragment = ChatRoomFragment.Companion.newInstance(chatArgs);
    // A child transaction ties the chat fragment to this fragment. Because replace is used, a
    // recreated view that runs onViewCreated again swaps the chat fragment in frameLayout instead
    // of stacking a second one.
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    Intrinsics.checkNotNullExpressionValue(transaction, "childFragmentManager.beginTransaction()");
    transaction.replace(R.id.frameLayout, fragment);
    transaction.commit();
  }

  /**
   * Returns null when there is no view yet. Otherwise it returns the cached view or looks it up
   * with findViewById and stores the result. A null result is stored too, but the next call sees
   * null and looks again.
   */
  public View findViewCached(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View cached = (View) viewCache.get(id);
    if (cached == null) {
      View view = getView();
      if (view == null) {
        return null;
      }
      cached = view.findViewById(id);
      viewCache.put(id, cached);
    }
    return cached;
  }
}

/*
 * Hosts a navigation graph that opens either a program carousel or a playlist. IntentFactory
 * builds the launch intents, packing navigation-arg bundles into the intent extras. Those extras
 * are passed unchanged as the graph's arguments. The start destination is the playlist when the
 * intent has a "viewId" string extra, and the carousel otherwise. The injected communicator must
 * be set before onCreate: a user-leave hint is reported to it, and its PiP changes can finish the
 * activity.
 */
package com.dravono.apps.android.ui.program.details;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavGraph;

import app.program.card.Program;

import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.program.playlist.ProgramPlaylistFragmentArgs;
import com.dravono.apps.core.ui.base.BaseToolbarActivity;
import com.dravono.apps.core.ui.base.DefaultViewModel;
import com.dravono.apps.core.ui.base.ViewState;

import org.jetbrains.annotations.NotNull;
import org.threeten.bp.ZonedDateTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class ProgramCarouselActivity extends BaseToolbarActivity<ViewState, DefaultViewModel> {
  /**
   * Builds the intents that open the program carousel (swiping between programs) or a playlist.
   */
  public static final IntentFactory Companion = new IntentFactory(null);
  /**
   * Notified when the user leaves the screen; its events may finish this activity while it is in
   * picture-in-picture mode.
   */
  @NotNull
  public ProgramCommunicator communicator;
  /**
   * Maps view ids to the views found in the activity. It is created on the first lookup.
   */
  private HashMap viewCache;
  private final int layoutId = R.xml.nav_program_carousel;
  private final String screenName = "ProgramCarousel";
  /**
   * Read once on first access. It throws if the intent has no extras, so every intent built by
   * IntentFactory puts a bundle in.
   */
  private final Lazy extras = LazyKt.lazy(new Function0<Bundle>() {
    @Override
    public final Bundle invoke() {
      Intent intent = getIntent();
      Intrinsics.checkNotNullExpressionValue(intent, "intent");
      Bundle extras = intent.getExtras();
      Intrinsics.checkNotNull(extras);
      Intrinsics.checkNotNullExpressionValue(extras, "intent.extras!!");
      return extras;
    }
  });

  @Override
  public View findCachedView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(id);
    if (view == null) {
      // Unlike the fragments' caches, this searches the activity's window directly, so no
      // null-view check is needed.
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  @Override
  protected int getNavGraphId() {
    return layoutId;
  }

  @Override
  protected Bundle getNavArguments() {
    // The whole extras bundle becomes the graph's arguments, so the carousel or playlist args
    // built by IntentFactory reach the start destination.
    return (Bundle) extras.getValue();
  }

  @Override
  protected void onNavGraphInflated(@NotNull NavGraph graph) {
    Intrinsics.checkNotNullParameter(graph, "graph");
    super.onNavGraphInflated(graph);
    // Setup start destination depending on launch type (Playlist or Program Carousel?)
    graph.setStartDestination(getIntent().getStringExtra("viewId") != null
        ? R.id.playlistFragment
        : R.id.programCarousel);
  }

  @NotNull
  @Override
  public DefaultViewModel createViewModel() {
    ViewModel viewModel = ViewModelProviders.of(this, getViewModelFactory()).get(DefaultViewModel.class);
    Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(th\u2026ultViewModel::class.java]");
    return (DefaultViewModel) viewModel;
  }

  protected String getScreenName() {
    return screenName;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The nav host is set up before the communicator subscription below.
    setupNavHost();

    /**
     * Finishes the activity when the communicator emits true while it is in picture-in-picture mode.
     */
    ProgramCommunicator programCommunicator = this.communicator;
    // The communicator must already be injected, or this throws
    // UninitializedPropertyAccessException.
    if (programCommunicator == null) {
      Intrinsics.throwUninitializedPropertyAccessException("communicator");
    }

    Function1<Boolean, Unit> onPipChanged = new Function1<Boolean, Unit>() {
      public final void onPipChanged(boolean inPip) {
        // Picture-in-picture mode can only be queried from API level N onward. On older devices
        // emissions are ignored. The activity finishes only when it is in PiP mode and the emitted
        // value is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          if (isInPictureInPictureMode() && inPip)  {
            finish();
          }
        }
      }

      @Override
      public Unit invoke(Boolean inPip) {
        onPipChanged(inPip);
        return Unit.INSTANCE;
      }
    };
    programCommunicator.getPipChanges().subscribe(onPipChanged::invoke);
  }

  @Override
  protected void onUserLeaveHint() {
    super.onUserLeaveHint();
    ProgramCommunicator programCommunicator = this.communicator;
    if (programCommunicator == null) {
      Intrinsics.throwUninitializedPropertyAccessException("communicator");
    }

    // Always reports true when the user leaves, for example by pressing Home.
    programCommunicator.notifyUserLeaveHint(true);
  }

  @Override
  public void render(@NotNull ViewState state) {
    // The state is only null-checked. Content comes from the navigation destinations, not from
    // this view state.
    Intrinsics.checkNotNullParameter(state, "state");
  }

  public static final class IntentFactory {
    private IntentFactory() {
    }

    public IntentFactory(DefaultConstructorMarker constructorMarker) {
      this();
    }

    public static Intent createCarouselIntent$default(ProgramCarouselActivity.IntentFactory factory, Context context, List programs, int index, int mask, Object marker) {
      // Bit 4 of the mask replaces the index with 0. For example, a call with mask 4 and index 7
      // opens the carousel at the first program.
      if ((mask & 4) != 0) {
        index = 0;
      }

      return factory.createCarouselIntent(context, programs, index);
    }

    /**
     * Creates the Intent to open the `ProgramCarousel`.
     */
    @NotNull
    public final Intent createIntent(@NotNull Context context, @NotNull Program program) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(program, "program");
      // Opens a one-program carousel positioned on that program.
      return createCarouselIntent(context, (List<Program>) CollectionsKt.listOf(program), 0);
    }

    /**
     * Builds a placeholder program from the id alone, with both dates set to now, and opens the carousel on it.
     */
    @NotNull
    public final Intent createIntentForProgramId(@NotNull Context context, @NotNull String programId) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(programId, "programId");
      ZonedDateTime startsAt = ZonedDateTime.now();
      Intrinsics.checkNotNullExpressionValue(startsAt, "ZonedDateTime.now()");
      ZonedDateTime endsAt = ZonedDateTime.now();
      Intrinsics.checkNotNullExpressionValue(endsAt, "ZonedDateTime.now()");
      List emptyList = CollectionsKt.emptyList();
      // Only the id is real: the title is empty and the list is empty. The page is expected to
      // load the full program by id.
      Program program = new Program(programId, null, "", startsAt, endsAt, false, null, null, emptyList, 0, 0, null, false, null, null, false, 57344, null);
      // Mask 4 makes the start index 0, the only position in the one-item list.
      return createCarouselIntent$default(this, context, CollectionsKt.listOf(program), 0, 4, null);
    }

    /**
     * Creates the Intent to open the `ProgramCarousel` using the provided programs.
     *
     * Only up to 500 programs on each side of the given index are kept.
     */
    @NotNull
    public final Intent createCarouselIntent(@NotNull Context context, @NotNull List<Program> program, int index) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(program, "program");
      // The window keeps at most 500 programs before the index and those from the index up to 499
      // after it. The index must lie within 0..size, or subList throws. Example: with 1000
      // programs and index 700, startIndex is 200, endIndex is 1000, and position is 500. With 30
      // programs and index 10, the window is 0..30 and position is 10.
      int startIndex = RangesKt.coerceAtLeast(index - 500, 0);
      int endIndex = RangesKt.coerceAtMost(index + 500, program.size());
      int position = index - startIndex;
      Iterable<Program> keptPrograms = new ArrayList<>(program.subList(startIndex, endIndex));

      // Each kept program is reduced to a SimpleProgramInfo so the list can be serialized into the
      // args bundle. Note that getBeginsAt becomes startsAt.
      ArrayList<SimpleProgramInfo> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(keptPrograms, 10));
      for (Program item : keptPrograms) {
        list.add(new SimpleProgramInfo(item.getId(),
            item.getTitle(),
            item.isBookmarked(),
            item.getBeginsAt(),
            item.getEndsAt()));
      }

      Intent intent = new Intent(context, ProgramCarouselActivity.class);
      ProgramFragmentFactory factory = new ProgramFragmentFactory(list, position);
      // The position is given both as the carousel's start index and to the factory, which uses it
      // to mark the first page shown.
      Bundle bundle = (new ProgramCarouselFragmentArgs.Builder(position, factory)).build().toBundle();
      Intrinsics.checkNotNullExpressionValue(bundle, "ProgramCarouselFragmentA\u2026ctory).build().toBundle()");
      intent.putExtras(bundle);
      return intent;
    }

    /**
     * Creates the Intent to open the `ProgramCarousel` to display a Playlist, according to defined params.
     */
    @NotNull
    public final Intent createPlaylistIntent(@NotNull Context context, @NotNull String viewId, @NotNull String eventId, @NotNull String label, int color) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(viewId, "viewId");
      Intrinsics.checkNotNullParameter(eventId, "eventId");
      Intrinsics.checkNotNullParameter(label, "label");
      Intent intent = new Intent(context, ProgramCarouselActivity.class);
      // Colors and labels go through ProgramPlaylistFragmentArgs. The activity chooses the
      // playlist destination from the "viewId" extra.
      Bundle bundle = (new ProgramPlaylistFragmentArgs.Builder(viewId, eventId, label, color)).build().toBundle();
      Intrinsics.checkNotNullExpressionValue(bundle, "ProgramPlaylistFragmentA\u2026color).build().toBundle()");
      intent.putExtras(bundle);
      return intent;
    }
  }
}

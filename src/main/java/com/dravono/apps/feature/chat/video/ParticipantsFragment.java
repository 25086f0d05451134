/*
 * Shows the participants in a dialog as a vertical list. Injection on attach supplies the
 * communicator. When the view is created, the fragment wires a RecyclerView to a long-lived
 * adapter and subscribes to the communicator, so each emitted list replaces the adapter's items.
 * The subscription is handed to addDisposable. Found views are kept in a per-view cache that is
 * cleared when the view is destroyed.
 */
package com.dravono.apps.feature.chat.video;


import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import dagger.android.support.AndroidSupportInjection;
import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.core.ui.base.BaseDialogFragment;
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter;
import com.dravono.apps.feature.chat.ChatIds;
import com.dravono.apps.feature.chat.ChatLayoutIds;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ParticipantsFragment extends BaseDialogFragment implements ParticipantAdapter.Callbacks {

  public static final class Companion {
    private Companion() {
    }

    /**
     * The marker argument is ignored. It only gives the static companion field a distinct
     * constructor to call.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final ParticipantsFragment newInstance() {
      return new ParticipantsFragment();
    }
  }

  /**
   * Created with the fragment rather than the view, so it and its items outlive view recreation
   * and are re-attached in onViewCreated.
   */
  private final SmallParticipantAdapter adapter = new SmallParticipantAdapter(this);
  /**
   * Set by the injector during onAttach. It must be non-null before onViewCreated runs, or the
   * check there throws.
   */
  public ParticipantCommunicator communicator;
  public static final Companion companion = new Companion(null);
  /**
   * Maps a view id to the view found for it. It is created on first lookup and emptied in
   * onDestroyView.
   */
  private HashMap viewCache;

  /**
   * Lets the local SubmitParticipants class read the private adapter.
   */
  public static final SmallParticipantAdapter access$getAdapter$p(ParticipantsFragment $this) {
    return $this.adapter;
  }

  @Override
  public void onParticipantClicked(Participant participant) {
    Intrinsics.checkNotNullParameter(participant, "participant");
  }

  @Override
  public void clearViewCache() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  /**
   * Returns the cached view for the id, or else looks it up in the current root view and stores
   * it. It returns null without caching when there is no root view. A cached null is not a hit, so
   * that id is looked up again next time.
   */
  public View getCachedView(int i) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(Integer.valueOf(i));
    if (view != null) {
      return view;
    }
    View view2 = getView();
    if (view2 == null) {
      return null;
    }
    view = view2.findViewById(i);
    this.viewCache.put(Integer.valueOf(i), view);
    return view;
  }

  /**
   * Injected on attach, as the app's other fragments are.
   */
  @Override
  public void onAttach(Context context) {
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override
  public Dialog onCreateDialog(Bundle bundle) {
    // The flags below are applied only when both the window and its decor view exist. Otherwise
    // the dialog is returned unchanged.
    Dialog dialog = super.onCreateDialog(bundle);
    Intrinsics.checkNotNullExpressionValue(dialog, "super.onCreateDialog(savedInstanceState)");
    Window window = dialog.getWindow();
    if (window != null) {
      View decorView = window.getDecorView();
      if (decorView != null) {
        // Immersive sticky full-screen flags
        decorView.setSystemUiVisibility(5380);
      }
    }
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // The third argument is false so the inflated view is not attached here; the container gets
    // the view separately.
    return inflater.inflate(ChatLayoutIds.fragment_participants, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing after the view is gone stops later lookups from returning views of the destroyed
    // hierarchy.
    clearViewCache();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    int recyclerViewId = ChatIds.recyclerView;
    RecyclerView cachedView = (RecyclerView) getCachedView(recyclerViewId);
    Intrinsics.checkNotNullExpressionValue(cachedView, "recyclerView");
    cachedView.setLayoutManager(new LinearLayoutManager(getContext()));
    // Looks the view up again, but the cache now returns the same RecyclerView without another
    // search.
    cachedView = (RecyclerView) getCachedView(recyclerViewId);
    Intrinsics.checkNotNullExpressionValue(cachedView, "recyclerView");
    cachedView.setAdapter(this.adapter);
    // Reading the communicator before subscribing gives a clear uninitialized-property error if
    // injection never ran.
    ParticipantCommunicator participantCommunicator = this.communicator;
    if (participantCommunicator == null) {
      Intrinsics.throwUninitializedPropertyAccessException("communicator");
    }
    // Pushes each emitted participant list into the adapter
    final class SubmitParticipants extends Lambda implements Function1 {
      SubmitParticipants() {
        super(1);
      }

      public final void invoke(List<? extends Participant> list) {
        SmallParticipantAdapter participantAdapter = ParticipantsFragment.access$getAdapter$p(ParticipantsFragment.this);
        Intrinsics.checkNotNullExpressionValue(list, "it");
        // The mask 2 marks the second argument as defaulted, so setItems uses its own default
        // instead of the false passed here.
        RecyclerAdapter.setItems$default(participantAdapter, list, false, 2, null);
      }

      @Override
      public Object invoke(Object o) {
        invoke((List) o);
        return Unit.INSTANCE;
      }
    }
    SubmitParticipants submitParticipants = new SubmitParticipants();
    // Because the relay replays its latest value, a recreated view is filled at once with the last
    // known list.
    addDisposable(participantCommunicator.getParticipants().subscribe(list -> submitParticipants.invoke(list)));
  }
}

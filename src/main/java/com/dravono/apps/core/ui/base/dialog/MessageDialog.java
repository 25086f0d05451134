/*
 * Shows a non-interactive dialog in one of two layouts: a full one with a message and an optional
 * title, or a minimal one that only wraps its content around the loader. The Factory builds each
 * instance and stores the message, title and minimal flag in the arguments bundle. The lazy
 * properties read those arguments on first use, and the view callbacks then pick the layout, fill
 * in the texts and start the loader animation.
 */
package com.dravono.apps.core.ui.base.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.os.BundleKt;

import com.dravono.apps.core.R;
import com.dravono.apps.core.ui.base.BaseDialogFragment;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.core.ui.widget.DravonoLoader;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MessageDialog extends BaseDialogFragment {
  /**
   * Shared entry point for building dialogs; its public constructor ignores the marker and only
   * delegates to the private one.
   */
  public static final Factory factory = new Factory((DefaultConstructorMarker)null);
  /**
   * Maps view ids to views found in the current view; created on the first lookup and emptied in
   * onDestroyView.
   */
  private HashMap viewCache;
  /**
   * Each of the three lazy values reads the arguments bundle once, on first access, and keeps the
   * result for the life of the instance. Arguments must therefore be set before the first read, as
   * the Factory does right after construction.
   */
  private final Lazy messageRes$delegate;
  private final Lazy titleRes$delegate;
  private final Lazy minimal$delegate;

  private final Integer getMessageRes() {
    return (Integer)this.messageRes$delegate.getValue();
  }

  private final Integer getTitleRes() {
    return (Integer)this.titleRes$delegate.getValue();
  }

  private final boolean isMinimal() {
    return ((Boolean)this.minimal$delegate.getValue()).booleanValue();
  }

  @Override
  public void clearViewCache() {
    HashMap cache = this.viewCache;
    if(cache != null) {
      cache.clear();
    }

  }

  /**
   * Looks the id up in the fragment's view only when the map has no non-null entry for it. Returns
   * null before a view exists; a null from findViewById is stored, but since get then yields null
   * it is searched again on the next call.
   */
  public View findCachedView(int viewId) {
    if(this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View cachedView = (View)this.viewCache.get(Integer.valueOf(viewId));
    if(cachedView == null) {
      View view = this.getView();
      if(view == null) {
        return null;
      }
      cachedView = view.findViewById(viewId);
      this.viewCache.put(Integer.valueOf(viewId), cachedView);
    }

    return cachedView;
  }

  @Override
  public void dismiss() {
    // Does nothing when the fragment has no fragment manager, so dismissing a dialog that was
    // never shown or was already removed is a no-op.
    if(this.getFragmentManager() != null) {
      super.dismiss();
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // Chooses the layout from the minimal flag; with no arguments at all the flag reads false and
    // the full layout is used.
    int layoutRes = this.isMinimal()?R.layout.dialog_message_minimal:R.layout.dialog_message;
    View view = inflater.inflate(layoutRes, container, false);
    Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(layoutRes, container, false)");
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops cached views so that lookups after a new onCreateView search the new hierarchy instead
    // of returning views from the destroyed one.
    this.clearViewCache();
  }

  @Override
  public void onResume() {
    // Casts without a null check, so every layout used here must contain a DravonoLoader with id
    // loader.
    super.onResume();
    ((DravonoLoader)this.findCachedView(R.id.loader)).startAnimation();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Only the minimal dialog resizes its window: -2 for both width and height is WRAP_CONTENT, so
    // the window shrinks to its content.
    if(this.isMinimal()) {
      Dialog dialog = this.getDialog();
      if(dialog != null) {
        Window dialogWindow = dialog.getWindow();
        if(dialogWindow != null) {
          dialogWindow.setLayout(-2, -2);
        }
      }
    }

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    // The minimal layout gets no texts; only the full layout is filled.
    if(!this.isMinimal()) {
      TextView messageText = (TextView)this.findCachedView(R.id.messageText);
      Intrinsics.checkNotNullExpressionValue(messageText, "messageText");
      ViewUtils.setTextRes(messageText, this.getMessageRes());
      Integer titleId = this.getTitleRes();
      // -1 is the value the Factory stores when no title was given, so both -1 and null (no
      // arguments) hide the title view.
      if(titleId != null && titleId.intValue() != -1) {
        ((TextView)this.findCachedView(R.id.titleText)).setText(titleId.intValue());
      } else {
        TextView titleText = (TextView)this.findCachedView(R.id.titleText);
        Intrinsics.checkNotNullExpressionValue(titleText, "titleText");
        // 8 is View.GONE, so the hidden title takes no space in the layout.
        titleText.setVisibility(8);
      }

    }
  }

  public MessageDialog() {
    Function0<Integer> messageResProvider = new Function0<Integer>() {
      public final Integer invoke() {
        Bundle arguments = MessageDialog.this.getArguments();
        // Bundle.getInt returns 0 when the key is missing.
        return arguments != null ? Integer.valueOf(arguments.getInt("message")) : null;
      }
    };
    this.messageRes$delegate = LazyKt.lazy(messageResProvider);
    Function0<Integer> titleResProvider = new Function0<Integer>() {
      public final Integer invoke() {
        Bundle arguments = MessageDialog.this.getArguments();
        return arguments != null ? Integer.valueOf(arguments.getInt("title")) : null;
      }
    };
    this.titleRes$delegate = LazyKt.lazy(titleResProvider);
    Function0<Boolean> minimalProvider = new Function0<Boolean>() {
      public final Boolean invoke() {
        Bundle arguments = MessageDialog.this.getArguments();
        return arguments != null?arguments.getBoolean("minimal"):false;
      }
    };
    this.minimal$delegate = LazyKt.lazy(minimalProvider);
  }

  public static final class Factory {
    /**
     * Applies default argument values chosen by mask bits: bit 2 replaces titleRes with null, and
     * bit 4 replaces cancelable with false. Example: mask 6 turns any passed title and flag into
     * newInstance(messageRes, null, false).
     */
    public static MessageDialog newInstanceDefault(Factory factory, int messageRes, Integer titleRes, boolean cancelable, int mask, Object marker) {
      if((mask & 2) != 0) {
        titleRes = (Integer)null;
      }

      if((mask & 4) != 0) {
        cancelable = false;
      }

      return factory.newInstance(messageRes, titleRes, cancelable);
    }

    public final MessageDialog newInstance(int messageRes, Integer titleRes, boolean cancelable) {
      MessageDialog dialog = new MessageDialog();
      dialog.setCancelable(cancelable);
      // A null title is stored as -1 so onViewCreated can tell it apart; minimal is not stored and
      // so reads false.
      dialog.setArguments(BundleKt.bundleOf(new Pair[]{TuplesKt.to("title", Integer.valueOf(titleRes != null?titleRes.intValue():-1)), TuplesKt.to("message", Integer.valueOf(messageRes))}));
      return dialog;
    }

    /**
     * Bit 1 of mask makes cancelable false regardless of the value passed.
     */
    public static MessageDialog newMinimalInstanceDefault(Factory factory, boolean cancelable, int mask, Object marker) {
      if((mask & 1) != 0) {
        cancelable = false;
      }

      return factory.newMinimalInstance(cancelable);
    }

    public final MessageDialog newMinimalInstance(boolean cancelable) {
      MessageDialog dialog = new MessageDialog();
      dialog.setCancelable(cancelable);
      // Only the minimal flag is stored; the message and title keys are absent, which does not
      // matter because minimal dialogs never read them.
      dialog.setArguments(BundleKt.bundleOf(new Pair[]{TuplesKt.to("minimal", Boolean.valueOf(true))}));
      return dialog;
    }

    private Factory() {
    }

    public Factory(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}

/*
 * Shares filter and scroll signals between program list screens through two BehaviorRelays that
 * both start as false, so each new subscriber first receives the latest value. emitFilterChanged
 * always pushes true, so once any filter change happens the filter stream stays true for later
 * subscribers. emitScrollEvent maps 0 to false and 1 to true on the scroll stream and ignores any
 * other number.
 */
package com.dravono.apps.android.ui.program.list;

import app.cache.retry.RxExtensionsKt;

import com.jakewharton.rxrelay3.BehaviorRelay;
import io.reactivex.rxjava3.core.Observable;

public final class ProgramListRelays {
   private final Observable<Boolean> filterStream;
   private final Observable<Boolean> scrollStream;
   private final BehaviorRelay<Boolean> filterRelay;
   private final BehaviorRelay<Boolean> scrollRelay;

   public final Observable<Boolean> getFilterStream() {
      return this.filterStream;
   }

   public final Observable<Boolean> getScrollStream() {
      return this.scrollStream;
   }

   public final void emitScrollEvent(int event) {
      BehaviorRelay<Boolean> relay;
      Boolean value;
      switch (event) {
      case 0:
         relay = this.scrollRelay;
         value = Boolean.FALSE;
         break;
      case 1:
         relay = this.scrollRelay;
         value = Boolean.TRUE;
         break;
      default:
         return;
      }

      relay.accept(value);
   }

   public final void emitFilterChanged() {
      this.filterRelay.accept(Boolean.TRUE);
   }

   public ProgramListRelays() {
      Boolean initial = Boolean.FALSE;
      this.filterRelay = BehaviorRelay.createDefault(initial);
      this.scrollRelay = BehaviorRelay.createDefault(initial);
      // The streams expose the relay objects themselves, typed as Observable so callers see only
      // the reading side.
      RxExtensionsKt.asObservable(this.filterRelay);
      this.filterStream = this.filterRelay;
      RxExtensionsKt.asObservable(this.scrollRelay);
      this.scrollStream = this.scrollRelay;
   }
}

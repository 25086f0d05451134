package com.dravono.apps.android.ui.program.list;

import app.cache.retry.RxExtensionsKt;

import i.e.a.b.o_2;

/**
 * Holds the filter and scroll relays shared by the program list and filter screens.
 */
public final class ProgramListRelays {
   private final o_2<Boolean> filterStream;
   private final o_2<Boolean> scrollStream;
   private final g.h.b.b<Boolean> filterRelay;
   private final g.h.b.b<Boolean> scrollRelay;

   public final o_2<Boolean> getFilterStream() {
      return this.filterStream;
   }

   public final o_2<Boolean> getScrollStream() {
      return this.scrollStream;
   }

   /**
    * Only 0 and 1 emit (false and true); any other value is ignored.
    */
   public final void emitScrollEvent(int event) {
      g.h.b.b<Boolean> relay;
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

      relay.e(value);
   }

   public final void emitFilterChanged() {
      this.filterRelay.e(Boolean.TRUE);
   }

   public ProgramListRelays() {
      Boolean initial = Boolean.FALSE;
      // Both relays start with false, so a new subscriber first gets false.
      this.filterRelay = g.h.b.b.v0(initial);
      this.scrollRelay = g.h.b.b.v0(initial);
      RxExtensionsKt.asObservable(this.filterRelay);
      this.filterStream = this.filterRelay;
      RxExtensionsKt.asObservable(this.scrollRelay);
      this.scrollStream = this.scrollRelay;
   }
}

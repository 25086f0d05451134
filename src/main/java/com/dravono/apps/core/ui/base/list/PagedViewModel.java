/*
 * Drives cursor-based paging in both directions for a list state. loadNextPage and loadPrevPage
 * subscribe to a page observable, pair each emitted page with the one before it, and hand the pair
 * to onNextPageLoaded or onPrevPageLoaded. Those update cursors and flags and then call applyPage
 * to merge the items into the state. refresh() cancels running loads, clears the cursors, resets
 * the state and starts again from the first page; the pendingReset flag lets that first page set
 * the cursors for both directions.
 */
package com.dravono.apps.core.ui.base.list;

import app.cache.retry.RxExtensionsKt;
import com.dravono.apps.core.data.model.PagedResult;
import com.dravono.apps.core.ui.base.BaseView;
import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.model.HeaderItem;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

import java.util.Iterator;
import java.util.List;

import kotlin.NotImplementedError;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class PagedViewModel<ITEM, S extends PagedState<ITEM>> extends BaseViewModel<S> implements BaseView {
  /**
   * Seed page for scan: the first emission of each load is paired with it, so its items are what
   * applyPage removes from the current list first.
   */
  private final PagedResult<ITEM> currentPage = PagedResult.Companion.empty();
  /**
   * Set by refresh and cleared when a load chain ends, whether by completion, error or disposal.
   */
  private boolean loading;
  /**
   * Subscriptions of the running loads; a load in one direction is refused while its job is live.
   */
  private Disposable nextPageJob;
  private Disposable prevPageJob;
  private String nextCursor;
  private String prevCursor;
  /**
   * True at start, so the first loadNextPage is allowed before any page is known.
   */
  private boolean hasNext = true;
  private boolean hasPrevious;
  private boolean pageLoading;
  /**
   * Set by refresh and cleared by the first applyPage after it.
   */
  private boolean pendingReset;

  protected final String getNextCursor() {
    return this.nextCursor;
  }

  protected final String getPrevCursor() {
    return this.prevCursor;
  }

  protected final boolean getHasNext() {
    return this.hasNext;
  }

  protected final boolean isPageLoading() {
    return this.pageLoading;
  }

  protected final boolean isLoading() {
    return this.loading;
  }

  /**
   * Whether the page being loaded is the first one after refresh().
   */
  protected final boolean isRefreshing() {
    return this.pendingReset;
  }

  /**
   * Loads the event's list again from its first page.
   */
  public final void loadFirstPage(String eventId) {
    // The id is set before refresh, so it is already in place when the first page is requested.
    this.setEventId(eventId);
    this.refresh();
  }

  /**
   * Whether the last page has been loaded.
   */
  protected final boolean hasReachedPagingEnd() {
    return !this.hasNext;
  }

  protected void onLoadNextStart() {
  }

  protected void onLoadPrevStart() {
  }

  protected void onReset() {
  }

  protected boolean canLoadNext() {
    // Requires more pages and no live next-page subscription, so repeated scroll callbacks start
    // at most one load at a time.
    return this.hasNext && RxExtensionsKt.isNullOrDisposed(this.nextPageJob);
  }

  protected boolean canLoadPrev() {
    return this.hasPrevious && RxExtensionsKt.isNullOrDisposed(this.prevPageJob);
  }

  protected boolean canReset() {
    return true;
  }

  protected final void setPageLoading(boolean pageLoading) {
    this.pageLoading = pageLoading;
  }

  private final void notifyInserted(PagedResult<?> page) {
    String cursor = this.nextCursor;
    // Skips the notice for the first page after reset (null cursor). The new items go after
    // everything shown, headers included: 2 headers and 30 items shown give position 32.
    if(cursor != null && !Intrinsics.areEqual(cursor, page.getEndCursor())) {
      List items = this.getCurrentState().getItems();
      int headerCount = 0;
      if(!items.isEmpty()) {
        Iterator iterator = items.iterator();
        while(iterator.hasNext()) {
          if(iterator.next() instanceof HeaderItem && ++headerCount < 0) {
            CollectionsKt.throwCountOverflow();
            throw null;
          }
        }
      }

      int size = page.getItems().size();
      // Position is the list size before the new items are submitted, because this runs before
      // applyPage; count is the page's size, for example 20 for a 20-item page.
      this.notifyItemsInserted(items.size(), size);
    }

  }

  protected void applyPage(PagedResult<ITEM> prev, PagedResult<ITEM> curr) {
    Intrinsics.checkNotNullParameter(prev, "prev");
    Intrinsics.checkNotNullParameter(curr, "curr");
    // After a refresh, the first page sets the cursors and flags for both directions, so a
    // previous-page load becomes possible if that page reports one.
    if(this.pendingReset) {
      this.hasNext = curr.getHasNextPage();
      this.nextCursor = curr.getEndCursor();
      this.hasPrevious = curr.getHasPreviousPage();
      this.prevCursor = curr.getStartCursor();
    }

    this.pendingReset = false;
    // Removes every element equal to one of prev's items, then appends curr's items via
    // mergeItems. For the first page of a load, prev is the seed; a later emission from the same
    // observable replaces the earlier one. Example: state [a, b, c] with prev [c] and curr [c2, d]
    // becomes [a, b, c2, d].
    this.submitItems(this.mergeItems(CollectionsKt.minus(this.getCurrentState().getItems(), prev.getItems()), curr.getItems()));
  }

  /**
   * Appends the new items after the current ones; subclasses may override this to place them
   * differently.
   */
  protected List<ITEM> mergeItems(List<? extends ITEM> current, List<? extends ITEM> items) {
    Intrinsics.checkNotNullParameter(current, "current");
    Intrinsics.checkNotNullParameter(items, "new");
    return CollectionsKt.plus(current, items);
  }

  protected void onNextPageLoaded(PagedResult<ITEM> prev, PagedResult<ITEM> curr) {
    Intrinsics.checkNotNullParameter(prev, "prev");
    Intrinsics.checkNotNullParameter(curr, "curr");
    // notifyInserted runs before the cursors update, so it compares the previous end cursor against
    // this page.
    this.notifyInserted(curr);
    // The next-direction cursor moves to this page's end; the previous-direction cursor only
    // changes on a reset, in applyPage.
    this.hasNext = curr.getHasNextPage();
    this.nextCursor = curr.getEndCursor();
    this.applyPage(prev, curr);
  }

  public void loadNextPage() {
    if(this.canLoadNext()) {
      this.onLoadNextStart();
      // doFinally clears both flags when the chain completes, fails or is disposed; completion
      // itself needs no other action.
      this.pageLoading = true;
      Observable<PagedResult<ITEM>> pages = this.nextPageObservable().observeOn(this.getMainScheduler()).doFinally((Action)(new Action() {
        public final void run() {
          PagedViewModel.this.loading = false;
          PagedViewModel.this.setPageLoading(false);
        }
      }));
      PagedResult<ITEM> initialPage = this.currentPage;
      // scan starts from (seed, seed) and turns each page into (previous page, this page); skip(1)
      // drops the seed pair that scan emits before any page arrives.
      Observable pagePairs = pages.scan(TuplesKt.to(initialPage, initialPage), (BiFunction)NextPageCombiner.INSTANCE).skip(1L);
      Intrinsics.checkNotNullExpressionValue(pagePairs, "nextPageObservable()\n   …\n                .skip(1)");
      Disposable disposable = SubscribersKt.subscribeBy(pagePairs, (Function1)(new Function1<Throwable, Unit>() {
        public final Unit invoke(Throwable error) {
          PagedViewModel.this.onPageError(error);
          return Unit.INSTANCE;
        }
      }), (Function0)(() -> Unit.INSTANCE), (Function1)(new Function1<Pair<PagedResult<ITEM>, PagedResult<ITEM>>, Unit>() {
        public final Unit invoke(Pair<PagedResult<ITEM>, PagedResult<ITEM>> pageChange) {
          PagedViewModel.this.onNextPageLoaded(pageChange.getFirst(), pageChange.getSecond());
          return Unit.INSTANCE;
        }
      }));
      // Registered with addDisposable and kept as nextPageJob, so canLoadNext can see it and
      // refresh can cancel it.
      this.addDisposable(disposable);
      this.nextPageJob = disposable;
    }
  }

  /**
   * Mirror of loadNextPage for earlier pages; with the default prevPageObservable it ends in
   * onPageError with a NotImplementedError.
   */
  public final void loadPrevPage() {
    if(this.canLoadPrev()) {
      this.onLoadPrevStart();
      this.pageLoading = true;
      Observable<PagedResult<ITEM>> pages = this.prevPageObservable().observeOn(this.getMainScheduler()).doFinally((Action)(new Action() {
        public final void run() {
          PagedViewModel.this.loading = false;
          PagedViewModel.this.setPageLoading(false);
        }
      }));
      PagedResult<ITEM> initialPage = this.currentPage;
      Observable pagePairs = pages.scan(TuplesKt.to(initialPage, initialPage), (BiFunction)PrevPageCombiner.INSTANCE).skip(1L);
      Intrinsics.checkNotNullExpressionValue(pagePairs, "prevPageObservable()\n   …\n                .skip(1)");
      Disposable disposable = SubscribersKt.subscribeBy(pagePairs, (Function1)(new Function1<Throwable, Unit>() {
        public final Unit invoke(Throwable error) {
          PagedViewModel.this.onPageError(error);
          return Unit.INSTANCE;
        }
      }), (Function0)(() -> Unit.INSTANCE), (Function1)(new Function1<Pair<PagedResult<ITEM>, PagedResult<ITEM>>, Unit>() {
        public final Unit invoke(Pair<PagedResult<ITEM>, PagedResult<ITEM>> pageChange) {
          PagedViewModel.this.onPrevPageLoaded(pageChange.getFirst(), pageChange.getSecond());
          return Unit.INSTANCE;
        }
      }));
      this.addDisposable(disposable);
      this.prevPageJob = disposable;
    }
  }

  protected void onPrevPageLoaded(PagedResult<ITEM> prev, PagedResult<ITEM> curr) {
    Intrinsics.checkNotNullParameter(prev, "prev");
    Intrinsics.checkNotNullParameter(curr, "curr");
    // Only the previous-direction cursor and flag move; the next-direction state stays as it is.
    this.hasPrevious = curr.getHasPreviousPage();
    this.prevCursor = curr.getStartCursor();
    this.applyPage(prev, curr);
  }

  @Override
  public void refresh() {
    // canReset lets subclasses refuse a reload; by default every call resets.
    if(this.canReset()) {
      this.pendingReset = true;
      // Jobs are disposed before loading is set, because disposal runs the old chain's doFinally,
      // which would otherwise clear the new loading flag.
      Disposable nextJob = this.nextPageJob;
      if(nextJob != null) {
        nextJob.dispose();
      }

      Disposable prevJob = this.prevPageJob;
      if(prevJob != null) {
        prevJob.dispose();
      }

      this.hasNext = true;
      this.hasPrevious = false;
      this.nextCursor = null;
      this.prevCursor = null;
      this.loading = true;
      // The state goes back to the initial one before the first page is requested, so old items
      // disappear. hasNext was just set to true and the job was disposed, so loadNextPage passes
      // canLoadNext.
      BaseViewModel.setState$default(this, this.getInitialState(), (Function1)null, 2, (Object)null);
      this.onReset();
      this.loadNextPage();
    }
  }

  protected abstract void onPageError(Throwable error);

  public abstract S getInitialState();

  public abstract void notifyItemsInserted(int position, int count);

  protected abstract void submitItems(List<? extends ITEM> items);

  public abstract Observable<PagedResult<ITEM>> nextPageObservable();

  public Observable<PagedResult<ITEM>> prevPageObservable() {
    // Default for view models that only page forward; the error reaches onPageError if
    // loadPrevPage runs.
    Observable<PagedResult<ITEM>> error = Observable.error((Throwable)(new NotImplementedError("Previous page not implemented for the ViewModel: " + this.getClass().getName())));
    Intrinsics.checkNotNullExpressionValue(error, "Observable.error(NotImpl…    this.javaClass.name))");
    return error;
  }
}

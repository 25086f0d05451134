/*
 * Builds the offline scan list state from two repository sources, the offline scans and the
 * scanned users, and runs the sync of the scans. loadScans subscribes to the offline scans; each
 * emission stores the scans and starts a fetch of the scanned users. The combined rows, with two
 * headers when both groups are present, become the new ListViewState. syncScans marks the state
 * refreshing, runs the user repository sync on the io scheduler and calls loadScans when it
 * completes. The syncing flag stops loads and further syncs while a sync runs, and the stored
 * scans and items are what the error handlers put back.
 */
package com.dravono.apps.android.ui.scan.offline;

import android.content.Context;
import android.database.SQLException;

import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.core.data.UserRepository;
import com.dravono.apps.core.data.UtilityRepository;
import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.list.ListViewState;
import com.dravono.apps.core.ui.utils.ViewUtils;

import app.cache.CrashReporter;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class OfflineScanListViewModel extends BaseViewModel<ListViewState<OfflineScanItem>> {

    private final UtilityRepository utilsRepository;

    private final UserRepository userRepository;

    private final Scheduler mainScheduler;

    /**
     * Latest wrapped scans; it starts empty, so a syncScans call before the first emission only
     * clears the refreshing flag.
     */
    private List<OfflineScanWrapper> scans;

    /**
     * Rows last built for the list, users first and then scans; the error handlers put these back
     * into the state, so a failure keeps the rows on screen.
     */
    private List<OfflineScanItem> items;

    /**
     * The header texts and colors below are read from resources once, in the constructor.
     */
    private final String synchronizedHeader;

    private final String errorsHeader;

    private final int synchronizedColor;

    private final int errorsColor;
    private final Context context;
    /**
     * True from the start of syncScans until the sync's doFinally runs; while it is set, loadScans
     * and syncScans return early.
     */
    private boolean syncing;
    private boolean busy;

    /**
     * Each of these nested classes adapts one private handler to a Kotlin function type so it can
     * be passed to subscribeBy; invoke casts the argument and forwards it to the receiver.
     */
    class OnErrorReference extends FunctionReferenceImpl implements Function1 {
        OnErrorReference(OfflineScanListViewModel offlineScanListViewModel) {
            super(1, offlineScanListViewModel, OfflineScanListViewModel.class, "onError", "onError(Ljava/lang/Throwable;)V", 0);
        }

        public final void call(Throwable error) {
            Intrinsics.checkNotNullParameter(error, "p1");
            ((OfflineScanListViewModel) this.receiver).onError(error);
        }

        @Override
        public Unit invoke(Object error) {
            call((Throwable) error);
            return Unit.INSTANCE;
        }
    }

    class OnScansReference extends FunctionReferenceImpl implements Function1 {
        OnScansReference(OfflineScanListViewModel offlineScanListViewModel) {
            super(1, offlineScanListViewModel, OfflineScanListViewModel.class, "onScans", "onScans(Ljava/util/List;)V", 0);
        }

        public final void call(List<OfflineScanWrapper> list) {
            Intrinsics.checkNotNullParameter(list, "p1");
            ((OfflineScanListViewModel) this.receiver).onScans(list);
        }

        @Override
        public Unit invoke(Object list) {
            call((List<OfflineScanWrapper>) list);
            return Unit.INSTANCE;
        }
    }

    class OnDeleteErrorReference extends FunctionReferenceImpl implements Function1 {
        OnDeleteErrorReference(OfflineScanListViewModel offlineScanListViewModel) {
            super(1, offlineScanListViewModel, OfflineScanListViewModel.class, "onDeleteError", "onDeleteError(Ljava/lang/Throwable;)V", 0);
        }

        public final void call(Throwable error) {
            Intrinsics.checkNotNullParameter(error, "p1");
            ((OfflineScanListViewModel) this.receiver).onDeleteError(error);
        }

        @Override
        public Unit invoke(Object error) {
            call((Throwable) error);
            return Unit.INSTANCE;
        }
    }

    class OnSyncErrorReference extends FunctionReferenceImpl implements Function1 {
        OnSyncErrorReference(OfflineScanListViewModel offlineScanListViewModel) {
            super(1, offlineScanListViewModel, OfflineScanListViewModel.class, "onSyncError", "onSyncError(Ljava/lang/Throwable;)V", 0);
        }

        public final void call(Throwable error) {
            Intrinsics.checkNotNullParameter(error, "p1");
            ((OfflineScanListViewModel) this.receiver).onSyncError(error);
        }

        @Override
        public Unit invoke(Object error) {
            call((Throwable) error);
            return Unit.INSTANCE;
        }
    }

    /**
     * Completion handlers take no argument, so this adapter is a Function0.
     */
    class OnSyncCompletedReference extends FunctionReferenceImpl implements Function0 {
        OnSyncCompletedReference(OfflineScanListViewModel offlineScanListViewModel) {
            super(0, offlineScanListViewModel, OfflineScanListViewModel.class, "onSyncCompleted", "onSyncCompleted()V", 0);
        }

        @Override
        public Unit invoke() {
            call();
            return Unit.INSTANCE;
        }

        public final void call() {
            ((OfflineScanListViewModel) this.receiver).onSyncCompleted();
        }
    }

    class OnScannedUsersReference extends FunctionReferenceImpl implements Function1 {
        OnScannedUsersReference(OfflineScanListViewModel offlineScanListViewModel) {
            super(1, offlineScanListViewModel, OfflineScanListViewModel.class, "onScannedUsers", "onScannedUsers(Ljava/util/List;)V", 0);
        }

        public final void call(List<ScannedUserWrapper> list) {
            Intrinsics.checkNotNullParameter(list, "p1");
            ((OfflineScanListViewModel) this.receiver).onScannedUsers(list);
        }

        @Override
        public Unit invoke(Object list) {
            call((List<ScannedUserWrapper>) list);
            return Unit.INSTANCE;
        }
    }

    class OnScannedUsersErrorReference extends FunctionReferenceImpl implements Function1 {
        OnScannedUsersErrorReference(OfflineScanListViewModel offlineScanListViewModel) {
            super(1, offlineScanListViewModel, OfflineScanListViewModel.class, "onScannedUsersError", "onScannedUsersError(Ljava/lang/Throwable;)V", 0);
        }

        public final void call(Throwable error) {
            Intrinsics.checkNotNullParameter(error, "p1");
            ((OfflineScanListViewModel) this.receiver).onScannedUsersError(error);
        }

        @Override
        public Unit invoke(Object error) {
            call((Throwable) error);
            return Unit.INSTANCE;
        }
    }

    public OfflineScanListViewModel(Context context, UtilityRepository utilityRepository, UserRepository userRepository, Scheduler mainScheduler) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(utilityRepository, "utilsRepository");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        Intrinsics.checkNotNullParameter(mainScheduler, "mainScheduler");
        this.context = context;
        this.utilsRepository = utilityRepository;
        this.userRepository = userRepository;
        this.mainScheduler = mainScheduler;
        this.scans = CollectionsKt.emptyList();
        this.items = new ArrayList();
        String string = context.getString(R.string.offline_scan_header_synchronized);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…scan_header_synchronized)");
        this.synchronizedHeader = string;
        String string2 = context.getString(R.string.offline_scan_header_synchronization_errors);
        Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.stri…r_synchronization_errors)");
        this.errorsHeader = string2;
        this.synchronizedColor = ViewUtils.getColor(context, R.color.theme_secondary);
        this.errorsColor = ViewUtils.getColor(context, R.color.blue_dravono);
        // Publishes a state built from ListViewState defaults before any data arrives.
        BaseViewModel.setState$default(this, new ListViewState(null, false, null, 7, null), null, 2, null);
    }

    private final void fetchScannedUsers() {
        // Users are read once on the io scheduler and mapped to wrappers; with no observeOn, the
        // handlers run on the thread that emits.
        Single single = this.utilsRepository.getScannedUsers().subscribeOn(getIoScheduler()).map(ScannedUsersMapper.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(single, "utilsRepository.getScann\u2026      }\n                }");
        // Kept in the disposables, so the next loadScans, which clears them, cancels an unfinished
        // fetch.
        addDisposable(SubscribersKt.subscribeBy(single, new OnScannedUsersErrorReference(this), new OnScannedUsersReference(this)));
    }

    private final void onScans(List<OfflineScanWrapper> list) {
        // Storing the scans first lets onScannedUsers and onScannedUsersError combine them with
        // the users; each scan emission starts a new user fetch.
        this.scans = list;
        fetchScannedUsers();
    }

    /**
     * Rebuilds items from scratch, users first and then scans, and adds headers only when both
     * groups are non-empty. Example: 2 users and 3 scans give 5 rows; the synchronized header goes
     * to index 0 and the errors header to index list.size()+1 = 3, between the last user and the
     * first scan, for 7 rows.
     */
    private final void onScannedUsers(List<ScannedUserWrapper> list) {
        this.items = new ArrayList();
        this.items.addAll(list);
        this.items.addAll(this.scans);
        if (this.items.size() > list.size() && !list.isEmpty()) {
            this.items.add(0, new HeaderItem(this.synchronizedHeader, this.synchronizedColor));
            this.items.add(list.size() + 1, new HeaderItem(this.errorsHeader, this.errorsColor));
        }
        // Mask 4 keeps the current error message, while the items are replaced and the refreshing
        // flag is set to false.
        BaseViewModel.setState$default(this, ListViewState.copy$default((ListViewState) getCurrentState(), this.items, false, null, 4, null), null, 2, null);
    }

    private final void onScannedUsersError(Throwable error) {
        // On failure the list holds the scans alone.
        this.items = new ArrayList(this.scans);
        Timber.d(error, "Error accessing scanned users", new Object[0]);
        // The refreshing flag follows syncing, so a sync that is still running keeps the spinner
        // on.
        BaseViewModel.setState$default(this, ((ListViewState) getCurrentState()).copy(this.items, this.syncing, getErrorMapper().getErrorMessage(error)), null, 2, null);
    }

    private final void onSyncCompleted() {
        // Clears the refreshing flag with the current items, then calls loadScans to subscribe to
        // the offline scans again.
        BaseViewModel.setState$default(this, ListViewState.copy$default((ListViewState) getCurrentState(), this.items, false, null, 4, null), null, 2, null);
        loadScans();
    }

    public final void loadScans() {
        // While syncing, loadScans returns before clearDisposables, so a refresh never cancels the
        // running sync.
        if (this.syncing) {
            return;
        }
        // Drops the earlier scan and user subscriptions so that only one scan observation is live.
        clearDisposables();
        Flowable flowable = this.utilsRepository.observeOfflineScans().subscribeOn(getIoScheduler()).map(OfflineScansMapper.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(flowable, "utilsRepository.observeO…fflineScanWrapper(it) } }");
        // Each emission is mapped by OfflineScansMapper and passed to onScans; completion does
        // nothing.
        addDisposable(SubscribersKt.subscribeBy(flowable, new OnErrorReference(this), () -> Unit.INSTANCE, new OnScansReference(this)));
    }

    public final void deleteAllScans() {
        Completable completable = this.utilsRepository.deleteAllScans().subscribeOn(getIoScheduler());
        Intrinsics.checkNotNullExpressionValue(completable, "utilsRepository.deleteAl….subscribeOn(ioScheduler)");
        // On success no state changes; only a failure reaches onDeleteError.
        SubscribersKt.subscribeBy(completable, new OnDeleteErrorReference(this), () -> Unit.INSTANCE);
    }

    public final void syncScans() {
        if (this.syncing) {
            return;
        }
        if (this.scans.isEmpty()) {
            // With no scans there is nothing to sync: mask 5 keeps the items and the error, and
            // only the refreshing flag is set to false.
            BaseViewModel.setState$default(this, ListViewState.copy$default((ListViewState) getCurrentState(), null, false, null, 5, null), null, 2, null);
            return;
        }
        // The flag is set before the state update and the subscription, so any loadScans or
        // syncScans called in between returns early.
        this.syncing = true;
        BaseViewModel.setState$default(this, ListViewState.copy$default((ListViewState) getCurrentState(), null, true, null, 5, null), null, 2, null);
        // doFinally resets syncing on completion, error or disposal; observeOn moves the result
        // handlers to mainScheduler.
        Completable completable = this.userRepository.syncOfflineScans().doFinally(new Action() {
            @Override
            public final void run() {
                OfflineScanListViewModel.this.syncing = false;
            }
        }).subscribeOn(getIoScheduler()).observeOn(this.mainScheduler);
        Intrinsics.checkNotNullExpressionValue(completable, "userRepository.syncOffli….observeOn(mainScheduler)");
        addDisposable(SubscribersKt.subscribeBy(completable, new OnSyncErrorReference(this), new OnSyncCompletedReference(this)));
    }

    private final void onSyncError(Throwable error) {
        Timber.d(error, "Error during offline scans synchronization", new Object[0]);
        // Every sync error is logged and its mapped message shown with the current items and
        // refreshing off; only SQLException failures also go to the crash reporter.
        if (error instanceof SQLException) {
            CrashReporter.INSTANCE.log("Error syncing offline scans: \n" + error.getMessage());
        }
        BaseViewModel.setState$default(this, ((ListViewState) getCurrentState()).copy(this.items, false, getErrorMapper().getErrorMessage(error)), null, 2, null);
    }

    private final void onDeleteError(Throwable error) {
        Timber.d(error, "Error deleting scans", new Object[0]);
        // Mask 1 keeps the current items; the refreshing flag is cleared and the mapped message is
        // set.
        BaseViewModel.setState$default(this, ListViewState.copy$default((ListViewState) getCurrentState(), null, false, getErrorMapper().getErrorMessage(error), 1, null), null, 2, null);
    }

    private final void onError(Throwable error) {
        Timber.d(error, "Error accessing offline scans", new Object[0]);
        // The rows built last are kept, so a failure of the scan stream leaves the previous list
        // visible next to the message.
        BaseViewModel.setState$default(this, ((ListViewState) getCurrentState()).copy(this.items, false, getErrorMapper().getErrorMessage(error)), null, 2, null);
    }

    protected boolean isBusy() {
        return this.busy;
    }
}

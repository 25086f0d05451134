/*
 * Saves and deletes scan entities through the utility repository, running each call on the IO
 * scheduler and subscribing as soon as it is built. Success is ignored. Any failure goes through a
 * small function-reference wrapper to onSaveError, which logs it and sets an ErrorState holding
 * the mapped error message. The repository is the only state the presenter keeps.
 */
package com.dravono.apps.feature.scan.offline.details;

import com.dravono.apps.core.data.UtilityRepository;
import com.dravono.apps.core.data.db.room.entity.ScanEntity;
import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.ErrorState;
import com.dravono.apps.core.ui.base.ViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class OfflineScanPresenter extends BaseViewModel<ViewState> {

    private final UtilityRepository utilityRepository;

    public OfflineScanPresenter(UtilityRepository utilityRepository) {
        super();
        Intrinsics.checkNotNullParameter(utilityRepository, "utilityRepository");
        this.utilityRepository = utilityRepository;
    }

    /**
     * Event handler when deleting or saving a scan failed
     */
    public static final void onSaveError(OfflineScanPresenter object, Throwable e) {
        // Both deleteScan and saveScan send their errors here, so a failed delete is logged with
        // the same saving message as a failed save.
        object.showError(e);
    }

    private final void showError(Throwable e) {
        timber.log.Timber.d(e, "Error saving offline scan!");
        // The trailing 2 and null make setState use the default for its second parameter, so only
        // the new error state is passed.
        setState$default(this, new ErrorState(this.getErrorMapper().getErrorMessage(e)), null, 2, null);
    }

    public final void deleteScan(ScanEntity scan) {
        Intrinsics.checkNotNullParameter(scan, "scan");
        // subscribeOn moves the repository work onto the IO scheduler; nothing here chooses where
        // the callbacks run.
        io.reactivex.rxjava3.core.Completable completable = this.utilityRepository.deleteScan(scan).subscribeOn(this.getIoScheduler());
        Intrinsics.checkNotNullExpressionValue(completable, "utilityRepository.delete….subscribeOn(ioScheduler)");
        // Wraps onSaveError as a Kotlin one-argument function so it can be handed to subscribeBy;
        // the presenter given to the constructor becomes the receiver that invoke casts back and
        // uses.
        final class DeleteErrorReference extends FunctionReferenceImpl implements Function1 {
            DeleteErrorReference(OfflineScanPresenter presenter) {
                super(1, presenter, OfflineScanPresenter.class, "onError", "onError(Ljava/lang/Throwable;)V", 0);
            }

            @Override
            public Object invoke(Object value) {
                this.onError((Throwable)value);
                return Unit.INSTANCE;
            }

            public final void onError(Throwable p1) {
                Intrinsics.checkNotNullParameter(p1, "p1");
                OfflineScanPresenter.onSaveError((OfflineScanPresenter)this.receiver, p1);
            }
        }
        // The completion lambda does nothing and returns Unit, so a successful delete changes no
        // state.
        io.reactivex.rxjava3.kotlin.SubscribersKt.subscribeBy(completable, new DeleteErrorReference(this), () -> Unit.INSTANCE);
    }

    public final void saveScan(ScanEntity scan) {
        Intrinsics.checkNotNullParameter(scan, "scan");
        // ignoreElement drops the value the upsert emits, keeping only completion or error, so
        // save and delete can share the same subscribe pattern.
        io.reactivex.rxjava3.core.Completable completable = this.utilityRepository.upsertScan(scan).subscribeOn(this.getIoScheduler()).ignoreElement();
        Intrinsics.checkNotNullExpressionValue(completable, "utilityRepository.upsert…         .ignoreElement()");
        // Same wrapper as in deleteScan, routing the save error to onSaveError on this presenter.
        final class SaveErrorReference extends FunctionReferenceImpl implements Function1 {
            SaveErrorReference(OfflineScanPresenter presenter) {
                super(1, presenter, OfflineScanPresenter.class, "onError", "onError(Ljava/lang/Throwable;)V", 0);
            }

            @Override
            public Object invoke(Object value) {
                this.onError((Throwable)value);
                return Unit.INSTANCE;
            }

            public final void onError(Throwable p1) {
                Intrinsics.checkNotNullParameter(p1, "p1");
                OfflineScanPresenter.onSaveError((OfflineScanPresenter)this.receiver, p1);
            }
        }
        // As with delete, a successful save produces no state change; only a failure reaches the
        // view.
        io.reactivex.rxjava3.kotlin.SubscribersKt.subscribeBy(completable, new SaveErrorReference(this), () -> Unit.INSTANCE);
    }
}

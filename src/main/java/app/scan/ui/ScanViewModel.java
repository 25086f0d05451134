/*
 * Turns a submitted code into a ScanResult held in BaseScanState, which ScanFragment renders.
 * Without a network it reports an OfflineResult at once. Otherwise it sets a loading state, sends
 * the code through UserRepository on the IO scheduler with a two-second timeout, maps the reply
 * with buildScanResult, and ends in onSuccess or onError. buildScanResult writes isUserResult and
 * onSuccess reads it to decide whether a success message goes with the result. The fragment calls
 * resetState once it has acted on a result.
 */
package app.scan.ui;

import android.content.Context;

import app.scan.R;
import app.state.AppStateManager;

import com.dravono.apps.android.coreapi.ScanCodeMutation;
import com.dravono.apps.android.coreapi.fragment.PublicUser;
import com.dravono.apps.android.coreapi.fragment.ScanCodeResult;
import com.dravono.apps.android.coreapi.type.Core_ScanCodeError;
import com.dravono.apps.core.data.UserRepository;
import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.feature.scan.base.EventPersonResult;
import com.dravono.apps.feature.scan.base.OfflineResult;
import com.dravono.apps.feature.scan.base.ScanResult;
import com.dravono.apps.feature.scan.base.UnavailableCodeResult;
import com.dravono.apps.feature.scan.base.UnknownCodeResult;
import com.dravono.apps.feature.scan.base.UserResult;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ScanViewModel extends BaseViewModel<BaseScanState> {
   private final Context context;
   private final UserRepository userRepository;
   private final AppStateManager appStateManager;
   /**
    * True only after an event-person or another-user reply. The map step writes it before
    * onSuccess reads it to decide whether to add the success message.
    */
   private boolean isUserResult;

   private final void onError(Throwable error) {
      timber.log.Timber.d(error, "Error occurred");
      // The error becomes display text. Mask 7 leaves loading, result and message at their
      // defaults, so only the error field is set from the arguments.
      String message = this.getErrorMapper().getErrorMessage(error);
      BaseViewModel.setState$default(this, new BaseScanState(false, null, null, message, 7, null), null, 2, null);
   }

   private final void onSuccess(ScanResult result) {
      String message = this.isUserResult ? this.context.getString(R.string.scan_success_message) : null;
      // Mask 9 leaves loading and error at their defaults and sets the result and the message,
      // which may be null.
      BaseViewModel.setState$default(this, new BaseScanState(false, result, message, null, 9, null), null, 2, null);
   }

   private final void scanCode(final String code) {
      // Mask 14 leaves result, message and error at their defaults and keeps only loading as true,
      // which makes the fragment show the loading dialog.
      BaseViewModel.setState$default(this, new BaseScanState(true, null, null, null, 14, null), null, 2, null);
      // A reply that takes longer than two seconds fails with a timeout and ends in onError, like
      // any other failure.
      Single<ScanResult> request = this.userRepository.scanCode(code)
              .subscribeOn(this.getIoScheduler()).timeout(2L, TimeUnit.SECONDS)
              .map(new Function<ScanCodeMutation.Data, ScanResult>() {
         @Override
         public final ScanResult apply(ScanCodeMutation.Data data) {
            ScanCodeResult scanCodeResult = data.getCore_scanCode().getFragments().getScanCodeResult();
            return ScanViewModel.access$buildScanResult(ScanViewModel.this, scanCodeResult, code);
         }
      });
      // Wraps the private onSuccess as a Kotlin function so that subscribeBy can call it;
      // OnErrorReference below does the same for onError.
      final class OnSuccessReference extends FunctionReferenceImpl implements Function1 {
         OnSuccessReference(ScanViewModel viewModel) {
            super(1, viewModel, ScanViewModel.class, "onSuccess", "onSuccess(Lcom/dravono/apps/feature/scan/base/ScanResult;)V", 0);
         }

         @Override
         public Object invoke(Object result) {
            handle((ScanResult) result);
            return Unit.INSTANCE;
         }

         public final void handle(ScanResult result) {
            ScanViewModel.access$onSuccess((ScanViewModel) receiver, result);
         }
      }
      OnSuccessReference onSuccessReference = new OnSuccessReference(this);
      final class OnErrorReference extends FunctionReferenceImpl implements Function1 {
         OnErrorReference(ScanViewModel viewModel) {
            super(1, viewModel, ScanViewModel.class, "onError", "onError(Ljava/lang/Throwable;)V", 0);
         }

         @Override
         public Object invoke(Object error) {
            handle((Throwable) error);
            return Unit.INSTANCE;
         }

         public final void handle(Throwable error) {
            ScanViewModel.access$onError((ScanViewModel) receiver, error);
         }
      }
      // subscribeBy takes the error handler first and the success handler second. The disposable
      // is kept so that clearDisposables can cancel the request.
      this.addDisposable(SubscribersKt.subscribeBy(request, new OnErrorReference(this), onSuccessReference));
   }

   /**
    * Checks the reply's variants in this order: event person, failure, the scanner's own profile,
    * another user. handled records that a variant matched, so later checks are skipped. For
    * example, a failure with CODE_NOT_FOUND gives UnknownCodeResult(null, code), and any other
    * error code gives UnavailableCodeResult with the server's redirect URL and the code.
    */
   private final ScanResult buildScanResult(ScanCodeResult result, String code) {
      ScanCodeResult.AsCore_ScanCodeEventPerson eventPerson = result.getAsCore_ScanCodeEventPerson();
      ScanResult scanResult;
      Unit handled;
      if (eventPerson != null) {
         this.isUserResult = true;
         String userId = eventPerson.getPerson().getFragments().getBasicEventPersonInfo().getUserId();
         // An event person linked to a user opens that user's profile; without a user id, the
         // person's data is passed on as it is.
         if (userId != null) {
            scanResult = new UserResult(userId);
         } else {
            scanResult = new EventPersonResult(eventPerson.getPerson().getFragments().getBasicEventPersonInfo());
         }

         handled = Unit.INSTANCE;
      } else {
         ScanCodeResult.AsCore_ScanCodeFailure failure = result.getAsCore_ScanCodeFailure();
         if (failure != null) {
            this.isUserResult = false;
            if (failure.getErrorCode() == Core_ScanCodeError.CODE_NOT_FOUND) {
               scanResult = new UnknownCodeResult(null, code);
            } else {
               scanResult = new UnavailableCodeResult(failure.getErrorRedirectUrl(), code);
            }

            handled = Unit.INSTANCE;
         } else {
            scanResult = null;
            handled = null;
         }
      }

      if (handled == null) {
         ScanCodeResult.AsCore_ScanCodeMe me = result.getAsCore_ScanCodeMe();
         if (me != null) {
            // Scanning one's own code resolves to a profile but brings no success message.
            this.isUserResult = false;
            PublicUser publicUser = me.getMe().getFragments().getSelfUser().getFragments().getPublicUser();
            String id;
            if (publicUser != null) {
               id = publicUser.getId();
            } else {
               id = null;
            }

            if (id != null) {
               scanResult = new UserResult(id);
            } else {
               scanResult = null;
            }

            handled = Unit.INSTANCE;
         }
      }

      if (handled == null) {
         ScanCodeResult.AsCore_ScanCodeUser user = result.getAsCore_ScanCodeUser();
         if (user != null) {
            // This is the last variant checked, so handled is not needed after it.
            this.isUserResult = true;
            PublicUser publicUser = user.getUser().getFragments().getPublicUser();
            String id;
            if (publicUser != null) {
               id = publicUser.getId();
            } else {
               id = null;
            }

            if (id != null) {
               scanResult = new UserResult(id);
            } else {
               scanResult = null;
            }
         }
      }

      // Anything that could not be resolved is treated as an unknown code.
      return scanResult == null ? new UnknownCodeResult(null, code) : scanResult;
   }

   public final void onCodeSubmitted(String code) {
      if (code != null) {
         // Cancels any scan that is still running, so only the reply for the latest code updates
         // the state.
         this.clearDisposables();
         if (this.appStateManager.isNetworkAvailable()) {
            this.scanCode(code);
         } else {
            // Mask 13 leaves loading, message and error at their defaults; the OfflineResult makes
            // the fragment open the offline dialog.
            BaseViewModel.setState$default(this, new BaseScanState(false, new OfflineResult(code), null, null, 13, null), null, 2, null);
         }
      }

   }

   public final void resetState() {
      // Mask 13 puts every field back to its default except the result, which is set explicitly to
      // null, so no result is left pending.
      BaseViewModel.setState$default(this, new BaseScanState(false, null, null, null, 13, null), null, 2, null);
   }

   public ScanViewModel(Context context, UserRepository userRepository, AppStateManager appStateManager) {
      super();
      this.context = context;
      this.userRepository = userRepository;
      this.appStateManager = appStateManager;
   }

   public static final ScanResult access$buildScanResult(ScanViewModel viewModel, ScanCodeResult result, String code) {
      return viewModel.buildScanResult(result, code);
   }

   public static final void access$onError(ScanViewModel viewModel, Throwable error) {
      viewModel.onError(error);
   }

   public static final void access$onSuccess(ScanViewModel viewModel, ScanResult result) {
      viewModel.onSuccess(result);
   }
}

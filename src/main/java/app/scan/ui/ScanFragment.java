/*
 * Shows a camera preview and turns a scanned or typed code into navigation to another screen. On
 * each onResume it either starts the camera, when the camera permission is held, or asks for it
 * once. startCamera waits for the ProcessCameraProvider, then binds a preview and an image
 * analysis use case to this fragment's lifecycle, with this fragment as the CodeAnalyzer's
 * listener. render reacts to ScanViewModel state by showing the loading dialog or toasts, or by
 * passing a ScanResult to handleScanResult, which stops analysis and opens the next screen. A
 * flash toggle, a one-time hint and theme coloring complete the screen, and every view is reached
 * through findViewCached.
 */
package app.scan.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;
import androidx.transition.TransitionManager;

import app.coloring.AppColoring;
import app.scan.R;
import app.scan.ScanNavigator;
import app.scan.analysis.CodeAnalyzer;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.util.concurrent.ListenableFuture;
import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.dialog.MessageDialog;
import com.dravono.apps.core.ui.utils.ColoringUtils;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.core.ui.widget.ButtonUnderlined;
import com.dravono.apps.feature.scan.base.EventPersonResult;
import com.dravono.apps.feature.scan.base.OfflineResult;
import com.dravono.apps.feature.scan.base.ScanFragmentDirections;
import com.dravono.apps.feature.scan.base.ScanResult;
import com.dravono.apps.feature.scan.base.UnavailableCodeResult;
import com.dravono.apps.feature.scan.base.UnknownCodeResult;
import com.dravono.apps.feature.scan.base.UrlResult;
import com.dravono.apps.feature.scan.base.UserResult;
import com.dravono.apps.feature.scan.dialog.ScanError;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScanFragment extends BaseFragment<BaseScanState, ScanViewModel> implements CodeAnalyzer.Listener {
   /**
    * Filled in the constructor and used for both the permission check and the request, so the two
    * always cover the same permissions.
    */
   private final String[] PERMISSIONS;

   /**
    * Set on the main thread once the provider future completes, and null until then; while it is
    * null, bindCameraUseCases binds nothing.
    */
   private ProcessCameraProvider cameraProvider;
   private ImageAnalysis imageAnalysis;
   /**
    * The Camera returned by the last bindToLifecycle, which the flash toggle uses to reach
    * CameraControl; it is null before the first bind or when there was no provider.
    */
   private Camera cameraControl;
   /**
    * Public so ScanFragmentInjector can set it; handleScanResult calls it without a null check, so
    * it must be injected before any result arrives.
    */
   public ScanNavigator navigator;
   /**
    * Also set by ScanFragmentInjector; onViewCreated reads it without a null check.
    */
   public PreferencesManager preferenceManager;
   /**
    * The last coloring given to applyColoring; while it is null, updateFlashButton tints the on
    * icon with accent_default instead.
    */
   private AppColoring coloring;
   /**
    * Reset to false on every onResume and flipped by the flash button; it drives both the icon and
    * the torch.
    */
   private boolean flashEnabled;
   /**
    * Set once the camera permission has been asked for, so the resume that follows the prompt
    * does not ask again at once; cleared in onStop, so a return to this screen asks again.
    */
   private boolean permissionRequested;
   /**
    * A single analyzer kept for the fragment's lifetime; handleScanResult detaches it, and each
    * bindCameraUseCases attaches it again to the new analysis use case.
    */
   private final CodeAnalyzer analyzer = new CodeAnalyzer(this);
   /**
    * Read lazily from the arguments that Companion.newInstance sets; requireArguments throws if
    * the fragment was created without arguments. Only the scan error navigation uses it.
    */
   private final Lazy<String> eventName$delegate = LazyKt.lazy(() -> this.requireArguments().getString("event_name"));
   /**
    * Built on first use from ScanDialogProvider and then reused, so render shows the same dialog
    * instance that a result or an error later dismisses.
    */
   private final Lazy<MessageDialog> loadingDialog$delegate;

   public static final ScanFragment.Companion companion = new ScanFragment.Companion(null);

   @Override
   public ScanViewModel createViewModel() {
      return new ViewModelProvider(this, this.getViewModelFactory()).get(ScanViewModel.class);
   }

   private final String getEventName() {
      return this.eventName$delegate.getValue();
   }

   private final MessageDialog getLoadingDialog() {
      return this.loadingDialog$delegate.getValue();
   }

   private final boolean hasCameraPermission() {
      Context context = this.requireContext();
      String[] permissions = this.PERMISSIONS;
      // A copy of the array is passed as the varargs, so the helper never holds the field itself.
      return ViewUtils.hasPermissions(context, Arrays.copyOf(permissions, permissions.length));
   }

   private final void requestCameraPermission() {
      // Request code 0 is not checked in onRequestPermissionsResult, which only re-checks whether
      // permission is now held; asked through the fragment, so that the result comes back here.
      this.requestPermissions(this.PERMISSIONS, 0);
   }

   private final void startCamera() {
      ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this.requireContext());
      // The listener runs on the main executor, so the provider is stored and the use cases are
      // bound on the main thread, which bindToLifecycle and the view lookup need.
      future.addListener(new Runnable() {
         @Override
         public final void run() {
            try {
               ScanFragment.access$setCameraProvider$p(ScanFragment.this, future.get());
               ScanFragment.access$onCameraProviderReady(ScanFragment.this);
            } catch (Throwable error) {
               // A failure of the provider future leaves the listener unchanged instead of being
               // swallowed, and the camera is then never bound.
               throw rethrow(error);
            }
         }

         // Rethrows the original exception without wrapping it.
         @SuppressWarnings("unchecked")
         private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
         }
      }, ContextCompat.getMainExecutor(this.requireContext()));
   }

   private final void bindCameraUseCases() {
      CameraSelector.Builder selectorBuilder = new CameraSelector.Builder();
      // 1 is CameraSelector.LENS_FACING_BACK, so only a back camera is selected.
      selectorBuilder.requireLensFacing(1);
      CameraSelector cameraSelector = selectorBuilder.build();
      Preview preview = new Preview.Builder().build();
      ImageAnalysis.Builder analysisBuilder = new ImageAnalysis.Builder();
      // While the analyzer is busy, every frame except the newest is dropped, so analysis never
      // works through a queue of old frames.
      analysisBuilder.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST);
      ImageAnalysis analysis = analysisBuilder.build();
      // The analyzer runs on the main thread, the same thread that handles its results and updates
      // the UI.
      analysis.setAnalyzer(ContextCompat.getMainExecutor(this.requireContext()), this.analyzer);
      this.imageAnalysis = analysis;
      ProcessCameraProvider provider = this.cameraProvider;
      // Each onResume builds a new preview and analysis pair; unbinding first leaves only the new
      // pair bound to the lifecycle.
      if (provider != null) {
         provider.unbindAll();
      }

      ProcessCameraProvider currentProvider = this.cameraProvider;
      // Binding to this fragment's lifecycle lets CameraX start and stop the camera along with the
      // fragment. With no provider the field stays null, and the flash toggle then only changes
      // its icon.
      this.cameraControl = currentProvider != null ? currentProvider.bindToLifecycle(this, cameraSelector, preview, this.imageAnalysis) : null;
      PreviewView previewView = (PreviewView) this.findViewCached(R.id.previewView);
      preview.setSurfaceProvider(previewView.getSurfaceProvider());
   }

   private final void handleScanResult(ScanResult result) {
      // For every result type, the dialog is dismissed and analysis stopped first, so no further
      // code is read while the next screen opens. Scanning starts again only when
      // bindCameraUseCases sets the analyzer on the next startCamera.
      this.getLoadingDialog().dismiss();
      ImageAnalysis analysis = this.imageAnalysis;
      if (analysis != null) {
         analysis.clearAnalyzer();
      }

      Intent intent;
      NavDirections directions;
      // Offline, unknown and unavailable results set directions and fall through to navigate.
      // EventPersonResult and UrlResult break out to the startActivity below, and UserResult
      // starts its own activity and returns. A result of any other type returns without opening
      // anything.
      startIntent: {
         if (result instanceof OfflineResult) {
            directions = ScanFragmentDirections.Companion.actionFromScanToOfflineDialog(((OfflineResult) result).getCode());
         } else if (result instanceof UserResult) {
            ScanNavigator currentNavigator = this.navigator;
            Context context = this.requireContext();
            // The null together with mask 4 leaves the third argument of the navigator method at
            // its default.
            intent = ScanNavigator.DefaultImpls.getUserProfileIntent$default(currentNavigator, context, ((UserResult) result).getUserId(), null, 4, null);
            this.startActivity(intent);
            return;
         } else if (result instanceof UnknownCodeResult) {
            // An unknown code has no redirect URL, so null goes in that slot, next to the code and
            // the event name.
            directions = ScanFragmentDirections.Companion.actionFromScanToScanError(ScanError.UNKNOWN_CODE, null, ((UnknownCodeResult) result).getCode(), this.getEventName());
         } else if (result instanceof UnavailableCodeResult) {
            UnavailableCodeResult unavailable = (UnavailableCodeResult) result;
            directions = ScanFragmentDirections.Companion.actionFromScanToScanError(ScanError.NOT_AVAILABLE, unavailable.getRedirectUrl(), unavailable.getCode(), this.getEventName());
         } else if (result instanceof EventPersonResult) {
            ScanNavigator currentNavigator = this.navigator;
            Context context = this.requireContext();
            intent = ScanNavigator.DefaultImpls.getEventPersonIntent$default(currentNavigator, context, ((EventPersonResult) result).getPerson(), null, 4, null);
            break startIntent;
         } else {
            if (!(result instanceof UrlResult)) {
               return;
            }

            // Unlike the other branches, which call requireContext, this one returns quietly when
            // the fragment is detached instead of throwing.
            Context context = this.getContext();
            if (context == null) {
               return;
            }

            ScanNavigator currentNavigator = this.navigator;
            Uri uri = Uri.parse(((UrlResult) result).getUrl());
            intent = currentNavigator.getUrlIntent(context, uri);
            break startIntent;
         }

         NavHostFragment.findNavController(this).navigate(directions);
         return;
      }

      this.startActivity(intent);
   }

   private final void updateFlashButton(boolean enabled) {
      if (enabled) {
         // The on state uses the theme's primary color when applyColoring has run, and otherwise
         // accent_default; the off state always uses flash_off_tint.
         AppColoring appColoring = this.coloring;
         int tint;
         if (appColoring != null) {
            tint = appColoring.getPrimaryColor();
         } else {
            tint = ContextCompat.getColor(this.requireContext(), R.color.accent_default);
         }

         ((FloatingActionButton) this.findViewCached(R.id.flashToggleFAB)).setImageDrawable(ContextCompat.getDrawable(this.requireContext(), R.drawable.ic_flash_on));
         FloatingActionButton button = (FloatingActionButton) this.findViewCached(R.id.flashToggleFAB);
         button.setImageTintList(ColorStateList.valueOf(tint));
      } else {
         ((FloatingActionButton) this.findViewCached(R.id.flashToggleFAB)).setImageDrawable(ContextCompat.getDrawable(this.requireContext(), R.drawable.ic_flash_off));
         FloatingActionButton button = (FloatingActionButton) this.findViewCached(R.id.flashToggleFAB);
         button.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this.requireContext(), R.color.flash_off_tint)));
      }

   }

   public ScanFragment() {
      // The dialog is only wrapped in a lazy here; ScanDialogProvider builds it on the first
      // getLoadingDialog call.
      this.loadingDialog$delegate = LazyKt.lazy(ScanDialogProvider.instance);
      // Only the camera: the code scan stores no file.
      this.PERMISSIONS = new String[]{"android.permission.CAMERA"};
   }

   public final PreferencesManager getPreferenceManager() {
      return this.preferenceManager;
   }

   @Override
   public void render(BaseScanState state) {
      // A result is acted on only once: resetState clears it right away, so a later render does
      // not handle the same result again.
      ScanResult result = state.getScanResult();
      if (result != null) {
         this.handleScanResult(result);
         this.getViewModel().resetState();
      }

      if (state.getMessage() != null) {
         Context context = this.requireContext();
         ViewUtils.showToast$default(context, state.getMessage(), 0, 2, null);
      }

      // Any error closes the loading dialog and shows its text.
      if (state.getError() != null) {
         this.getLoadingDialog().dismiss();
         ViewUtils.showToast$default(this.requireContext(), state.getError(), 0, 2, null);
      }

      // A loading state shows the dialog in the child fragment manager; it stays open until a
      // result or an error dismisses it.
      if (state.isLoading()) {
         this.getLoadingDialog().show(this.getChildFragmentManager(), null);
      }

   }

   public void showGenericError() {
      Context context = this.requireContext();
      ViewUtils.showToast$default(context, R.string.scan_generic_error, 0, 2, null);
   }

   @Override
   public void clearViewCache() {
      HashMap<Integer, View> cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_code_scan, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // The cached views belong to the view that was just destroyed. Emptying the cache makes
      // findViewCached search the next view.
      this.clearViewCache();
   }

   @Override
   public void onManualCodeEntered(String code) {
      // A null code is ignored by the view model; any other code replaces a scan that is still
      // running.
      this.getViewModel().onCodeSubmitted(code);
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // Starts the camera only if every permission is now held; a denial leaves the preview empty
      // until the user returns to this screen, which asks again.
      if (this.hasCameraPermission()) {
         this.startCamera();
      }

      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
   }

   @Override
   public void onResume() {
      super.onResume();
      // The button is shown as off on every resume so that it matches the reset flag.
      this.flashEnabled = false;
      this.updateFlashButton(false);
      // A user who keeps denying is asked on every return to this screen, but not again on the
      // resume that follows the prompt itself.
      if (this.hasCameraPermission()) {
         this.startCamera();
      } else if (!this.permissionRequested) {
         this.permissionRequested = true;
         this.requestCameraPermission();
      }

   }

   @Override
   public void onStop() {
      super.onStop();
      this.permissionRequested = false;
   }

   @Override
   protected void applyColoring(AppColoring coloring) {
      super.applyColoring(coloring);
      // Stored so that later calls to updateFlashButton tint the on icon with the primary color.
      this.coloring = coloring;
      this.findViewCached(R.id.accentBackground).setBackgroundColor(coloring.getPrimaryColor());
      ((TextView) this.findViewCached(R.id.titleText)).setTextColor(coloring.getPrimaryColor());
      ButtonUnderlined gotIt = (ButtonUnderlined) this.findViewCached(R.id.gotIt);
      ColoringUtils.applyUnderlineColor(gotIt, coloring.getPrimaryColor());
   }

   @Override
   public void onViewCreated(final View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Draws the button from the current flag before its click listener is attached.
      this.updateFlashButton(this.flashEnabled);
      ((FloatingActionButton) this.findViewCached(R.id.flashToggleFAB)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            ScanFragment fragment = ScanFragment.this;
            // The flag is flipped, the icon redrawn, and then the torch set from the new flag;
            // with no bound camera only the icon changes.
            ScanFragment.access$setFlashEnabled$p(fragment, !ScanFragment.access$isFlashEnabled$p(fragment));
            ScanFragment current = ScanFragment.this;
            ScanFragment.access$setFlashButtonState(current, ScanFragment.access$isFlashEnabled$p(current));
            Camera camera = ScanFragment.access$getCameraControl$p(ScanFragment.this);
            if (camera != null) {
               CameraControl control = camera.getCameraControl();
               if (control != null) {
                  control.enableTorch(ScanFragment.access$isFlashEnabled$p(ScanFragment.this));
               }
            }

         }
      });
      View hint = this.findViewCached(R.id.hint);
      PreferencesManager manager = this.preferenceManager;
      // The hint stays visible until gotIt is tapped. The tap stores the preference, so later
      // visits skip the hint.
      hint.setVisibility(!manager.getAlreadyLaunchedQrScanHint() ? View.VISIBLE : View.GONE);
      TextView titleText = (TextView) this.findViewCached(R.id.titleText);
      titleText.setText(this.getString(R.string.scan_title));
      TextView explanation = (TextView) this.findViewCached(R.id.explanation);
      explanation.setText(this.getString(R.string.scan_explanation));
      ((ButtonUnderlined) this.findViewCached(R.id.gotIt)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            View root = view;
            // The hint's removal is animated only when the root view is a ViewGroup; otherwise the
            // hint just disappears.
            ViewGroup group = root instanceof ViewGroup ? (ViewGroup) root : null;
            if (group != null) {
               TransitionManager.beginDelayedTransition(group);
            }

            // The hint is stored as seen before it is hidden, so the choice persists even if the
            // view goes away right after.
            ScanFragment.this.getPreferenceManager().setAlreadyLaunchedQrScanHint(true);
            View hintView = ScanFragment.this.findViewCached(R.id.hint);
            hintView.setVisibility(View.GONE);
         }
      });
   }

   // Accessors used by the anonymous listeners above.
   public static final Camera access$getCameraControl$p(ScanFragment fragment) {
      return fragment.cameraControl;
   }

   public static final boolean access$isFlashEnabled$p(ScanFragment fragment) {
      return fragment.flashEnabled;
   }

   /**
    * Called from the provider listener after cameraProvider is set, so bindCameraUseCases finds a
    * non-null provider.
    */
   public static final void access$onCameraProviderReady(ScanFragment fragment) {
      fragment.bindCameraUseCases();
   }

   public static final void access$setCameraProvider$p(ScanFragment fragment, ProcessCameraProvider provider) {
      fragment.cameraProvider = provider;
   }

   public static final void access$setFlashButtonState(ScanFragment fragment, boolean enabled) {
      fragment.updateFlashButton(enabled);
   }

   public static final void access$setFlashEnabled$p(ScanFragment fragment, boolean enabled) {
      fragment.flashEnabled = enabled;
   }

   private HashMap<Integer, View> viewCache;

   // Looks up a view by id and caches it until the cache is cleared.
   public View findViewCached(int id) {
      // The map is created on first lookup and emptied by clearViewCache, but never replaced with
      // a new map.
      if (this.viewCache == null) {
         this.viewCache = new HashMap<>();
      }

      View view = this.viewCache.get(id);
      if (view == null) {
         View root = this.getView();
         // Before onCreateView or after the view is gone there is nothing to search; this returns
         // null and caches nothing.
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         // An id that is not in the layout stores null, and because get then returns null, the
         // next call searches again.
         this.viewCache.put(id, view);
      }

      return view;
   }

   public static final class Companion {
      public final ScanFragment newInstance(String eventName) {
         ScanFragment fragment = new ScanFragment();
         // The event name is stored under the key that eventName$delegate reads back.
         fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("event_name", eventName)));
         return fragment;
      }

      private Companion() {
      }

      /**
       * Public constructor that takes a marker, used by the static companion field; the marker
       * itself is ignored.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}

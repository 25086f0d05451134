package app.scan.ui;

import app.scan.R;

import com.dravono.apps.core.ui.base.dialog.MessageDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the loading dialog used by ScanFragment's lazy delegate.
 */
final class ScanDialogProvider extends Lambda<MessageDialog> implements Function0<MessageDialog> {
   public static final ScanDialogProvider instance = new ScanDialogProvider();

   ScanDialogProvider() {
      super(0);
   }

   @Override
   public final MessageDialog invoke() {
      // Message, then title, from the scan strings; mask 4 leaves the dialog not cancelable.
      return MessageDialog.Factory.newInstanceDefault(MessageDialog.factory, R.string.scan_loading_message, R.string.scan_loading_title, false, 4, null);
   }
}

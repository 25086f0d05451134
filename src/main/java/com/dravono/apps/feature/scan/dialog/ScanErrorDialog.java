/*
 * Builds an alert from its arguments. The ScanError under scan picks the title and message,
 * scanContent and eventName fill in the message, and a redirectUrl adds a button that opens that
 * address in a viewing app.
 */
package com.dravono.apps.feature.scan.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dravono.apps.feature.scan.R;

/**
 * Tells that a scanned code was not resolved: unknown, or not available here, in which case the
 * page the server names can be opened.
 */
public final class ScanErrorDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        ScanError error = (ScanError) args.getSerializable("scan");
        String code = args.getString("scanContent");
        String eventName = args.getString("eventName");
        String redirectUrl = args.getString("redirectUrl");
        // Any value other than NOT_AVAILABLE, null included, gets the unknown-code text. A missing
        // event name becomes an empty string in the not-available message.
        String message = error == ScanError.NOT_AVAILABLE
                ? getString(R.string.scan_error_not_available_message, code, eventName != null ? eventName : "")
                : getString(R.string.scan_error_unknown_message, code);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(error == ScanError.NOT_AVAILABLE ? R.string.scan_error_not_available_title : R.string.scan_error_unknown_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null);
        // Without a redirect URL, only OK is offered.
        if (redirectUrl != null) {
            builder.setNeutralButton(R.string.scan_error_open_page,
                    (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl))));
        }
        return builder.create();
    }
}

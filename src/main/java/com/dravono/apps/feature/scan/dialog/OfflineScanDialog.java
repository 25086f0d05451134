/*
 * Shows a dialog for a code scanned without network. On first creation it stores that code as a
 * new ScanEntity stamped with the current time, through UtilityRepository. The write runs on the
 * io scheduler and only logs its outcome, so the dialog neither waits for it nor reports a
 * failure.
 */
package com.dravono.apps.feature.scan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dravono.apps.core.data.UtilityRepository;
import com.dravono.apps.core.data.db.room.entity.ScanEntity;
import com.dravono.apps.feature.scan.R;

import org.threeten.bp.ZonedDateTime;

import dagger.android.support.AndroidSupportInjection;
import io.reactivex.rxjava3.schedulers.Schedulers;
import timber.log.Timber;

/**
 * A code scanned while offline: it is stored as a pending scan, sent when the offline scans are
 * synced, and the dialog tells so.
 */
public final class OfflineScanDialog extends DialogFragment {
    /**
     * Set by AndroidSupportInjection in onAttach; it must be in place before onCreate uses it.
     */
    public UtilityRepository utilityRepository;

    @Override
    public void onAttach(Context context) {
        // Injection comes before super.onAttach, the order dagger-android requires for fragments.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped after a recreation, so the same scan is not stored twice.
        if (savedInstanceState == null) {
            ScanEntity scan = new ScanEntity(0, requireArguments().getString("scanContent"), ZonedDateTime.now(), true);
            this.utilityRepository.upsertScan(scan).subscribeOn(Schedulers.io())
                    .subscribe(id -> Timber.d("Offline scan %d stored", id), error -> Timber.e(error, "Offline scan not stored"));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The message formats the scanned code from scanContent into scan_offline_message; OK only
        // dismisses the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.scan_offline_title)
                .setMessage(getString(R.string.scan_offline_message, requireArguments().getString("scanContent")))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}

/*
 * Shows one stored offline scan, which Companion.newInstance passes in as a Serializable
 * ScanEntity under the scan argument. The screen shows the scan's code and its timestamp,
 * formatted for the context. Delete asks OfflineScanPresenter to remove the scan and finishes the
 * activity at once. render only shows a toast when the state carries an error message.
 */
package com.dravono.apps.feature.scan.offline.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.dravono.apps.core.data.db.room.entity.ScanEntity;
import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.ViewState;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.core.ui.utils.date.DateFormats;
import com.dravono.apps.feature.scan.R;

import app.scan.ScanNavigator;

/**
 * One pending offline scan of the carousel: its code and when it was made; it can be deleted.
 */
public final class ScanDetailFragment extends BaseFragment<ViewState, OfflineScanPresenter> {
    /**
     * newInstance is reached through this static instance.
     */
    public static final Companion Companion = new Companion();

    public ScanNavigator navigator;

    @Override
    public OfflineScanPresenter createViewModel() {
        return new ViewModelProvider(this, getViewModelFactory()).get(OfflineScanPresenter.class);
    }

    private ScanEntity getScan() {
        // Read from the arguments again on each call rather than kept in a field.
        return (ScanEntity) requireArguments().getSerializable("scan");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scan_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The code and date are written once here; the view does not follow later changes to the
        // scan.
        ScanEntity scan = getScan();
        ((TextView) view.findViewById(R.id.scanCode)).setText(scan.getCode());
        ((TextView) view.findViewById(R.id.scanDate)).setText(
                DateFormats.getBestDateTimeFormatter(requireContext(), "EEEE dd MMMM").format(scan.getTimestamp()));
        view.findViewById(R.id.deleteScanButton).setOnClickListener(clicked -> {
            // The activity is finished in the same tap, without waiting on the deletion.
            getViewModel().deleteScan(scan);
            requireActivity().finish();
        });
    }

    @Override
    public void render(ViewState state) {
        if (state.getErrorMessage() != null) {
            // Shows the error message with the helper's default duration.
            ViewUtils.showToast$default(requireContext(), state.getErrorMessage(), 0, 2, null);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Stores the scan as a Serializable under scan, the key that getScan reads back.
         */
        public ScanDetailFragment newInstance(ScanEntity scan) {
            ScanDetailFragment fragment = new ScanDetailFragment();
            Bundle args = new Bundle();
            args.putSerializable("scan", scan);
            fragment.setArguments(args);
            return fragment;
        }
    }
}

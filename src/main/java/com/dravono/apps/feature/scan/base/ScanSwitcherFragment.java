/*
 * Routes the scan flow when first created. It reads ScanSwitcherFragmentArgs and either navigates
 * to the card scan with the event id, or places a ScanFragment for the event name into
 * scanContainer.
 */
package com.dravono.apps.feature.scan.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;

import com.dravono.apps.core.ui.base.ColoredFragment;
import com.dravono.apps.feature.scan.R;

import app.scan.ui.ScanFragment;

/**
 * The scan screen's start: shows the scanner of the mode it was opened in (the business card
 * mode goes on to the card's photo).
 */
public final class ScanSwitcherFragment extends ColoredFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scan_switcher, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a recreation, the restored child fragment or navigation state is kept instead of
        // being added a second time.
        if (savedInstanceState == null) {
            ScanSwitcherFragmentArgs args = ScanSwitcherFragmentArgs.fromBundle(requireArguments());
            if (args.getMode() == ScanMode.BUSINESS_CARD) {
                Bundle card = new Bundle();
                // The card flow receives only the event id, under the key eventId; the event name
                // is not passed on.
                card.putString("eventId", args.getEventId());
                NavHostFragment.findNavController(this).navigate(R.id.actionScanCard, card);
                return;
            }
            // commitNow adds the scanner synchronously, so it is in place before this method
            // returns.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.scanContainer, ScanFragment.companion.newInstance(args.getEventName()))
                    .commitNow();
        }
    }
}

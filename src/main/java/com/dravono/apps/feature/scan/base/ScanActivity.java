/*
 * Starts the scan flow. createIntent packs the mode, event name and event id into extras through
 * ScanSwitcherFragmentArgs. Those extras are later handed unchanged to the nav_scan graph as its
 * start arguments, and onCreate sets up the nav host after the base class's onCreate.
 */
package com.dravono.apps.feature.scan.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dravono.apps.core.ui.base.BaseToolbarActivity;
import com.dravono.apps.core.ui.base.DefaultViewModel;
import com.dravono.apps.core.ui.base.ViewState;
import com.dravono.apps.feature.scan.R;

/**
 * The scan screen: hosts nav_scan, whose start destination (the scan switcher) gets this screen's
 * mode, event name and event id.
 */
public final class ScanActivity extends BaseToolbarActivity<ViewState, DefaultViewModel> {

    public static Intent createIntent(Context context, ScanMode mode, String eventName, String eventId) {
        return new Intent(context, ScanActivity.class).putExtras(new ScanSwitcherFragmentArgs(mode, eventName, eventId).toBundle());
    }

    @Override
    protected int getNavGraphId() {
        return R.xml.nav_scan;
    }

    @Override
    protected Bundle getNavArguments() {
        // Returns the intent's extras as they are, so the keys written by createIntent reach
        // ScanSwitcherFragmentArgs.fromBundle.
        return getIntent().getExtras();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupNavHost();
    }
}

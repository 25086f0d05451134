/*
 * Assigns the given navigator straight into the scan detail fragment's navigator field, with no
 * checks on either argument.
 */
package com.dravono.apps.feature.scan.offline.details;

import app.scan.ScanNavigator;

public final class DetailsFragmentInjector {

    public static void injectNavigator(ScanDetailFragment fragment, ScanNavigator navigator) {
        fragment.navigator = navigator;
    }
}

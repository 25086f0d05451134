package com.dravono.apps.core.ui.base;

import androidx.appcompat.widget.Toolbar;

/**
 * A fragment that brings its own toolbar; the hosting activity uses it as its action bar while the
 * fragment is shown. Null means the host's default toolbar.
 */
public interface ToolbarProvider {
    /**
     * Read each time the fragment's view is created, so the toolbar must already exist by then.
     */
    Toolbar getFragmentToolbar();
}

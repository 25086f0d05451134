/*
 * Gives activities a navigation host whose action bar follows the shown fragment. When a subclass
 * supplies a layout, onCreate sets it and then wires the host. A lifecycle callback on the host's
 * child fragments picks the toolbar for each new view: the fragment's own if it provides one,
 * otherwise the layout's. setToolbar then makes that toolbar the action bar. Up navigation goes to
 * the nav controller first.
 */
package com.dravono.apps.core.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.dravono.apps.core.R;
import com.dravono.apps.core.data.EventSettings;

import javax.inject.Inject;

import lib.common.app.core.ui.notification.Notification;

/**
 * Hosts a navigation graph without a toolbar of its own: each shown fragment that is a
 * ToolbarProvider brings the action bar, otherwise the layout's toolbar (id toolbar) is used. The
 * layout (getLayoutId) must hold a NavHostFragment with id navHost; with no layout (the default)
 * the subclass sets its own content and there is no navigation.
 */
public abstract class ToolbarLessNavActivity<S extends ViewState, VM extends BaseViewModel<S>> extends BaseActivity<S, VM> {
    @Inject
    public EventSettings eventSettings;

    private Toolbar toolbar;
    private boolean toolbarReady;

    public int getLayoutId() {
        return 0;
    }

    /**
     * Subclasses with a layout give here the graph that is set on the host.
     */
    protected int getNavGraphId() {
        return 0;
    }

    public EventSettings getEventSettings() {
        return this.eventSettings;
    }

    public NavController getNavController() {
        // Fails when the layout holds no navHost, so callers outside onSupportNavigateUp need a
        // layout with the host.
        return ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.navHost)).getNavController();
    }

    @Override
    public Toolbar getToolbar() {
        return this.toolbar;
    }

    /**
     * Called once, when the first toolbar has become the action bar.
     */
    public void markToolbarReady() {
    }

    /**
     * Called each time another toolbar becomes the action bar.
     */
    protected void onToolbarChanged(Toolbar toolbar) {
        Integer titleColor = getToolbarTitleColor();
        if (titleColor != null) {
            toolbar.setTitleTextColor(titleColor);
        }
    }

    /**
     * Shows an in-app notification; this base shows none.
     */
    public void onInAppNotification(Notification notification) {
    }

    public void hideNotification() {
    }

    protected void onStateChanged(boolean enabled) {
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The host check comes first because getNavController would fail without one; with no
        // host, or nothing to pop, the default up handling runs.
        return (getSupportFragmentManager().findFragmentById(R.id.navHost) instanceof NavHostFragment
                && getNavController().navigateUp()) || super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            setupNavHost();
        }
    }

    private void setupNavHost() {
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.navHost);
        // Registered before the graph is set, so the start destination's view already picks its
        // toolbar; false keeps it to the host's direct children.
        host.getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment fragment, View view, Bundle savedInstanceState) {
                applyFragmentToolbar(fragment);
            }
        }, false);
        // Setting the graph creates the start destination, whose view then reaches the callback
        // registered above.
        host.getNavController().setGraph(getNavGraphId());
    }

    private void applyFragmentToolbar(Fragment fragment) {
        Toolbar fragmentToolbar = fragment instanceof ToolbarProvider ? ((ToolbarProvider) fragment).getFragmentToolbar() : null;
        // When the fragment brings no toolbar and the layout has none either, setToolbar receives
        // null and keeps the current action bar.
        setToolbar(fragmentToolbar != null ? fragmentToolbar : (Toolbar) findViewById(R.id.toolbar));
    }

    protected void setToolbar(Toolbar toolbar) {
        // Returning on the same toolbar keeps setSupportActionBar and onToolbarChanged from
        // repeating each time a fragment reuses the layout's toolbar.
        if (toolbar == null || toolbar == this.toolbar) {
            return;
        }
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);
        onToolbarChanged(toolbar);
        // toolbarReady is an instance field, so a recreated activity calls markToolbarReady once
        // more.
        if (!this.toolbarReady) {
            this.toolbarReady = true;
            markToolbarReady();
        }
    }
}

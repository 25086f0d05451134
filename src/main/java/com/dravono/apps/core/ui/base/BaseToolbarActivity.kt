/*
 * Hosts a navigation graph under a shared toolbar layout and swaps the action bar to whichever
 * toolbar the visible fragment offers. onCreate sets the content view and default toolbar;
 * subclasses then call setupNavHost, which needs that view. Each fragment view created in the host
 * goes through applyFragmentToolbar and then setToolbar. The title is kept in a field so it
 * survives toolbar swaps.
 */
package com.dravono.apps.core.ui.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.dravono.apps.core.R.id as IdRes
import com.dravono.apps.core.R.layout as LayoutIds

abstract class BaseToolbarActivity<S : ViewState, VM : BaseViewModel<S>> : BaseActivity<S, VM>(),
    TitleHolder {

    /**
     * The cache is created lazily. A null result is stored, but the elvis treats it as a miss, so
     * findViewById runs again on the next call.
     */
    override fun findCachedView(viewId: Int): View? =
        (viewCache ?: HashMap<Int, View?>().also { viewCache = it })[viewId]
            ?: findViewById<View?>(viewId).also { viewCache!![viewId] = it }

    private var viewCache: HashMap<Int, View?>? = null

    private var toolbar: Toolbar? = null

    private var title: String? = null

    private var arguments: Bundle? = null

    fun getNavController(): NavController =
        Navigation.findNavController(this, IdRes.navHost)

    protected abstract fun getNavGraphId(): Int

    protected open fun getNavArguments(): Bundle? = arguments

    /**
     * Falls back to the superclass only when the nav controller has nothing to navigate up to.
     */
    override fun onSupportNavigateUp(): Boolean =
        getNavController().navigateUp() || super.onSupportNavigateUp()

    protected open fun onNavGraphInflated(graph: NavGraph) { }

    protected open fun onNavHostReady(host: NavHostFragment) { }

    /**
     * Must run after setContentView, or the cast of the navHost fragment fails.
     */
    protected fun setupNavHost() {
        val navHostFragment = supportFragmentManager.findFragmentById(IdRes.navHost) as NavHostFragment
        val navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(getNavGraphId())
        onNavGraphInflated(navGraph)
        // Registered before setGraph so the start destination's view creation also picks its
        // toolbar; false limits it to direct children of the host.
        navHostFragment.getChildFragmentManager().registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState)
                applyFragmentToolbar(f)
            }
        }, false)
        navHostFragment.navController.setGraph(navGraph, getNavArguments())
        onNavHostReady(navHostFragment)
        // Apply the toolbar of the fragment that is already shown
        applyFragmentToolbar(navHostFragment.getChildFragmentManager().primaryNavigationFragment)
    }

    private fun applyFragmentToolbar(fragment: Fragment?) {
        // Fragments that offer no toolbar, or return null, fall back to the shared toolbar.
        if (fragment is ToolbarProvider && fragment.getFragmentToolbar() != null) {
            setToolbar(fragment.getFragmentToolbar())
        } else {
            setupDefaultToolbar()
        }
    }

    fun setupDefaultToolbar() {
        setToolbar(findCachedView(IdRes.toolbar) as Toolbar?)
    }

    open fun setToolbar(toolbar: Toolbar?) {
        // Skips reinstalling the action bar when the same toolbar is set again.
        if (this.toolbar == toolbar) return
        this.toolbar = toolbar
        // A title stored by updateTitle wins over the activity title and is captured before the
        // swap.
        val title: CharSequence? = title ?: getTitle()
        setSupportActionBar(getToolbar())

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        getToolbarTitleColor()?.let {
            toolbar?.setTitleTextColor(it)
        }
        invalidateOptionsMenu()

        // The shared layout is shown only while its own toolbar is active, hiding it when a
        // fragment supplies one; the layout must exist.
        findCachedView(IdRes.toolbarLayout)!!.visibility =
            if (toolbar == findCachedView(IdRes.toolbar) as Toolbar?) View.VISIBLE else View.GONE

        if (toolbar != null) {
            // Posted so the title is applied after the action bar setup above has run.
            toolbar.post { toolbar.title = title }
        }
    }

    override fun getToolbar(): Toolbar? = this.toolbar

    /** Colours the screen's bar (e.g. with the colour of the event view it shows). */
    protected fun applyColor(color: Int) {
        findCachedView(IdRes.toolbarLayout)?.setBackgroundColor(color)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_base_toolbar)
        setupDefaultToolbar()
    }

    /**
     * Stored so a later setToolbar can reapply the same title to a new toolbar.
     */
    override fun updateTitle(title: String) {

        this.title = title

        getToolbar()?.post{
            getToolbar()?.title = title
        }

    }
}

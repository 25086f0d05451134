/*
 * Supplies the welcome pager's slides from three string resource arrays: animation files, titles
 * and descriptions, matched by index. Page count comes from the animation array alone, while
 * createFragment reads all three at the same position. findFragment returns a slide fragment that
 * the base adapter has already created, or null when none is cached for that position.
 */
package com.dravono.apps.feature.login.welcome

import androidx.collection.LongSparseArray
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dravono.apps.feature.login.LoginStyleIds

class WelcomePagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private val lottieFiles = activity.resources.getStringArray(LoginStyleIds.loginStyleSecond)
    private val titles = activity.resources.getStringArray(LoginStyleIds.loginStyleThird)
    private val descriptions = activity.resources.getStringArray(LoginStyleIds.loginStyleFirst)

    init {
        // The three arrays must be the same length, otherwise createFragment could index past the
        // end of titles or descriptions.
        if (lottieFiles.size != titles.size || titles.size != descriptions.size) {
            throw IllegalStateException("Illegal size of lottie animations defined for the welcome screen!")
        }
    }

    override fun getItemCount(): Int = lottieFiles.size

    override fun createFragment(position: Int): LottieSlideFragment {
        return LottieSlideFragment.Factory.newInstance(
            lottieFiles[position],
            titles[position],
            descriptions[position]
        )
    }

    // Reads the adapter's private fragment cache via reflection to find the fragment at a position
    fun findFragment(position: Int): LottieSlideFragment? {
        // The cache is keyed by item id, so the position goes through getItemId first. A missing
        // entry, or a cached fragment of another type, yields null.
        return javaClass.superclass
            ?.getDeclaredField("mFragments")
            ?.also { it.isAccessible = true }
            ?.let { it.get(this) as LongSparseArray<*> }
            ?.get(getItemId(position))
            ?.let { it as? LottieSlideFragment }
    }
}

/*
 * Shows a page given by its arguments in a WebView that fills a vertical layout, under an optional
 * toolbar whose close button reports to the callbacks. newInstance writes the arguments;
 * onCreateView reads them back for the toolbar, and onViewCreated for the URL and link handling.
 * Link taps go to the callbacks first, then either outside the app or into the page, and loading
 * progress is forwarded as it changes. Before the first load the URL passes through handleUrl and
 * then the address rewrite in the companion; a saved state restores the page's history instead.
 */
package com.dravono.apps.core.ui.web.web

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.dravono.apps.core.ui.base.BaseFragment
import com.dravono.apps.core.ui.base.DefaultViewModel
import com.dravono.apps.core.ui.base.ViewState
import common.app.modules.core.AppConfig2
import common.app.modules.core.network.ApiAddressInterceptor
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * A web page in a WebView, with its own toolbar (title and a close button) when displayToolbar is
 * set. Links open in the page, or outside the app when openExternal is set.
 */
open class WebViewFragment : BaseFragment<ViewState, DefaultViewModel>() {

    /**
     * What the host is told about the page; handleUrl may rewrite a URL before it loads and
     * shouldOverrideUrl may take a link over.
     */
    interface WebViewCallbacks {
        fun onClose()
        fun onDone()
        fun onCancelled()
        fun onDismissed()
        fun onFinished()
        fun onProgressChanged(progress: Int)
        fun handleUrl(url: String): String = url
        fun shouldOverrideUrl(url: String): Boolean = false
    }

    /** The build's configuration, set by WebViewBinder. */
    @JvmField
    var appConfig: AppConfig2? = null

    private var callbacks: WebViewCallbacks? = null
    private var webView: WebView? = null

    fun setCallbacks(callbacks: WebViewCallbacks?) {
        this.callbacks = callbacks
    }

    /**
     * After onDestroyView webView is null, so this gives false and goBack does nothing.
     */
    fun canGoBack(): Boolean = webView?.canGoBack() ?: false

    fun goBack() {
        webView?.goBack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val root = LinearLayout(requireContext())
        root.orientation = LinearLayout.VERTICAL
        // The toolbar shows unless the argument says otherwise, so a bundle without the key still
        // gets one.
        if (args.getBoolean(KEY_DISPLAY_TOOLBAR, true)) {
            val toolbar = Toolbar(requireContext())
            toolbar.title = args.getString(KEY_TITLE)
            toolbar.setNavigationIcon(android.R.drawable.ic_menu_close_clear_cancel)
            toolbar.setNavigationOnClickListener { callbacks?.onClose() }
            root.addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        val web = WebView(requireContext())
        // Height 0 with weight 1 lets the page take whatever height the toolbar leaves.
        root.addView(web, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        webView = web
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val openExternal = args.getBoolean(KEY_OPEN_EXTERNAL)
        // Set in onCreateView, which runs just before this.
        val web = webView!!
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                callbacks?.onProgressChanged(newProgress)
            }
        }
        web.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                // The host's override wins over both other paths; returning true keeps the WebView
                // from loading the link.
                if (callbacks?.shouldOverrideUrl(url) == true) return true
                if (openExternal) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        // No installed app handles this link; it stays unopened.
                    }
                    // The link counts as handled even when no app could open it, so it never loads
                    // in the page.
                    return true
                }
                // false lets the WebView load the link itself.
                return false
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                // Each new page starts its progress at 0, before WebChromeClient reports its own
                // values.
                callbacks?.onProgressChanged(0)
            }
        }
        val url = args.getString(KEY_URL)
        // A restored state brings back the page and its history, so the URL in the arguments is
        // not loaded again.
        if (savedInstanceState != null) {
            web.restoreState(savedInstanceState)
        } else if (url != null) {
            web.loadUrl(toStandIn(callbacks?.handleUrl(url) ?: url))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The WebView's history goes into the same bundle that onViewCreated restores it from.
        webView?.saveState(outState)
    }

    override fun onDestroyView() {
        webView = null
        super.onDestroyView()
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_URL = "url"
        private const val KEY_OPEN_EXTERNAL = "open_external"
        private const val KEY_DISPLAY_TOOLBAR = "display_toolbar"

        /**
         * A web page goes where the app's OkHttp requests go: to the address named by the system
         * property of ApiAddressInterceptor (the stand-ins of the tests and the start command), path
         * and query kept. Unset, or for a URL that is not http(s), the URL stays as it is.
         */
        private fun toStandIn(url: String): String {
            // The system property is read on every load, so setting or clearing it takes effect
            // for the next page.
            val address = System.getProperty(ApiAddressInterceptor.PROPERTY)
            val page = url.toHttpUrlOrNull()
            if (address.isNullOrEmpty() || page == null) return url
            val target = address.toHttpUrl()
            // Scheme, host and port come from the property's address, while path, query and
            // fragment stay the page's; toHttpUrl throws when a set property does not parse as an
            // http(s) URL.
            return page.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build().toString()
        }

        fun newInstance(title: String?, url: String?, openExternal: Boolean, displayToolbar: Boolean): WebViewFragment =
            WebViewFragment().apply {
                // The arguments live in the bundle, so they survive recreation, and the view
                // methods read them back by the same keys.
                arguments = bundleOf(
                    KEY_TITLE to title,
                    KEY_URL to url,
                    KEY_OPEN_EXTERNAL to openExternal,
                    KEY_DISPLAY_TOOLBAR to displayToolbar
                )
            }

        /**
         * Default-argument bridge for Java: bits 1, 2, 4 and 8 leave out title (null), url (null),
         * openExternal (false) and displayToolbar (true).
         */
        @JvmStatic
        fun newInstanceDefault(
            companion: Companion, title: String?, url: String?, openExternal: Boolean, displayToolbar: Boolean,
            mask: Int, marker: Any?
        ): WebViewFragment = companion.newInstance(
            if (mask and 1 != 0) null else title,
            if (mask and 2 != 0) null else url,
            if (mask and 4 != 0) false else openExternal,
            if (mask and 8 != 0) true else displayToolbar
        )
    }
}

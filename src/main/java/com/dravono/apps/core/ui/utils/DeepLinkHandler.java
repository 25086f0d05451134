/*
 * Decides how a URL is opened: a link matching a template registered through setupLinks is first
 * offered to a host that implements ToolbarProvider2, then opened through the navigator's
 * universal-link intent, while other links go to an external app or to WebViewActivity. The view
 * and fragment entry points find their BaseActivity host and hand over to openUrlFromActivity, and
 * the $default variants fill omitted arguments from a bit mask. Patterns live in static lists
 * shared by the whole process, so setupLinks must run before any matching, and calling it again
 * replaces both lists.
 */
package com.dravono.apps.core.ui.utils;

import androidx.fragment.app.FragmentActivity;

import com.dravono.apps.core.ui.base.BaseActivity;
import com.dravono.apps.core.ui.base.ToolbarProvider2;
import com.dravono.apps.core.ui.web.web.WebViewActivity;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

/**
 * Universal/deep links handler.
 */
public final class DeepLinkHandler {
    /**
     * Single shared instance; the constructor is private and all link state is static, so every
     * caller sees the same patterns.
     */
    public static final DeepLinkHandler instance = new DeepLinkHandler();

    /**
     * Compiled universal-link templates; empty until setupLinks runs, so before that no URL counts
     * as a universal link.
     */
    private static List<Regex> universalLinkPatterns = CollectionsKt.emptyList();

    /**
     * Compiled deep-link templates, replaced wholesale by setupLinks with the same placeholder
     * rule as the universal ones.
     */
    private static List<Regex> deepLinkPatterns = CollectionsKt.emptyList();

    private DeepLinkHandler() {
    }

    @org.jetbrains.annotations.NotNull
    public final String buildEventUrl(@org.jetbrains.annotations.NotNull java.lang.String eventId) {
        return ("dravono://events/" + eventId);
    }

    /**
     * Fills omitted arguments from mask bits: 4 clears the title, 8 and 16 set openExternal and
     * forceTitleBar to false, and 32 sets canMarkUnreadChats to true; marker is ignored. For
     * example mask 36 keeps openExternal and forceTitleBar as passed but resolves to a null title
     * and canMarkUnreadChats true.
     */
    public static boolean openUrlFromActivity$default(DeepLinkHandler deepLinkHandler, BaseActivity baseActivity, String url, String title, boolean openExternal, boolean forceTitleBar, boolean canMarkUnreadChats, int mask, Object marker) {
        if ((mask & 4) != 0) {
            title = null;
        }
        java.lang.String resolvedTitle = title;
        if ((mask & 8) != 0) {
            openExternal = false;
        }
        boolean resolvedOpenExternal = openExternal;
        if ((mask & 16) != 0) {
            forceTitleBar = false;
        }
        boolean resolvedForceTitleBar = forceTitleBar;
        if ((mask & 32) != 0) {
            canMarkUnreadChats = true;
        }
        return deepLinkHandler.openUrlFromActivity(baseActivity, url, resolvedTitle, resolvedOpenExternal, resolvedForceTitleBar, canMarkUnreadChats);
    }

    public static boolean openUrlFromFragment$default(DeepLinkHandler deepLinkHandler, androidx.fragment.app.Fragment fragment, String url, String title, boolean openExternal, boolean forceTitleBar, boolean canMarkUnreadChats, int mask, Object marker) {
        if ((mask & 4) != 0) {
            title = null;
        }
        java.lang.String resolvedTitle = title;
        if ((mask & 8) != 0) {
            openExternal = false;
        }
        boolean resolvedOpenExternal = openExternal;
        if ((mask & 16) != 0) {
            forceTitleBar = false;
        }
        boolean resolvedForceTitleBar = forceTitleBar;
        if ((mask & 32) != 0) {
            canMarkUnreadChats = true;
        }
        return deepLinkHandler.openUrlFromFragment(fragment, url, resolvedTitle, resolvedOpenExternal, resolvedForceTitleBar, canMarkUnreadChats);
    }

    /**
     * Same mask rules as the activity variant minus bit 32, since the view path has no
     * canMarkUnreadChats argument.
     */
    public static boolean openUrlFromView$default(DeepLinkHandler deepLinkHandler, android.view.View view, String url, String title, boolean openExternal, boolean forceTitleBar, int mask, Object marker) {
        if ((mask & 4) != 0) {
            title = null;
        }
        java.lang.String resolvedTitle = title;
        if ((mask & 8) != 0) {
            openExternal = false;
        }
        boolean resolvedOpenExternal = openExternal;
        if ((mask & 16) != 0) {
            forceTitleBar = false;
        }
        return deepLinkHandler.openUrlFromView(view, url, resolvedTitle, resolvedOpenExternal, forceTitleBar);
    }

    public final boolean openUrlFromView(@org.jetbrains.annotations.NotNull android.view.View view, @org.jetbrains.annotations.NotNull java.lang.String url, @org.jetbrains.annotations.Nullable java.lang.String title, boolean openExternal, boolean forceTitleBar) {
        // An app link is first offered to the view itself; the flow stops here only when the view
        // is a ToolbarProvider2 and reports that it handled the link.
        if (matchesAnyLink(url)) {
            ToolbarProvider2 urlHandler = view instanceof ToolbarProvider2 ? (ToolbarProvider2) view : null;
            if (urlHandler != null && urlHandler.handleUniversalLink(url)) {
                return true;
            }
        }
        android.content.Context context = view.getContext();
        // Walks from the view's context to its Activity; without a BaseActivity host nothing is
        // opened and false is returned.
        android.app.Activity hostActivity = ViewUtils.findActivity(context);
        BaseActivity baseActivity = hostActivity instanceof BaseActivity ? (BaseActivity) hostActivity : null;
        if (baseActivity != null) {
            // Mask 32 makes canMarkUnreadChats resolve to true for every link opened from a view.
            return openUrlFromActivity$default(this, baseActivity, url, title, openExternal, forceTitleBar, false, 32, null);
        }
        return false;
    }

    public final boolean openUrlFromFragment(@org.jetbrains.annotations.NotNull androidx.fragment.app.Fragment fragment, @org.jetbrains.annotations.NotNull java.lang.String url, @org.jetbrains.annotations.Nullable java.lang.String title, boolean openExternal, boolean forceTitleBar, boolean canMarkUnreadChats) {
        if (matchesAnyLink(url)) {
            ToolbarProvider2 urlHandler = fragment instanceof ToolbarProvider2 ? (ToolbarProvider2) fragment : null;
            if (urlHandler != null && urlHandler.handleUniversalLink(url)) {
                return true;
            }
        }
        // A fragment with no activity falls through to false.
        FragmentActivity hostActivity = fragment.getActivity();
        BaseActivity baseActivity = hostActivity instanceof BaseActivity ? (BaseActivity) hostActivity : null;
        if (baseActivity != null) {
            return openUrlFromActivity(baseActivity, url, title, openExternal, forceTitleBar, canMarkUnreadChats);
        }
        return false;
    }

    public final boolean openUrlFromActivity(@org.jetbrains.annotations.NotNull BaseActivity<?, ?> activity, @org.jetbrains.annotations.NotNull java.lang.String url, @org.jetbrains.annotations.Nullable java.lang.String title, boolean openExternal, boolean forceTitleBar, boolean canMarkUnreadChats) {
        // Computed once and reused for both the handler check and the navigator branch below.
        boolean isAppLink = matchesAnyLink(url);
        if (isAppLink) {
            ToolbarProvider2 urlHandler = activity instanceof ToolbarProvider2 ? (ToolbarProvider2) activity : null;
            if (urlHandler != null && urlHandler.handleUniversalLink(url)) {
                return true;
            }
        }
        // forceTitleBar skips both the navigator and the external-app branches, so even an app
        // link ends up in WebViewActivity.
        if (!forceTitleBar) {
            if (isAppLink) {
                activity.startActivity(activity.getNavigator().createUniversalLinkIntent(activity, url));
                return true;
            }
            if (openExternal) {
                android.content.Intent data = new android.content.Intent("android.intent.action.VIEW", android.net.Uri.parse(url));
                try {
                    activity.startActivity(data);
                } catch (android.content.ActivityNotFoundException e) {
                    // No installed app handles this link; it stays unopened.
                }
                // True is returned whether or not an installed app accepted the intent.
                return true;
            }
        }
        // Reached for plain links without openExternal, or for any link when forceTitleBar is set.
        WebViewActivity.Launcher launcher = WebViewActivity.LAUNCHER;
        android.content.Context applicationContext = activity.getApplicationContext();
        activity.startActivity(launcher.createIntent(applicationContext, url, title, canMarkUnreadChats));
        return true;
    }

    public final void setupLinks(@org.jetbrains.annotations.NotNull java.util.List<java.lang.String> deepLinks, @org.jetbrains.annotations.NotNull java.util.List<java.lang.String> universalLinks) {
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("Initiating deep links and universal links setup. \n");
        sb.append("Supported deep links:\n");
        java.util.ArrayList arrayList = new java.util.ArrayList();
        for (java.lang.String link : deepLinks) {
            sb.append("\t* " + link);
            sb.append('\n');
            // Each {placeholder} matches a single path segment
            arrayList.add(new Regex(((new Regex("\\{.*?\\}").replace(link, "((?!/).)*")) + "$")));
        }
        deepLinkPatterns = arrayList;
        sb.append("Supported universal links:\n");
        sb.append('\n');
        java.util.ArrayList arrayList2 = new java.util.ArrayList();
        for (java.lang.String link : universalLinks) {
            sb.append("\t* " + link);
            sb.append('\n');
            arrayList2.add(new Regex(((new Regex("\\{.*?\\}").replace(link, "((?!/).)*")) + "$")));
        }
        universalLinkPatterns = arrayList2;
        timber.log.Timber.d(sb.toString());
    }

    /**
     * Universal patterns are tried first and short-circuit; the order changes only which list is
     * scanned, not the result.
     */
    public final boolean matchesAnyLink(@org.jetbrains.annotations.NotNull java.lang.String url) {
        return matchesUniversalLink(url) || matchesDeepLink(url);
    }

    /**
     * Linear scan over every pattern; Kotlin Regex.matches needs the whole URL to match, not just
     * a prefix.
     */
    public final boolean matchesDeepLink(@org.jetbrains.annotations.NotNull java.lang.String url) {
        Iterator<Regex> iterator = deepLinkPatterns.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().matches(url)) {
                return true;
            }
        }
        return false;
    }

    public final boolean matchesUniversalLink(@org.jetbrains.annotations.NotNull java.lang.String url) {
        Iterator<Regex> iterator = universalLinkPatterns.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().matches(url)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Kotlin-style string and collection helpers: null-if-empty normalizers, an email check, URL
 * encoding, and adding an http or https scheme.
 */
package app.cache;

import android.util.Patterns;

import java.net.URLEncoder;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class StringExtensionsKt {
    /**
     * Returns true at the first non-null element; an empty argument list gives false.
     */
    public static final boolean anyNotNull(Object... items) {
        Intrinsics.checkNotNullParameter(items, "items");
        for (Object obj : items) {
            if (obj != null) {
                return true;
            }
        }
        return false;
    }

    public static String urlEncode$default(String value, String encoding, int mask, Object marker) {
        // Omitting the encoding, marked by bit value 1, selects UTF-8.
        if ((mask & 1) != 0) {
            encoding = "UTF-8";
        }
        return urlEncode(value, encoding);
    }

    public static final boolean isEmail(String $this$isEmail) {
        Intrinsics.checkNotNullParameter($this$isEmail, "$this$isEmail");
        // matches() requires the whole string to fit Android's email pattern; a match on part of
        // the string is not enough.
        return Patterns.EMAIL_ADDRESS.matcher($this$isEmail).matches();
    }

    public static final <T extends CharSequence> T nullIfBlank(T $this$nullIfBlank) {
        // Blank means empty or whitespace only, so "  " gives null while " a " is returned
        // unchanged.
        if ($this$nullIfBlank == null || kotlin.text.StringsKt.isBlank($this$nullIfBlank)) {
            return null;
        }
        return $this$nullIfBlank;
    }

    public static final <T extends CharSequence> T nullIfEmpty(T $this$nullIfEmpty) {
        // Unlike nullIfBlank, whitespace counts as content here: "" gives null but " " is
        // returned.
        if ($this$nullIfEmpty == null || $this$nullIfEmpty.length() == 0) {
            return null;
        }
        return $this$nullIfEmpty;
    }

    public static final <T, C extends Collection<? extends T>> C nullIfEmptyCollection(C nullIfEmpty) {
        Intrinsics.checkNotNullParameter(nullIfEmpty, "$this$nullIfEmpty");
        return nullIfEmpty.isEmpty() ? null : nullIfEmpty;
    }

    public static final String urlEncode(String $this$encode, String encoding) {
        try {
            Intrinsics.checkNotNullParameter($this$encode, "$this$encode");
            Intrinsics.checkNotNullParameter(encoding, "encoding");
            // With UTF-8, "a b&c" becomes "a+b%26c". An unknown encoding name throws the checked
            // UnsupportedEncodingException, which sneakyThrow rethrows unchanged.
            String encoded = URLEncoder.encode($this$encode, encoding);
            Intrinsics.checkNotNullExpressionValue(encoded, "URLEncoder.encode(this, encoding)");
            return encoded;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final String toHttp(String $this$toHttp) {
        Intrinsics.checkNotNullParameter($this$toHttp, "$this$toHttp");
        if (kotlin.text.StringsKt.startsWith($this$toHttp, "http", false) || kotlin.text.StringsKt.startsWith($this$toHttp, "https", false)) {
            return $this$toHttp;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("http://");
        sb.append($this$toHttp);
        return sb.toString();
    }

    public static final String toHttps(String $this$toHttps) {
        Intrinsics.checkNotNullParameter($this$toHttps, "$this$toHttps");
        if (kotlin.text.StringsKt.startsWith($this$toHttps, "https", false)) {
            return $this$toHttps;
        }
        if (kotlin.text.StringsKt.startsWith($this$toHttps, "http", false)) {
            return kotlin.text.StringsKt.replaceFirst($this$toHttps, "http", "https", false);
        }
        return "https://" + $this$toHttps;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates. The
        // RuntimeException return type lets callers write throw sneakyThrow(...), although the
        // method never returns.
        throw (T) thrown;
    }
}

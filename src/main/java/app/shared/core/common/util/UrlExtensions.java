package app.shared.core.common.util;

/**
 * URL helpers.
 */
public final class UrlExtensions {
    private UrlExtensions() {
    }

    /**
     * A web domain (such as "team.app.example") as an https URL; a URL with a scheme stays as it is.
     */
    public static String toWebUrl(String domain) {
        return domain.contains("://") ? domain : "https://" + domain;
    }
}

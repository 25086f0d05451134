package lib.text.common.util;

public final class TextHelper {

    private TextHelper() {
    }

    /** Upper-cases the first character: "abc" becomes "Abc"; null and "" come back unchanged. */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) return text;
        // Only the first UTF-16 char changes, with no locale; a character outside the BMP stays as
        // it is.
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}

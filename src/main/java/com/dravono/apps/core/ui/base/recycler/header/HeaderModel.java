package com.dravono.apps.core.ui.base.recycler.header;

/**
 * A section header of a list: its text, a colour that overrides the app's, and whether it reacts
 * to taps.
 */
public interface HeaderModel {
    String getText();

    /**
     * Null leaves the text in the app's primary colour, as HeaderViewHolder draws it.
     */
    Integer getForceColor();

    boolean isClickable();

    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** Headers are not clickable unless they say so. */
        public static boolean isClickable(HeaderModel header) {
            return false;
        }
    }
}

package com.dravono.apps.core.ui.base.recycler;

/**
 * Kinds of rows the recycler adapters share.
 */
public final class RecyclerItems {
    private RecyclerItems() {
    }

    /**
     * A row showing a text, with an optional grid span size and an optional sticky header behaviour.
     */
    public interface Item {
        String getText();

        Integer getSpanSize();

        /**
         * SectionHeaderDecoration pins the nearest item at or before the first visible row for
         * which this is true.
         */
        boolean isSticky();

        final class DefaultImpls {
            private DefaultImpls() {
            }

            /** No span size: the row takes the layout's default. */
            public static Integer getSpanSize(Item item) {
                return null;
            }

            /** A text row heads a section and stays pinned while its rows scroll. */
            public static boolean isSticky(Item item) {
                return true;
            }
        }
    }
}

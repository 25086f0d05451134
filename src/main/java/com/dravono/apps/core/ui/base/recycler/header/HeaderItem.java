package com.dravono.apps.core.ui.base.recycler.header;

/**
 * A section header row of a list: its title, an optional icon, and whether its section is open.
 */
public interface HeaderItem {
    String getTitle();

    /**
     * Null means the header shows no icon, which is the default.
     */
    Integer getIconRes();

    boolean isExpanded();

    /**
     * Kotlin's default bodies of the interface: no icon.
     */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static Integer getIconRes(HeaderItem item) {
            return null;
        }
    }
}

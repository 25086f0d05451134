package com.dravono.apps.core.ui.base;

/**
 * A list entry shown under a title.
 */
public interface TitledItem {
    /**
     * The heading this entry is listed under.
     */
    String getTitle();
}

package com.dravono.apps.core.ui.base;

/**
 * A host whose toolbar title its fragments can set.
 */
public interface TitleHolder {
    /**
     * Replaces the toolbar's current title with this one.
     */
    void updateTitle(String title);
}

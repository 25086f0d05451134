package com.dravono.apps.core.ui.base;

/**
 * A list row with a stable id.
 */
public interface Identifiable {
    /**
     * The same row keeps the same id when the list is reloaded.
     */
    String getId();
}

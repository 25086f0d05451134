package com.dravono.apps.core.ui.base;

/**
 * A screen that may open an app link itself; true means it did and nothing else should.
 */
public interface ToolbarProvider2 {
    /**
     * Return false to let the caller open the link.
     */
    boolean handleUniversalLink(String url);
}

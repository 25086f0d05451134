package com.dravono.apps.core.ui.model;

/**
 * A list row that heads a group of items rather than being one of them.
 */
public interface HeaderItem {
}

package com.dravono.apps.core.ui.model;

/**
 * A value the generic edit screen edits.
 */
public interface Editable2 {
}

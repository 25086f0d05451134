package com.dravono.apps.core.ui.model;

/**
 * How a person stands to the signed-in user.
 */
public enum ContactModels {
    SELF
}

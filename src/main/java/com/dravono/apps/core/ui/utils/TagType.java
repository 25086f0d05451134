/*
 * Enumeration with exactly one constant, USER_TAGS.
 */
package com.dravono.apps.core.ui.utils;

public enum TagType {
    USER_TAGS
}

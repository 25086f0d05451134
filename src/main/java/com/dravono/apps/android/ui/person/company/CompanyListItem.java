package com.dravono.apps.android.ui.person.company;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A row of the company search: a company (CompanyWrapper) or a placeholder while a page loads.
 */
public abstract class CompanyListItem {
    /**
     * Package-private, so the rows can only be this package's subclasses; they pass null.
     */
    CompanyListItem(DefaultConstructorMarker marker) {
    }
}

package com.dravono.apps.android.ui.person.company;

/**
 * The row shown in place of a company while a page of the search loads.
 */
public final class PlaceholderItem extends CompanyListItem {
    /**
     * The only instance; every placeholder row is this same object.
     */
    public static final PlaceholderItem PLACEHOLDER = new PlaceholderItem();

    /**
     * Private, so PLACEHOLDER stays the only instance.
     */
    private PlaceholderItem() {
        super(null);
    }
}

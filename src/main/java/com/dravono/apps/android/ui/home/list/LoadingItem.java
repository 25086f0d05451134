/*
 * Placeholder row appended while a page loads. It is a single shared instance whose id is the
 * class name.
 */
package com.dravono.apps.android.ui.home.list;

public final class LoadingItem extends ListItem {
    private final String id = LoadingItem.class.getName();
    public static final LoadingItem INSTANCE = new LoadingItem();
    @Override
    public String getId() {
        return this.id;
    }
    private LoadingItem() {
        super(null);
    }
}

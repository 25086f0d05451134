/*
 * Keeps the ContactDetailView both as the holder's itemView, through super, and as a typed field,
 * so binding needs no cast.
 */
package com.dravono.apps.legacy.core.viewholders;

import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.legacy.views.ContactDetailView;

/**
 * A row of the contact details list.
 */
public class ContactDetailHolder extends RecyclerView.ViewHolder {
    public final ContactDetailView detailView;

    public ContactDetailHolder(ContactDetailView detailView) {
        super(detailView);
        this.detailView = detailView;
    }
}

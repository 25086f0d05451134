/*
 * Shows one contact detail as a value with a hint below it, plus up to two tappable picto glyphs,
 * and copies the value to the clipboard on a long press. The constructor inflates the layout and
 * sets the typefaces once. bind then fills the views from a ContactDetailObject and wires the
 * picto click listeners, so it must come after construction and can be called again to show
 * another detail.
 */
package com.dravono.apps.legacy.views;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.dravono.apps.legacy.bo.ContactDetailObject;
import app.legacy.ui.core.LayoutIds;
import app.legacy.ui.core.ViewIds;
import app.util.AppUtils;

/**
 * ContactDetailView class.
 * Display a simple contact detail with actionable pictos.
 */
public class ContactDetailView extends RealmTypefaceLayout {

    private TextView valueView;
    private TextView hintView;
    private TextView pictoView;
    private TextView secondaryPictoView;

    public ContactDetailView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, LayoutIds.view_contact_detail, this);

        valueView = (TextView) findViewById(ViewIds.value);
        valueView.setTypeface(getTypeface(""));
        hintView = (TextView) findViewById(ViewIds.hint);
        hintView.setTypeface(getTypeface("defaultLight"));

        // Both picto views share the single typeface instance fetched here.
        Typeface typeface = getTypeface("defaultSwap");
        pictoView = (TextView) findViewById(ViewIds.main_picto);
        pictoView.setTypeface(typeface);
        secondaryPictoView = (TextView) findViewById(ViewIds.secondary_picto);
        secondaryPictoView.setTypeface(typeface);
    }

    public void bind(ContactDetailObject detailObject) {
        valueView.setText(detailObject.value);
        hintView.setText(detailObject.hint);

        boolean displayPicto = detailObject.displayPicto;
        if(displayPicto) {
            pictoView.setText(detailObject.mainPictoID);
            pictoView.setOnClickListener(detailObject.mainListener);
            pictoView.setVisibility(View.VISIBLE);

            int secondaryPictoID = detailObject.secondaryPictoID;
            // A secondary picto ID of zero means there is no second picto, so that view is left as
            // it was.
            if(secondaryPictoID != 0) {
                secondaryPictoView.setText(secondaryPictoID);
                secondaryPictoView.setOnClickListener(detailObject.secondaryListener);
                secondaryPictoView.setVisibility(View.VISIBLE);
            }
        }

        // The listener reads valueView only when the long press happens, so it copies the text
        // from the latest bind; returning true consumes the press.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AppUtils.copyToClipboard(getContext(), valueView.getText().toString());
                return true;
            }
        });
    }
}

/*
 * Holds the text, hint, picture resource ids and click listeners for one contact detail entry.
 * Every constructor funnels through init for the main fields, and only the longest one also sets
 * the secondary picture and listener.
 */
package com.dravono.apps.legacy.bo;

import android.view.View;

public class ContactDetailObject {
    public String value;
    public String hint;
    /**
     * Resource id of the main picture; it stays 0 when a constructor does not supply one.
     */
    public int mainPictoID;
    public boolean displayPicto;
    public View.OnClickListener mainListener;
    public View.OnClickListener secondaryListener;
    public int secondaryPictoID;


    /**
     * Short form with no picture, the display flag false and no main listener; the secondary
     * fields keep their defaults of 0 and null.
     */
    public ContactDetailObject(String value, String hint) {
        // The first argument is stored as the hint and the second one as the value.
        init(hint, value, 0, false, null);

    }

    public ContactDetailObject(String value, String hint, int mainPictoID, boolean displayPicto, View.OnClickListener mainListener) {
        init(value, hint, mainPictoID, displayPicto, mainListener);
    }

    /**
     * Sets the secondary fields after init, since init only covers the main ones.
     */
    public ContactDetailObject(String value, String hint, int mainPictoID, boolean displayPicto, View.OnClickListener mainListener, int secondaryPictoID, View.OnClickListener secondaryListener) {
        init(value, hint, mainPictoID, displayPicto, mainListener);
        this.secondaryPictoID = secondaryPictoID;
        this.secondaryListener = secondaryListener;
    }

    private void init(String value, String hint, int mainPictoID, boolean displayPicto, View.OnClickListener mainListener) {
        this.value = value;
        this.hint = hint;
        this.mainPictoID = mainPictoID;
        this.displayPicto = displayPicto;
        this.mainListener = mainListener;
    }

}

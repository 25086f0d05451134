/*
 * Bundles the text, picture resource id, picture color and click listener for one social network
 * entry, all set once through init by the single constructor.
 */
package com.dravono.apps.legacy.bo;

import android.view.View;

public class SocialNetworksObject {
    public String value;
    public int pictoID;
    public int pictoColor;
    public View.OnClickListener listener;


    public SocialNetworksObject(String value, int pictoID, int pictoColor, View.OnClickListener listener) {
        init(value, pictoID, pictoColor, listener);
    }

    private void init(String value, int pictoID, int pictoColor, View.OnClickListener listener) {
        this.value = value;
        this.pictoID = pictoID;
        this.pictoColor = pictoColor;
        this.listener = listener;
    }

}

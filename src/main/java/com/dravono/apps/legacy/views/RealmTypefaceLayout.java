/*
 * Base RelativeLayout that keeps the context it was built with, looks up typefaces by prefix
 * through the application object cast to Navigator, and hands out the default Realm.
 */
package com.dravono.apps.legacy.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dravono.apps.core.ui.utils.navigation.Navigator;
import io.realm.Realm;

/**
 * Base layout giving access to the app typefaces and the default Realm.
 */
public abstract class RealmTypefaceLayout extends RelativeLayout{

    private Context context;

    public RealmTypefaceLayout(Context context) {
        super(context);
        this.context = context;
    }

    public RealmTypefaceLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public Typeface getTypeface(String typefacePrefix){
        // Throws ClassCastException if the application object is not a Navigator.
        return ((Navigator) context.getApplicationContext()).loadTypeface(typefacePrefix);
    }

    public Realm getRealm(){
        // Each call obtains a new reference to the default Realm, which the caller has to close.
        return Realm.getDefaultInstance();
    }

}

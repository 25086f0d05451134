/*
 * Base RelativeLayout for XML-inflated views that looks up typefaces by prefix through the
 * application object, cast to Navigator, using the context it was built with.
 */
package com.dravono.apps.legacy.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dravono.apps.core.ui.utils.navigation.Navigator;

/**
 * Base TypefaceRelativeLayout.
 */
public abstract class TypefaceRelativeLayout extends RelativeLayout {

    private Context context;

    /**
     * Only the constructor with an AttributeSet exists, which is the one the layout inflater
     * calls.
     */
    public TypefaceRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public Typeface getTypeface(String typefacePrefix){
        return ((Navigator) context.getApplicationContext()).loadTypeface(typefacePrefix);
    }

}

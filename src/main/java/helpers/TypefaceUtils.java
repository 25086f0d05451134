/*
 * Maps font names used in code to bundled font resources through ResourcesCompat, with
 * FontIds.swap as the default typeface.
 */
package helpers;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import app.legacy.common.ui.FontIds;

public class TypefaceUtils
{
    public static Typeface getDefaultTypeface(Context context)
    {
        return(ResourcesCompat.getFont(context, FontIds.swap));
    }

    public static Typeface getTypefaceByName(Context context, String fontName)
    {
        final int fontFamily;
        // Switching on a null fontName throws NullPointerException. Unknown names and the empty
        // string both give the regular font, and "defaultSwap" returns the same font as
        // getDefaultTypeface.
        switch(fontName)
        {
            case "defaultBold" : fontFamily  =   FontIds.default_bold;break;
            case "defaultLight"    : fontFamily  =   FontIds.default_light;break;
            case "defaultSwap"  : return(getDefaultTypeface(context));
            case "defaultSemiBold"    :   fontFamily  =   FontIds.default_semi_bold;break;
            case "defaultLightItalic"   :fontFamily  =   FontIds.default_light_italic;break;
            case "defaultItalic" :fontFamily =  FontIds.default_italic;break;
            case "" : fontFamily =  FontIds.default_regular;break;
            default : fontFamily =  FontIds.default_regular;
        }

        return ResourcesCompat.getFont(context, fontFamily);
    }

}

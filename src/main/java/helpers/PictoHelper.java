package helpers;

import com.dravono.apps.legacy.bo.graphql.user.SocialNetworkGraphQL;

import java.lang.reflect.Field;

public class PictoHelper
{

    /**
     * Mutates the given object and returns the same instance so the call can be chained.
     */
    public static SocialNetworkGraphQL withPictoData(SocialNetworkGraphQL snGraphQL, int pictoResId, int pictoColorCode)
    {
        snGraphQL.addPictoData(pictoResId, pictoColorCode);
        return(snGraphQL);
    }

    /**
     * Get an icon resource id by name
     * @param iconName the name of the field to read from the given class
     * @return the int value of that field, or -1 if it cannot be read
     */
    public static int getPictoResId(String iconName, Class<?> declaringClass)
    {
        try
        {
            /* "picto_star" is looked up as "picto_christmas_star" */
            iconName    =   iconName!=null && iconName.equals("picto_star") ? "picto_christmas_star" : iconName;
            Field field =   declaringClass.getDeclaredField(iconName);
            // For a static field the object argument is ignored, so passing the Field itself still
            // reads the value.
            return field.getInt(field);
        }
        catch (Exception e){e.printStackTrace();}
        // Reached for a null or unknown name and for a field that is not static or not an int.
        return(-1);
    }
}

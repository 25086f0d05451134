/*
 * Holds an immutable set of three int colors (primary, secondary and text) with value equality, so
 * two instances can be compared and used as map keys. New combinations are made through copy
 * rather than by changing an instance. The static copy overload takes each color either from an
 * existing instance or from an argument, according to a bit mask.
 */
package app.coloring;

import com.dravono.apps.core.ui.utils.ViewUtils;

/**
 * Primary, secondary and text colors applied on top of the app theme.
 */

public final class AppColoring {

    /**
     * All three fields are final and set only in the constructor, so an instance never changes
     * after it is created.
     */
    private final int primaryColor;
    private final int secondaryColor;
    private final int textColor;

    public AppColoring(int primaryColor, int secondaryColor, int textColor) {
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.textColor = textColor;
    }
    // Bits of the mask choose which colors are taken from the given coloring instead of the arguments
    public static AppColoring copy(AppColoring appColoring, int primaryColor, int secondaryColor, int textColor, int mask, Object marker){
        // Example: mask 5 (bits 1 and 4) takes primary and text from appColoring and keeps the
        // secondary argument, while mask 0 uses all three arguments.
        if((mask & 1) != 0)
            primaryColor = appColoring.primaryColor;
        if((mask & 2) != 0)
            secondaryColor = appColoring.secondaryColor;
        if((mask & 4) != 0)
            textColor = appColoring.textColor;
        return appColoring.copy(primaryColor, secondaryColor, textColor);

    }
    public final AppColoring copy(int primaryColor, int secondaryColor, int textColor) {
        return new AppColoring(primaryColor, secondaryColor, textColor);
    }
    public final int getPrimaryColor() {
        return primaryColor;
    }

    public final int getSecondaryColor() {
        return secondaryColor;
    }

    public final int getTextColor() {
        return textColor;
    }

    /**
     * Two colorings are equal when all three ints match; the same instance is equal at once, and a
     * null or non-AppColoring argument gives false.
     */
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof AppColoring) {
                AppColoring appColoring = (AppColoring) object;
                if (primaryColor == appColoring.primaryColor && secondaryColor == appColoring.secondaryColor && textColor == appColoring.textColor)
                    return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Combines the same three fields that equals compares, so equal colorings hash alike; integer
     * overflow simply wraps.
     */
    public int hashCode() {
        return (primaryColor * 31 + secondaryColor) * 31 + textColor;
    }
    public String toString() {
        StringBuilder string = new StringBuilder();
        string.append("AppColoring [primaryColor: ");
        string.append(ViewUtils.colorToHex(primaryColor));
        string.append(", secondaryColor: ");
        string.append(ViewUtils.colorToHex(secondaryColor));
        string.append(", textColor: ");
        string.append(ViewUtils.colorToHex(textColor));
        string.append("]");
        return string.toString();
    }



}

/*
 * Holds three fixed int style identifiers that the chat code refers to by name.
 */
package com.dravono.apps.feature.chat;

public final class ThemeStyles {
    public static final int baseStyle = 2132017381;
    public static final int tertiaryStyle = 2132017472;
    public static final int secondaryStyle = 2132017471;
}

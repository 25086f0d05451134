/*
 * Three fixed int constants named as login style ids.
 */
package com.dravono.apps.feature.login;

public final class LoginStyleIds {
    public static final int loginStyleFirst = 2130903049;
    public static final int loginStyleSecond = 2130903057;
    public static final int loginStyleThird = 2130903105;
}

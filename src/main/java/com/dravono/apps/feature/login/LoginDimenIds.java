/*
 * Two fixed int constants named as login dimension ids.
 */
package com.dravono.apps.feature.login;

public final class LoginDimenIds {
    public static final int loginDimenFirst = 2131955577;
    public static final int loginDimenSecond = 2131955650;
}

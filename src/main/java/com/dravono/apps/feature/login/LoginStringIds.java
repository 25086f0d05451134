/*
 * Two fixed int constants named as login string ids.
 */
package com.dravono.apps.feature.login;

public final class LoginStringIds {
    public static final int loginStringFirst = 2131558442;
    public static final int loginStringSecond = 2131558555;
}

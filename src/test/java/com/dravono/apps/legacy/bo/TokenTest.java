package com.dravono.apps.legacy.bo;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TokenTest {

    /** A token made from a sign-in's access and refresh tokens expires one hour from now (seconds). */
    @Test
    public void tokenFromSignInExpiresInOneHour() {
        long now = System.currentTimeMillis() / 1000;
        Token token = new Token("access", "refresh");
        // One second of slack each way covers the clock ticking over between the two readings.
        assertTrue("expires_in = " + token.expires_in, token.expires_in >= now + 3599 && token.expires_in <= now + 3601);
    }
}

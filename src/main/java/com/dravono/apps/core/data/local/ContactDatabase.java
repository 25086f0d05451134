package com.dravono.apps.core.data.local;

import android.content.Context;

/**
 * The contacts kept on the device (the people area brings their tables and calls).
 */
public class ContactDatabase {
    public ContactDatabase(Context context) {
    }
}

package com.dravono.apps.core.ui.utils

import android.content.Intent
import android.net.Uri

/** Intents into the device's apps: the dialer with a number, the maps app at an address. */
object IntentHelper {
    /**
     * ACTION_DIAL only fills in the dialer; it places no call.
     */
    fun createCallIntent(phoneNumber: String): Intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))

    /**
     * Encoding the address keeps characters such as spaces and & from breaking the q query.
     */
    fun createMapsIntent(address: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address)))
}

/*
 * Converts the scan switcher screen's arguments to and from a Bundle. fromBundle fails with an
 * exception unless the keys mode, eventName and eventId are all present and mode is non-null.
 * toBundle writes those same three keys back. eventName and eventId may hold null values, but
 * their keys must exist; toBundle meets this by always calling putString, even with null.
 */
package com.dravono.apps.feature.scan.base

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

data class ScanSwitcherFragmentArgs(
    val mode: ScanMode,
    val eventName: String?,
    val eventId: String?
) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScanSwitcherFragmentArgs {
            var mode : ScanMode?
            bundle.setClassLoader(ScanSwitcherFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("mode")) {
                if (Parcelable::class.java.isAssignableFrom(ScanMode::class.java) || Serializable::class.java.isAssignableFrom(
                        ScanMode::class.java
                    )
                ) {
                    // If another type is stored under mode, the cast throws ClassCastException
                    // rather than the IllegalArgumentException below.
                    mode = bundle.get("mode") as ScanMode?
                    if (mode == null) {
                        throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(ScanMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            }


            // eventName's key is checked before eventId's, so when both are missing the error
            // names eventName. A key that holds null passes the check and yields a null property.
            return if (bundle.containsKey("eventName")) {
                val eventName = bundle.getString("eventName");
                if (bundle.containsKey("eventId")) {
                    val eventId = bundle.getString("eventId")
                    ScanSwitcherFragmentArgs(mode, eventName, eventId)
                } else {
                    throw IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"eventName\" is missing and does not have an android:defaultValue")
            }
        }
    }

    fun toBundle(): Bundle {
        val outBundle = Bundle()
        // Parcelable is tried before Serializable, and fromBundle reads mode back through either
        // form.
        if (Parcelable::class.java.isAssignableFrom(ScanMode::class.java)) {
            outBundle.putParcelable("mode", this.mode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScanMode::class.java)) {
            outBundle.putSerializable("mode", this.mode as Serializable)
        } else {
            throw UnsupportedOperationException(ScanMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        outBundle.putString("eventName", this.eventName)
        outBundle.putString("eventId", this.eventId)

        return outBundle
    }
}

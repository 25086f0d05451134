/*
 * Builds the navigation directions the scan screen can follow. Each companion factory returns a
 * NavDirections that pairs an action id from ScanIds with a Bundle of arguments. The argument
 * classes are private, so the factories are the only way to create them. Each getArguments call
 * writes the stored values into a fresh Bundle under fixed keys, and the receiving screen reads
 * them back by those same names. actionWithoutArgs carries an action id alone.
 */
package com.dravono.apps.feature.scan.base

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.scan.ScanIds
import com.dravono.apps.feature.scan.dialog.ScanError
import java.io.Serializable

class ScanFragmentDirections {

    /**
     * Being a data class gives these directions value equality, so two instances with the same
     * three arguments compare equal.
     */
    private data class ActionFromScanToCrop(
        val cardUri: String,
        val eventId: String?,
        val originalCardUri: String
    ) : NavDirections {

        override fun getActionId(): Int {
            return ScanIds.actionFromScanToCrop
        }

        override fun getArguments(): Bundle {
            val outBundle = Bundle()
            outBundle.putString("cardUri", this.cardUri)
            // eventId may be null. putString still stores the key with a null value, so the key is
            // present whenever these arguments are read.
            outBundle.putString("eventId", this.eventId)
            outBundle.putString("originalCardUri", this.originalCardUri)
            return outBundle
        }
    }

    private data class ActionFromScanToOfflineDialog(
        val scanContent: String
    ) : NavDirections {

        override fun getActionId(): Int {
            return ScanIds.actionFromScanToOfflineDialog
        }

        override fun getArguments(): Bundle {
            val outBundle = Bundle()
            outBundle.putString("scanContent", this.scanContent)
            return outBundle
        }
    }

    private data class ActionFromScanToScanError(
        val scan: ScanError,
        val redirectUrl: String?,
        val scanContent: String,
        val eventName: String?
    ) : NavDirections {

        override fun getActionId(): Int {
            return ScanIds.actionFromScanToScanError
        }

        override fun getArguments(): Bundle {
            val outBundle = Bundle()
            // The check is made on the ScanError class, not on the value, so every call takes the
            // same branch. Parcelable is preferred when the class implements both, and an enum
            // passes the Serializable check because Java enums are Serializable.
            if (Parcelable::class.java.isAssignableFrom(ScanError::class.java)) {
                outBundle.putParcelable("scan", this.scan as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ScanError::class.java)) {
                outBundle.putSerializable("scan", this.scan as Serializable)
            } else {
                // Reached only when ScanError is neither Parcelable nor Serializable, and then on
                // every call.
                throw UnsupportedOperationException(ScanError::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            // The nullable redirectUrl and eventName are stored even when null, so all four keys
            // always appear in the bundle.
            outBundle.putString("redirectUrl", this.redirectUrl)
            outBundle.putString("scanContent", this.scanContent)
            outBundle.putString("eventName", this.eventName)
            return outBundle
        }
    }

    companion object {
        fun actionWithoutArgs(): NavDirections {
            // ActionOnlyNavDirections supplies an empty argument bundle.
            return ActionOnlyNavDirections(ScanIds.actionWithoutArgs)
        }

        fun actionFromScanToCrop(
            cardUri: String,
            eventId: String?,
            originalCardUri: String
        ): NavDirections {
            return ActionFromScanToCrop(cardUri, eventId, originalCardUri)
        }

        fun actionFromScanToOfflineDialog(scanContent: String): NavDirections {
            return ActionFromScanToOfflineDialog(scanContent)
        }

        fun actionFromScanToScanError(
            scan: ScanError,
            redirectUrl: String?,
            scanContent: String,
            eventName: String?
        ): NavDirections {
            return ActionFromScanToScanError(scan, redirectUrl, scanContent, eventName)
        }
    }
}

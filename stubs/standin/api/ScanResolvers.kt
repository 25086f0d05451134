// Stand-in for the API server (part of ApiStandIn, see there): the scan area's root fields. A
// scanned code is looked up in the seed's "scanCodes" (a badge names an event person, a swapcode a
// user); scanning someone connects the viewer with them. A business card's picture (an upload) is
// read, as no recognition engine is rebuilt here, from the contact QR code (vCard or MECARD) that
// the card carries, decoded with ZXing; a contact saved is checked and kept in the seed's contacts.
package standin.api

import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.client.result.AddressBookParsedResult
import com.google.zxing.client.result.ResultParser
import com.google.zxing.common.HybridBinarizer
import java.io.ByteArrayInputStream
import javax.imageio.ImageIO

class ScanResolvers(private val store: Store, private val resolvers: Resolvers) {
    private val codes: List<Map<*, *>> = store.scanCodes

    fun register() {
        store.abstractTypes["Core_ScanCodeResult"] =
            setOf("Core_ScanCodeEventPerson", "Core_ScanCodeFailure", "Core_ScanCodeMe", "Core_ScanCodeUser")
        store.mutations["Core_scanCode"] = { args, viewer -> scanCode(args["code"] as String, viewer) }
        store.mutations["Core_createOCRContact"] = { args, _ -> readCard(args["imageUrl"] as String) }
        store.mutations["Core_createContact"] = { args, viewer -> createContact(args, viewer) }
    }

    /** The contact details on the uploaded card's contact QR code. */
    private fun readCard(imageUrl: String): Record {
        val upload = store.uploads[imageUrl.substringAfterLast("/media/")] ?: throw GraphQlError("No such upload", mapOf("code" to "NOT_FOUND"))
        val image = ImageIO.read(ByteArrayInputStream(upload.second)) ?: throw GraphQlError("Not an image", mapOf("code" to "BAD_USER_INPUT"))
        val text = try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(
                RGBLuminanceSource(image.width, image.height, image.getRGB(0, 0, image.width, image.height, null, 0, image.width))))).text
        } catch (e: NotFoundException) {
            throw GraphQlError("Nothing could be read on the card", mapOf("code" to "OCR_FAILED"))
        }
        val card = ResultParser.parseResult(com.google.zxing.Result(text, null, null, null)) as? AddressBookParsedResult
            ?: throw GraphQlError("Nothing could be read on the card", mapOf("code" to "OCR_FAILED"))
        // the name as "First Last"
        val name = card.names?.firstOrNull().orEmpty().split(' ').filter { it.isNotBlank() }
        val (first, last) = name.dropLast(1).joinToString(" ").ifEmpty { null } to name.lastOrNull()
        val phones = card.phoneNumbers.orEmpty().zip(card.phoneTypes?.toList() ?: List(card.phoneNumbers.orEmpty().size) { null })
        return obj("Core_OCRPersonInfo",
            "firstName" to first, "lastName" to last, "company" to card.org, "position" to card.title,
            "email" to card.emails?.firstOrNull(), "website" to card.urLs?.firstOrNull(),
            "mobilePhone" to phones.firstOrNull { it.second?.contains("CELL", true) == true }?.first,
            "landlinePhone" to phones.firstOrNull { it.second?.contains("CELL", true) != true }?.first)
    }

    /** Checks the contact (a last name, a well-formed e-mail) and keeps it for its owner. */
    private fun createContact(args: Map<String, Any?>, viewer: Viewer): Record {
        viewer.userId ?: throw GraphQlError("Not signed in", mapOf("code" to "UNAUTHENTICATED"))
        @Suppress("UNCHECKED_CAST") val input = args["contact"] as Map<String, Any?>
        val invalid = when {
            (input["lastName"] as String?).isNullOrBlank() -> "lastName" to "A contact needs a last name"
            (input["email"] as String?)?.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) == false -> "email" to "The e-mail address is not valid"
            else -> null
        }
        if (invalid != null) {
            throw GraphQlError("The contact is not valid", mapOf("code" to "BAD_USER_INPUT",
                "validationErrors" to listOf(mapOf("field" to invalid.first, "message" to invalid.second))))
        }
        val contact = linkedMapOf<String, Any?>("id" to Store.newId("contact"), "ownerId" to args["ownerId"], "imageUrl" to args["imageUrl"])
        contact.putAll(input)
        // only the phone numbers given (the form sends an empty one as null)
        contact["phones"] = (input["phones"] as List<*>?)?.filterNotNull()
        store.contacts += contact
        return obj("Core_Contact", "id" to contact["id"])
    }

    private fun scanCode(code: String, viewer: Viewer): Record {
        val self = viewer.userId ?: throw GraphQlError("Not signed in", mapOf("code" to "UNAUTHENTICATED"))
        val entry = codes.firstOrNull { it["code"] == code } ?: return failure("CODE_NOT_FOUND", null)
        val person = (entry["personId"] as String?)?.let { id -> store.people.first { it["id"] == id } }
        if (person != null) {
            val event = store.event(person["eventId"] as String)
            if (!store.isAttending(event, viewer)) {
                return failure("EVENT_NOT_JOINED", event["ticketUrl"] ?: "https://app.example/${event["slug"]}")
            }
        }
        val userId = (person?.get("userId") ?: entry["userId"]) as String?
        if (userId == self) return obj("Core_ScanCodeMe", "me" to resolvers.user(store.user(self), viewer))
        val isNew = userId != null && connect(self, userId, person?.get("eventId"))
        return if (person != null) {
            obj("Core_ScanCodeEventPerson", "isNewConnection" to isNew, "person" to resolvers.person(person, viewer))
        } else {
            obj("Core_ScanCodeUser", "isNewConnection" to isNew, "user" to resolvers.user(store.user(userId!!), viewer))
        }
    }

    /** Connects two users; false when they were connected already. */
    private fun connect(userId: String, otherId: String, eventId: Any?): Boolean {
        val known = store.connections.any {
            (it["userId"] == userId && it["otherId"] == otherId) || (it["userId"] == otherId && it["otherId"] == userId)
        }
        if (!known) store.connections += linkedMapOf("userId" to userId, "otherId" to otherId, "eventId" to eventId)
        return !known
    }

    private fun failure(errorCode: String, redirectUrl: Any?): Record =
        obj("Core_ScanCodeFailure", "errorCode" to errorCode, "errorRedirectUrl" to redirectUrl)
}

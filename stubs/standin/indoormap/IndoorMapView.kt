// Stand-in for an indoor map SDK's map view: the tree names no indoor-map SDK and a map renderer is
// not rebuilt, so this plain view shows, as text, the venue it is given and the place it is asked
// to show.
package standin.indoormap

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class IndoorMapView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    var venueId: String? = null
        private set
    var placeId: String? = null
        private set

    init {
        gravity = Gravity.CENTER
    }

    /** Shows the venue, with the place marked when one is given. */
    fun show(venueId: String?, placeId: String?) {
        this.venueId = venueId
        this.placeId = placeId
        text = listOfNotNull(venueId?.let { "Venue $it" }, placeId?.let { "Place $it" }).joinToString("\n")
    }
}

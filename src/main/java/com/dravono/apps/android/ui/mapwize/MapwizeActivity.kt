/*
 * Shows an indoor map for a venue and a place passed in the launch intent. createIntent packs the
 * venue, place, toolbar title and color as extras. onCreate sets the toolbar from the title and
 * color, then passes the venue and place to MapwizeViewModel.showPlace, which asks
 * MapwizeRepository.placeOf for the pair to show and stores it as a MapwizeState. render hands
 * that state's venue and place to the IndoorMapView.
 */
package com.dravono.apps.android.ui.mapwize

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.data.MapwizeRepository
import com.dravono.apps.core.ui.base.BaseActivity
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.ViewState
import standin.indoormap.IndoorMapView

/** The venue and the place the indoor map shows. */
data class MapwizeState(val venueId: String? = null, val placeId: String? = null) : ViewState

class MapwizeViewModel(private val repository: MapwizeRepository) : BaseViewModel<MapwizeState>() {
    fun showPlace(venueId: String?, placeId: String?) {
        // placeOf returns a pair, which is destructured into the venue and place ids the state
        // keeps. Either one may be null, because both intent extras are nullable.
        val (venue, place) = repository.placeOf(venueId, placeId)
        setState(MapwizeState(venue, place))
    }
}

/** The indoor map of an event's venue, opened on the place it is given (an exhibitor's stand). */
class MapwizeActivity : BaseActivity<MapwizeState, MapwizeViewModel>() {

    override fun createViewModel(): MapwizeViewModel =
        ViewModelProvider(this, getViewModelFactory()).get(MapwizeViewModel::class.java)

    override fun getToolbar(): Toolbar? = findViewById(R.id.toolbarView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mapwize)
        getToolbar()?.title = intent.getStringExtra(EXTRA_TITLE)
        // If the color extra is missing, the color is 0, which as an ARGB color is fully
        // transparent.
        getToolbar()?.setBackgroundColor(intent.getIntExtra(EXTRA_COLOR, 0))
        getViewModel().showPlace(intent.getStringExtra(EXTRA_VENUE_ID), intent.getStringExtra(EXTRA_PLACE_ID))
    }

    override fun render(state: MapwizeState) {
        findViewById<IndoorMapView>(R.id.mapView)?.show(state.venueId, state.placeId)
    }

    companion object {
        private const val EXTRA_VENUE_ID = "venue_id"
        private const val EXTRA_PLACE_ID = "place_id"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_COLOR = "color"

        @JvmStatic
        fun createIntent(context: Context, venueId: String?, placeId: String?, title: String, color: Int): Intent =
            Intent(context, MapwizeActivity::class.java)
                .putExtra(EXTRA_VENUE_ID, venueId)
                .putExtra(EXTRA_PLACE_ID, placeId)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_COLOR, color)
    }
}

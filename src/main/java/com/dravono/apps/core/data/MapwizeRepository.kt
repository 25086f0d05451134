package com.dravono.apps.core.data

/**
 * The indoor map's venues and places: the map view (a stand-in, see stubs/standin/indoormap) draws
 * the venue and the place it is given by their ids.
 */
class MapwizeRepository {
    /** The venue to open and the place to mark in it (none for the whole venue). */
    fun placeOf(venueId: String?, placeId: String?): Pair<String?, String?> = venueId to placeId
}

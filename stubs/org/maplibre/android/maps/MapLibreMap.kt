/*
 * Stand-in for MapLibre's map (org.maplibre.gl:android-sdk): it draws nothing but keeps the style,
 * markers, route lines and camera move the app gives it. The style is not fetched; it counts as
 * loaded at once.
 */
package org.maplibre.android.maps

import org.maplibre.android.annotations.MarkerOptions
import org.maplibre.android.annotations.PolylineOptions
import org.maplibre.android.camera.CameraUpdate

class MapLibreMap internal constructor() {
    var style: Style? = null
        private set
    val markers = mutableListOf<MarkerOptions>()
    val polylines = mutableListOf<PolylineOptions>()
    /** The last camera move asked for. */
    var camera: CameraUpdate? = null
        private set

    fun setStyle(uri: String, callback: Style.OnStyleLoaded) {
        style = Style(uri).also(callback::onStyleLoaded)
    }

    /** Removes every marker and line. */
    fun clear() {
        markers.clear()
        polylines.clear()
    }

    fun addMarker(options: MarkerOptions) {
        markers += options
    }

    fun addPolyline(options: PolylineOptions) {
        polylines += options
    }

    fun animateCamera(update: CameraUpdate) {
        camera = update
    }
}

fun interface OnMapReadyCallback {
    fun onMapReady(mapLibreMap: MapLibreMap)
}

class Style internal constructor(val uri: String) {
    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}

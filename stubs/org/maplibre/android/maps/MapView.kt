/*
 * Stand-in for MapLibre's map view (org.maplibre.gl:android-sdk), whose renderer can't run here:
 * a plain view in its place that hands out a map recording what is drawn on it.
 */
package org.maplibre.android.maps

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout

class MapView(context: Context) : FrameLayout(context) {
    private val map = MapLibreMap()

    init {
        setBackgroundColor(Color.rgb(229, 231, 235))
    }

    /** Nothing is rendered, so the map is ready at once. */
    fun getMapAsync(callback: OnMapReadyCallback) = callback.onMapReady(map)

    // Nothing renders, so the view's lifecycle has nothing to start or stop.
    fun onCreate(savedInstanceState: Bundle?) = Unit
    fun onStart() = Unit
    fun onResume() = Unit
    fun onPause() = Unit
    fun onStop() = Unit
    fun onDestroy() = Unit
}

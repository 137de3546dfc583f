/*
 * Stand-in for MapLibre's camera moves (org.maplibre.gl:android-sdk): a move to a point at a zoom
 * level, or to fit a box with padding in pixels.
 */
package org.maplibre.android.camera

import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds

sealed class CameraUpdate {
    data class ToPoint(val target: LatLng, val zoom: Double) : CameraUpdate()
    data class ToBounds(val bounds: LatLngBounds, val padding: Int) : CameraUpdate()
}

object CameraUpdateFactory {
    @JvmStatic fun newLatLngZoom(latLng: LatLng, zoom: Double): CameraUpdate = CameraUpdate.ToPoint(latLng, zoom)

    @JvmStatic fun newLatLngBounds(bounds: LatLngBounds, padding: Int): CameraUpdate = CameraUpdate.ToBounds(bounds, padding)
}

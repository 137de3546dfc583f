/*
 * Stand-in for MapLibre's map annotations (org.maplibre.gl:android-sdk): a marker's and a route
 * line's options, and marker icons made from bitmaps.
 */
package org.maplibre.android.annotations

import android.content.Context
import android.graphics.Bitmap
import org.maplibre.android.geometry.LatLng

class MarkerOptions {
    var position: LatLng? = null
        private set
    var title: String? = null
        private set
    var snippet: String? = null
        private set
    var icon: Icon? = null
        private set

    fun position(position: LatLng): MarkerOptions = apply { this.position = position }
    fun setTitle(title: String): MarkerOptions = apply { this.title = title }
    fun setSnippet(snippet: String): MarkerOptions = apply { this.snippet = snippet }
    fun setIcon(icon: Icon): MarkerOptions = apply { this.icon = icon }
}

class PolylineOptions {
    val points = mutableListOf<LatLng>()
    var color: Int = 0
        private set
    var width: Float = 0f
        private set

    fun addAll(points: Iterable<LatLng>): PolylineOptions = apply { this.points += points }
    fun color(color: Int): PolylineOptions = apply { this.color = color }
    fun width(width: Float): PolylineOptions = apply { this.width = width }
}

class Icon internal constructor(val bitmap: Bitmap)

class IconFactory private constructor() {
    fun fromBitmap(bitmap: Bitmap): Icon = Icon(bitmap)

    companion object {
        private val instance = IconFactory()

        @JvmStatic fun getInstance(context: Context): IconFactory = instance
    }
}

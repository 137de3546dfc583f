/*
 * Stand-in for MapLibre's coordinates (org.maplibre.gl:android-sdk): a point, and the box that
 * holds a set of points.
 */
package org.maplibre.android.geometry

data class LatLng(val latitude: Double, val longitude: Double)

class LatLngBounds private constructor(val south: Double, val west: Double, val north: Double, val east: Double) {
    class Builder {
        private val points = mutableListOf<LatLng>()

        fun include(point: LatLng): Builder = apply { points += point }

        /** A box needs two points or more. */
        fun build(): LatLngBounds {
            check(points.size >= 2) { "Cannot create a LatLngBounds from ${points.size} points" }
            return LatLngBounds(points.minOf { it.latitude }, points.minOf { it.longitude }, points.maxOf { it.latitude }, points.maxOf { it.longitude })
        }
    }
}

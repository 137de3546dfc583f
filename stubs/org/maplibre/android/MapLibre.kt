/*
 * Stand-in for MapLibre's start-up (org.maplibre.gl:android-sdk): the map library is set up once
 * per process before a map view is made. Here there is nothing to load.
 */
package org.maplibre.android

import android.content.Context

class MapLibre private constructor() {
    companion object {
        private var instance: MapLibre? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): MapLibre = instance ?: MapLibre().also { instance = it }
    }
}

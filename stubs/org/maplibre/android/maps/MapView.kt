/*
 * Stand-in for MapLibre's map view (org.maplibre.gl:android-sdk), whose renderer can't run here:
 * a plain view in its place.
 */
package org.maplibre.android.maps

import android.content.Context
import android.widget.FrameLayout

class MapView(context: Context) : FrameLayout(context)

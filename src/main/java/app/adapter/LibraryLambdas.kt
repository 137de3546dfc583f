// The Compose transfer functions and snap position the adapter's kinds stand for; the colour
// space responses are internal to Compose and reached through the suppression.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.adapter

import androidx.compose.foundation.gestures.snapping.SnapPositionInLayout
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.compose.ui.graphics.colorspace.absRcpResponse
import androidx.compose.ui.graphics.colorspace.absResponse

/** Extended sRGB's opto-electronic transfer (linear to encoded), sign kept. */
fun ColorSpaces.extendedSrgbOetf(x: Double): Double = absRcpResponse(x, 1 / 1.055, 0.055 / 1.055, 1 / 12.92, 0.04045, 2.4)

/** Extended sRGB's electro-optical transfer (encoded to linear), sign kept. */
fun ColorSpaces.extendedSrgbEotf(x: Double): Double = absResponse(x, 1 / 1.055, 0.055 / 1.055, 1 / 12.92, 0.04045, 2.4)

/** The identity transfer of a linear RGB space. */
internal fun Rgb.Companion.identityTransfer(x: Double): Double = x

/** An item's snap position with its centre on the layout's centre (between the paddings). */
fun SnapPositionInLayout.Companion.centerToCenter(layoutSize: Int, itemSize: Int, beforeContentPadding: Int, afterContentPadding: Int, itemIndex: Int): Int =
    (layoutSize - beforeContentPadding - afterContentPadding) / 2 - itemSize / 2

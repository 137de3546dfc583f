// The Compose transfer functions and default callbacks the adapter's kinds stand for; the colour
// space responses are internal to Compose and reached through the suppression.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.adapter

import androidx.compose.foundation.gestures.snapping.SnapPositionInLayout
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.compose.ui.graphics.colorspace.absRcpResponse
import androidx.compose.ui.graphics.colorspace.absResponse
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/** Extended sRGB's opto-electronic transfer (linear to encoded), sign kept. */
fun ColorSpaces.a(x: Double): Double = absRcpResponse(x, 1 / 1.055, 0.055 / 1.055, 1 / 12.92, 0.04045, 2.4)

/** Extended sRGB's electro-optical transfer (encoded to linear), sign kept. */
fun ColorSpaces.b(x: Double): Double = absResponse(x, 1 / 1.055, 0.055 / 1.055, 1 / 12.92, 0.04045, 2.4)

/** The identity transfer of a linear RGB space. */
internal fun Rgb.Companion.h(x: Double): Double = x

/** Text shown as typed. */
fun VisualTransformation.Companion.a(text: AnnotatedString): TransformedText = None.filter(text)

/** An item's snap position with its centre on the layout's centre (between the paddings). */
fun SnapPositionInLayout.Companion.a(layoutSize: Int, itemSize: Int, beforeContentPadding: Int, afterContentPadding: Int, itemIndex: Int): Int =
    (layoutSize - beforeContentPadding - afterContentPadding) / 2 - itemSize / 2

/*
 * Holds a width and height pair of coil Dimension values. Equality and hashing compare both
 * fields, so two instances with matching dimensions count as equal. ZERO stands for the case where
 * both dimensions are undefined.
 */
package app.ui.size

import coil.size.Dimension
import coil.size.Dimension.Undefined

/** A width and a height, each given as a [Dimension]. */
class Size(val width: Dimension, val height: Dimension) {
    companion object {
        /** Both dimensions unspecified. */
        val ZERO = Size(Undefined, Undefined)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is Size) {
            return false
        }

        if (width != other.width) {
            return false
        }

        if (height != other.height) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Combines both hashes with the multiplier 31, so swapping width and height usually yields
        // a different hash.
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }
}

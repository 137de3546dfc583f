package dimension

/** coil's one side of a size: a pixel count or undefined. */
typealias Dimension = coil.size.Dimension

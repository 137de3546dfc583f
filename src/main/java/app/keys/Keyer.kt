package app.keys

/** coil's memory-cache key maker for one data type. */
typealias Keyer<T> = coil.key.Keyer<T>

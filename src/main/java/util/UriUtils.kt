package util

import java.io.Closeable

/** The URI checks the data mappers use. */
typealias UriUtils = app.util2.ImageUtils

/** Closes this, swallowing a checked exception (a RuntimeException still propagates). */
fun Closeable.closeQuietly() = app.util2.ImageUtils.closeQuietly(this)

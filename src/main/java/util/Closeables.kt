package util

import java.io.Closeable

/** Closes this, swallowing a checked exception (a RuntimeException still propagates). */
fun Closeable.closeQuietly() = app.util2.ImageUtils.closeQuietly(this)

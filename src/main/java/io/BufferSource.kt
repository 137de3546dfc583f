package io

/** okio's buffered source. */
typealias BufferSource = okio.BufferedSource

package app.request

/** coil's request options (context, size, headers, ...) a keyer reads. */
typealias KeyContext = coil.request.Options

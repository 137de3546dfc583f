package app.image.request

/** coil's image request. */
typealias ImageRequest = coil.request.ImageRequest

/** State the image flow's collector captures and hands on unread. */
typealias ImageScope = Any

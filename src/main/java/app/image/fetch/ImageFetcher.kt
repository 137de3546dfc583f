package app.image.fetch

/** State the image flow's collector captures and hands on unread. */
typealias ImageFetcher = Any

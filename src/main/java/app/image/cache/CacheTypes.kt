package app.image.cache

/** State the image flow's collector captures and hands on unread. */
typealias CacheContext = Any

typealias CacheEntry = Any

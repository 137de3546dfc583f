/*
 * Stand-in for firebase-common's library-version component, until the real library is on the
 * classpath: only its version extractor, which reads a library's version from a context.
 */
package com.google.firebase.platforminfo

class LibraryVersionComponent private constructor() {
    fun interface VersionExtractor<T> {
        fun extract(context: T): String
    }
}

package compat

/** androidx.core's ContextCompat (its main-thread executor), under the name the activity uses. */
typealias ExecutorProvider = androidx.core.content.ContextCompat

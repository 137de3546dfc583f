package androidx.lifecycle

/** The lifecycle a suspended frame waits on, under its short name. */
typealias r_2 = Lifecycle

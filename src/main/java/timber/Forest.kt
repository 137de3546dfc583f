package timber

open class Forest {
    /** One planted forest's own output; a plain forest writes nothing. */
    open fun log(priority: Int, vararg message: Any?) {}

    public companion object {
        @JvmStatic
        public fun d(vararg message: Any?) {
            // Does nothing while no forest is planted, since forests starts empty.
            Timber.forests.forEach { it.log(android.util.Log.DEBUG, *message) }
        }

        @JvmStatic
        public fun e(vararg message: Any?) {
            Timber.forests.forEach { it.log(android.util.Log.ERROR, *message) }
        }
    }
}

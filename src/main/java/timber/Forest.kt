package timber

class Forest {
    public companion object {
        @JvmStatic
        public fun d(vararg message: Any?) {
            // Does nothing while no forest is planted, since forests starts empty.
            Timber.forests.forEach { d(*message) }
        }

        @JvmStatic
        public fun e(vararg message: Any?) {
            Timber.forests.forEach { e(*message) }
        }
    }
}

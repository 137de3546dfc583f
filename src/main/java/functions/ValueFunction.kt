package functions

/** A one-argument function of the libraries' callbacks. */
fun interface ValueFunction {
    fun apply(o: Any?): Any?
}

package transform

/** A one-argument function of the libraries' callbacks. */
fun interface PayloadTransformer {
    fun apply(o: Any?): Any?
}

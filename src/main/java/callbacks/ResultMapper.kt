package callbacks

/** A one-argument function of the libraries' callbacks. */
fun interface ResultMapper {
    fun apply(o: Any?): Any?
}

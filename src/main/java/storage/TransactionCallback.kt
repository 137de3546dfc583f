package storage

/** A one-argument function of the libraries' callbacks. */
fun interface TransactionCallback {
    fun apply(o: Any?): Any?
}

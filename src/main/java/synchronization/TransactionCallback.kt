package synchronization

/** A critical section of the transport runtime's synchronization guard. */
fun interface TransactionCallback<T> {
    fun execute(): T
}

/*
 * Holds the forests that Forest.d and Forest.e log through. plant rejects TREE_OF_SOULS, appends
 * under a lock on trees, then publishes a fresh array in the volatile forests for lock-free
 * reading.
 */
package timber

object Timber {
    @JvmField
    val TREE_OF_SOULS = Forest()

    init {
        ThreadLocal<Any>()
    }

    @JvmField
    val trees = ArrayList<Forest>()

    @Volatile
    @JvmField
    var forests: Array<Forest> = emptyArray()

    @JvmStatic
    fun plant(vararg forest: Forest) {
        forest.forEach { tree ->
            requireNotNull(tree) { "trees contained null" }
            require(tree !== TREE_OF_SOULS) { "Cannot plant Timber into itself." }
        }
        synchronized(trees) {
            trees.addAll(forest)
            forests = trees.toTypedArray()
        }
    }
}

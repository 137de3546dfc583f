package app.db

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock

/** A database whose table changes are tracked: its queries, its open helper, and the lock that keeps it open while read. */
class TrackedDatabase(val openHelper: SupportSQLiteOpenHelper) {
    val closeLock = ReentrantReadWriteLock()

    fun query(query: SupportSQLiteQuery): Cursor = openHelper.writableDatabase.query(query)
}

/** Told the ids of the tables that changed. */
fun interface TableObserver {
    fun onInvalidated(tableIds: Set<Int>)
}

/**
 * Which tables of [database] changed (Room's tracker): a refresh is due while [pendingFlag] is
 * set; it reads the modification log, resets it with [cleanupStatement] and tells the [observers].
 */
class InvalidationTracker(val database: TrackedDatabase) {
    var cleanupStatement: SupportSQLiteStatement? = null
    val pendingFlag = AtomicBoolean(false)
    val observers = LinkedHashMap<Any, TableObserver>()

    fun isValid(): Boolean = database.openHelper.writableDatabase.isOpen
}

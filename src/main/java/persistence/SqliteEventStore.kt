package persistence

import android.database.sqlite.SQLiteDatabase
import app.billing.EventStoreTask
import core.Encoding
import metrics.DropReason
import transport.EventData
import transport.TransportContext
import java.util.function.Supplier

/**
 * The event store of Google's transport runtime, as the merged billing classes call it: events
 * per transport context in SQLite (tables transport_contexts, events, event_payloads,
 * event_metadata, log_event_dropped, global_log_event_state).
 */
class SqliteEventStore(
    private val database: SQLiteDatabase,
    val config: EventStoreConfig,
    val clock: Clock,
    val packageName: Supplier<String>,
) {
    fun getDatabase(): SQLiteDatabase = database

    fun <T> inTransaction(function: TransactionFunction<Any?, T>): T {
        database.beginTransaction()
        try {
            return function.apply(database).also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }
    }

    /** Up to [limit] stored events of [context], read by the merged billing class's cursor reader. */
    fun loadEvents(db: SQLiteDatabase, context: TransportContext, limit: Int): ArrayList<StoredEvent> {
        val events = ArrayList<StoredEvent>()
        val contextId = getTransportContextId(db, context) ?: return events
        db.query("events", arrayOf("_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"),
            "context_id = ?", arrayOf(contextId.toString()), null, null, null, limit.toString())
            .use { EventStoreTask(this, events, context, 3).apply(it) }
        return events
    }

    fun recordLogEventDropped(count: Long, reason: DropReason, logSource: String) {
        val args = arrayOf<Any>(count, logSource, reason.number)
        database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?", args)
        database.execSQL("INSERT OR IGNORE INTO log_event_dropped (events_dropped_count, log_source, reason) VALUES (?, ?, ?)", args)
    }

    companion object {
        val DEFAULT_ENCODING = Encoding("proto")

        fun getTransportContextId(db: SQLiteDatabase, context: TransportContext): Long? =
            db.query("transport_contexts", arrayOf("_id"), "backend_name = ? AND priority = ?",
                arrayOf(context.backendName, mapping.PriorityMapping.toInt(context.priority).toString()), null, null, null)
                .use { if (it.moveToNext()) it.getLong(0) else null }

        fun toIdList(events: Iterable<StoredEvent>): String = events.joinToString(",", "(", ")") { it.id.toString() }
    }
}

/** The store's limits. */
class EventStoreConfig(val maxStorageSizeInBytes: Long, val loadBatchSize: Int, val maxBlobByteSizePerRow: Int) {
    companion object {
        val DEFAULT = EventStoreConfig(10L * 1024 * 1024, 200, 80 * 1024)
    }
}

fun interface Clock {
    fun getTime(): Long
}

fun interface TransactionFunction<T, U> {
    fun apply(t: T): U
}

class StoredEvent(val id: Long, val transportContext: TransportContext, val event: EventData)

data class EventMetadata(val name: String, val value: String)

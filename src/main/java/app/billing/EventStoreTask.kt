/*
 * Implements three callback interfaces in one class, and each entry point casts the untyped fields
 * first, second and third differently. execute stores one event. It wraps the store, event and
 * context into a kind-2 instance, runs that inside store.inTransaction, and then asks the work
 * scheduler to schedule the context. apply is chosen by kind: it writes an event with its chunked
 * payload and metadata, turns a cursor of event rows into StoredEvent objects, or turns a cursor
 * of drop counts into ClientMetrics. onQueryPurchasesResponse filters a Play Billing purchase
 * query down to purchased items and launches a restore job for them.
 */
package app.billing

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log
import builders.MetricsBuilder
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import core.Encoding
import events.EventBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logging
import mapping.PriorityMapping
import metrics.ClientMetrics
import metrics.DropReason
import metrics.DroppedEvent
import metrics.GlobalMetrics
import metrics.LogSourceMetrics
import metrics.StorageMetrics
import metrics.TimeWindow
import persistence.EventStoreConfig
import persistence.SqliteEventStore
import persistence.StoredEvent
import persistence.TransactionFunction
import scheduling.DefaultScheduler
import synchronization.TransactionCallback
import transport.EncodedPayload
import transport.EventData
import transport.TransportContext
import java.util.Arrays
import java.util.Collections

/**
 * The meaning of first, second and third depends on the entry point. execute expects a
 * DefaultScheduler, TransportContext and EventData. apply kind 2 expects a SqliteEventStore,
 * EventData and TransportContext. Kind 3 expects a store, an ArrayList<StoredEvent> to fill and
 * the TransportContext shared by every row. Other kinds expect a store, a HashMap of drops and a
 * MetricsBuilder. The purchases listener expects a (Boolean, String) callback, a BillingManager
 * and a token. A mismatched value throws ClassCastException.
 */
public final class EventStoreTask(
    public final val first: Any?,
    public final val second: Any?,
    public final val third: Any?,
    public final val kind: Int
) : PurchasesResponseListener, TransactionCallback<Any?>, TransactionFunction<Any?, Any?> {

    // kind picks the operation: 2 stores an event, 3 reads events from a cursor, anything else builds client metrics
    override fun apply(o: Any?): Any? {
        return when (kind) {
            2 -> {
                val database = o as SQLiteDatabase
                val store = first as SqliteEventStore
                val pageCount = store.getDatabase().compileStatement("PRAGMA page_count").use { it.simpleQueryForLong() }
                // Database size is page_size times page_count: for example, 4096-byte pages times
                // 250 pages gives 1,024,000 bytes. The event is dropped once this reaches
                // maxStorageSizeInBytes.
                val dbSize = store.getDatabase().compileStatement("PRAGMA page_size").use { it.simpleQueryForLong() } * pageCount
                val config = store.config
                val maxStorageSize = config.maxStorageSizeInBytes
                val event = second as EventData
                val transportName = event.transportName
                // A full store records one CACHE_FULL drop for this transport name and returns -1
                // instead of a row id, so nothing is written.
                if (dbSize >= maxStorageSize) {
                    store.recordLogEventDropped(1L, DropReason.CACHE_FULL, transportName)
                    -1L
                } else {
                    val context = third as TransportContext
                    // Reuses the transport_contexts row matching this context if one exists;
                    // otherwise inserts a new row with next_request_ms 0, adding Base64 extras
                    // only when extras are present.
                    val existingContextId = SqliteEventStore.getTransportContextId(database, context)
                    val contextId: Long
                    if (existingContextId != null) {
                        contextId = existingContextId
                    } else {
                        val values = ContentValues()
                        values.put("backend_name", context.backendName)
                        values.put("priority", PriorityMapping.toInt(context.priority))
                        values.put("next_request_ms", 0)
                        val extras = context.extras
                        if (extras != null) {
                            values.put("extras", Base64.encodeToString(extras, Base64.DEFAULT))
                        }
                        contextId = database.insert("transport_contexts", null, values)
                    }
                    val payload = event.encodedPayload
                    val bytes = payload.bytes
                    val maxBlobSize = config.maxBlobByteSizePerRow
                    // A payload exactly maxBlobByteSizePerRow bytes long is still stored inline.
                    // Larger ones get an empty payload column and inline false, so readers know to
                    // fetch chunks.
                    val inline = bytes.size <= maxBlobSize
                    val values = ContentValues()
                    values.put("context_id", contextId)
                    values.put("transport_name", transportName)
                    values.put("timestamp_ms", event.eventMillis)
                    values.put("uptime_ms", event.uptimeMillis)
                    values.put("payload_encoding", payload.encoding.name)
                    values.put("code", event.code)
                    values.put("num_attempts", 0)
                    values.put("inline", inline)
                    values.put("payload", if (inline) bytes else ByteArray(0))
                    val eventId = database.insert("events", null, values)
                    // Payloads too large for one row are split into numbered chunks
                    if (!inline) {
                        // Example: 2,500 bytes with a 1,000-byte limit gives ceil(2.5) = 3 chunks,
                        // covering [0,1000), [1000,2000) and [2000,2500). sequence_num starts at
                        // 1, and readers order by it.
                        val chunkCount = Math.ceil(bytes.size.toDouble() / maxBlobSize).toInt()
                        for (chunk in 1..chunkCount) {
                            val chunkBytes = Arrays.copyOfRange(bytes, (chunk - 1) * maxBlobSize, Math.min(chunk * maxBlobSize, bytes.size))
                            val chunkValues = ContentValues()
                            chunkValues.put("event_id", eventId)
                            chunkValues.put("sequence_num", chunk)
                            chunkValues.put("bytes", chunkBytes)
                            database.insert("event_payloads", null, chunkValues)
                        }
                    }
                    // Each auto-metadata entry becomes its own event_metadata row keyed by the new
                    // event id; keys and values are cast to String.
                    for (entry in Collections.unmodifiableMap(event.autoMetadata).entries) {
                        val metadataValues = ContentValues()
                        metadataValues.put("event_id", eventId)
                        metadataValues.put("name", entry.key as String)
                        metadataValues.put("value", entry.value as String)
                        database.insert("event_metadata", null, metadataValues)
                    }
                    // This row id is the transaction result that execute casts to Long.
                    eventId
                }
            }

            3 -> {
                val cursor = o as Cursor
                val store = first as SqliteEventStore
                // Expected column order: 0 id, 1 transport name, 2 event millis, 3 uptime millis,
                // 4 payload encoding, 5 inline payload, 6 code, 7 inline flag.
                while (cursor.moveToNext()) {
                    val eventId = cursor.getLong(0)
                    val inline = cursor.getInt(7) != 0
                    val builder = EventBuilder()
                    builder.autoMetadata = HashMap<String, String>()
                    // A null transport name aborts the whole read with NullPointerException.
                    val transportName = cursor.getString(1) ?: throw NullPointerException("Null transportName")
                    builder.transportName = transportName
                    builder.eventMillis = cursor.getLong(2)
                    builder.uptimeMillis = cursor.getLong(3)
                    if (inline) {
                        val encodingName = cursor.getString(4)
                        // A null encoding column falls back to SqliteEventStore.DEFAULT_ENCODING.
                        val encoding = if (encodingName == null) SqliteEventStore.DEFAULT_ENCODING else Encoding(encodingName)
                        val blob = cursor.getBlob(5)
                        builder.encodedPayload = EncodedPayload(encoding, blob)
                    } else {
                        val encodingName = cursor.getString(4)
                        val encoding = if (encodingName == null) SqliteEventStore.DEFAULT_ENCODING else Encoding(encodingName)
                        // Chunks are queried by event id and sorted by sequence_num, so
                        // concatenating them restores the byte order written by kind 2.
                        val chunkCursor = store.getDatabase()
                            .query("event_payloads", arrayOf("bytes"), "event_id = ?",
                                arrayOf(eventId.toString()), null, null, "sequence_num")
                        // Reassemble the chunked payload in sequence order
                        val payloadBytes = try {
                            val chunks = ArrayList<ByteArray>()
                            var totalSize = 0
                            while (chunkCursor.moveToNext()) {
                                val blob = chunkCursor.getBlob(0)
                                chunks.add(blob)
                                totalSize += blob.size
                            }
                            // Two passes: first sum the chunk sizes, then copy each chunk at a
                            // running offset. For example, chunks of 1000, 1000 and 500 bytes land
                            // at offsets 0, 1000 and 2000 of a 2,500-byte array.
                            val joined = ByteArray(totalSize)
                            var offset = 0
                            for (i in 0 until chunks.size) {
                                val chunk = chunks[i]
                                System.arraycopy(chunk, 0, joined, offset, chunk.size)
                                offset += chunk.size
                            }
                            joined
                        } finally {
                            // The chunk cursor is closed even if reading fails; the outer cursor
                            // is left to the caller.
                            chunkCursor.close()
                        }
                        builder.encodedPayload = EncodedPayload(encoding, payloadBytes)
                    }
                    // code stays unset on the builder when the column is SQL NULL.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6)
                    }
                    val event = builder.build()
                    val context = third as TransportContext
                    // Every event from this cursor is tagged with the same context passed in as
                    // third and appended to the caller's list; the method itself returns null.
                    val storedEvent = StoredEvent(eventId, context, event)
                    (second as ArrayList<StoredEvent>).add(storedEvent)
                }
                null
            }

            else -> {
                // Rows are read as log source, numeric drop reason and count.
                val cursor = o as Cursor
                val store = first as SqliteEventStore
                val droppedBySource = second as HashMap<String, MutableList<DroppedEvent>>
                while (cursor.moveToNext()) {
                    val logSource = cursor.getString(0)
                    val reasonCode = cursor.getInt(1)
                    // Codes that match no known DropReason number are logged as a warning and
                    // counted as REASON_UNKNOWN rather than rejected.
                    val reason = when (reasonCode) {
                        DropReason.REASON_UNKNOWN.number -> DropReason.REASON_UNKNOWN
                        DropReason.MESSAGE_TOO_OLD.number -> DropReason.MESSAGE_TOO_OLD
                        DropReason.CACHE_FULL.number -> DropReason.CACHE_FULL
                        DropReason.PAYLOAD_TOO_BIG.number -> DropReason.PAYLOAD_TOO_BIG
                        DropReason.MAX_RETRIES_REACHED.number -> DropReason.MAX_RETRIES_REACHED
                        DropReason.INVALID_PAYLOD.number -> DropReason.INVALID_PAYLOD
                        DropReason.SERVER_ERROR.number -> DropReason.SERVER_ERROR
                        else -> {
                            Logging.w("SQLiteEventStore",
                                "%d is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                reasonCode)
                            DropReason.REASON_UNKNOWN
                        }
                    }
                    val count = cursor.getLong(2)
                    // Drops are grouped per log source, so one source with two reasons yields one
                    // list holding two DroppedEvent entries.
                    if (!droppedBySource.containsKey(logSource)) {
                        droppedBySource.put(logSource, ArrayList())
                    }
                    (droppedBySource.get(logSource) as MutableList<DroppedEvent>).add(DroppedEvent(count, reason))
                }
                val metricsBuilder = third as MetricsBuilder
                // Every entry in the map becomes a LogSourceMetrics appended to the builder's
                // list, including any entry the caller added beforehand.
                for (entry in droppedBySource.entries) {
                    val key = entry.key
                    val dropped = Collections.unmodifiableList(entry.value)
                    val sourceMetrics = LogSourceMetrics(key, dropped)
                    (metricsBuilder.logSourceMetrics as ArrayList<LogSourceMetrics>).add(sourceMetrics)
                }
                val now = store.clock.getTime()
                val database = store.getDatabase()
                database.beginTransaction()
                // The window runs from the stored last_metrics_upload_ms to the current clock
                // time. It is read inside its own transaction, which is ended in every case.
                val timeWindow = try {
                    val stateCursor = database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                        arrayOf<String>())
                    val window = try {
                        stateCursor.moveToNext()
                        val lastUpload = stateCursor.getLong(0)
                        TimeWindow(lastUpload, now)
                    } finally {
                        stateCursor.close()
                    }
                    database.setTransactionSuccessful()
                    window
                } finally {
                    database.endTransaction()
                }
                metricsBuilder.timeWindow = timeWindow
                val pageCount = store.getDatabase().compileStatement("PRAGMA page_count").use { it.simpleQueryForLong() }
                val dbSize = store.getDatabase().compileStatement("PRAGMA page_size").use { it.simpleQueryForLong() } * pageCount
                // The size limit reported here comes from EventStoreConfig.DEFAULT, not from
                // store.config as in the kind-2 write.
                val maxStorageSize = EventStoreConfig.DEFAULT.maxStorageSizeInBytes
                val storageMetrics = StorageMetrics(dbSize, maxStorageSize)
                metricsBuilder.globalMetrics = GlobalMetrics(storageMetrics)
                metricsBuilder.appNamespace = store.packageName.get() as String
                // All builder fields are cast as non-null here, so each must be set above; the
                // log-source list is wrapped read-only.
                ClientMetrics(metricsBuilder.timeWindow as TimeWindow,
                    Collections.unmodifiableList(metricsBuilder.logSourceMetrics as ArrayList<LogSourceMetrics>),
                    metricsBuilder.globalMetrics as GlobalMetrics,
                    metricsBuilder.appNamespace as String)
            }
        }
    }

    /**
     * The event itself is written by a kind-2 instance inside store.inTransaction. Scheduling
     * happens only after that call returns.
     */
    override fun execute(): Any? {
        val scheduler = first as DefaultScheduler
        val store = scheduler.eventStore as SqliteEventStore
        val context = second as TransportContext
        val event = third as EventData
        val tag = "TRuntime." + "SQLiteEventStore"
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, "Storing event with priority=" + context.priority + ", name=" + event.transportName + " for destination " + context.backendName)
        }
        // The argument order here (store, event, context) is the order kind 2 reads from first,
        // second and third. The returned row id, or -1 when the store is full, is cast but not
        // used.
        store.inTransaction(EventStoreTask(store, event, context, 2)) as Long
        // Scheduling runs even when the event was dropped because the store was full.
        scheduler.workScheduler.schedule(context, 1, false)
        return null
    }

    override fun onQueryPurchasesResponse(result: BillingResult, list: List<Purchase>) {
        val callback = first as (Boolean, String) -> Unit
        val manager = second as BillingManager
        val token = third as String

        // Any response code other than 0 (OK in Play Billing) ends with a failure callback
        // carrying the debug message.
        if (result.responseCode != 0) {
            callback.invoke(false, "Không thể kết nối Google Play để khôi phục: ${result.debugMessage}")
            return
        }

        // Only purchases in the PURCHASED state are restored, so pending ones are filtered out. An
        // empty result also ends with a failure callback.
        val validPurchases = list.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }

        if (validPurchases.isEmpty()) {
            callback.invoke(false, "Không tìm thấy giao dịch hợp lệ nào trên Google Play.")
            return
        }

        // The restore job runs on a new IO coroutine scope and receives the callback, so success
        // is reported from inside that job.
        CoroutineScope(Dispatchers.IO).launch {
            RestorePurchasesJob(validPurchases, manager, token, callback).invoke()
        }
    }
}

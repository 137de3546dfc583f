/*
 * Serves three roles, selected by entry point and by kind. apply loads a batch of stored events
 * for one backend. It starts with the given context's priority, tops up from the other priorities
 * until loadBatchSize is reached, and attaches each event's rows from event_metadata. execute
 * either deletes a set of uploaded events by id or records invalid-payload drop counts per log
 * source. onProductDetailsResponse caches the queried product details by product id on the
 * BillingManager and passes the list to a callback.
 */
package app.billing

import builders.TransportContextBuilder
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsResult
import android.database.sqlite.SQLiteDatabase
import core.EventPriority
import metrics.DropReason
import persistence.EventMetadata
import persistence.SqliteEventStore
import persistence.StoredEvent
import persistence.TransactionFunction
import synchronization.TransactionCallback
import transport.TransportContext
import uploader.Uploader
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap

public final class ProductDetailsHandler(
    public final val kind: Int,
    public final val first: Any?,
    public final val second: Any?
) : ProductDetailsResponseListener, TransactionCallback<Any?>, TransactionFunction<Any?, Any?> {

    override fun apply(father: Any?): Any? {
        val db = father as SQLiteDatabase

        val store = first as SqliteEventStore
        val configuration = store.config
        val limit = configuration.loadBatchSize
        val subBatch = second as TransportContext
        val events: ArrayList<StoredEvent> = store.loadEvents(db, subBatch, limit)

        // Fill the remaining batch with events of the other priorities
        for (priority in EventPriority.values()) {
            if (priority != subBatch.priority) {
                // Example: with loadBatchSize 200 and 150 events found for the requested priority,
                // 50 remain for the next priority; once the count reaches 200 the loop stops.
                val remaining = configuration.loadBatchSize - events.size
                if (remaining <= 0) break

                // The top-up context keeps the backend name and extras and only swaps the
                // priority.
                val contextBuilder: TransportContextBuilder = TransportContext.builder()
                contextBuilder.setBackendName(subBatch.backendName)
                if (priority == null) {
                    throw NullPointerException("Null priority")
                }
                contextBuilder.priority = priority
                contextBuilder.extras = subBatch.extras
                events.addAll(store.loadEvents(db, contextBuilder.build(), remaining))
            }
        }

        val metadataMap = HashMap<Long, MutableSet<EventMetadata>>()
        val ids = StringBuilder("event_id IN (")

        // Builds a comma-separated list of the ids; for example, ids 4, 7 and 9 give event_id IN
        // (4,7,9).
        for (i in events.indices) {
            ids.append(events[i].id)
            if (i < events.size - 1) ids.append(',')
        }
        ids.append(')')

        db.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            ids.toString(),
            null, null, null, null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                val meta = EventMetadata(cursor.getString(1), cursor.getString(2))
                // Metadata are collected into a set per event id, so an identical name/value pair
                // is kept once.
                metadataMap.getOrPut(eventId) { HashSet() }.add(meta)
            }
        }

        // Events with metadata are rebuilt in place through the list iterator, keeping their id,
        // context and position. Events without metadata are left unchanged.
        val iterator = events.listIterator()
        while (iterator.hasNext()) {
            val current = iterator.next()
            if (metadataMap.containsKey(current.id)) {
                val eventBuilder = current.event.toBuilder()
                val eventId = current.id
                for (meta in metadataMap[eventId]!!) {
                    eventBuilder.addMetadata(meta.name, meta.value)
                }
                val newEvent = eventBuilder.build()
                iterator.set(StoredEvent(eventId, current.transportContext, newEvent))
            }
        }

        return events
    }

    override fun execute(): Any? {
        return when (kind) {
            1 -> {
                val store = (first as Uploader).eventStore as SqliteEventStore
                val eventsToDelete = second as Iterable<StoredEvent>
                // An empty iterable issues no DELETE.
                if (eventsToDelete.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + SqliteEventStore.toIdList(eventsToDelete)
                    store.getDatabase().compileStatement(sql).execute()
                }
                null
            }

            else -> {
                val uploader = first as Uploader
                // Each map entry records its count under INVALID_PAYLOD for its log source.
                for (entry in (second as HashMap<String, Int>).entries) {
                    val count = entry.value.toLong()
                    val reason = DropReason.INVALID_PAYLOD
                    val logSource = entry.key
                    (uploader.metricsStore as SqliteEventStore).recordLogEventDropped(count, reason, logSource)
                }
                null
            }
        }
    }

    override fun onProductDetailsResponse(result: BillingResult, detailsResult: QueryProductDetailsResult) {
        val manager = first as BillingManager
        val responseCode = result.responseCode
        val callback = second as (List<ProductDetails>) -> Unit

        // Code 0 is OK, and a null product list counts as empty. associateBy keeps the last entry
        // when a product id repeats.
        if (responseCode == 0) {
            val productDetailsList = detailsResult.productDetailsList ?: emptyList()
            manager.pendingResult = productDetailsList.associateBy { it.productId }
            callback.invoke(productDetailsList)
        } else {
            // On failure the callback gets an empty list and pendingResult keeps its previous
            // value.
            println("[GooglePlayBilling] Không thể tải gói cước: ${result.debugMessage}")
            callback.invoke(emptyList<ProductDetails>())
        }
    }
}

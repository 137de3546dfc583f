package metrics

/** The transport runtime's client metrics: events dropped per log source, storage use, time window. */
enum class DropReason(val number: Int) {
    REASON_UNKNOWN(0), MESSAGE_TOO_OLD(1), CACHE_FULL(2), PAYLOAD_TOO_BIG(3), MAX_RETRIES_REACHED(4), INVALID_PAYLOD(5), SERVER_ERROR(6)
}

class DroppedEvent(val eventsDroppedCount: Long, val reason: DropReason)

class LogSourceMetrics(val logSource: String, val logEventDropped: List<DroppedEvent>)

class TimeWindow(val startMs: Long, val endMs: Long)

class StorageMetrics(val currentCacheSizeBytes: Long, val maxCacheSizeBytes: Long)

class GlobalMetrics(val storageMetrics: StorageMetrics)

class ClientMetrics(val window: TimeWindow, val logSourceMetrics: List<LogSourceMetrics>, val globalMetrics: GlobalMetrics, val appNamespace: String)

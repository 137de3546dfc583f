/*
 * Plain record of one usage event: package, event type code and timestamp.
 */
package app.usage.collect

data class RawUsageEvent(
    val packageName: String,
    val eventType: Int,
    val timestamp: Long
)

package app.usage.collect

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.math.min
import kotlin.math.roundToInt

import vn.ixvavo.app.data.model.UsageStatItem

class UsageCollector(private val context: Context) {

    companion object {
        /**
         * Day boundaries use this fixed zone, not the device zone, so "today" does not shift with
         * device settings.
         */
        val TIME_ZONE: TimeZone = TimeZone.getTimeZone("Asia/Ho_Chi_Minh")
    }

    fun queryTodayStats(): List<UsageStatItem> {
        val now = System.currentTimeMillis()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
            timeZone = TIME_ZONE
        }
        val todayDateStr = dateFormat.format(Date(now))

        val parseFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).apply {
            timeZone = TIME_ZONE
        }

        // If parsing fails, the start falls back to 0L (the epoch), and the query then spans from
        // the epoch.
        val startTime = parseFormat.parse("$todayDateStr 00:00:00.000")?.time ?: 0L
        // Fallback is start plus 86,399,999 ms, one day minus one millisecond, matching
        // 23:59:59.999.
        val endOfDay = parseFormat.parse("$todayDateStr 23:59:59.999")?.time ?: (startTime + 86399999L)
        val currentTime = System.currentTimeMillis()
        // Clamping to now keeps open sessions from being counted into the future.
        val endTime = endOfDay.coerceAtMost(currentTime)

        if (startTime > currentTime) return emptyList()

        // Without the service there is nothing to query, so the result is empty.
        val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as? UsageStatsManager ?: return emptyList()

        // 1. Định nghĩa các package bị bỏ qua (System UI, IME, launcher)
        val imePackages = mutableSetOf(
            "com.android.systemui",
            "com.google.android.inputmethod.latin",
            "com.android.inputmethod.latin",
            "com.vng.inputmethod.labankey",
        )
        // Home launchers are added to the ignore set. If this lookup fails, only the fixed list is
        // skipped.
        try {
            val pm = context.packageManager
            val intentHome = Intent(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_HOME) }
            for (info in pm.queryIntentActivities(intentHome, PackageManager.MATCH_DEFAULT_ONLY)) {
                info.activityInfo?.packageName?.let { imePackages.add(it) }
            }
        } catch (e: Exception) {
            android.util.Log.e("UsageCollector", "Lỗi quét Home Launcher packages: ${e.message}")
        }

        val pm = context.packageManager

        // 2. Lấy và sắp xếp sự kiện
        val events = mutableListOf<RawUsageEvent>()
        try {
            // Any query failure returns an empty list rather than partial totals.
            val usageEvents = usageStatsManager.queryEvents(startTime, endTime)
            // One event object is reused, so its fields are copied out on every read.
            val tempEvent = UsageEvents.Event()
            while (usageEvents.hasNextEvent()) {
                usageEvents.getNextEvent(tempEvent)
                events.add(RawUsageEvent(
                    packageName = tempEvent.packageName,
                    eventType = tempEvent.eventType,
                    timestamp = tempEvent.timeStamp
                ))
            }
        } catch (e: Exception) {
            android.util.Log.e("UsageCollector", "Lỗi truy vấn UsageEvents: ${e.message}")
            return emptyList()
        }

        // Resume/pause pairing below depends on processing events in time order.
        val sortedEvents = events.sortedBy { it.timestamp }

        // 3. Tính thời gian sử dụng
        val ourPackage = context.packageName
        val usageMap = mutableMapOf<String, Long>()
        
        // ActivityMap: Lưu trữ các package đang ở foreground/active
        val activityMap = mutableMapOf<String, Long>()

        for (event in sortedEvents) {
            val packageName = event.packageName
            
            // Bỏ qua sự kiện của System UI, IME và launcher, trừ chính ứng dụng này
            if (packageName != ourPackage && imePackages.contains(packageName)) {
                continue
            }

            val timestamp = event.timestamp
            when (event.eventType) {
                UsageEvents.Event.ACTIVITY_RESUMED, 1 -> {
                    // Bắt đầu tính giờ (lấy max giữa timestamp sự kiện và giờ bắt đầu ngày)
                    activityMap[packageName] = maxOf(timestamp, startTime)
                }
                UsageEvents.Event.ACTIVITY_PAUSED, 2 -> {
                    // Removing the start means a pause with no prior resume, or a repeated pause,
                    // adds nothing.
                    val startedAt = activityMap.remove(packageName)
                    if (startedAt != null) {
                        // Example: resume at 10:00:00 and pause at 10:05:30 add 330,000 ms.
                        val endAt = minOf(timestamp, endTime)
                        if (endAt > startedAt) {
                            usageMap[packageName] = (usageMap[packageName] ?: 0L) + (endAt - startedAt)
                        }
                    }
                }
                // After screen-off every session is closed, so a later pause for those packages
                // finds no start and adds nothing.
                16 -> { // 16 là SCREEN_NON_INTERACTIVE (màn hình tắt)
                    // Khi màn hình tắt, ghi nhận thời gian của tất cả các app đang chạy (active)
                    // đến thời điểm này rồi dừng chúng lại.
                    val iterator = activityMap.iterator()
                    while (iterator.hasNext()) {
                        val (pkg, startedAt) = iterator.next()
                        val endAt = minOf(timestamp, endTime)
                        if (endAt > startedAt) {
                            usageMap[pkg] = (usageMap[pkg] ?: 0L) + (endAt - startedAt)
                        }
                        iterator.remove() // Reset active map khi tắt màn hình
                    }
                }
            }
        }

        // Finalize: Lấy toàn bộ khoảng thời gian đang "active" chưa đóng do chưa nhận được sự kiện paused (vd lúc đang xem Facebook đến đúng lúc 22:00 vẫn chưa tắt máy)
        for ((pkg, startedAt) in activityMap) {
            // Sessions still open end at endTime, which is now or the end of today.
            val endAt = endTime
            if (endAt > startedAt) {
                usageMap[pkg] = (usageMap[pkg] ?: 0L) + (endAt - startedAt)
            }
        }

        val result = usageMap.mapNotNull { (pkg, timeMs) ->
            val totalSec = (timeMs / 1000).toInt()
            if (totalSec <= 0) return@mapNotNull null
            // Capped at 86,400 s, one full day.
            val sec = min(totalSec, 86400)

            val label = try {
                val info = pm.getApplicationInfo(pkg, 0)
                pm.getApplicationLabel(info).toString()
            } catch (e: Exception) {
                pkg
            }

            // Any package whose name contains "ixvavo" is also marked as own app.
            val isOwnApp = pkg == context.packageName || pkg.contains("ixvavo")
            
            UsageStatItem(
                packageName = pkg,
                appName = label,
                usageSeconds = sec,
                usageMinutes = (sec / 60.0).roundToInt(),
                isLearningApp = isOwnApp
            )
        }.sortedByDescending { it.usageSeconds }
         .take(300)

        return result
    }
}

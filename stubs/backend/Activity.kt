/*
 * Stand-in for the app's REST backend, which can't be had here: app usage and locations uploaded
 * by the child phone and what the parent reads from them (usage by period, last location, the
 * day's journey with its stops), notifications and their preferences, and billing: products from
 * billing-products.json beside this file; restore and purchase verification answer unpaid, since
 * there is no store here to check a purchase token against. A stop's address is its coordinates:
 * there is no map data here either.
 */
package backend

import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.util.Locale
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.put
import vn.ixvavo.app.data.model.ChildJourneyResponse
import vn.ixvavo.app.data.model.ChildLocationResponse
import vn.ixvavo.app.data.model.ChildUsageStatsResponse
import vn.ixvavo.app.data.model.DailyUsageTotal
import vn.ixvavo.app.data.model.DeviceLocationDetail
import vn.ixvavo.app.data.model.DeviceUsageDetail
import vn.ixvavo.app.data.model.DeviceUsageStatsResponse
import vn.ixvavo.app.data.model.LocationPoint
import vn.ixvavo.app.data.model.LocationSettingsResponse
import vn.ixvavo.app.data.model.LocationStopItem
import vn.ixvavo.app.data.model.NotificationPreferences
import vn.ixvavo.app.data.model.StopAddressResponse
import vn.ixvavo.app.data.model.UsageStatItem

private const val LEARNING_APP = "vn.ixvavo.app"
private val KEEP_LOCATIONS: Duration = Duration.ofDays(7)

private fun at(p: LocationPoint): Instant = Instant.parse(p.recordedAt)

/** Great-circle distance in km. */
private fun km(a: LocationPoint, b: LocationPoint): Double {
    val r = Math::toRadians
    val h = sin(r(b.latitude - a.latitude) / 2).pow(2) + cos(r(a.latitude)) * cos(r(b.latitude)) * sin(r(b.longitude - a.longitude) / 2).pow(2)
    return 2 * 6371.0 * asin(sqrt(h))
}

private fun key(lat: Double, lon: Double) = String.format(Locale.US, "%.5f, %.5f", lat, lon)

internal fun StandInBackend.activityRoutes() {
    // ── Usage ───────────────────────────────────────────────────────────
    on("POST /devices/{id}/usage-stats") {
        val d = own(p[0])
        val date = runCatching { LocalDate.parse(req("date")) }.getOrElse { fail(400, "INVALID_DATE", "Ngày không hợp lệ.") }.toString()
        val apps = dec<List<UsageStatItem>>("apps").map {
            val seconds = if (it.usageSeconds > 0) it.usageSeconds else it.usageMinutes * 60
            it.copy(usageSeconds = seconds, usageMinutes = seconds / 60)
        }
        d.usage[date] = apps
        d.usageAt = now()
        val total = apps.sumOf { it.usageSeconds }
        enc(DeviceUsageStatsResponse(d.id, date, total, total / 60, apps))
    }
    /** range today, yesterday or 7d, over the child's phones; an app's blocked flag is the current policy. */
    on("GET /children/{id}/usage-stats") {
        val c = child(p[0], parentOnly = true)
        val range = query["range"] ?: "today"
        val days = when (range) {
            "today" -> listOf(today())
            "yesterday" -> listOf(today().minusDays(1))
            "7d" -> (6L downTo 0L).map { today().minusDays(it) }
            else -> fail(400, "INVALID_RANGE", "Khoảng thời gian không hợp lệ.")
        }.map { it.toString() }
        val phones = devices.values.filter { it.childId == c.id && !it.revoked }
        fun merge(items: List<UsageStatItem>) = items.groupBy { it.packageName }.map { (pkg, list) ->
            val seconds = list.sumOf { it.usageSeconds }
            UsageStatItem(pkg, list.first().appName, seconds, seconds / 60, list.sumOf { it.launchCount }, pkg in c.blockedApps, pkg == LEARNING_APP)
        }.sortedByDescending { it.usageSeconds }
        fun of(d: Device) = days.flatMap { d.usage[it].orEmpty() }
        val apps = merge(phones.flatMap { of(it) })
        val total = apps.sumOf { it.usageSeconds }
        val granted = phones.mapNotNull { it.usageAccess }
        enc(ChildUsageStatsResponse(
            c.id, days.last(), range, total, total / 60, phones.mapNotNull { it.usageAt }.maxOrNull()?.toString(),
            phones.any { it.platform.lowercase() in APPLE }, phones.any { it.platform.lowercase() !in APPLE },
            if (granted.isEmpty()) null else granted.any { it }, null, apps,
            phones.map { d -> merge(of(d)).let { l -> l.sumOf { it.usageSeconds }.let { s -> DeviceUsageDetail(d.id, d.name, d.platform, s, s / 60, l) } } },
            days.map { day -> phones.sumOf { d -> d.usage[day].orEmpty().sumOf { it.usageSeconds } }.let { DailyUsageTotal(day, it, it / 60) } },
            apps.take(10),
        ))
    }

    // ── Location ────────────────────────────────────────────────────────
    /** Points are kept only while the parent has tracking on, and for 7 days. */
    on("POST /devices/{id}/locations") {
        val d = own(p[0])
        if (!children.getValue(d.childId).locationEnabled) return@on buildJsonObject { put("recordedCount", 0) }
        val points = dec<List<LocationPoint>>("points")
        if (points.any { it.latitude !in -90.0..90.0 || it.longitude !in -180.0..180.0 || runCatching { at(it) }.isFailure }) {
            fail(400, "INVALID_LOCATION", "Vị trí không hợp lệ.")
        }
        d.points += points
        d.points.removeIf { at(it) < now().minus(KEEP_LOCATIONS) }
        d.points.sortBy { at(it) }
        buildJsonObject { put("recordedCount", points.size) }
    }
    on("GET /children/{id}/location") {
        val c = child(p[0], parentOnly = true)
        val phones = devices.values.filter { it.childId == c.id && !it.revoked }
        val latest = phones.mapNotNull { it.points.lastOrNull() }.maxByOrNull { at(it) }
        enc(ChildLocationResponse(
            c.id, c.locationEnabled, latest?.latitude, latest?.longitude, latest?.let { addresses[key(it.latitude, it.longitude)] },
            latest?.batteryLevel, latest?.recordedAt,
            phones.map { d ->
                val last = d.points.lastOrNull()
                DeviceLocationDetail(d.id, d.name, d.platform, last?.latitude, last?.longitude, null, last?.recordedAt, last?.batteryLevel,
                    locationServiceRunning = last != null && at(last) > now().minus(Duration.ofMinutes(30)), hasLocation = last != null)
            },
            "Vị trí do máy của bé gửi lên và được xóa sau 7 ngày.",
        ))
    }
    on("PUT /children/{id}/location-settings") {
        val c = child(p[0], parentOnly = true)
        c.locationEnabled = bool("locationEnabled") ?: fail(400, "INVALID_REQUEST", "Thiếu trường locationEnabled.")
        enc(LocationSettingsResponse(c.id, c.locationEnabled, if (c.locationEnabled) "Đã bật tính năng định vị cho con." else "Đã tắt tính năng định vị cho con."))
    }
    /** The day's points in order; a stop is a run of points within 150 m lasting 5 minutes or more (or today's last run). */
    on("GET /children/{id}/journey") {
        val c = child(p[0], parentOnly = true)
        val date = query["date"]?.let { runCatching { LocalDate.parse(it) }.getOrElse { fail(400, "INVALID_DATE", "Ngày không hợp lệ.") } } ?: today()
        val points = devices.values.filter { it.childId == c.id }.flatMap { it.points }.filter { dayOf(at(it)) == date }.sortedBy { at(it) }
        val runs = mutableListOf<MutableList<LocationPoint>>()
        for (pt in points) runs.lastOrNull()?.takeIf { km(it.first(), pt) <= 0.15 }?.add(pt) ?: runs.add(mutableListOf(pt))
        val live = date == today()
        c.lastStops = runs.filter { Duration.between(at(it.first()), at(it.last())).toMinutes() >= 5 || (live && it === runs.last()) }.mapIndexed { i, run ->
            val current = live && run === runs.last()
            val lat = run.map { it.latitude }.average()
            val lon = run.map { it.longitude }.average()
            LocationStopItem("${date}-${i + 1}", i + 1, lat, lon, run.first().recordedAt, if (current) null else run.last().recordedAt,
                Duration.between(at(run.first()), at(run.last())).toMinutes().toInt().coerceAtLeast(1), run.size, current, addresses[key(lat, lon)])
        }
        val distance = points.zipWithNext { a, b -> km(a, b) }.sum()
        enc(ChildJourneyResponse(c.id, date.toString(), c.locationEnabled, points.size, Math.round(distance * 100) / 100.0,
            points.lastOrNull()?.recordedAt, points, points, c.lastStops))
    }
    /** A stop of the journey the parent loaded last for this child. */
    on("GET /children/{id}/journey/stops/{index}/address") {
        val c = child(p[0], parentOnly = true)
        val stop = c.lastStops.find { it.stopIndex == p[1].toIntOrNull() } ?: fail(404, "STOP_NOT_FOUND", "Không tìm thấy điểm dừng.")
        val k = key(stop.latitude, stop.longitude)
        val cached = k in addresses
        enc(StopAddressResponse(stop.stopIndex, addresses.getOrPut(k) { "Gần tọa độ $k" }, cached))
    }

    // ── Notifications ───────────────────────────────────────────────────
    on("GET /families/{id}/notifications") {
        val f = family(p[0])
        val list = notifications.filter { it.familyId == f.id }.asReversed()
        buildJsonObject { put("notifications", enc(list)); put("unreadCount", list.count { !it.isRead }) }
    }
    on("POST /notifications/{id}/read") {
        val i = notifications.indexOfFirst { it.id == p[0] }
        if (i < 0) notFound("NOTIFICATION_NOT_FOUND")
        family(notifications[i].familyId!!)
        notifications[i] = notifications[i].copy(isRead = true)
        OK
    }
    on("POST /families/{id}/notifications/read-all") {
        val f = family(p[0])
        notifications.replaceAll { if (it.familyId == f.id) it.copy(isRead = true) else it }
        OK
    }
    on("GET /notification-preferences") {
        buildJsonObject { put("preferences", enc(families.getValue(myParent().familyId).prefs)) }
    }
    on("PUT /notification-preferences") {
        val f = families.getValue(myParent().familyId)
        f.prefs = json.decodeFromJsonElement<NotificationPreferences>(body)
        buildJsonObject { put("preferences", enc(f.prefs)) }
    }

    // ── Billing ─────────────────────────────────────────────────────────
    on("GET /billing/products", open = true) {
        buildJsonObject {
            put("success", true)
            put("billingEnabled", products["billingEnabled"] ?: JsonPrimitive(false))
            put("products", products["products"] ?: JsonArray(emptyList()))
        }
    }
    on("POST /billing/restore") {
        myParent()
        fail(402, "PURCHASE_NOT_VERIFIED", "Không tìm thấy giao dịch hợp lệ để khôi phục.")
    }
    on("POST /billing/verify") {
        myParent()
        req("purchaseToken")
        fail(402, "PURCHASE_NOT_VERIFIED", "Không xác minh được giao dịch với cửa hàng.")
    }
}

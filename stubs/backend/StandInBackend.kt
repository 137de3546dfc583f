/*
 * Stand-in for the app's REST backend, which can't be had here: a small server on the JDK's
 * com.sun.net.httpserver answering, under /api, every path app.data.parse.RemoteApi calls, from
 * in-memory records that earlier calls stored. Success is {"success":true,"data":…}; an error is an
 * HTTP 4xx with {"success":false,"error":{"code","message","details"}}. A family's plan follows its
 * records: a 7-day trial from registration, then expired. There is no VIP: only a verified purchase
 * could make one, and this stand-in verifies none. Tests start it with start(0); main() starts it
 * for a run (README).
 */
package backend

import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Base64
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import vn.ixvavo.app.data.model.AccessInfo
import vn.ixvavo.app.data.model.InstalledAppItem
import vn.ixvavo.app.data.model.LocationPoint
import vn.ixvavo.app.data.model.LocationStopItem
import vn.ixvavo.app.data.model.NotificationItem
import vn.ixvavo.app.data.model.NotificationPreferences
import vn.ixvavo.app.data.model.ProtectionEventItem
import vn.ixvavo.app.data.model.QuizConfigV2
import vn.ixvavo.app.data.model.UsageStatItem

internal val json = Json { encodeDefaults = true; ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true }
internal val ZONE: ZoneId = ZoneId.of("Asia/Ho_Chi_Minh")
internal inline fun <reified T> enc(value: T): JsonElement = json.encodeToJsonElement(value)
internal fun newId(): String = UUID.randomUUID().toString()

/** An answered error: HTTP status, the code callers branch on, a message and optional details. */
internal class Fail(val status: Int, val code: String, message: String, val details: JsonElement? = null, val subjects: JsonElement? = null) : Exception(message)

internal fun fail(status: Int, code: String, message: String, details: JsonElement? = null, subjects: JsonElement? = null): Nothing =
    throw Fail(status, code, message, details, subjects)

internal fun notFound(what: String = "NOT_FOUND"): Nothing = fail(404, what, "Không tìm thấy dữ liệu.")
internal fun forbidden(): Nothing = fail(403, "FORBIDDEN", "Bạn không có quyền thực hiện thao tác này.")

// ── Records ─────────────────────────────────────────────────────────────
internal class Parent(val id: String, val email: String, var password: String, val displayName: String, val familyId: String)

internal class Family(val id: String, val name: String, val trialEndsAt: Instant) {
    var pin: String? = null
    var primaryInstallId: String? = null
    var primarySetAt: Instant? = null
    var qrToken: String? = null
    var prefs = NotificationPreferences()
}

internal class Child(val id: String, val familyId: String, var name: String, var grade: Int, var dailyQuizTarget: Int, var rewardMinutes: Int, var maxRewards: Int) {
    var minPassScore = 80
    var weekdayMinutes = 120
    var weekendMinutes = 180
    var autoApprove = true
    var autoLockNewApps = false
    var locationEnabled = false
    var quizConfig: QuizConfigV2? = null
    var lastRemoteLockAt: Instant? = null
    var blockedApps = listOf<String>()
    var allowlist = listOf<String>()
    var curfewStart: String? = null
    var curfewEnd: String? = null
    var curfewEnabled = false
    var policyVersion = 1
    val lessons = mutableMapOf<String, LessonChoice>()
    var lessonsConfirmedAt: Instant? = null
    val apps = linkedMapOf<String, InstalledAppItem>()
    var appsSyncedAt: Instant? = null
    var appsDeviceId: String? = null
    var lastStops = listOf<LocationStopItem>()
}

internal class LessonChoice(val lessonCode: String?, val mode: String, val updatedAt: Instant)

internal class Device(val id: String, val familyId: String, var childId: String, val name: String, val platform: String, val installId: String) {
    var revoked = false
    var protectionStatus = "SETUP_REQUIRED"
    var lastSeenAt: Instant? = null
    var serviceAliveAt: Instant? = null
    var manufacturer: String? = null
    var deviceAdmin = false
    var batteryWhitelisted = false
    var usageAccess: Boolean? = null
    /** What an iPhone/iPad reports: its Screen Time selection (apps, categories, websites) and FamilyControls mode. */
    var selected = listOf(0, 0, 0)
    var familyControlsMode: String? = null
    var lockStatus: String? = null
    var lockStatusAt: Instant? = null
    var lastEventAt: Instant? = null
    val usage = mutableMapOf<String, List<UsageStatItem>>()
    var usageAt: Instant? = null
    val points = mutableListOf<LocationPoint>()
}

internal class PairingRequest(val id: String, val familyId: String, val pollSecret: String, val deviceName: String, val platform: String, val osVersion: String?, val installId: String, val existingDeviceId: String?, val expiresAt: Instant) {
    var status = "PENDING"
    var deviceId: String? = null
    var deviceToken: String? = null
}

internal class GrantRec(val id: String, val childId: String, val deviceId: String?, val type: String, val minutes: Int, val issuedAt: Instant, val expiresAt: Instant) {
    var revoked = false
    val ackedBy = mutableSetOf<String>()
}

internal class Approval(val id: String, val childId: String, val minutes: Int, val score: Int, val total: Int, val createdAt: Instant) {
    var status = "PENDING"
}

internal class Token(val value: String, val kind: String, val subject: String, val expiresAt: Instant)

class StandInBackend(dataDir: File = File("stubs/backend")) {
    internal val bank = Bank.load(File(dataDir, "question-bank.json"))
    internal val products = json.parseToJsonElement(File(dataDir, "billing-products.json").readText()).jsonObject

    internal val parents = mutableMapOf<String, Parent>()
    internal val families = mutableMapOf<String, Family>()
    internal val children = linkedMapOf<String, Child>()
    internal val devices = linkedMapOf<String, Device>()
    internal val requests = mutableMapOf<String, PairingRequest>()
    internal val grants = mutableListOf<GrantRec>()
    internal val approvals = mutableListOf<Approval>()
    internal val sessions = mutableListOf<QuizSession>()
    internal val notifications = mutableListOf<NotificationItem>()
    internal val events = mutableListOf<ProtectionEventItem>()
    internal val questionReports = mutableListOf<JsonObject>()
    internal val tokens = mutableMapOf<String, Token>()
    internal val lockKeys = mutableMapOf<String, JsonElement>()
    internal val pushTokens = mutableMapOf<String, String>()
    internal val addresses = mutableMapOf<String, String>()

    private var shift: Duration = Duration.ZERO
    internal fun now(): Instant = Instant.ofEpochMilli(System.currentTimeMillis()).plus(shift)
    internal fun today(): LocalDate = LocalDate.ofInstant(now(), ZONE)
    internal fun dayOf(t: Instant): LocalDate = LocalDate.ofInstant(t, ZONE)

    /** Moves this backend's clock forward, as time passing would (token expiry, trial end, a new day). */
    fun advance(by: Duration) = synchronized(this) { shift = shift.plus(by) }

    private class Route(val method: String, val pattern: Regex, val open: Boolean, val handler: Call.() -> JsonElement)
    private val routes = mutableListOf<Route>()

    /**
     * Registers a handler for "METHOD /path/{param}"; path parameters arrive in Call.p. Unless
     * [open], the caller's token is checked before the handler runs.
     */
    internal fun on(spec: String, open: Boolean = false, handler: Call.() -> JsonElement) {
        val (method, path) = spec.split(" ")
        routes += Route(method, Regex(path.replace(Regex("\\{\\w+}"), "([^/]+)")), open, handler)
    }

    init {
        accountRoutes()
        deviceRoutes()
        learningRoutes()
        activityRoutes()
    }

    private var server: HttpServer? = null

    /** Starts serving on 127.0.0.1 ([port] 0 picks a free one) and returns the port. */
    fun start(port: Int = 0): Int {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/api/") { handle(it) }
        s.start()
        server = s
        return s.address.port
    }

    fun stop() {
        server?.stop(0)
    }

    private fun handle(ex: HttpExchange) {
        var status = 200
        var type = "application/json; charset=utf-8"
        val bytes: ByteArray = try {
            val path = ex.requestURI.rawPath.removePrefix("/api")
            val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            if (ex.requestMethod == "GET" && path.startsWith("/media/")) {
                type = "image/png"
                Media.png(path.removePrefix("/media/").removeSuffix(".png")) ?: notFound()
            } else {
                val query = ex.requestURI.rawQuery.orEmpty().split("&").mapNotNull { part ->
                    part.split("=", limit = 2).takeIf { it.size == 2 }?.let { it[0] to URLDecoder.decode(it[1], "UTF-8") }
                }.toMap()
                val body = if (text.isBlank()) JsonObject(emptyMap()) else json.parseToJsonElement(text).jsonObject
                val call = Call(ex.requestMethod, path, query, ex.requestHeaders, body, ex.requestHeaders.getFirst("Host") ?: "127.0.0.1")
                val data = synchronized(this) { dispatch(call) }
                buildJsonObject { put("success", true); put("data", data) }.toString().toByteArray()
            }
        } catch (e: Exception) {
            val f = e as? Fail ?: Fail(400, "INVALID_REQUEST", "Yêu cầu không hợp lệ: ${e.message}")
            status = f.status
            type = "application/json; charset=utf-8"
            buildJsonObject {
                put("success", false)
                put("error", buildJsonObject {
                    put("code", f.code); put("message", f.message)
                    f.details?.let { put("details", it) }
                    f.subjects?.let { put("availableSubjects", it) }
                })
            }.toString().toByteArray()
        }
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun dispatch(call: Call): JsonElement {
        for (r in routes) {
            val m = r.pattern.matchEntire(call.path) ?: continue
            if (r.method != call.method) continue
            call.p = m.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }
            if (!r.open) call.token
            return r.handler(call)
        }
        notFound()
    }

    // ── Tokens and who is calling ───────────────────────────────────────
    /** A JWT-shaped token (the child app reads its exp); the server knows it only by its record. */
    internal fun issue(kind: String, subject: String, life: Duration): String {
        val exp = now().plus(life)
        val enc = Base64.getUrlEncoder().withoutPadding()
        val payload = buildJsonObject { put("sub", subject); put("kind", kind); put("exp", exp.epochSecond); put("jti", newId()) }
        val value = enc.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray()) + "." +
            enc.encodeToString(payload.toString().toByteArray()) + "." + newId().replace("-", "")
        tokens[value] = Token(value, kind, subject, exp)
        return value
    }

    internal inner class Call(val method: String, val path: String, val query: Map<String, String>, val headers: Headers, val body: JsonObject, val host: String) {
        var p: List<String> = emptyList()

        fun s(key: String): String? = (body[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
        fun req(key: String): String = s(key)?.takeIf { it.isNotBlank() } ?: fail(400, "INVALID_REQUEST", "Thiếu trường $key.")
        fun int(key: String): Int? = s(key)?.toIntOrNull()
        fun bool(key: String): Boolean? = s(key)?.toBooleanStrictOrNull()
        inline fun <reified T> dec(key: String): T = json.decodeFromJsonElement(body[key] ?: fail(400, "INVALID_REQUEST", "Thiếu trường $key."))
        val bearer: String? get() = headers.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()

        /** The signed-in parent or paired device; a revoked device's token answers DEVICE_REVOKED. */
        val token: Token by lazy {
            val t = tokens[bearer]?.takeIf { it.kind != "REFRESH" } ?: fail(401, "INVALID_OR_EXPIRED_TOKEN", "Phiên đăng nhập đã hết hạn.")
            if (t.kind == "DEVICE" && devices[t.subject]?.revoked != false) fail(401, "DEVICE_REVOKED", "Thiết bị này đã bị Phụ huynh hủy liên kết.")
            if (now() >= t.expiresAt) fail(401, "INVALID_OR_EXPIRED_TOKEN", "Phiên đăng nhập đã hết hạn.")
            t
        }
        val parent: Parent? get() = if (token.kind == "ACCESS") parents[token.subject] else null
        val device: Device? get() = if (token.kind == "DEVICE") devices[token.subject] else null

        fun myParent(): Parent = parent ?: forbidden()
        fun myDevice(): Device = device ?: forbidden()
        fun family(id: String): Family = families[id]?.takeIf { parent?.familyId == id } ?: if (families[id] == null) notFound() else forbidden()

        /** A child the caller may see: its family's parent, or (unless [parentOnly]) its own device. */
        fun child(id: String, parentOnly: Boolean = false): Child {
            val c = children[id] ?: notFound("CHILD_NOT_FOUND")
            if (parent?.familyId != c.familyId && (parentOnly || device?.childId != id)) forbidden()
            return c
        }

        /** A device the caller may see: its family's parent, or (unless [parentOnly]) the device itself. */
        fun device(id: String, parentOnly: Boolean = false): Device {
            val d = devices[id]?.takeIf { !it.revoked } ?: fail(404, "DEVICE_NOT_FOUND", "Không tìm thấy thiết bị.")
            if (parent?.familyId != d.familyId && (parentOnly || device?.id != id)) forbidden()
            return d
        }
    }

    // ── Plan, notifications ─────────────────────────────────────────────
    internal fun planState(f: Family): String = if (now() < f.trialEndsAt) "TRIAL" else "EXPIRED"

    /** The trial (the free plan) pairs one child phone; an expired plan pairs none. */
    internal fun deviceLimit(f: Family): Int = if (planState(f) == "TRIAL") 1 else 0

    internal fun access(f: Family): AccessInfo {
        val state = planState(f)
        val daysLeft = if (state == "TRIAL") ((Duration.between(now(), f.trialEndsAt).toHours() + 23) / 24).toInt() else 0
        return AccessInfo(state, f.trialEndsAt.toString(), null, daysLeft)
    }

    /** Records a notification for the family's parent unless the family's preferences turned it off. */
    internal fun notify(
        familyId: String, type: String, title: String, body: String, childId: String? = null, deviceId: String? = null,
        metadata: JsonObject? = null, wanted: (NotificationPreferences) -> Boolean = { true },
    ) {
        val f = families[familyId] ?: return
        if (!wanted(f.prefs)) return
        notifications += NotificationItem(newId(), familyId, childId, deviceId, type, title, body, false, now().toString(), metadata)
    }

    internal fun lockAction(childId: String, extra: String, value: String) =
        buildJsonObject { put("action", "REMOTE_LOCK"); put("childId", childId); put(extra, value) }
}

internal val TRIAL: Duration = Duration.ofDays(7)
internal val ACCESS_LIFE: Duration = Duration.ofHours(1)
internal val REFRESH_LIFE: Duration = Duration.ofDays(30)
internal val DEVICE_LIFE: Duration = Duration.ofDays(90)

/** Starts the stand-in for a run: `… backend.StandInBackendKt [port] [data dir]` (see README). */
fun main(args: Array<String>) {
    val backend = StandInBackend(File(args.getOrNull(1) ?: "stubs/backend"))
    val port = backend.start(args.getOrNull(0)?.toInt() ?: 8080)
    println("Stand-in backend: http://127.0.0.1:$port/api (run the app with -Dixvavo.baseUrl=http://127.0.0.1:$port/api)")
}

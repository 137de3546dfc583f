/*
 * Stand-in for the app's REST backend, which can't be had here: paired child devices (token
 * renewal, revocation, self-unpair with the parent PIN, health, protection events, lock status,
 * push tokens), policies and installed apps, unlock grants (pull/ack, remote lock and unlock,
 * emergency unlock, the parent's decision on an unlock request) and the daily play-time quota.
 */
package backend

import java.time.Duration
import java.time.LocalTime
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import vn.ixvavo.app.data.model.ApprovalDecisionResponse
import vn.ixvavo.app.data.model.EmergencyGrantInfo
import vn.ixvavo.app.data.model.Grant
import vn.ixvavo.app.data.model.GrantPullResponse
import vn.ixvavo.app.data.model.HealthAckResponse
import vn.ixvavo.app.data.model.InstalledAppItem
import vn.ixvavo.app.data.model.InstalledAppsResponse
import vn.ixvavo.app.data.model.IosDeviceSelectionInfo
import vn.ixvavo.app.data.model.PolicyData
import vn.ixvavo.app.data.model.PolicyEvaluation
import vn.ixvavo.app.data.model.PolicyResponse
import vn.ixvavo.app.data.model.ProtectionEventItem
import vn.ixvavo.app.data.model.QuotaModel
import vn.ixvavo.app.data.model.RemoteLockResponse
import vn.ixvavo.app.data.model.RemoteUnlockResponse
import vn.ixvavo.app.data.model.SelfUnpairResponse
import vn.ixvavo.app.data.model.VerifyPinResponse

private val HH_MM = Regex("([01]\\d|2[0-3]):[0-5]\\d")
internal val APPLE = setOf("ios", "ipados", "apple")
internal val OK = JsonObject(emptyMap())

internal fun message(text: String) = buildJsonObject { put("message", text) }

/** The calling device itself, by id. */
internal fun StandInBackend.Call.own(id: String): Device = device(id).also { if (device?.id != it.id) forbidden() }

internal fun StandInBackend.deviceRoutes() {
    on("POST /devices/token/renew", open = true) {
        val t = tokens[bearer]?.takeIf { it.kind == "DEVICE" } ?: fail(401, "INVALID_OR_EXPIRED_TOKEN", "Phiên thiết bị không hợp lệ.")
        val d = devices[t.subject] ?: fail(401, "DEVICE_NOT_FOUND", "Không tìm thấy thiết bị.")
        if (d.revoked) fail(401, "DEVICE_REVOKED", "Thiết bị này đã bị Phụ huynh hủy liên kết.")
        tokens.remove(t.value)
        val renewed = issue("DEVICE", d.id, DEVICE_LIFE)
        buildJsonObject { put("deviceToken", renewed); put("expiresAt", tokens.getValue(renewed).expiresAt.toString()); put("serverTime", now().toString()) }
    }
    on("DELETE /devices/{id}") {
        val d = device(p[0], parentOnly = true)
        d.revoked = true
        message("Đã hủy thiết bị ${d.name}.")
    }
    on("POST /devices/{id}/self-unpair") {
        val d = own(p[0])
        val f = families.getValue(d.familyId)
        if (f.pin == null || f.pin != req("pin")) fail(403, "INVALID_PIN", "Mã PIN phụ huynh không đúng.")
        d.revoked = true
        d.protectionStatus = "UNPAIRED"
        notify(f.id, "DEVICE_UNPAIRED", "Thiết bị đã gỡ ghép nối", "Máy ${d.name} đã gỡ ghép nối bằng mã PIN phụ huynh.", d.childId, d.id)
        enc(SelfUnpairResponse(d.id, d.protectionStatus, "Đã gỡ liên kết thiết bị thành công."))
    }
    on("GET /devices/{id}/grant") {
        val d = own(p[0]).also { it.lastSeenAt = now() }
        val c = children.getValue(d.childId)
        val f = families.getValue(c.familyId)
        val g = activeGrant(c.id, d.id)
        enc(GrantPullResponse(g?.let { grantModel(it, d.id) }, quota(c), c.appsDeviceId != d.id, now().toString(), planState(f) != "EXPIRED", access(f)))
    }
    on("POST /grants/{id}/ack") {
        val d = myDevice()
        val g = grants.find { it.id == p[0] && it.childId == d.childId } ?: notFound("GRANT_NOT_FOUND")
        g.ackedBy += d.id
        OK
    }
    on("POST /devices/{id}/health") {
        val d = own(p[0])
        val perms = body["permissions"] as? JsonObject
        fun perm(k: String) = perms?.get(k)?.jsonPrimitive?.booleanOrNull == true
        d.deviceAdmin = perm("deviceAdmin")
        d.batteryWhitelisted = perm("batteryOptimization")
        d.usageAccess = bool("usageAccessGranted")
        d.manufacturer = s("deviceManufacturer")
        d.lastSeenAt = now(); d.serviceAliveAt = now()
        // An iPhone/iPad has no accessibility service or device admin: it is protected while Screen Time locks something.
        val apple = d.platform.lowercase() in APPLE
        if (apple) { d.selected = listOf("selectedAppsCount", "selectedCategoriesCount", "selectedWebDomainsCount").map { int(it) ?: 0 }; d.familyControlsMode = s("familyControlsMode") }
        val accessibility = bool(if (apple) "enabled" else "accessibilityEnabled") == true
        val full = bool("enabled") == true && accessibility && (apple && d.selected.sum() > 0 || d.usageAccess == true && d.deviceAdmin && (int("blockedAppCount") ?: 0) > 0)
        d.protectionStatus = when {
            full -> "PROTECTED"
            d.protectionStatus == "SETUP_REQUIRED" -> "SETUP_REQUIRED"
            !accessibility -> "DISABLED"
            else -> "DEGRADED"
        }
        enc(HealthAckResponse(d.id, d.protectionStatus, children[d.childId]?.appsDeviceId != d.id, now().toString(), "Đã ghi nhận trạng thái thiết bị."))
    }
    on("POST /devices/{id}/protection-events") {
        val d = own(p[0])
        val type = req("eventType")
        val detail = s("detail")?.let { text -> runCatching { json.parseToJsonElement(text) }.getOrElse { JsonPrimitive(text) } }
        events += ProtectionEventItem(newId(), d.id, d.childId, d.familyId, type, detail, now().toString())
        d.lastEventAt = now()
        notify(d.familyId, "PROTECTION_EVENT", "Cảnh báo bảo vệ trên máy ${d.name}", "Máy của ${children[d.childId]?.name} ghi nhận sự kiện bảo vệ: $type.",
            d.childId, d.id, lockAction(d.childId, "eventType", type)) { it.alertAppLockTriggered }
        OK
    }
    on("GET /devices/{id}/protection-events") {
        val d = device(p[0], parentOnly = true)
        val limit = query["limit"]?.toIntOrNull()?.coerceIn(1, 100) ?: 20
        buildJsonObject { put("events", enc(events.filter { it.deviceId == d.id }.asReversed().take(limit))) }
    }
    on("POST /devices/{id}/lock-status") {
        val d = own(p[0])
        d.lockStatus = req("lockStatus"); d.lockStatusAt = now()
        OK
    }
    on("POST /push-tokens") {
        pushTokens[token.subject] = req("token")
        OK
    }

    // ── Policy and installed apps ───────────────────────────────────────
    on("GET /children/{id}/policy") {
        val c = child(p[0])
        val d = device
        enc(PolicyResponse(
            PolicyData("policy-${c.id}", c.id, c.policyVersion, c.blockedApps, c.allowlist, c.curfewStart, c.curfewEnd, c.curfewEnabled),
            evaluation(c, d?.id), d != null && c.appsDeviceId != d.id, c.locationEnabled, planState(families.getValue(c.familyId)) != "EXPIRED",
        ))
    }
    on("PUT /children/{id}/policy") {
        val c = child(p[0], parentOnly = true)
        val start = s("curfew_start")
        val end = s("curfew_end")
        val enabled = bool("curfew_enabled") ?: c.curfewEnabled
        if (listOfNotNull(start, end).any { !HH_MM.matches(it) } || (enabled && (start == null || end == null))) {
            fail(400, "INVALID_CURFEW", "Giờ giới nghiêm phải có dạng HH:mm.")
        }
        c.blockedApps = dec<List<String>>("blocked_apps").distinct()
        c.allowlist = body["allowlist"]?.let { json.decodeFromJsonElement<List<String>>(it) }.orEmpty()
        c.curfewStart = start; c.curfewEnd = end; c.curfewEnabled = enabled
        c.policyVersion++
        message("Đã lưu và đồng bộ chính sách khóa tới máy của ${c.name}!")
    }
    on("GET /children/{id}/installed-apps") {
        val c = child(p[0], parentOnly = true)
        val own = devices.values.filter { it.childId == c.id && !it.revoked }
        enc(InstalledAppsResponse(
            c.id, c.appsDeviceId, own.any { it.platform.lowercase() in APPLE }, own.any { it.platform.lowercase() !in APPLE },
            own.filter { it.platform.lowercase() in APPLE }.map { d ->
                IosDeviceSelectionInfo(d.id, d.id, d.name, d.platform, d.selected[0], d.selected[1], d.selected[2], d.protectionStatus, d.lastSeenAt?.toString())
            },
            c.appsSyncedAt?.toString(), c.apps.size, c.apps.values.toList(),
        ))
    }
    /** The child phone's app list; apps not in the previous upload are new (locked at once if the parent asked). */
    on("PUT /children/{id}/installed-apps") {
        val c = child(p[0])
        val d = myDevice()
        val list = dec<List<InstalledAppItem>>("apps")
        val fresh = if (c.apps.isEmpty()) emptyList() else list.filter { it.packageName !in c.apps }
        val freshNames = fresh.map { it.packageName }.toSet()
        c.apps.clear()
        list.forEach { c.apps[it.packageName] = it.copy(isNewlyInstalled = it.packageName in freshNames) }
        c.appsSyncedAt = now(); c.appsDeviceId = d.id
        if (fresh.isNotEmpty()) {
            if (c.autoLockNewApps) { c.blockedApps = (c.blockedApps + freshNames).distinct(); c.policyVersion++ }
            notify(c.familyId, "NEW_APP", "Ứng dụng mới trên máy của ${c.name}",
                fresh.joinToString { it.appName } + if (c.autoLockNewApps) " (đã tự động khóa)" else "",
                c.id, d.id, lockAction(c.id, "packageName", fresh.first().packageName)) { it.alertAppLockTriggered }
        }
        OK
    }

    // ── Unlocking ───────────────────────────────────────────────────────
    /** A wrong PIN is a valid=false answer; EMERGENCY_UNLOCK with the right one opens the phone 30 minutes. */
    on("POST /children/{id}/verify-pin") {
        val c = child(p[0])
        val f = families.getValue(c.familyId)
        if (f.pin == null || f.pin != req("pin")) return@on enc(VerifyPinResponse(false, "Mã PIN không đúng."))
        if (s("purpose") != "EMERGENCY_UNLOCK") return@on enc(VerifyPinResponse(true, "Mã PIN chính xác."))
        val g = newGrant(c, device?.id, "EMERGENCY", 30)
        notify(f.id, "EMERGENCY_UNLOCK", "Mở khóa khẩn cấp", "Máy của ${c.name} đã được mở khẩn cấp 30 phút bằng mã PIN phụ huynh.", c.id, device?.id)
        enc(VerifyPinResponse(true, "Mã PIN chính xác. Mở khóa khẩn cấp 30 phút.", EmergencyGrantInfo(g.id, g.expiresAt.toString())))
    }
    /** Ends every open grant of the child; a repeated Idempotency-Key gets the first answer again. */
    on("POST /children/{id}/remote-lock") {
        val c = child(p[0], parentOnly = true)
        val key = headers.getFirst("Idempotency-Key")?.let { "${c.id}:$it" }
        key?.let { lockKeys[it] }?.let { return@on it }
        val open = grants.filter { it.childId == c.id && !it.revoked && now() < it.expiresAt }
        open.forEach { it.revoked = true }
        c.lastRemoteLockAt = now()
        enc(RemoteLockResponse(c.id, open.size, now().toString(), "Đã gửi lệnh khoá tới máy của ${c.name}.")).also { r -> key?.let { lockKeys[it] = r } }
    }
    on("POST /children/{id}/remote-unlock") {
        val c = child(p[0], parentOnly = true)
        val mode = s("mode") ?: "MINUTES"
        val minutes = when (mode) {
            "MINUTES" -> int("minutes")?.takeIf { it in 1..1440 } ?: fail(400, "INVALID_MINUTES", "Số phút mở khóa phải từ 1 đến 1440.")
            "ALL_DAY" -> minutesToMidnight()
            else -> fail(400, "INVALID_MODE", "Kiểu mở khóa không hợp lệ.")
        }
        val g = newGrant(c, null, if (mode == "ALL_DAY") "ALL_DAY" else "REMOTE_UNLOCK", minutes)
        enc(RemoteUnlockResponse(g.id, c.id, g.type, minutes, g.expiresAt.toString(), "Đã mở khóa máy của ${c.name}."))
    }
    on("POST /approvals/{id}/decision") {
        val a = approvals.find { it.id == p[0] } ?: notFound("APPROVAL_NOT_FOUND")
        val c = child(a.childId, parentOnly = true)
        if (a.status != "PENDING") fail(409, "ALREADY_DECIDED", "Yêu cầu này đã được xử lý.")
        val minutes = when (req("decision")) {
            "APPROVE_MINUTES" -> int("minutes") ?: a.minutes
            "APPROVE_ALL_DAY" -> minutesToMidnight()
            "REJECT" -> {
                a.status = "REJECTED"
                return@on enc(ApprovalDecisionResponse("REJECTED", null, "Đã từ chối yêu cầu."))
            }
            else -> fail(400, "INVALID_DECISION", "Quyết định không hợp lệ.")
        }
        if (minutes !in 1..1440) fail(400, "INVALID_MINUTES", "Số phút mở khóa phải từ 1 đến 1440.")
        a.status = "APPROVED"
        val g = newGrant(c, null, "REWARD", minutes)
        enc(ApprovalDecisionResponse("APPROVED", grantModel(g, null), "Đã duyệt thưởng $minutes phút cho ${c.name}."))
    }
}

internal fun StandInBackend.minutesToMidnight(): Int =
    Duration.between(now(), today().plusDays(1).atStartOfDay(ZONE)).toMinutes().toInt().coerceAtLeast(1)

internal fun StandInBackend.newGrant(c: Child, deviceId: String?, type: String, minutes: Int): GrantRec =
    GrantRec(newId(), c.id, deviceId, type, minutes, now(), now().plus(Duration.ofMinutes(minutes.toLong()))).also { grants += it }

/** The latest open grant of a child that [deviceId] (null: any) may use. */
internal fun StandInBackend.activeGrant(childId: String, deviceId: String?): GrantRec? =
    grants.filter { it.childId == childId && !it.revoked && now() < it.expiresAt && (deviceId == null || it.deviceId == null || it.deviceId == deviceId) }
        .maxByOrNull { it.expiresAt }

/** A device sees PENDING_ACK until it acknowledges the grant. */
internal fun StandInBackend.grantModel(g: GrantRec, deviceId: String?): Grant {
    val status = when {
        g.revoked -> "REVOKED"
        now() >= g.expiresAt -> "EXPIRED"
        deviceId != null && deviceId !in g.ackedBy -> "PENDING_ACK"
        else -> "ACTIVE"
    }
    return Grant(g.id, g.childId, g.deviceId, g.type, g.minutes, status, g.issuedAt.toString(), g.expiresAt.toString())
}

internal fun StandInBackend.inCurfew(c: Child): Boolean {
    if (!c.curfewEnabled) return false
    val start = LocalTime.parse(c.curfewStart ?: return false)
    val end = LocalTime.parse(c.curfewEnd ?: return false)
    val t = LocalTime.ofInstant(now(), ZONE)
    return if (start <= end) t >= start && t < end else t >= start || t < end
}

/** Curfew locks even during a grant. */
internal fun StandInBackend.evaluation(c: Child, deviceId: String?): PolicyEvaluation {
    val curfew = inCurfew(c)
    val g = activeGrant(c.id, deviceId)
    val status = when { curfew -> "CURFEW_ACTIVE"; g != null -> "UNLOCKED"; else -> "LOCKED" }
    val reason = when (status) { "CURFEW_ACTIVE" -> "CURFEW"; "UNLOCKED" -> g!!.type; else -> "NO_ACTIVE_GRANT" }
    return PolicyEvaluation(status, status != "UNLOCKED", reason, g?.let { grantModel(it, deviceId) }, curfew, quota(c))
}

/** Today's play-time budget (weekday or weekend) less the minutes granted today, emergencies aside. */
internal fun StandInBackend.quota(c: Child): QuotaModel {
    val weekend = today().dayOfWeek.value >= 6
    val limit = if (weekend) c.weekendMinutes else c.weekdayMinutes
    val used = grants.filter { it.childId == c.id && !it.revoked && it.type != "EMERGENCY" && dayOf(it.issuedAt) == today() }.sumOf { it.minutes }
    return QuotaModel(used, limit, c.rewardMinutes, c.autoApprove, weekend, (limit - used).coerceAtLeast(0))
}

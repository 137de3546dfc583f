/*
 * Stand-in for the app's REST backend, which can't be had here: accounts and tokens, families,
 * the parent PIN and QR, children, and pairing a child phone (request → parent's decision → poll).
 */
package backend

import java.time.Duration
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.DeviceItem
import vn.ixvavo.app.data.model.FamilyDashboardResponse
import vn.ixvavo.app.data.model.FamilyInfo
import vn.ixvavo.app.data.model.LoginResponse
import vn.ixvavo.app.data.model.PairingRequestItem
import vn.ixvavo.app.data.model.ParentProfile
import vn.ixvavo.app.data.model.PendingApprovalItem
import vn.ixvavo.app.data.model.PrimaryParentDeviceInfo
import vn.ixvavo.app.data.model.SubscriptionInfo

private val PIN = Regex("\\d{4,6}")

internal fun StandInBackend.accountRoutes() {
    fun login(p: Parent): JsonElement = enc(LoginResponse(
        issue("ACCESS", p.id, ACCESS_LIFE), issue("REFRESH", p.id, REFRESH_LIFE), "PARENT",
        ParentProfile(p.id, p.familyId, p.email, p.displayName),
    ))

    on("POST /auth/register", open = true) {
        val email = req("email").trim().lowercase()
        val password = req("password")
        val name = req("displayName").trim()
        if (!email.contains('@')) fail(400, "INVALID_EMAIL", "Email không hợp lệ.")
        if (password.length < 6) fail(400, "WEAK_PASSWORD", "Mật khẩu phải có tối thiểu 6 ký tự.")
        if (parents.values.any { it.email == email }) fail(409, "EMAIL_EXISTS", "Email này đã được đăng ký.")
        val f = Family(newId(), "Gia đình $name", now().plus(TRIAL)).also { families[it.id] = it }
        login(Parent(newId(), email, password, name, f.id).also { parents[it.id] = it })
    }
    on("POST /auth/login", open = true) {
        val p = parents.values.find { it.email == req("email").trim().lowercase() }
        if (p == null || p.password != req("password")) fail(401, "INVALID_CREDENTIALS", "Email hoặc mật khẩu không đúng.")
        login(p)
    }
    on("POST /auth/refresh", open = true) {
        val t = tokens[req("refreshToken")]?.takeIf { it.kind == "REFRESH" && now() < it.expiresAt && parents[it.subject] != null }
            ?: fail(401, "INVALID_REFRESH_TOKEN", "Phiên đăng nhập đã hết hạn, vui lòng đăng nhập lại.")
        tokens.remove(t.value)
        login(parents.getValue(t.subject))
    }
    on("DELETE /auth/account") {
        val p = myParent()
        if (p.password != req("password")) fail(403, "INVALID_PASSWORD", "Mật khẩu tài khoản không đúng.")
        children.values.filter { it.familyId == p.familyId }.toList().forEach { removeChild(it) }
        tokens.values.removeIf { it.subject == p.id }
        parents.remove(p.id)
        families.remove(p.familyId)
        JsonObject(emptyMap())
    }

    // ── Family ──────────────────────────────────────────────────────────
    on("GET /families/{id}/dashboard") {
        val f = family(p[0])
        val kids = children.values.filter { it.familyId == f.id }
        enc(FamilyDashboardResponse(
            FamilyInfo(f.id, f.name, "FREE"),
            SubscriptionInfo("trial-${f.id}", planState(f), f.trialEndsAt.toString(), "Dùng thử 7 ngày"),
            kids.map { profile(it) },
            devices.values.filter { it.familyId == f.id && !it.revoked }.map { deviceItem(it) },
            approvals.filter { a -> a.status == "PENDING" && kids.any { it.id == a.childId } }.map { approvalItem(it) },
            PrimaryParentDeviceInfo(f.primaryInstallId, f.primarySetAt?.toString()),
            requests.values.count { it.familyId == f.id && it.status == "PENDING" && now() < it.expiresAt },
            deviceLimit(f), access(f),
        ))
    }

    fun StandInBackend.Call.qr(f: Family, message: String) = buildJsonObject {
        put("qrUrl", "http://$host/pair?token=${f.qrToken}"); put("qrToken", f.qrToken); put("success", true)
        put("isPrimary", f.primaryInstallId == req("installId")); put("primaryParentDeviceId", f.primaryInstallId); put("message", message)
    }
    /** Only the family's primary parent phone shows the QR; the first phone to ask becomes primary. */
    fun StandInBackend.Call.primary(f: Family): String {
        val install = req("installId")
        if (f.primaryInstallId == null) { f.primaryInstallId = install; f.primarySetAt = now() }
        if (f.primaryInstallId != install) fail(409, "NOT_PRIMARY_DEVICE", "Đây là thiết bị phụ huynh phụ. Mã QR nằm trên máy phụ huynh chính.")
        return install
    }
    on("POST /families/{id}/parent-qr") {
        val f = family(p[0]).also { primary(it) }
        if (f.qrToken == null) f.qrToken = newId()
        qr(f, "Mã QR ghép nối của gia đình.")
    }
    on("POST /families/{id}/parent-qr/rotate") {
        val f = family(p[0]).also { primary(it) }
        f.qrToken = newId()
        qr(f, "Đã tạo mã QR mới thành công!")
    }
    /** Checks the parent PIN (the first call sets it), then moves the QR to this phone under a new token. */
    on("POST /families/{id}/primary-device") {
        val f = family(p[0])
        val pin = req("pin")
        if (f.pin == null) { if (!PIN.matches(pin)) fail(400, "INVALID_PIN_FORMAT", "Mã PIN gồm 4–6 chữ số."); f.pin = pin }
        if (f.pin != pin) fail(403, "INVALID_PIN", "Mã PIN phụ huynh không đúng.")
        f.primaryInstallId = req("installId"); f.primarySetAt = now(); f.qrToken = newId()
        qr(f, "Đã đặt thiết bị này làm máy cha chính thành công!")
    }
    on("PUT /families/{id}/pin") {
        val f = family(p[0])
        if (myParent().password != req("password")) fail(403, "INVALID_PASSWORD", "Mật khẩu tài khoản phụ huynh không đúng.")
        val pin = req("newPin")
        if (!PIN.matches(pin)) fail(400, "INVALID_PIN_FORMAT", "Mã PIN gồm 4–6 chữ số.")
        f.pin = pin
        buildJsonObject { put("message", "Đổi mã PIN phụ huynh thành công.") }
    }
    on("POST /families/{id}/children") {
        val f = family(p[0])
        val name = req("displayName").trim()
        val grade = int("grade") ?: 5
        if (grade !in 1..12) fail(400, "INVALID_GRADE", "Lớp phải từ 1 đến 12.")
        val c = Child(newId(), f.id, name, grade, int("dailyQuizTarget") ?: 1, int("rewardMinutesPreset") ?: 60, int("maxRewardsPerDay") ?: 4)
        children[c.id] = c
        buildJsonObject { put("child", enc(profile(c))) }
    }

    // ── Children ────────────────────────────────────────────────────────
    on("GET /children/{id}") { buildJsonObject { put("child", enc(profile(child(p[0])))) } }
    on("PATCH /children/{id}") {
        val c = child(p[0], parentOnly = true)
        val ints = listOf("max_rewards_per_day", "reward_minutes_preset", "daily_limit_weekday_minutes", "daily_limit_weekend_minutes")
        if (ints.any { k -> int(k)?.let { it <= 0 } == true }) fail(400, "INVALID_SETTINGS", "Giá trị cài đặt không hợp lệ.")
        int("max_rewards_per_day")?.let { c.maxRewards = it }
        int("reward_minutes_preset")?.let { c.rewardMinutes = it }
        int("daily_limit_weekday_minutes")?.let { c.weekdayMinutes = it }
        int("daily_limit_weekend_minutes")?.let { c.weekendMinutes = it }
        bool("auto_approve")?.let { c.autoApprove = it }
        bool("auto_lock_new_apps")?.let { c.autoLockNewApps = it }
        buildJsonObject { put("message", "Đã lưu cấu hình của ${c.name}.") }
    }
    on("DELETE /children/{id}") {
        removeChild(child(p[0], parentOnly = true))
        buildJsonObject { put("message", "Đã xóa hồ sơ con.") }
    }

    // ── Pairing ─────────────────────────────────────────────────────────
    on("POST /pairing-requests", open = true) {
        val f = families.values.find { it.qrToken != null && it.qrToken == req("qrToken") }
            ?: fail(404, "INVALID_QR", "Mã QR không hợp lệ hoặc đã được đổi. Hãy quét mã mới trên máy Ba Mẹ.")
        val install = req("installId")
        val existing = devices.values.find { it.familyId == f.id && !it.revoked && it.installId == install }
        val r = PairingRequest(newId(), f.id, newId(), req("deviceName"), req("platform"), s("osVersion"), install, existing?.id, now().plus(Duration.ofMinutes(10)))
        requests[r.id] = r
        notify(f.id, "PAIRING_REQUEST", "Yêu cầu ghép nối mới", "Máy ${r.deviceName} muốn ghép nối với gia đình.")
        buildJsonObject { put("requestId", r.id); put("pollSecret", r.pollSecret); put("expiresAt", r.expiresAt.toString()) }
    }
    on("GET /families/{id}/pairing-requests") {
        val f = family(p[0])
        val open = requests.values.filter { it.familyId == f.id && it.status == "PENDING" && now() < it.expiresAt }
        buildJsonObject {
            put("requests", enc(open.map { PairingRequestItem(it.id, it.deviceName, it.platform, it.osVersion, it.existingDeviceId, it.status, it.expiresAt.toString()) }))
            put("children", enc(children.values.filter { it.familyId == f.id }.map { profile(it) }))
        }
    }
    on("POST /pairing-requests/{id}/decision") {
        val r = requests[p[0]] ?: notFound("REQUEST_NOT_FOUND")
        val f = family(r.familyId)
        if (r.status == "PENDING" && now() >= r.expiresAt) r.status = "EXPIRED"
        if (r.status == "EXPIRED") fail(410, "REQUEST_EXPIRED", "Yêu cầu ghép nối đã hết hạn.")
        if (r.status != "PENDING") fail(409, "ALREADY_DECIDED", "Yêu cầu này đã được xử lý.")
        when (req("decision")) {
            "REJECT" -> { r.status = "REJECTED"; return@on buildJsonObject { put("status", "REJECTED"); put("message", "Đã từ chối yêu cầu ghép nối.") } }
            "APPROVE" -> {}
            else -> fail(400, "INVALID_DECISION", "Quyết định không hợp lệ.")
        }
        val c = children[s("childId")]?.takeIf { it.familyId == f.id } ?: fail(400, "INVALID_CHILD", "Hãy chọn bé sử dụng thiết bị này.")
        val used = devices.values.count { it.familyId == f.id && !it.revoked && it.id != r.existingDeviceId }
        val limit = deviceLimit(f)
        if (used >= limit) fail(403, "CHILD_DEVICE_LIMIT_REACHED",
            if (limit == 0) "Gói đã hết hạn dùng thử. Mua VIP để ghép máy con (tối đa 5 máy)."
            else "Gói miễn phí chỉ ghép được $limit máy con. Gỡ một máy cũ hoặc nâng cấp gói VIP rồi thử lại.",
            buildJsonObject { put("limit", limit); put("current", used) })
        r.existingDeviceId?.let { devices[it]?.revoked = true }
        val d = Device(newId(), f.id, c.id, r.deviceName, r.platform, r.installId).also { devices[it.id] = it }
        r.status = "APPROVED"; r.deviceId = d.id; r.deviceToken = issue("DEVICE", d.id, DEVICE_LIFE)
        buildJsonObject { put("status", "APPROVED"); put("deviceId", d.id); put("message", "Đã ghép nối máy ${d.name} cho ${c.name}.") }
    }
    on("GET /pairing-requests/{id}/status", open = true) {
        val r = requests[p[0]] ?: notFound("REQUEST_NOT_FOUND")
        if (headers.getFirst("X-Poll-Secret") != r.pollSecret) fail(403, "INVALID_POLL_SECRET", "Không kiểm tra được yêu cầu này.")
        if (r.status == "PENDING" && now() >= r.expiresAt) r.status = "EXPIRED"
        val d = r.deviceId?.let { devices[it] }
        buildJsonObject {
            put("status", r.status)
            if (r.status == "APPROVED" && d != null) {
                put("deviceToken", r.deviceToken); put("deviceId", d.id); put("childId", d.childId)
                put("familyId", d.familyId); put("protectionStatus", d.protectionStatus)
            }
        }
    }
}

internal fun StandInBackend.removeChild(c: Child) {
    children.remove(c.id)
    devices.values.filter { it.childId == c.id }.forEach { it.revoked = true }
    grants.filter { it.childId == c.id }.forEach { it.revoked = true }
}

internal fun StandInBackend.profile(c: Child) = ChildProfile(
    c.id, c.familyId, c.name, c.grade, c.dailyQuizTarget, c.minPassScore, c.rewardMinutes, c.maxRewards,
    c.weekdayMinutes, c.weekendMinutes, c.curfewStart, c.curfewEnd, c.autoApprove, false, c.autoLockNewApps,
    c.locationEnabled, c.quizConfig?.let { enc(it) }, evaluation(c, null), dailySummary(c), c.lastRemoteLockAt?.toString(),
)

internal fun StandInBackend.deviceItem(d: Device) = DeviceItem(
    d.id, d.familyId, d.childId, d.name, d.platform, d.protectionStatus, d.lastSeenAt?.toString(),
    needsRescan = d.platform.lowercase() !in APPLE && children[d.childId]?.appsDeviceId != d.id,
    selectedAppsCount = if (d.platform.lowercase() in APPLE) d.selected[0] else children[d.childId]?.blockedApps?.size ?: 0,
    selectedCategoriesCount = d.selected[1], selectedWebDomainsCount = d.selected[2],
    deviceAdminActive = d.deviceAdmin, batteryOptIgnored = d.batteryWhitelisted, manufacturer = d.manufacturer,
    serviceAliveAt = d.serviceAliveAt?.toString(), lastProtectionEventAt = d.lastEventAt?.toString(),
    lockStatus = d.lockStatus, lockStatusAt = d.lockStatusAt?.toString(), familyControlsMode = d.familyControlsMode,
)

internal fun StandInBackend.approvalItem(a: Approval) = PendingApprovalItem(
    a.id, a.childId, children[a.childId]?.name, a.minutes, if (a.total > 0) a.score * 100 / a.total else 0, a.total, a.status, a.createdAt.toString(),
)

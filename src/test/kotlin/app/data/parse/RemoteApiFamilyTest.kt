package app.data.parse

import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vn.ixvavo.app.data.model.InstalledAppItem
import vn.ixvavo.app.data.model.RemoteUnlockRequest

/** Accounts, family, children, pairing, devices, policies and grants through RemoteApi. */
@RunWith(RobolectricTestRunner::class)
class RemoteApiFamilyTest : BackendTestBase() {

    @Test
    fun registerAndLoginStoreTheParentSession() {
        register()
        assertEquals("PARENT", session.getUserRole())
        assertEquals(familyId, api.resolveFamilyId())
        assertEquals("Mẹ Lan", session.getUserName())
        session.clearSession()
        assertEquals("INVALID_CREDENTIALS", failure { login(email, "sai-mat-khau") }.errorCode)
        assertFalse(session.hasSession())
        asParent()
        assertEquals(familyId, session.getFamilyId())
        assertTrue(session.hasSession())
    }

    @Test
    fun pinChangeAndAccountDeletionNeedThePassword() {
        register()
        assertEquals("INVALID_PASSWORD", failure { changeParentPin(familyId, "1234", "sai-mat-khau") }.errorCode)
        assertEquals("INVALID_PIN_FORMAT", failure { changeParentPin(familyId, "12a", password) }.errorCode)
        ok { changeParentPin(familyId, "1234", password) }
        assertEquals("INVALID_PASSWORD", failure { deleteAccount("1234") }.errorCode)
        ok { deleteAccount(password) }
        assertFalse(session.hasSession())
        assertEquals("INVALID_CREDENTIALS", failure { login(email, password) }.errorCode)
    }

    @Test
    fun dashboardShowsTheFamilyOnItsTrial() {
        register()
        addChild()
        val dashboard = ok { getDashboard(familyId) }
        assertEquals(familyId, dashboard.family.id)
        assertEquals(listOf(childId), dashboard.children.map { it.id })
        assertEquals("TRIAL", dashboard.access?.state)
        assertEquals(7, dashboard.access?.daysLeft)
        assertEquals(1, dashboard.childDeviceLimit)
    }

    @Test
    fun childIsAddedSetUpAndDeleted() {
        register()
        addChild("Bé Bin")
        ok { updateSettings(childId, 3, 45, 90, 150, false, true) }
        val profile = ok { getChildProfile(childId) }
        assertEquals("Bé Bin", profile.displayName)
        assertEquals(listOf(45, 90, 150), listOf(profile.rewardMinutesPreset, profile.dailyLimitWeekdayMinutes, profile.dailyLimitWeekendMinutes))
        assertFalse(profile.autoApprove)
        ok { deleteChild(childId) }
        assertEquals(404, failure { getChildProfile(childId) }.code)
        assertTrue(ok { getDashboard(familyId) }.children.isEmpty())
    }

    @Test
    fun qrPairingApprovalAndPollStoreTheChildPhoneSession() {
        register()
        addChild()
        val qr = ok { createParentQr(familyId, "parent-phone") }
        assertTrue(qr.isPrimary)
        assertEquals(409, failure { createParentQr(familyId, "other-parent-phone") }.code)
        val rotated = ok { rotateParentQr(familyId, "parent-phone") }
        assertEquals("INVALID_QR", failure { createPairingRequest(qr.qrToken, "Redmi", "android", "14", "phone-1") }.errorCode)
        val request = ok { createPairingRequest(rotated.qrToken, "Redmi", "android", "14", "phone-1") }
        assertEquals("PENDING", ok { pollPairingStatus(request.requestId, request.pollSecret) }.status)
        assertEquals(listOf(request.requestId), ok { getPairingRequests(familyId) }.requests.map { it.id })
        assertEquals("APPROVED", ok { decidePairingRequest(request.requestId, "APPROVE", childId) }.status)
        val status = ok { pollPairingStatus(request.requestId, request.pollSecret) }
        assertEquals("CHILD_DEVICE", session.getUserRole())
        assertEquals(childId, session.getChildId())
        assertEquals(status.deviceId, session.getDeviceId())
        assertEquals(childId, ok { getChildProfile(childId) }.id)
    }

    @Test
    fun freePlanPairsOneChildPhone() {
        familyWithChildPhone()
        asParent()
        val qr = ok { createParentQr(familyId, "parent-phone") }
        val request = ok { createPairingRequest(qr.qrToken, "Máy tính bảng", "android", "13", "tablet-1") }
        val error = failure { decidePairingRequest(request.requestId, "APPROVE", childId) }
        assertEquals(403, error.code)
        assertEquals("CHILD_DEVICE_LIMIT_REACHED", error.errorCode)
    }

    @Test
    fun policyAndInstalledAppsRoundTrip() {
        familyWithChildPhone()
        asParent()
        ok { updateBlockedApps(childId, listOf("com.game"), emptyList(), "21:00", "06:30", true) }
        assertEquals("INVALID_CURFEW", failure { updateBlockedApps(childId, emptyList(), emptyList(), "9pm", null, true) }.errorCode)
        asChild()
        val policy = ok { getPolicy(childId) }.policy!!
        assertEquals(listOf("com.game"), policy.blockedApps)
        assertEquals(listOf("21:00", "06:30"), listOf(policy.curfewStart, policy.curfewEnd))
        assertEquals(2, policy.version)
        ok { uploadInstalledApps(childId, listOf(InstalledAppItem("com.game", "Game"), InstalledAppItem("com.video", "Video"))) }
        asParent()
        assertEquals(listOf("com.game", "com.video"), ok { getInstalledApps(childId) }.apps.map { it.packageName })
    }

    @Test
    fun grantIsPulledThenAcknowledged() {
        familyWithChildPhone()
        asParent()
        val unlock = ok { remoteUnlock(childId, RemoteUnlockRequest("MINUTES", 30, "Thưởng")) }
        asChild()
        val pulled = ok { pullGrant(deviceId) }.grant!!
        assertEquals(unlock.grantId, pulled.id)
        assertEquals("PENDING_ACK", pulled.status)
        assertEquals(30, pulled.rewardMinutes)
        assertTrue(ok { acknowledgeGrant(pulled.id) })
        assertEquals("ACTIVE", ok { pullGrant(deviceId) }.grant?.status)
    }

    @Test
    fun remoteLockEndsTheUnlock() {
        familyWithChildPhone()
        asParent()
        ok { remoteUnlock(childId, RemoteUnlockRequest("ALL_DAY", null, null)) }
        assertEquals("UNLOCKED", ok { getChildProfile(childId) }.currentStatus?.status)
        assertEquals(1, ok { remoteLock(childId) }.revokedCount)
        assertEquals("LOCKED", ok { getChildProfile(childId) }.currentStatus?.status)
        asChild()
        assertNull(ok { pullGrant(deviceId) }.grant)
    }

    @Test
    fun selfUnpairAndEmergencyUnlockNeedTheParentPin() {
        register()
        ok { changeParentPin(familyId, "2468", password) }
        addChild()
        phone = pair()
        assertFalse(ok { verifyParentPin(childId, "0000", "EMERGENCY_UNLOCK") }.valid)
        assertNotNull(ok { verifyParentPin(childId, "2468", "EMERGENCY_UNLOCK") }.grant?.expiresAt)
        assertEquals("INVALID_PIN", failure { selfUnpair(deviceId, "1357") }.errorCode)
        assertEquals("UNPAIRED", ok { selfUnpair(deviceId, "2468") }.protectionStatus)
        assertEquals("DEVICE_REVOKED", failure { pullGrant(deviceId) }.errorCode)
    }

    @Test
    fun expiredAccessTokenIsRefreshedOnce() {
        register()
        val first = session.getAccessToken()
        backend.advance(Duration.ofHours(2))
        assertEquals(familyId, ok { getDashboard(familyId) }.family.id)
        val refreshed = session.getAccessToken()
        assertNotEquals(first, refreshed)
        ok { getDashboard(familyId) }
        assertEquals(refreshed, session.getAccessToken())
    }

    @Test
    fun expiredDeviceTokenIsRenewed() {
        familyWithChildPhone()
        backend.advance(Duration.ofDays(91))
        assertNotNull(ok { pullGrant(deviceId) }.quota)
        assertNotEquals(phone.deviceToken, session.getAccessToken())
    }
}

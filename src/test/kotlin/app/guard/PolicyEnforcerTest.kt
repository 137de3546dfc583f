package app.guard

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.storage.SecureStorage
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vn.ixvavo.app.data.model.Grant
import vn.ixvavo.app.data.model.PolicyData

@RunWith(RobolectricTestRunner::class)
class PolicyEnforcerTest {
    private lateinit var enforcer: PolicyEnforcer
    private lateinit var storage: SecureStorage

    @Before
    fun setUp() {
        SecureStorage.instance = null
        PolicyEnforcer.instance = null
        enforcer = PolicyEnforcer.getInstance(ApplicationProvider.getApplicationContext<Context>())
        storage = enforcer.storage
    }

    private fun grant(childId: String = "c1", expiresIn: Long = 30 * 60_000L) = Grant(
        id = "g1", childId = childId, deviceId = "d1", grantType = "REWARD", status = "ACTIVE",
        issuedAt = Instant.now().toString(), expiresAt = Instant.now().plusMillis(expiresIn).toString(),
    )

    @Test
    fun blockedAppsOpenOnlyUnderAGrantAndCurfewWins() {
        enforcer.applyPolicy(PolicyData(childId = "c1", version = 2, blockedApps = listOf("com.game"), allowlist = listOf("com.school")), "c1", "d1")
        assertTrue(enforcer.isAppBlocked("com.game"))
        assertFalse(enforcer.isAppBlocked("com.school"))
        assertFalse(enforcer.isAppBlocked("vn.ixvavo.app"))
        assertEquals("LOCKED", LockStatus.getLockStatus(storage, true))

        assertTrue(enforcer.applyGrant(grant(), "c1", "d1"))
        assertFalse(enforcer.isAppBlocked("com.game"))
        assertEquals("UNLOCKED", LockStatus.getLockStatus(storage, true))

        // A curfew that covers now blocks even during the grant.
        val now = ZonedDateTime.now(ZoneId.of("Asia/Ho_Chi_Minh"))
        fun hhmm(t: ZonedDateTime) = "%02d:%02d".format(t.hour, t.minute)
        enforcer.applyPolicy(PolicyData(childId = "c1", version = 3, blockedApps = listOf("com.game"), curfewStart = hhmm(now.minusMinutes(1)), curfewEnd = hhmm(now.plusMinutes(2)), curfewEnabled = true), "c1", "d1")
        assertTrue(enforcer.isAppBlocked("com.video"))

        // Revoking ends the grant; switching the service off blocks nothing.
        enforcer.applyPolicy(PolicyData(childId = "c1", version = 4, blockedApps = listOf("com.game")), "c1", "d1")
        enforcer.revokeGrant()
        assertTrue(enforcer.isAppBlocked("com.game"))
        storage.prefs.edit().putBoolean("service_active", false).apply()
        assertFalse(enforcer.isAppBlocked("com.game"))
        assertEquals("UNLOCKED", LockStatus.getLockStatus(storage, true))
    }

    @Test
    fun grantsAreRefusedWhenTheyDoNotFit() {
        // No policy stored yet.
        assertFalse(enforcer.applyGrant(grant(), "c1", "d1"))
        enforcer.applyPolicy(PolicyData(childId = "c1"), "c1", "d1")
        assertFalse(enforcer.applyGrant(grant(childId = "other"), "c1", "d1"))
        assertFalse(enforcer.applyGrant(grant(expiresIn = -1000), "c1", "d1"))
        assertFalse(enforcer.applyGrant(grant(), "c1", "d2"))
        assertTrue(enforcer.applyGrant(grant(), "c1", "d1"))
    }

    @Test
    fun curfewWindowsSpanMidnightWithAnExclusiveEnd() {
        fun at(h: Int, m: Int) = ZonedDateTime.of(2026, 1, 5, h, m, 0, 0, ZoneId.of("Asia/Ho_Chi_Minh")).toInstant().toEpochMilli()
        assertTrue(PolicyUtils.isInCurfew("21:00", "06:30", at(22, 15)))
        assertTrue(PolicyUtils.isInCurfew("21:00", "06:30", at(5, 0)))
        assertFalse(PolicyUtils.isInCurfew("21:00", "06:30", at(6, 30)))
        assertTrue(PolicyUtils.isInCurfew("13:00", "14:00", at(13, 0)))
        assertFalse(PolicyUtils.isInCurfew("13:00", "13:00", at(13, 0)))
        assertFalse(PolicyUtils.isInCurfew("x", "14:00", at(13, 0)))
    }
}

package app.guard

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class KeywordMatcherTest {
    @Test
    fun normalizeStripsAccentsAndMapsD() {
        assertEquals("go cai dat", KeywordMatcher.normalize("  Gỡ cài ĐẶT "))
        assertEquals("", KeywordMatcher.normalize(null))
        assertEquals("go cai dat", NormalizeFunction("Gỡ cài đặt"))
    }

    @Test
    fun phrasesMatchOnWordBoundariesOnly() {
        assertTrue(KeywordMatcher.containsPhrase("bam go cai dat ngay", "Gỡ cài đặt"))
        assertFalse(KeywordMatcher.containsPhrase("tagon", "go"))
        assertFalse(KeywordMatcher.containsPhrase("anything", "  "))
    }

    @Test
    fun ownAppIsNamedByItsAliases() {
        assertTrue(KeywordMatcher.matchesAppName(KeywordMatcher.normalize("Gỡ cài đặt Học Cùng Con?")))
        assertTrue(KeywordMatcher.matchesAppName("force stop sunnykite"))
        assertFalse(KeywordMatcher.matchesAppName("sunnykiteplus"))
    }

    @Test
    fun settingsPackagesIncludeVendorVariantsButNotTheApp() {
        assertTrue(KeywordMatcher.isSettingsPackage("com.android.settings"))
        assertTrue(KeywordMatcher.isSettingsPackage("com.vendor.settings"))
        assertTrue(KeywordMatcher.isSettingsPackage("com.acme.packageinstaller.ui"))
        assertTrue(KeywordMatcher.isSettingsPackage("com.miui.home"))
        assertFalse(KeywordMatcher.isSettingsPackage("vn.sunnykite.app"))
        assertFalse(KeywordMatcher.isSettingsPackage("com.game.fun"))
        assertFalse(KeywordMatcher.isSettingsPackage(""))
    }

    @Test
    fun tamperScreensNameTheAppAndOfferToRemoveItsProtection() {
        fun action(pkg: String, text: String) = KeywordMatcher.checkTamper(pkg, text).action
        assertEquals(
            TamperCheckResult(true, TamperAction.UNINSTALL, "ban co muon go cai dat", "com.google.android.packageinstaller"),
            KeywordMatcher.checkTamper("com.google.android.packageinstaller", "Học Cùng Con. Bạn có muốn gỡ cài đặt ứng dụng này?")
        )
        assertEquals(TamperAction.APP_INFO, action("com.android.settings", "Thông tin ứng dụng Học Cùng Con Buộc dừng"))
        assertEquals(TamperAction.NONE, action("com.android.settings", "Trợ năng Học Cùng Con"))
        assertEquals(TamperAction.ACCESSIBILITY, action("com.android.settings", "Trợ năng Học Cùng Con Tắt trợ năng"))
        assertEquals(TamperAction.DEVICE_ADMIN, action("com.android.settings", "Học Cùng Con Hủy kích hoạt quản trị viên thiết bị"))
        assertEquals(TamperAction.BACKGROUND, action("com.miui.securitycenter", "Học Cùng Con Hạn chế chạy nền"))
        assertEquals(TamperAction.NONE, action("com.android.settings", "Gỡ cài đặt Zalo"))
        assertEquals(TamperAction.NONE, action("com.game.fun", "Gỡ cài đặt Học Cùng Con"))
    }
}

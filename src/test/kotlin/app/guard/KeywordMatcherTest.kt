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
}

package app.guard

import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern

object KeywordMatcher {

    /**
     * Matched after normalize, so accented and unaccented spellings compare equal.
     */
    val APP_ALIASES = listOf(
        "học cùng con",
        "hoc cung con",
        "sunny kite",
        "sunnykite",
        "vn.sunnykite.app"
    )

    val SETTINGS_PACKAGES = setOf(
        "com.android.settings",
        "com.miui.securitycenter",
        "com.miui.securityadd",
        "com.coloros.safecenter",
        "com.oppo.safe",
        "com.oplus.safecenter",
        "com.vivo.permissionmanager",
        "com.iqoo.secure",
        "com.samsung.android.lool",
        "com.samsung.android.sm",
        "com.samsung.android.sm.devicesecurity",
        "com.huawei.systemmanager",
        "com.transsion.phonemanager"
    )

    val INSTALLER_PACKAGES = setOf(
        "com.android.packageinstaller",
        "com.google.android.packageinstaller",
        "com.miui.packageinstaller",
        "com.samsung.android.packageinstaller",
        "com.coloros.packageinstaller",
        "com.oppo.market",
        "com.vivo.easyshare",
        "com.huawei.appmarket"
    )

    val STORE_PACKAGES = setOf(
        "com.android.vending"
    )

    val LAUNCHER_PACKAGES = setOf(
        "com.miui.home",
        "com.mi.android.globallauncher",
        "com.sec.android.app.launcher",
        "com.oppo.launcher",
        "com.coloros.launcher",
        "com.oplus.launcher",
        "com.huawei.android.launcher",
        "com.hihonor.android.launcher",
        "com.bbk.launcher2"
    )

    /**
     * Phrases are kept lowercase and without diacritics because they are compared against
     * normalized text.
     */
    val UNINSTALL_PHRASES = listOf(
        "ban co muon go cai dat",
        "ban muon go cai dat",
        "go cai dat ung dung nay",
        "go ung dung nay",
        "xoa ung dung nay",
        "ban co muon xoa",
        "do you want to uninstall",
        "uninstall this app",
        "uninstall app"
    )

    val UNINSTALL_KEYWORDS = listOf(
        "go cai dat",
        "uninstall",
        "go bo"
    )

    val APP_ACTION_PHRASES = listOf(
        "buoc dung",
        "force stop",
        "go cai dat",
        "uninstall",
        "xoa du lieu",
        "clear data",
        "xoa dung luong",
        "clear storage"
    )

    val SECURITY_PACKAGES = setOf(
        "com.miui.securitycenter",
        "com.coloros.safecenter",
        "com.oppo.safe",
        "com.oplus.safecenter",
        "com.vivo.permissionmanager",
        "com.iqoo.secure",
        "com.samsung.android.lool",
        "com.samsung.android.sm",
        "com.samsung.android.sm.devicesecurity",
        "com.huawei.systemmanager",
        "com.transsion.phonemanager"
    )

    val ACCESSIBILITY_PHRASES_VI = listOf(
        "tro nang",
        "accessibility",
        "dich vu da cai dat",
        "installed services",
        "dich vu da tai xuong",
        "downloaded apps",
        "ho tro tiep can"
    )

    val DISABLE_SERVICE_PHRASES = listOf(
        "tat tro nang",
        "turn off",
        "vo hieu hoa",
        "disable",
        "deactivate",
        "dung dich vu"
    )

    val CLEAR_DATA_PHRASES = listOf(
        "buoc dung",
        "force stop",
        "go cai dat",
        "uninstall",
        "xoa du lieu",
        "clear data",
        "xoa dung luong",
        "clear storage",
        "xoa bo nho dem",
        "clear cache"
    )

    val DEVICE_ADMIN_PHRASES = listOf(
        "quan tri vien thiet bi",
        "device admin",
        "ung dung quan tri thiet bi",
        "device admin apps",
        "huy kich hoat",
        "vo hieu hoa",
        "deactivate",
        "tat quan tri vien",
        "remove active admin"
    )

    val BACKGROUND_PHRASES = listOf(
        "tat tu khoi chay",
        "chan khoi chay",
        "tat chay ngam",
        "buoc dung",
        "force stop",
        "go cai dat",
        "uninstall",
        "xoa du lieu",
        "clear data",
        "han che chay nen"
    )

    val COMMON_SETTINGS_PHRASES = listOf(
        "wi-fi",
        "wifi",
        "mang & internet",
        "network & internet",
        "am thanh",
        "sound",
        "volume",
        "do sang",
        "brightness",
        "man hinh",
        "display",
        "bluetooth"
    )

    /**
     * After NFD, accents are separate combining marks that this pattern removes.
     */
    val DIACRITICS_PATTERN: Pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")

    fun normalize(text: String?): String {
        // Null, empty and whitespace-only input all become "".
        if (text.isNullOrBlank()) return ""

        // Trim, lowercase, decompose (NFD), strip diacritics and map đ/Đ to d
        val normalized = Normalizer.normalize(text.trim().lowercase(Locale.ROOT), Normalizer.Form.NFD)
        // "đ" has no NFD decomposition, so it survives the mark strip and is mapped by hand. "Gỡ
        // cài đặt" becomes "go cai dat".
        val withoutDiacritics = DIACRITICS_PATTERN.matcher(normalized).replaceAll("")
            .replace("đ", "d")
            .replace("Đ", "d")

        return withoutDiacritics
    }

    fun isSettingsPackage(packageName: String): Boolean {
        if (packageName.isBlank()) return false
        // The app's own package is never treated as a settings screen.
        if (packageName == "vn.sunnykite.app") return false

        // The ".settings" suffix and the "packageinstaller" substring catch vendor variants not
        // listed in the sets.
        return packageName in SETTINGS_PACKAGES ||
               packageName.endsWith(".settings") ||
               packageName in INSTALLER_PACKAGES ||
               packageName.contains("packageinstaller") ||
               packageName in SECURITY_PACKAGES ||
               packageName in STORE_PACKAGES ||
               packageName in LAUNCHER_PACKAGES
    }

    /**
     * Expects already normalized text. Each alias is normalized again on every call.
     */
    fun matchesAppName(normalizedText: String): Boolean {
        return APP_ALIASES.any { alias ->
            val normalizedAlias = normalize(alias)
            // Multi-word aliases match as plain substrings. Single tokens need word boundaries, so
            // they do not match inside longer words.
            if (normalizedAlias.contains(" ")) {
                normalizedText.contains(normalizedAlias)
            } else {
                containsPhrase(normalizedText, normalizedAlias)
            }
        }
    }

    /**
     * A screen of a settings, installer, store, security or launcher app that names this app and
     * offers to uninstall it, turn off its Accessibility service or device admin, restrict it in
     * the background, or stop it and clear its data. Any other screen is no tamper.
     */
    fun checkTamper(packageName: String, screenText: String?): TamperCheckResult {
        val text = normalize(screenText)
        if (!isSettingsPackage(packageName) || !matchesAppName(text)) return TamperCheckResult(TamperAction.NONE)
        fun find(phrases: List<String>) = phrases.firstOrNull { containsPhrase(text, it) }
        val (action, keyword) = find(UNINSTALL_PHRASES)?.let { TamperAction.UNINSTALL to it }
            ?: find(ACCESSIBILITY_PHRASES_VI)?.let { find(DISABLE_SERVICE_PHRASES) }?.let { TamperAction.ACCESSIBILITY to it }
            ?: find(DEVICE_ADMIN_PHRASES)?.let { TamperAction.DEVICE_ADMIN to it }
            ?: (if (packageName in SECURITY_PACKAGES) find(BACKGROUND_PHRASES) else null)?.let { TamperAction.BACKGROUND to it }
            ?: find(APP_ACTION_PHRASES)?.let { TamperAction.APP_INFO to it }
            ?: find(UNINSTALL_KEYWORDS)?.let { TamperAction.UNINSTALL to it }
            ?: return TamperCheckResult(TamperAction.NONE)
        return TamperCheckResult(true, action, keyword, packageName)
    }

    /**
     * Only the phrase is normalized here. The caller must pass normalized text.
     */
    fun containsPhrase(text: String, phrase: String): Boolean {
        val normalizedPhrase = normalize(phrase)
        // Without this, an empty phrase would give "\b\b" and match at any word boundary.
        if (normalizedPhrase.isEmpty()) return false

        // Word-boundary aware matching
        val pattern = "\\b${Pattern.quote(normalizedPhrase)}\\b"
        // A new Pattern is compiled on every call.
        return Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(text).find()
    }
}

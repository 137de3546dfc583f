package app.guard

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import java.util.Calendar

object PolicyUtils {
    /**
     * Returns the package that resolves the HOME intent, or null when nothing resolves or the
     * lookup throws.
     */
    fun getHomePackageName(context: Context): String? {
        try {
            val info = context.packageManager.resolveActivity(Intent(
                Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_HOME)
            }, PackageManager.MATCH_DEFAULT_ONLY)
            val packageName = info?.activityInfo?.packageName
            if (packageName != null) {
                return packageName
            }
        } catch (_: Exception) {
        }
        return null
    }

    /**
     * Times are "HH:mm" in the Asia/Ho_Chi_Minh zone, with an inclusive start and an exclusive
     * end. For example, "21:00"–"06:30" covers 22:15 and 05:00 but not 06:30. Equal times and
     * blank or malformed input give false.
     */
    fun isInCurfew(start: String?, end: String?, nowMillis: Long): Boolean {
        if (start.isNullOrBlank() || end.isNullOrBlank()) return false

        val startParts = start.split(":")
        val endParts = end.split(":")

        if (startParts.size < 2 || endParts.size < 2) return false

        val startHour = startParts[0].toIntOrNull() ?: return false
        val startMinute = startParts[1].toIntOrNull() ?: return false
        val endHour = endParts[0].toIntOrNull() ?: return false
        val endMinute = endParts[1].toIntOrNull() ?: return false

        val cal = Calendar.getInstance(PolicyEnforcer.vietnamTimeZone)
        cal.timeInMillis = nowMillis
        val nowFormatted = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)
        val startFormatted = startHour * 60 + startMinute
        val endFormatted = endHour * 60 + endMinute

        // A start after the end means the window spans midnight
        val activeCurfew = if (startFormatted > endFormatted) {
            nowFormatted >= startFormatted || nowFormatted < endFormatted
        } else {
            startFormatted < endFormatted && nowFormatted >= startFormatted && nowFormatted < endFormatted
        }
        return activeCurfew
    }

    /**
     * Get singleton instance with context.
     */
    fun getInstance(context: Context): PolicyEnforcer =
        PolicyEnforcer.instance ?: synchronized(this) {
            PolicyEnforcer.instance ?: PolicyEnforcer(context.applicationContext).also {
                PolicyEnforcer.instance = it
            }
        }
}

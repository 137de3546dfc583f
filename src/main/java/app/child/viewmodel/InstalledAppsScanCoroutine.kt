/*
 * Builds the list of launcher-reachable apps by querying activities for the main/launcher intent,
 * maps each to an upload item, and sends the list to the repository.
 */
package app.child.viewmodel

import android.app.Application
import android.content.Intent
import vn.ixvavo.app.data.model.InstalledAppItem

/**
 * Collects the launchable apps other than this one and uploads them for [childId].
 * Any failure is ignored.
 */
suspend fun app.child.viewmodel.ChildViewModel.installedAppsScanCoroutine(childId: String) {
    try {
        val ctx = getApplication<Application>()
        val pm = ctx.packageManager
        val mainIntent = Intent(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
        val apps = pm.queryIntentActivities(mainIntent, 0)
        val items = apps.mapNotNull { ri ->
            val pkg = ri.activityInfo.packageName
            // Skips this app's own package so it never lists itself.
            if (pkg == ctx.packageName) return@mapNotNull null
            InstalledAppItem(
                packageName = pkg,
                appName = ri.loadLabel(pm).toString(),
                isSystemApp = ri.activityInfo.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_SYSTEM != 0,
            )
        }
        // An empty list is never uploaded.
        if (items.isNotEmpty()) repository.uploadInstalledApps(childId, items)
    } catch (_: Exception) { }
}

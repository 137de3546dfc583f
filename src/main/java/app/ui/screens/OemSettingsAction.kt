/*
 * Runs one setup action chosen by kind when it is called as a plain function, so the same class
 * can back several buttons. Except for the privacy link, each branch first records through
 * PermissionSettings that a permission was requested, then opens a system screen. The autostart
 * branch builds an ordered list of candidate Intents for the brand that
 * PermissionSettings.detectOem reports, appends the app details screen, and starts the first one
 * the device accepts. Each call launches at most one screen and keeps no state afterwards.
 */
package app.ui.screens

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import helpers.PermissionSettings
import app.oem.OemBrand
import app.receiver.DeviceAdminHelper

/**
 * Button actions for the permission and OEM setup screens, selected by [kind].
 *
 * @property context [Context] used to build and fire the Intent.
 * @property kind    Selects which button action to execute (0–4; any other value opens the overlay permission settings).
 */
public class OemSettingsAction(
    private val context: Context,
    private val kind: Int
) : () -> Unit {

    /**
     * Only kind 2 catches launch failures; in the other branches an exception from startActivity
     * propagates to whoever invoked the action.
     */
    override fun invoke(): Unit {
        when (kind) {
            0 -> {
                // FLAG_ACTIVITY_NEW_TASK lets the view Intent start from a Context that is not an
                // Activity, such as the application context.
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/privacy.html"))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                return Unit
            }
            1 -> {
                // The request is recorded before the settings screen opens, so it stays recorded
                // even if the user backs out without changing anything.
                PermissionSettings.markPermissionRequested(
                    context,
                    "batteryOptimization"
                )
                PermissionSettings.openBatterySettings(context)
                return Unit
            }
            2 -> {
                // The same batteryOptimization key as kinds 1 and 4 is passed with no kind, so the
                // record is identical whichever of these buttons was pressed.
                PermissionSettings.markPermissionRequested(
                    context,
                    "batteryOptimization"
                )
                // The package name is needed only for the app details fallback Intent appended
                // after the brand branches.
                val packageName = context.packageName
                // Order matters: candidates are tried front to back, so the brand-specific screens
                // come first and the generic app details screen comes last.
                val intents = mutableListOf<Intent>()
                // Each brand adds explicit component Intents for its own settings apps. For
                // example, XIAOMI yields three brand Intents plus the fallback, four in all. A
                // brand with no branch leaves only the fallback.
                when (PermissionSettings.detectOem()) {
                    OemBrand.XIAOMI -> {
                        intents += Intent().setComponent(
                            ComponentName(
                                "com.miui.securitycenter",
                                "com.miui.permcenter.autostart.AutoStartManagementActivity"
                            )
                        )
                        // Unlike its neighbours, this candidate names an action rather than a
                        // component, so the system picks whichever activity declares that action.
                        intents += Intent("miui.intent.action.OP_AUTO_START")
                            .addCategory(Intent.CATEGORY_DEFAULT)
                        intents += Intent().setComponent(
                            ComponentName(
                                "com.miui.securitycenter",
                                "com.miui.powercenter.PowerSettings"
                            )
                        )
                    }
                    // Four candidates cover differing package and class names within this brand;
                    // any that is absent on the device fails and is skipped by the loop.
                    OemBrand.OPPO_REALME -> {
                        intents += Intent().setComponent(
                            ComponentName(
                                "com.coloros.safecenter",
                                "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                            )
                        )
                        intents += Intent().setComponent(
                            ComponentName(
                                "com.oppo.safe",
                                "com.oppo.safe.permission.startup.StartupAppListActivity"
                            )
                        )
                        intents += Intent().setComponent(
                            ComponentName(
                                "com.coloros.safecenter",
                                "com.coloros.safecenter.startupapp.StartupAppListActivity"
                            )
                        )
                        intents += Intent().setComponent(
                            ComponentName(
                                "com.oplus.safecenter",
                                "com.oplus.safecenter.permission.startup.StartupAppListActivity"
                            )
                        )
                    }
                    OemBrand.VIVO -> {
                        intents += Intent().setComponent(
                            ComponentName(
                                "com.vivo.permissionmanager",
                                "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                            )
                        )
                        intents += Intent().setComponent(
                            ComponentName(
                                "com.iqoo.secure",
                                "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"
                            )
                        )
                        intents += Intent().setComponent(
                            ComponentName(
                                "com.vivo.permissionmanager",
                                "com.vivo.permissionmanager.activity.PurviewTabActivity"
                            )
                        )
                    }
                    OemBrand.SAMSUNG -> {
                        intents += Intent().setComponent(
                            ComponentName(
                                "com.samsung.android.lool",
                                "com.samsung.android.sm.ui.battery.BatteryActivity"
                            )
                        )
                        intents += Intent().setComponent(
                            ComponentName(
                                "com.samsung.android.sm",
                                "com.samsung.android.sm.ui.battery.BatteryActivity"
                            )
                        )
                        intents += Intent().setComponent(
                            ComponentName(
                                "com.samsung.android.sm",
                                "com.samsung.android.sm.ui.cstyle.appsettings.BatteryActivity"
                            )
                        )
                    }
                    OemBrand.HUAWEI -> {
                        intents += Intent().setComponent(
                            ComponentName(
                                "com.huawei.systemmanager",
                                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
                            )
                        )
                        intents += Intent().setComponent(
                            ComponentName(
                                "com.huawei.systemmanager",
                                "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"
                            )
                        )
                        intents += Intent().setComponent(
                            ComponentName(
                                "com.huawei.systemmanager",
                                "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"
                            )
                        )
                    }
                    else -> Unit
                }
                // Appended for every brand, so the loop always ends with a standard screen; the
                // package: URI selects this app's own details page.
                intents += Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:$packageName"))
                // Launch the first candidate that resolves; the app details screen is the last fallback.
                for (candidate in intents) {
                    try {
                        // The flag is set on each candidate just before launch. startActivity
                        // throws when the component is missing or cannot be started, which moves
                        // the loop on to the next candidate.
                        context.startActivity(candidate.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                        return Unit
                    } catch (e: Exception) {
                        // Failures are only logged at debug level; the user sees nothing until a
                        // later candidate opens.
                        Log.d("OemOptHelper", "Intent candidate failed: ${e.message}")
                    }
                }
                // Reached only when every candidate, including the app details screen, failed to
                // start; the call then ends with no screen shown.
                return Unit
            }
            3 -> {
                PermissionSettings.markPermissionRequested(
                    context,
                    "deviceAdmin"
                )
                // ACTION_ADD_DEVICE_ADMIN asks the user to activate a device admin receiver; the
                // component from DeviceAdminHelper names which receiver.
                val intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN).apply {
                    putExtra(
                        DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                        DeviceAdminHelper.getAdminComponent(context)
                    )
                    // The system shows this explanation to the user on its activation screen.
                    putExtra(
                        DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                        "Bật quản trị viên thiết bị để bé không tự gỡ được ứng dụng bảo vệ Học Cùng Con."
                    )
                }
                context.startActivity(intent)
                return Unit
            }
            // Same steps as kind 1: record the battery optimization request and open the battery
            // settings.
            4 -> {
                PermissionSettings.markPermissionRequested(
                    context,
                    "batteryOptimization"
                )
                PermissionSettings.openBatterySettings(context)
                return Unit
            }
            else -> {
                // Any kind outside 0 to 4 lands here, recording the overlay key and opening the
                // draw-over-other-apps permission page for this package.
                PermissionSettings.markPermissionRequested(
                    context,
                    "overlay"
                )
                context.startActivity(
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:${context.packageName}")
                    )
                )
                return Unit
            }
        }
    }
}

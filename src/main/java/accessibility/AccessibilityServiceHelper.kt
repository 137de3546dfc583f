package accessibility

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import vn.ixvavo.app.IxvaVoAccessibilityService

object AccessibilityServiceHelper {
    /**
     * When the protection service is not running, its component is switched off and on again, so
     * the system binds it anew if it is enabled in Settings.
     */
    fun refreshService(context: Context) {
        if (IxvaVoAccessibilityService.isRunning) return
        val component = ComponentName(context, IxvaVoAccessibilityService::class.java)
        val packageManager = context.packageManager
        packageManager.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        packageManager.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
    }
}

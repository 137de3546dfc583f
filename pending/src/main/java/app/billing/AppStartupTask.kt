package app.billing

import location.PushTokenRegistrar
import vn.ixvavo.app.MainActivity

class AppStartupTask(
    private val activity: MainActivity
) {
    suspend fun execute() {
        // No token is passed here, unlike the uploader, which supplies one.
        PushTokenRegistrar.registerPushToken(activity.applicationContext, null)
    }
}

/*
 * Registers a push token received by the messaging service, using the service's application
 * context.
 */
package app.billing

import location.PushTokenRegistrar
import vn.ixvavo.app.JoyFirebaseMessagingService

class PushTokenUploader(
    private val service: JoyFirebaseMessagingService,
    private val token: String
) {
    suspend fun upload() {
        PushTokenRegistrar.registerPushToken(service.applicationContext, token)
    }
}

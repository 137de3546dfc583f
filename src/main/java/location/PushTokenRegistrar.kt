package location

import android.content.Context
import app.data.parse.RemoteApi

/** Sends this phone's push token to the backend for the signed-in parent or child phone. */
object PushTokenRegistrar {
    /** With no [token] given there is nothing to send yet: this build has no push service. */
    suspend fun registerPushToken(context: Context, token: String?) {
        val repository = RemoteApi.getInstance(context)
        if (token.isNullOrBlank() || !repository.session.hasSession()) return
        repository.registerPushToken(token)
    }
}

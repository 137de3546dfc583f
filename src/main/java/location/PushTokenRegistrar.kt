package location

import android.content.Context
import app.data.parse.RemoteApi

/**
 * Hands the push token to the backend once a session exists. A null token sends again the last
 * one the push service gave (on sign-in, pairing and app start).
 */
object PushTokenRegistrar {
    private const val KEY_PUSH_TOKEN = "push_token"

    suspend fun registerPushToken(context: Context, token: String?) {
        val api = RemoteApi.getInstance(context)
        val prefs = api.session.prefs
        if (!token.isNullOrBlank()) prefs.edit().putString(KEY_PUSH_TOKEN, token).apply()
        val current = token ?: prefs.getString(KEY_PUSH_TOKEN, null)
        if (current.isNullOrBlank() || !api.session.hasSession()) return
        api.registerPushToken(current)
    }
}

package app.billing

import location.PushTokenRegistrar
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import vn.ixvavo.app.MainActivity

class AppStartupTask(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {
    /** The form the activity launches it in; the coroutine's continuation is not needed. */
    constructor(activity: MainActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(activity)

    override suspend fun invoke(p1: CoroutineScope) = execute()

    suspend fun execute() {
        // No token is passed here, unlike the uploader, which supplies one.
        PushTokenRegistrar.registerPushToken(activity.applicationContext, null)
    }
}

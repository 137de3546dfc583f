package app.child.viewmodel

import kotlinx.coroutines.CoroutineScope

// Action bodies the parent's screens start with viewModelScope.launch(block = …). Each one forwards
// to the member or action file that does the work.

fun RegisterParentCoroutine(
    vm: ParentControlViewModel,
    email: String,
    password: String,
    displayName: String,
    locale: String?,
    timezoneOffsetMinutes: Int?,
    deviceId: String?,
): suspend CoroutineScope.() -> Unit = { vm.registerParentCoroutine(email, password, displayName, deviceId, timezoneOffsetMinutes, locale) }

fun LoadChildJourney(vm: ParentControlViewModel, childId: String, date: String?, unused: Any? = null): suspend CoroutineScope.() -> Unit =
    { vm.loadChildJourney(childId, date) }

fun ToggleLocationTracking(vm: ParentControlViewModel, childId: String, enabled: Boolean): suspend CoroutineScope.() -> Unit =
    { toggleLocationTracking(vm, childId, enabled) }

fun LoadChildReport(vm: ParentControlViewModel, childId: String, unused: Any?): suspend CoroutineScope.() -> Unit = { vm.loadChildReport(childId) }

fun LoadLessonsAction(vm: ParentControlViewModel, childId: String, grade: Int, unused: Any?): suspend CoroutineScope.() -> Unit =
    { LoadLessonsAction(vm, childId, grade)(this) }

/** Locks the child's phone: [onError] gets a failure's text, [onResponse] the sent lock's. */
fun ChildRequestTask(vm: ParentControlViewModel, childId: String, onError: (String) -> Unit, onResponse: (String) -> Unit): suspend CoroutineScope.() -> Unit =
    { vm.lockChild(childId, onError, onResponse) }

/** Opens the child's phone for [minutes] ([mode] MINUTES or ALL_DAY). */
fun UnlockDeviceContinuation(
    vm: ParentControlViewModel,
    childId: String,
    mode: String,
    minutes: Int,
    reason: String,
    onSuccess: (String) -> Unit,
    onError: (String) -> Unit,
): suspend CoroutineScope.() -> Unit = { vm.remoteUnlock(childId, mode, minutes, reason.ifBlank { null }, onSuccess, onError) }

/** Saves the child's reward and play-time rules. */
fun SaveConfigCoroutine(
    viewModel: ParentControlViewModel,
    childId: String,
    maxRewardsPerDay: Int?,
    rewardMinutesPreset: Int,
    weekdayMinutes: Int,
    weekendMinutes: Int,
    autoApprove: Boolean,
    autoLockNewApps: Boolean,
    onSuccess: (String) -> Unit,
    onError: (String) -> Unit,
): suspend CoroutineScope.() -> Unit = { viewModel.saveConfigCoroutine(childId, maxRewardsPerDay, rewardMinutesPreset, weekdayMinutes, weekendMinutes, autoApprove, autoLockNewApps, onSuccess, onError) }

suspend fun AddChildSuspend(
    vm: ParentControlViewModel,
    familyId: String,
    name: String,
    grade: Int,
    level: String,
    avatar: String,
    dailyQuizTarget: Int,
    maxRewardsPerDay: Int,
    rewardMinutesPreset: Int,
) = vm.addChild(familyId, name, grade, dailyQuizTarget, rewardMinutesPreset, maxRewardsPerDay)

/** The dashboard's start (LoadFamilyNameSuspend): the pairing QR of [familyId]. */
class PairParentQr(private val vm: ParentControlViewModel, private val familyId: String, unused: kotlin.coroutines.Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.pairParentQr(familyId)
}

/** The account tab's start (RefreshEffect): the notification settings. */
class LoadNotificationPreferences(private val vm: ParentControlViewModel, unused: kotlin.coroutines.Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.loadNotificationPreferences()
}

/** The primary-phone PIN's confirmation, as the dialog's handler starts it. */
internal fun SetPrimaryDevice(vm: ParentControlViewModel, familyId: String, pin: String, onSuccess: app.ui.screens.StateResetLambda): suspend CoroutineScope.() -> Unit {
    val done: () -> Unit = onSuccess
    return { SetPrimaryDevice(vm, familyId, pin, done).run() }
}

/** Approves a pairing request for [childId], as the approval dialog starts it. */
internal fun PairDeviceAction(vm: ParentControlViewModel, requestId: String, decision: String, childId: String, onDone: app.ui.screens.StateResetLambda): suspend CoroutineScope.() -> Unit {
    val done: () -> Unit = onDone
    return { PairDeviceAction(vm, requestId, decision, childId as String?, done)() }
}

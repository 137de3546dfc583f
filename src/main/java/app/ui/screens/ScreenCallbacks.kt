/*
 * Packs several screens' small callbacks into one function class that switches on kind. Each
 * constructor fixes kind and decides what target, state and extra hold, and invoke casts them back
 * by that kind. Kinds cover PIN-checked unpairing, the location-permission result, a quiz media
 * toggle, a filter change that reloads child details, an address lookup result, a string-keyed
 * value store and back-press registration. Only the back-press kind returns something other than
 * Unit: a DisposeAction that undoes the registration.
 */
package app.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.child.viewmodel.ChildViewModel
import app.child.viewmodel.ParentControlViewModel
import androidx.activity.OnBackPressedDispatcher
import pin.PinCheckCallback
import androidx.activity.OnBackPressedCallback
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.LocationStopItem
import vn.ixvavo.app.data.model.QuizQuestion
import vn.ixvavo.app.service.LocationTrackingService
import kotlin.jvm.internal.Lambda

/**
 * The three Any? fields have no fixed meaning; invoke casts them to the types its branch expects,
 * so a kind paired with the wrong values throws ClassCastException when invoked.
 */
class ScreenCallbacks private constructor(
    val kind: Int,
    val target: Any?,
    val state: Any?,
    val extra: Any?
) : Lambda<Any>(1),
    Function1<Any?, Any> {

    constructor(viewModel: ChildViewModel, state: MutableState<*>, onVerified: Function0<*>) : this(
        0,
        viewModel,
        state,
        onVerified
    )

    constructor(context: Context, viewModel: ChildViewModel, state: MutableState<*>) : this(
        1,
        viewModel,
        state,
        context
    )

    constructor(dispatcher: OnBackPressedDispatcher, owner: LifecycleOwner, callback: OnBackPressedCallback) : this(
        6,
        dispatcher,
        callback,
        owner
    )

    /**
     * The caller passes the kind directly, so it must pass values whose types match what that
     * kind's branch casts target, state and extra to.
     */
    constructor(target: Any?, state: MutableState<*>, extra: MutableState<*>, kind: Int) : this(
        kind,
        target,
        state,
        extra
    )

    override
    fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val pin = p1 as String
                // The typed PIN goes to the view model together with a PinCheckCallback built from
                // the onVerified function and the state.
                val callback = PinCheckCallback(
                    extra as Function0<*>,
                    state as MutableState<*>
                )
                (target as ChildViewModel).unpairWithParentPin(
                    pin,
                    callback
                )
                return Unit
            }

            1 -> {
                val results = p1 as Map<*, *>
                // Counts as granted when either fine or coarse location was granted in this
                // result.
                val granted = results["android.permission.ACCESS_FINE_LOCATION"] == true ||
                    results["android.permission.ACCESS_COARSE_LOCATION"] == true
                val context = extra as Context
                val permissionState = state as MutableState<Boolean>
                // The state is set from LocationTrackingService.hasLocationPermission, not from
                // this result alone, and the service starts when either source reports permission.
                permissionState.value = LocationTrackingService.hasLocationPermission(context)
                if (granted || permissionState.value) {
                    (target as ChildViewModel).startLocationService()
                }
                // On Android 11+ open the app's settings page once fine location is granted.
                if (results["android.permission.ACCESS_FINE_LOCATION"] == true && Build.VERSION.SDK_INT >= 30) {
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intent.setData(
                        Uri.fromParts("package", context.packageName, null)
                    )
                    context.startActivity(intent)
                }
                return Unit
            }

            2 -> {
                val enabled = p1 as Boolean
                // Only questions with requiresMedia touch the states. The first is cleared in both
                // cases, and the second turns true only when enabled is false: false gives (false,
                // true), true gives (false, false).
                if ((target as QuizQuestion).requiresMedia) {
                    val first = state as MutableState<Boolean>
                    val second = extra as MutableState<Boolean>
                    if (enabled) {
                        first.value = false
                        second.value = false
                    } else {
                        first.value = false
                        second.value = true
                    }
                }
                return Unit
            }

            3 -> {
                val filter = p1 as String
                (state as MutableState<String>).value = filter
                // A child must be selected when the filter changes; a null value here throws.
                val child = (extra as MutableState<ChildProfile?>).value!!
                ParentControlViewModel.loadChildDetails(
                    target as ParentControlViewModel,
                    child.id,
                    filter,
                    2
                )
                return Unit
            }

            4 -> {
                val resolvedAddress = p1 as String?
                (state as MutableState<Int?>).value = null
                if (resolvedAddress != null && !resolvedAddress.isBlank()) {
                    val addresses = extra as MutableState<Map<Int, String>>
                    val current = addresses.value
                    val stopIndex: Int = (target as LocationStopItem).stopIndex
                    // A new map is assigned, so the state sees a change and rows recompose; a
                    // result "A" for stop 3 turns {} into {3: "A"} and replaces any earlier entry
                    // for 3.
                    addresses.value = current + Pair(stopIndex, resolvedAddress)
                }
                return Unit
            }

            5 -> {
                val value = p1 as String?
                val addresses = state as MutableState<Map<String, String?>>
                // Unlike kind 4, a null value is stored under its key rather than skipped, and
                // extra is then cleared.
                addresses.value = addresses.value + Pair(target as String, value)
                (extra as MutableState<Any?>).value = null
                return Unit
            }

            else -> {
                val dispatcher = target as OnBackPressedDispatcher
                val owner = extra as LifecycleOwner
                val callback = state as OnBackPressedCallback
                // Registration is tied to the owner's lifecycle, and the returned DisposeAction
                // lets this serve as a DisposableEffect body that removes the callback again.
                dispatcher.addCallback(owner, callback)
                return DisposeAction(callback, 2)
            }
        }
    }
}

/** A back callback's registration as a composition effect: leaving the composition removes it. */
class DisposeAction(private val callback: OnBackPressedCallback, private val kind: Int) : androidx.compose.runtime.DisposableEffectResult {
    /**
     * Removing the callback unregisters it from every dispatcher it was added to.
     */
    override fun dispose() = callback.remove()
}

package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.child.viewmodel.ChildViewModel
import location.LocationTrackingHelper

/**
 * first, second and third are untyped so one class can serve both kinds. Their real types depend
 * on kind, and a mismatch throws on the first event.
 */
internal class LifecycleCallbackObserver(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val context = first as Context
                val viewModel = second as ChildViewModel
                val hasLocationPerm = third as MutableState<Boolean>
                if (event == Lifecycle.Event.ON_RESUME) {
                    val hasPermission = LocationTrackingHelper.hasLocationPermission(context)
                    // The service starts only when permission goes from missing to granted, so
                    // repeated resumes with permission do not restart it.
                    if (hasPermission && !hasLocationPerm.value) viewModel.startLocationService()
                    // This is written after the check so that the comparison above sees the value
                    // from the previous resume.
                    hasLocationPerm.value = hasPermission
                }
            }
            else -> {
                // Adds or removes the menu provider as the lifecycle crosses the target state.
                val menuHostHelper = first as MenuHostHelper
                val targetState = second as Lifecycle.State
                // Only CREATED, STARTED and RESUMED map to an up event. For other states upEvent
                // is null, and the add branch can never match.
                val upEvent = when (targetState) {
                    Lifecycle.State.CREATED -> Lifecycle.Event.ON_CREATE
                    Lifecycle.State.STARTED -> Lifecycle.Event.ON_START
                    Lifecycle.State.RESUMED -> Lifecycle.Event.ON_RESUME
                    else -> null
                }
                val provider = third as MenuProvider

                val invalidateMenuCallback = menuHostHelper.mOnInvalidateMenuCallback
                val menuProviders = menuHostHelper.mMenuProviders
                if (event == upEvent) {
                    menuProviders.add(provider)
                    invalidateMenuCallback.run()
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    // On destroy the provider is removed through the helper rather than only
                    // dropped from the list.
                    menuHostHelper.removeMenuProvider(provider)
                } else if (event == Lifecycle.Event.downFrom(targetState)) {
                    // downFrom gives the event that leaves targetState, for example ON_PAUSE for
                    // RESUMED. The provider can be added again on the next up event.
                    menuProviders.remove(provider)
                    invalidateMenuCallback.run()
                }
            }
        }
    }
}

// MenuHostHelper keeps its provider list and its refresh callback private; its public add and
// remove reach the list and refresh the menu themselves, so the separate refresh has nothing left to do.
internal val MenuHostHelper.mOnInvalidateMenuCallback: Runnable get() = Runnable { }
internal val MenuHostHelper.mMenuProviders: MenuProviderList get() = MenuProviderList(this)

/** A helper's menu providers through its public calls; adding or removing one also refreshes the menu. */
internal class MenuProviderList(private val helper: MenuHostHelper) {
    fun add(provider: MenuProvider) = helper.addMenuProvider(provider)
    fun remove(provider: MenuProvider) = helper.removeMenuProvider(provider)
}

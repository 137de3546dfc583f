package app.child.viewmodel

import kotlinx.coroutines.CoroutineScope

// The call forms the store, the parent lock and the sign-in actions use for the view model's work.

/** Checks the parent PIN on the lock screen ([verifyPinCoroutine]) as a launchable block. */
fun VerifyPinCoroutine(vm: ParentControlViewModel, childId: String, pin: String, onResult: (Boolean, String?) -> Unit): suspend CoroutineScope.() -> Unit =
    { vm.verifyPinCoroutine(childId, pin, onResult) }

/** Signs the parent in ([login]) as a launchable block. */
fun LoginContinuation(vm: ParentControlViewModel, email: String, password: String): suspend CoroutineScope.() -> Unit =
    { vm.login(email, password) }

/** A purchase went through ([ParentControlViewModel.onVipUpgraded]). */
fun ParentControlViewModel.Companion.onVipUpgraded(vm: ParentControlViewModel) = vm.onVipUpgraded()

package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.child.viewmodel.UiState
import app.child.viewmodel.PolicyLoaded
import vn.ixvavo.app.data.model.InstalledAppItem

/** Apply policy into local state when loaded. */
private suspend fun applyPolicy(
    state: SnapshotStateList<String?>, policy: State<UiState?>,
    personState: MutableState<String?>, user: State<String?>,
    sk: MutableState<String?>, ek: MutableState<String?>, enabled: MutableState<Boolean?>,
    appName: MutableState<List<AppInfo?>?>
) {
            val p = policy.value
            // Nothing changes until the policy has loaded.
            if (p is PolicyLoaded) {
                p.data.policy?.let { remote ->
                    // Take the server policy only when the tracked id changed or the local list is empty
                    val fresh = personState.value != user.value || state.isEmpty()
                    if (fresh) {
                        // The whole list is replaced rather than merged.
                        state.clear()
                        state.addAll(remote.blockedApps)
                        // A null curfew time keeps the current local value, but the enabled flag
                        // is always overwritten.
                        remote.curfewStart?.let { sk.value = it }
                        remote.curfewEnd?.let { ek.value = it }
                        enabled.value = remote.curfewEnabled
                        // Recording the user means later reloads for the same user keep local
                        // edits.
                        personState.value = user.value
                    }
                }
                // The installed apps update on every load, even when the policy is null.
                appName.value = p.installedApps
            }
        }

/** An app installed on the child's phone. */
typealias AppInfo = InstalledAppItem

/** The app-lock tab's policy load, run as the tab's effect. */
internal suspend fun ApplyPolicyCoroutine(
    state: SnapshotStateList<String?>, policy: State<UiState?>,
    personState: MutableState<String?>, user: State<String?>,
    sk: MutableState<String?>, ek: MutableState<String?>, enabled: MutableState<Boolean?>,
    appName: MutableState<List<AppInfo?>?>
) = applyPolicy(state, policy, personState, user, sk, ek, enabled, appName)

/*
 * Copies a loaded policy from the tab's UI state into the tab's editable local state: the
 * blocked-app list, the curfew start, end and enabled flag, and the installed apps. The internal
 * entry point only forwards its eight state holders to the private function. loadedFor holds the
 * selectedId that the local state was last filled for.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.child.viewmodel.UiState
import app.child.viewmodel.PolicyLoaded
import vn.ixvavo.app.data.model.InstalledAppItem

/** Apply policy into local state when loaded. */
private suspend fun applyPolicy(
    blockedApps: SnapshotStateList<String?>, policy: State<UiState?>,
    loadedFor: MutableState<String?>, selectedId: State<String?>,
    curfewStart: MutableState<String?>, curfewEnd: MutableState<String?>, curfewEnabled: MutableState<Boolean?>,
    installedApps: MutableState<List<InstalledAppItem?>?>
) {
            val p = policy.value
            // Any other UiState leaves every holder untouched.
            if (p is PolicyLoaded) {
                // A null policy keeps the local edits, but the installed apps are still refreshed
                // below.
                p.data.policy?.let { remote ->
                    // Take the server policy only when the tracked id changed or the local list is empty
                    val fresh = loadedFor.value != selectedId.value || blockedApps.isEmpty()
                    if (fresh) {
                        // Clearing before addAll makes the list exactly the server list rather
                        // than a merge of both.
                        blockedApps.clear()
                        blockedApps.addAll(remote.blockedApps)
                        // A null start or end keeps the current value, while the enabled flag is
                        // always overwritten.
                        remote.curfewStart?.let { curfewStart.value = it }
                        remote.curfewEnd?.let { curfewEnd.value = it }
                        curfewEnabled.value = remote.curfewEnabled
                        // The id is recorded last. For example, with loadedFor "a", selectedId "a"
                        // and list [x], the next call gets fresh false and keeps the user's edits.
                        loadedFor.value = selectedId.value
                    }
                }
                // This runs on every PolicyLoaded, fresh or not.
                installedApps.value = p.installedApps
            }
        }

/** The app-lock tab's policy load, run as the tab's effect. */
internal suspend fun ApplyPolicyCoroutine(
    blockedApps: SnapshotStateList<String?>, policy: State<UiState?>,
    loadedFor: MutableState<String?>, selectedId: State<String?>,
    curfewStart: MutableState<String?>, curfewEnd: MutableState<String?>, curfewEnabled: MutableState<Boolean?>,
    installedApps: MutableState<List<InstalledAppItem?>?>
) = applyPolicy(blockedApps, policy, loadedFor, selectedId, curfewStart, curfewEnd, curfewEnabled, installedApps)

/*
 * Implements a Boolean callback bound to one app and a package-name list held in Compose snapshot
 * state, so edits made here recompose whatever reads that list. The dialog flag is reset on every
 * call, whichever way the box was ticked.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import vn.ixvavo.app.data.model.InstalledAppItem

class AppSelectionToggle(
    val selectedPackages: SnapshotStateList<String>,
    val appItem: InstalledAppItem,
    val dialogVisible: MutableState<Boolean>,
    val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(booleanValue: Boolean) {
        if (booleanValue) {
            // The contains check keeps the list free of duplicates when the same app is ticked
            // twice.
            if (!selectedPackages.contains(appItem.packageName)) {
                selectedPackages.add(appItem.packageName)
            }
        } else {
            // Removes only the first matching name, and does nothing if the name is absent.
            selectedPackages.remove(appItem.packageName)
        }
        dialogVisible.value = false
    }
}

/** A list row's tick: adds or removes the app and closes the selection dialog. */
fun AppSelectionToggle(selectedPackages: SnapshotStateList<String>, appItem: InstalledAppItem, dialogVisible: MutableState<Boolean>) =
    AppSelectionToggle(selectedPackages, appItem, dialogVisible, 0)

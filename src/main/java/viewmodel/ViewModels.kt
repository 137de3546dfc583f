package viewmodel

import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.JsonElement

/** The parent's view model and its lock defaults, as the merged actions name them. */
typealias ParentViewModel = app.child.viewmodel.ParentControlViewModel
typealias LockDefaults = app.child.viewmodel.LockDefaults

/** The settings screen's view model as the merged actions call it; no screen builds one. */
interface SettingsViewModel {
    val uiState: StateFlow<Any?>
    val preferenceStore: Any
    fun setActiveSession(session: Any?)
    fun updateSetting(targetId: String, key: String, value: JsonElement)
    fun reload(accountId: String, deviceId: String)
}

/** The settings being edited and their unsaved changes. */
class SettingsState(val targetId: String, val pendingChanges: Map<String, JsonElement>)

// The descriptor, cache and collection cases below reach library internals.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization.lambdas

import android.content.Context
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import cache.ClassSerializerCache
import constraints.ConstraintController
import constraints.ConstraintListener
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import jsonnames.JsonNamesSupport
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.CacheEntry
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNames
import app.storage.SecureStorage
import app.child.viewmodel.markNotificationRead
import selection.QuestionSplit
import settings.SystemSettings
import viewmodel.LockDefaults
import viewmodel.ParentViewModel
import viewmodel.SettingsState
import viewmodel.SettingsViewModel
import vn.ixvavo.app.MainActivity
import vn.ixvavo.app.data.model.BillingProductItem
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.CurriculumLesson
import vn.ixvavo.app.data.model.DeviceItem
import vn.ixvavo.app.data.model.NotificationItem
import vn.ixvavo.app.data.model.SubjectInfo
import vn.ixvavo.app.data.model.UsageStatItem

// Several no-argument function bodies share this class; caseIndex selects the one that runs.
@OptIn(InternalSerializationApi::class)
class ActionLambda(
    @JvmField val caseIndex: Int,
    @JvmField val receiver: Any?,
    @JvmField val captured: Any?,
    ) : Lambda<Unit>(0), () -> Unit {

    /**
     * Fixes caseIndex at 4, so the store lands in receiver and the acceptance callback in captured
     * for the disclosure case.
     */
    constructor(store: SecureStorage, onAccepted: () -> Any?) : this(4, store, onAccepted)

    /**
     * Fixes caseIndex at 5: the context shows the toast, and onDismiss runs after it.
     */
    constructor(context: Context, onDismiss: () -> Any?) : this(5, context, onDismiss)

    /**
     * Takes the case index second but stores the text as receiver, so cases that read receiver as
     * a String (0, 3, 12, 22) find it there.
     */
    constructor(text: String, caseIndex: Int, captured: Any?) : this(caseIndex, text, captured)

    // A click handler: each case runs for its effect (the app uses no case's result).
    override fun invoke() { when (caseIndex) {
        // Builds a sealed descriptor named by the receiver string; SealedDescriptorLambda case 1
        // adds its "type" and "value" elements.
        0 -> buildSerialDescriptor(
            receiver as String,
            PolymorphicKind.SEALED,
            builder = SealedDescriptorLambda(captured as SealedClassSerializer<*>, 1)
                as ClassSerialDescriptorBuilder.() -> Unit,
            )

        1 -> {
            val tracker = (receiver as ConstraintController).tracker
            val listener = captured as ConstraintListener
            // Holding the tracker lock keeps the removal and the emptiness check together, so no
            // other thread can add a listener between them and be left with tracking stopped.
            synchronized(tracker.lock) {
                // Tracking stops only when this call removed the listener and no others remain;
                // removing an absent listener returns false and changes nothing.
                if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                    tracker.stopTracking()
                }
            }
            Unit
        }

        2 -> {
            // Maps each alternative JSON name to the index of the element that declared it;
            // LinkedHashMap keeps the declaration order.
            val names = LinkedHashMap<String, Int>()
            val json = captured as Json
            val descriptor = receiver as SerialDescriptor
            JsonNamesSupport.namingStrategyOf(descriptor, json)
            for (index in 0 until descriptor.elementsCount) {
                val jsonNames = descriptor.getElementAnnotations(index).filterIsInstance<JsonNames>()
                // Only an element with exactly one JsonNames annotation contributes names; an
                // element with none or with several is skipped.
                val annotation = if (jsonNames.size == 1) jsonNames[0] else null
                annotation?.names?.forEach { name ->
                    val entity = if (descriptor.kind == SerialKind.ENUM) "enum value" else "property"
                    // A name that is already claimed throws. Example: element 0 lists names a and
                    // b and element 1 lists b, so b fails at element 1 and the message names
                    // element 0.
                    if (names.containsKey(name)) {
                        throw JsonNameConflictException(
                            "The suggested name '$name' for $entity ${descriptor.getElementName(index)}" +
                                " is already one of the names for $entity " +
                                "${descriptor.getElementName(names.getValue(name))} in $descriptor"
                        )
                    }
                    names[name] = index
                }
            }
            // When no element has alternative names, the shared empty map is returned instead of
            // the empty LinkedHashMap.
            if (names.isEmpty()) emptyMap() else names
        }

        3 -> {
            val activity = captured as MainActivity
            // Clears the pending child id, then asks the parent view model to lock the child whose
            // id is the receiver, using the default error and response handlers.
            activity.pendingLockChildId.value = null
            activity.parentViewModel.lockChild(receiver as String, LockDefaults.ON_ERROR, LockDefaults.ON_RESPONSE)
            Unit
        }

        4 -> {
            val callback = ConsentCallback(captured as () -> Any?)
            val store = receiver as SecureStorage
            val preferences = store.prefs
            // The flag and its timestamp are written by two separate edits, each applied
            // asynchronously.
            preferences.edit().putBoolean("a11y_disclosure_accepted", true).apply()
            // The pattern ends in a literal Z, so the zone is set to UTC next to make the text
            // match it; seconds are the finest unit stored.
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            val acceptedAt = format.format(Date())
            preferences.edit().putString("a11y_disclosure_accepted_at", acceptedAt).apply()
            // Records the accessibility permission window only after both preferences are written;
            // the wrapped callback runs last.
            SecureStorage.savePermissionWindow(store, "accessibility")
            callback.invoke()
            Unit
        }

        5 -> {
            // Shows a long toast on the receiver context, then calls onDismiss.
            Toast.makeText(
                receiver as Context,
                "Không bật Trợ năng thì không khoá được ứng dụng trên máy này.",
                Toast.LENGTH_LONG,
            ).show()
            (captured as () -> Any?).invoke()
            Unit
        }

        6 -> {
            (captured as MutableState<Boolean>).value = false
            // The dialog flag is cleared first, then fine and coarse location are requested
            // together in one permission request.
            val permissions = listOf(
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION",
            ).toTypedArray()
            (receiver as ActivityResultLauncher<Array<String>>).launch(permissions)
            Unit
        }

        // Clears the active session on the settings view model.
        7 -> {
            (captured as SettingsViewModel).setActiveSession(null)
            Unit
        }

        8 -> {
            // Opens the system screen keyed usageStats, then runs the captured callback.
            SystemSettings.open(receiver as Context, "usageStats")
            (captured as () -> Any?).invoke()
            Unit
        }

        9 -> {
            (captured as MutableState<Boolean>).value = false
            val viewModel = receiver as SettingsViewModel
            // When uiState holds no SettingsState, the updates are skipped but the reload below
            // still runs.
            val state = viewModel.uiState.value as? SettingsState
            if (state != null) {
                // Sends each pending change for the target; keys are read as String and values as
                // JsonElement.
                for (entry in state.pendingChanges.entries) {
                    viewModel.updateSetting(state.targetId, entry.key as String, entry.value as JsonElement)
                }
            }
            val store = viewModel.preferenceStore as SecureStorage
            // A missing child or device id is passed as an empty string rather than null.
            viewModel.reload(store.getChildId() ?: "", store.getDeviceId() ?: "")
            Unit
        }

        // Forwards the subject code to the SwitchLambda receiver.
        10 -> {
            (receiver as SwitchLambda).invoke((captured as SubjectInfo).subjectCode)
            Unit
        }

        // Reads the text state when clicked, so the callback gets the current input, not the value
        // held when the lambda was built.
        11 -> {
            (receiver as (String) -> Any?).invoke((captured as MutableState<String>).value)
            Unit
        }

        // A null callback makes this case do nothing.
        12 -> {
            (captured as ((String) -> Any?)?)?.invoke(receiver as String)
            Unit
        }

        13 -> {
            // Sets the integer state to 1 only while the receiver flag is false; when the flag is
            // true nothing changes.
            if (!(receiver as State<Boolean>).value) {
                (captured as MutableState<Int>).value = 1
            }
            Unit
        }

        14 -> {
            (receiver as (DeviceItem) -> Any?).invoke(captured as DeviceItem)
            Unit
        }

        // Selects the receiver device by storing it in the state.
        15 -> {
            (captured as MutableState<DeviceItem?>).value = receiver as DeviceItem
            Unit
        }

        // Resets the flag before running the action, in the same order as case 20.
        16 -> {
            (captured as MutableState<Boolean>).value = false
            (receiver as () -> Any?).invoke()
            Unit
        }

        17 -> {
            val notification = receiver as NotificationItem
            // Only unread notifications are marked, so a second click sends no request.
            if (!notification.isRead) {
                (captured as ParentViewModel).markNotificationRead(notification.id)
            }
            Unit
        }

        // Like case 11, this passes the current text value.
        18 -> {
            (receiver as (String) -> Any?).invoke((captured as MutableState<String>).value)
            Unit
        }

        // Passes only the device id, not the whole item.
        19 -> {
            (receiver as (String) -> Any?).invoke((captured as DeviceItem).id)
            Unit
        }

        20 -> {
            (captured as MutableState<Boolean>).value = false
            (receiver as () -> Any?).invoke()
            Unit
        }

        21 -> {
            (receiver as (String) -> Any?).invoke((captured as MutableState<String>).value)
            Unit
        }

        // Unlike case 12, a null callback here fails the cast instead of being skipped.
        22 -> {
            (captured as (String) -> Any?).invoke(receiver as String)
            Unit
        }

        // Passes the app's package name.
        23 -> {
            (receiver as (String) -> Any?).invoke((captured as UsageStatItem).packageName)
            Unit
        }

        // Stores the product id as the selected product.
        24 -> {
            (captured as MutableState<String>).value = (receiver as BillingProductItem).productId
            Unit
        }

        25 -> {
            (receiver as (String) -> Any?).invoke((captured as MutableState<String>).value)
            Unit
        }

        // Passes the lesson code.
        26 -> {
            (receiver as (String) -> Any?).invoke((captured as CurriculumLesson).lessonCode)
            Unit
        }

        27 -> {
            // Opens the quiz editor with the child's grade and id.
            val child = captured as ChildProfile
            (receiver as ParentViewModel).openQuizEditor(child.grade, child.id)
            Unit
        }

        28 -> {
            // The selection value must be a LinkedHashMap, so its keys reach QuestionSplit.build
            // in insertion order, and the built result replaces the selection.
            val count = (receiver as MutableIntState).intValue
            val selection = captured as MutableState<Any?>
            val keys = (selection.value as LinkedHashMap<*, *>).keys
            selection.value = QuestionSplit.build(count, keys.toList())
            Unit
        }

        else -> {
            // Any index outside 0 to 28 lands here. The cache's compute function is called with
            // the captured class, and its result, null included, is wrapped in a CacheEntry.
            val cache = receiver as ClassSerializerCache
            val serializer = (cache.compute as (KClass<*>) -> Any?).invoke(captured as KClass<*>) as KSerializer<Any?>?
            CacheEntry(serializer)
        }
    }
    }
}

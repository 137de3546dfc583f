/*
 * Validates one of two forms when invoked and either writes an error message into shared state or
 * passes the values on. The constructor used fixes kind and stores each input in a slot whose type
 * depends on that kind, so invoke casts every slot back to the type its branch expects. Kind 0
 * clears the error and launches RegisterParentCoroutine in the view model's scope. Kind 1 sets the
 * error to null or a message and calls the save callback only when it stays null.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.child.viewmodel.Error
import app.child.viewmodel.ParentControlViewModel
import app.child.viewmodel.RegisterParentCoroutine
import kotlinx.coroutines.launch

/**
 * Submit action shared by two forms: kind 0 validates the parent sign-up form and starts the
 * registration, kind 1 validates the screen time limits and hands them to the save callback.
 */
class FormSubmitAction : Function0<Unit> {
    /**
     * The constructors set only 0 or 1, and invoke treats any value other than 0 as the limits
     * form.
     */
    val kind: Int
    /**
     * Holds the ParentControlViewModel for kind 0 and the list of allowed bonus durations for kind
     * 1.
     */
    val viewModelOrDurations: Any
    /**
     * The shared slots hold different types per kind: emailOrWeekdayLimit, for instance, holds a
     * String for kind 0 and an Int for kind 1, so a slot filled with the wrong type fails with
     * ClassCastException inside invoke.
     */
    val displayNameOrDuration: MutableState<*>
    val emailOrWeekdayLimit: MutableState<*>
    val passwordOrWeekendLimit: MutableState<*>
    val errorMessage: MutableState<String?>
    val contextOrFirstToggle: MutableState<*>
    val weeklyDaysOrSecondToggle: MutableState<*>
    /**
     * Holds the MutableState of the nullable device id for kind 0 and the ScreenTimeSaveCallback
     * for kind 1.
     */
    val deviceIdOrCallback: Any

    constructor(
        viewModel: ParentControlViewModel,
        displayName: MutableState<String>,
        email: MutableState<String>,
        password: MutableState<String>,
        errorMessage: MutableState<String?>,
        context: MutableState<String>,
        weeklyDays: MutableState<Int>,
        deviceId: MutableState<String?>
    ) {
        kind = 0
        viewModelOrDurations = viewModel
        displayNameOrDuration = displayName
        emailOrWeekdayLimit = email
        passwordOrWeekendLimit = password
        this.errorMessage = errorMessage
        contextOrFirstToggle = context
        weeklyDaysOrSecondToggle = weeklyDays
        deviceIdOrCallback = deviceId
    }

    constructor(
        allowedDurations: List<Int>,
        onSave: ScreenTimeSaveCallback,
        bonusDuration: MutableState<Int>,
        weekdayLimit: MutableState<Int>,
        weekendLimit: MutableState<Int>,
        errorMessage: MutableState<String?>,
        firstToggle: MutableState<Boolean>,
        secondToggle: MutableState<Boolean>
    ) {
        kind = 1
        viewModelOrDurations = allowedDurations
        deviceIdOrCallback = onSave
        displayNameOrDuration = bonusDuration
        emailOrWeekdayLimit = weekdayLimit
        passwordOrWeekendLimit = weekendLimit
        this.errorMessage = errorMessage
        contextOrFirstToggle = firstToggle
        weeklyDaysOrSecondToggle = secondToggle
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                // Blank checks run before the length check, so an empty password reports the
                // missing-field message rather than the too-short one.
                if ((displayNameOrDuration.value as String).isBlank() || (emailOrWeekdayLimit.value as String).isBlank()
                    || (passwordOrWeekendLimit.value as String).isBlank()
                ) {
                    errorMessage.value = "Vui lòng điền đầy đủ họ tên, email và mật khẩu."
                } else if ((passwordOrWeekendLimit.value as String).length < 6) {
                    errorMessage.value = "Mật khẩu phải có tối thiểu 6 ký tự."
                } else {
                    errorMessage.value = null
                    val emailString = emailOrWeekdayLimit.value as String
                    val passwordString = passwordOrWeekendLimit.value as String
                    val nameString = displayNameOrDuration.value as String
                    val contextValue = contextOrFirstToggle.value as String
                    // A blank context is sent as null rather than as an empty or whitespace
                    // string.
                    val contextParam = if (contextValue.isBlank()) null else contextValue
                    val daysParam: Int? = (weeklyDaysOrSecondToggle.value as Number).toInt()
                    // The device id state is nullable, and a null value goes on unchanged to
                    // RegisterParentCoroutine.
                    val deviceIdParam = (deviceIdOrCallback as MutableState<*>).value as String?
                    val viewModel = viewModelOrDurations as ParentControlViewModel
                    if (!emailString.isBlank() && !passwordString.isBlank() && !nameString.isBlank()) {
                        // Registration runs asynchronously in viewModelScope, so invoke returns
                        // before it finishes, and the coroutine is cancelled if the view model is
                        // cleared.
                        viewModel.viewModelScope.launch(
                            block = RegisterParentCoroutine(
                                viewModel, emailString, passwordString,
                                nameString, contextParam, daysParam, deviceIdParam
                            )
                        )
                    } else {
                        viewModel.familyState.value = Error("Vui lòng điền đầy đủ họ tên, email và mật khẩu.")
                    }
                }
            }
            else -> {
                val allowedDurations = viewModelOrDurations as List<*>
                val bonusDuration = (displayNameOrDuration.value as Number).toInt()
                var message: String? = null
                // contains compares boxed Ints, so the bonus must equal a list element exactly;
                // with [30, 45, 60], a value of 50 is rejected.
                if (!allowedDurations.contains(bonusDuration)) {
                    message = "Thời lượng thưởng mỗi lần phải là 30, 45, 60, 90 hoặc 120 phút."
                } else {
                    val weekdayLimit = (emailOrWeekdayLimit.value as Number).toInt()
                    // The checks run in the order bonus, weekday, weekend, and only the first
                    // failure sets message: 240 passes, 500 is out of range, and 100 fails because
                    // 100 % 30 = 10.
                    if (weekdayLimit in 30..480 && weekdayLimit % 30 == 0) {
                        val weekendLimit = (passwordOrWeekendLimit.value as Number).toInt()
                        if (weekendLimit !in 30..480 || weekendLimit % 30 != 0) {
                            message = "Hạn mức cuối tuần phải từ 30 đến 480 phút và là bội số của 30."
                        }
                    } else {
                        message = "Hạn mức ngày thường phải từ 30 đến 480 phút và là bội số của 30."
                    }
                }
                // Writing message also clears an earlier error when all checks pass, and the
                // callback runs only when the state was left null.
                errorMessage.value = message
                // The callback re-reads the three states instead of reusing the validated locals.
                // It receives null first, then the bonus, weekday and weekend minutes and the two
                // toggles.
                if (errorMessage.value == null) {
                    (deviceIdOrCallback as ScreenTimeSaveCallback).invoke(
                        null,
                        (displayNameOrDuration.value as Number).toInt(),
                        (emailOrWeekdayLimit.value as Number).toInt(),
                        (passwordOrWeekendLimit.value as Number).toInt(),
                        contextOrFirstToggle.value as Boolean,
                        weeklyDaysOrSecondToggle.value as Boolean
                    )
                }
            }
        }
    }
}

/*
 * Packs two click actions into one no-argument function so a single class can serve as an onClick
 * handler. Each public constructor fixes kind (0 sends a question report, 1 selects a location
 * stop) and stores its arguments in shared untyped fields. invoke casts those fields back
 * according to kind.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.ui.callbacks.QuestionReportSender
import vn.ixvavo.app.data.model.LocationStopItem

internal class ActionCallback private constructor(
    private val kind: Int,
    private val source: Any,
    private val flag: MutableState<*>,
    private val valueState: MutableState<*>,
    private val holder: Any
) : Function0<Unit> {

    constructor(
        source: QuestionReportSender,
        flag: MutableState<Boolean>,
        valueState: MutableState<String>,
        holder: MutableState<String>
    ) : this(0, source, flag, valueState, holder)

    constructor(
        item: LocationStopItem,
        handler: StopAddressLookup,
        selectedStop: MutableState<Int?>,
        state: MutableState<*>
    ) : this(1, item, selectedStop, state, handler)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            // Sets the flag to true before calling the sender. It then passes the text from
            // valueState and the holder's text, or null when that text is blank. For example, a
            // holder with "  " sends null.
            0 -> {
                    (flag as MutableState<Boolean>).value = true
                    (source as QuestionReportSender)(
                        valueState.value as String,
                        (holder as MutableState<String>).value.takeIf { it.isNotBlank() })
            }
            else -> {
                // Only the first tap selects a stop
                val selectedStop = flag as MutableState<Int?>
                if (selectedStop.value == null) {
                    val item = source as LocationStopItem
                    // The index is stored before the lookup starts, so further taps do nothing
                    // while it runs. The lookup receives a StopActionCallback carrying the stop,
                    // the selection and the other state, with code 4.
                    selectedStop.value = item.stopIndex
                    (holder as StopAddressLookup).invoke(
                        item.stopIndex,
                        StopActionCallback(item, selectedStop, valueState, 4))
                }
            }
        }
    }

}

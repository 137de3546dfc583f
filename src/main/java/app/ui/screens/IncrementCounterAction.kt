/*
 * Stores index plus one for a child in a map held in Compose state, but only once the counter is
 * above the threshold.
 */
package app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import java.util.LinkedHashMap

private class IncrementCounterAction(
    private val threshold: Int,
    private val childId: String,
    private val index: Int,
    private val counter: MutableIntState,
    private val countsState: MutableState<LinkedHashMap<String, Int>>
) {
    operator fun invoke() {
        // The test is strict: with threshold 3, a counter of 4 writes the entry and a counter of 3
        // does not.
        if (threshold < counter.intValue) {
            // A new map is stored so the state's value changes and readers recompose; an existing
            // entry for the child is overwritten.
            countsState.value = LinkedHashMap(
                countsState.value + (childId to index + 1)
            )
        }
    }
}

/*
 * Builds a no-argument handler that writes a fixed value, chosen by kind, into any MutableState
 * through an unchecked cast to MutableState<Any?>. The kind is checked each time the handler runs.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState

// Each kind is one click handler: it sets a flag, clears a value or selects a tab index.
@Suppress("UNCHECKED_CAST")
fun StateSetterAction(kind: Int, state: MutableState<*>): () -> Unit = {
    val target = state as MutableState<Any?>
    when (kind) {
        // The written value must fit the state's real type, because the cast does not check it.
        // Kinds 12, 13 and 27 need a nullable state, and kinds outside 0..28 fall to else and
        // write false.
        0 -> target.value = true
        1 -> target.value = false
        2 -> target.value = true
        3 -> target.value = true
        4 -> target.value = false
        5 -> target.value = false
        6 -> target.value = false
        7 -> target.value = false
        8 -> target.value = false
        9 -> target.value = false
        10 -> target.value = false
        11 -> target.value = false
        12 -> target.value = null
        13 -> target.value = null
        14 -> target.value = false
        15 -> target.value = false
        16 -> target.value = true
        17 -> target.value = true
        18 -> target.value = true
        19 -> target.value = true
        20 -> target.value = false
        21 -> target.value = false
        22 -> target.value = false
        // Kinds 23 to 26 write Ints; for example, kind 24 sets 3, the index that AccountLabel
        // shows in bold.
        23 -> target.value = 0
        24 -> target.value = 3
        25 -> target.value = 1
        26 -> target.value = 1
        27 -> target.value = null
        28 -> target.value = true
        else -> target.value = false
    }
}

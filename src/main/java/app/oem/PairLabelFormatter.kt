/*
 * Formats a label and number pair as label, space, number.
 */
package app.oem

val PairLabelFormatter: (Pair<String, Int>) -> String = { (label, value) ->
    "$label ${value.toInt()}"
}

/*
 * Holds a chip's label, enabled and checked flags and content lambda, and hands them unchanged to
 * chip when invoked as a composable.
 */
package app.ui.screens

import androidx.compose.runtime.Composable

private class RecomposeForwarder(
    private val label: String,
    private val enabled: Boolean,
    private val checked: Boolean,
    private val content: () -> Unit,
    private val changedFlags: Int
) {
    @Composable
    operator fun invoke() {
        chip(label, enabled, checked, content)
    }
}

package app.callback

/** A switch's value and what to run when it changes. */
class ToggleState(var value: Boolean, var onChange: (() -> Unit)? = null)

package app.serialization.lambdas

/** What runs once the accessibility disclosure is accepted. */
class ConsentCallback(private val onAccepted: () -> Any?) {
    operator fun invoke() = onAccepted()
}

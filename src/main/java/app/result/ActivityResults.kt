package app.result

/** androidx.activity's result of a started activity, and its request to start an IntentSender. */
typealias ActivityResult = androidx.activity.result.ActivityResult

typealias IntentSenderRequest = androidx.activity.result.IntentSenderRequest

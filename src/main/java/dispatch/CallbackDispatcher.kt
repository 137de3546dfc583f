package dispatch

/** androidx.activity's back dispatcher, under the name the back-callback registration uses. */
typealias CallbackDispatcher = androidx.activity.OnBackPressedDispatcher

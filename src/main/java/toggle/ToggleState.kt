package toggle

/** androidx.activity's back callback (switched on and off by its enabled flag), as the back-callback registration names it. */
typealias ToggleState = androidx.activity.OnBackPressedCallback

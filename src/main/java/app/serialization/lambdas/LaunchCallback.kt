package app.serialization.lambdas

import androidx.activity.result.ActivityResultLauncher

/** The launcher of a location permission request. */
typealias LaunchCallback = ActivityResultLauncher<Array<String>>

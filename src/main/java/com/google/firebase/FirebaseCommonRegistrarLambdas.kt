package com.google.firebase

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * firebase-common's four library-version extractors (target SDK, min SDK, device form factor,
 * installer), which FirebaseCommonRegistrar keeps as private lambdas, under the short names the
 * adapter calls them by. This value bears the registrar's name, so `FirebaseCommonRegistrar.a(context)`
 * finds them; the class keeps its own members.
 */
val FirebaseCommonRegistrar = FirebaseVersionExtractors

object FirebaseVersionExtractors {
    fun a(context: Context): String = context.applicationInfo?.targetSdkVersion?.toString().orEmpty()

    fun b(context: Context): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.applicationInfo?.minSdkVersion?.toString().orEmpty() else ""

    fun c(context: Context): String {
        val pm = context.packageManager
        return when {
            pm.hasSystemFeature(PackageManager.FEATURE_TELEVISION) -> "tv"
            pm.hasSystemFeature(PackageManager.FEATURE_WATCH) -> "watch"
            pm.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) -> "auto"
            pm.hasSystemFeature(PackageManager.FEATURE_EMBEDDED) -> "embedded"
            else -> ""
        }
    }

    @Suppress("DEPRECATION")
    fun d(context: Context): String =
        context.packageManager.getInstallerPackageName(context.packageName)?.replace(' ', '_')?.replace('/', '_').orEmpty()
}

package com.google.firebase

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * firebase-common's four library-version extractors (target SDK, min SDK, device form factor,
 * installer), which FirebaseCommonRegistrar keeps as private lambdas.
 */
object FirebaseVersionExtractors {
    fun targetSdk(context: Context): String = context.applicationInfo?.targetSdkVersion?.toString().orEmpty()

    fun minSdk(context: Context): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.applicationInfo?.minSdkVersion?.toString().orEmpty() else ""

    fun platform(context: Context): String {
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
    fun installer(context: Context): String =
        context.packageManager.getInstallerPackageName(context.packageName)?.replace(' ', '_')?.replace('/', '_').orEmpty()
}

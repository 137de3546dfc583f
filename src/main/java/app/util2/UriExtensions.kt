package app.util2

import android.net.Uri

/** Whether this is a file URI into the app's assets (file:///android_asset/...). */
fun Uri.isAssetUri(): Boolean = ImageUtils.isAssetUri(this)

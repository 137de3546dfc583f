/*
 * Stand-in for Google Play services' task failure listener (play-services-tasks), until the real
 * library is on the classpath.
 */
package com.google.android.gms.tasks

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

/*
 * Stand-in for Google Play services' task continuation (play-services-tasks), until the real
 * library is on the classpath.
 */
package com.google.android.gms.tasks

fun interface Continuation<TResult, TContinuationResult> {
    @Throws(Exception::class)
    fun then(task: Task<TResult>): TContinuationResult
}

/*
 * Stand-in for Google Play services' task (com.google.android.gms:play-services-tasks), until the
 * real library is on the classpath: only the type the adapter's continuation takes.
 */
package com.google.android.gms.tasks

abstract class Task<TResult>

package com.google.firebase.messaging

import com.google.android.gms.tasks.Task

/**
 * firebase-messaging's continuations of a message's delivery, which FcmBroadcastProcessor keeps as
 * private lambdas.
 */
object FcmDeliveryResults {
    /** A message handed to the bound messaging service: delivered (-1). */
    fun deliveredResult(task: Task<*>): Int = -1

    /** The service could not be started, so the message went by binding (403). */
    fun fallbackToBindResult(task: Task<*>): Int = 403
}

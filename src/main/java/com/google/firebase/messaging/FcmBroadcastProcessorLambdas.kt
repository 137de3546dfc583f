package com.google.firebase.messaging

import com.google.android.gms.tasks.Task

/**
 * firebase-messaging's continuations of a message's delivery, which FcmBroadcastProcessor keeps as
 * private lambdas, under the short names the adapter calls them by. This value bears the
 * processor's name, so `FcmBroadcastProcessor.c(task)` finds them; the class keeps its own members.
 */
val FcmBroadcastProcessor = FcmDeliveryResults

object FcmDeliveryResults {
    /** A message handed to the bound messaging service: delivered (-1). */
    fun c(task: Task<*>): Int = -1

    /** The service could not be started, so the message went by binding (403). */
    fun d(task: Task<*>): Int = 403
}

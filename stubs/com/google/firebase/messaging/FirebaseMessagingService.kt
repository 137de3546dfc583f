/*
 * Stand-in for Firebase Cloud Messaging's service base class, which can't be had here. There is no
 * push service on this machine: nothing delivers a token or a message, so a subclass's onNewToken
 * and onMessageReceived run only when called.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    open fun onNewToken(token: String) {}

    open fun onMessageReceived(message: RemoteMessage) {}
}

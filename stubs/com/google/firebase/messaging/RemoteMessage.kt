/*
 * Stand-in for Firebase Cloud Messaging's message, which can't be had here: the message's data
 * payload, kept in a Bundle of strings.
 */
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {
    val data: Map<String, String>
        get() = bundle.keySet().mapNotNull { key -> bundle.getString(key)?.let { key to it } }.toMap()
}

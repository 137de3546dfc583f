/*
 * Stand-in for Firebase Cloud Messaging's delivery-metrics event, until the real library is on the
 * classpath: only its encoded bytes. Nothing here makes one, since no message arrives.
 */
package com.google.firebase.messaging.reporting

class MessagingClientEventExtension private constructor(private val bytes: ByteArray) {
    fun toByteArray(): ByteArray = bytes.copyOf()
}

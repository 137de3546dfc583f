/*
 * Holds on/off switches for each alert type and for email and push delivery.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * Every flag defaults to true, so keys missing from input decode as enabled.
 */
@Serializable
data class NotificationPreferences(
    val alertQuizFailed: Boolean = true,
    val alertQuizPassed: Boolean = true,
    val alertAppLockTriggered: Boolean = true,
    val alertDeviceOffline: Boolean = true,
    val alertDailySummary: Boolean = true,
    val emailAlertsEnabled: Boolean = true,
    val pushAlertsEnabled: Boolean = true,
)

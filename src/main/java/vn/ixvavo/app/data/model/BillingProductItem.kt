package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * Billing product / subscription plan entry.
 * [priceVnd] price in VND.
 */
@Serializable
data class BillingProductItem(
    val productId: String,
    val planCode: String,
    val displayName: String = "",
    val titleVi: String? = null,
    val priceVnd: Long = 0L,
    val durationDays: Int = 30,
    val baseDays: Int = 30,
    val bonusDays: Int = 0,
    val trialDays: Int = 0,
    val maxChildren: Int = 5,
    val maxChildDevices: Int = 5,
    val storePeriodMonths: Int = 1,
    val sortOrder: Int = 0,
    val badge: String? = null,
    val googleProductId: String? = null,
    val googleBasePlanId: String? = null,
    val pricePerMonthVnd: Long? = null
)

package app.billing

/** Tells the store screen the purchase went through: (isPremium = true, no error). */
class PurchaseSuccessNotifier(val session: BillingManager) {
    operator fun invoke() {
        session.pendingCallback?.invoke(true, null)
    }
}

/** Tells the store screen the backend refused the purchase. */
class PurchaseFailureNotifier(val session: BillingManager) {
    operator fun invoke() {
        session.pendingCallback?.invoke(false, "Không xác thực được giao dịch. Vui lòng thử lại hoặc khôi phục giao dịch.")
    }
}

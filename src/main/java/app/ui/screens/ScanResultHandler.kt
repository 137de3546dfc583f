/*
 * Handles a QR scan result by passing the token extracted from its contents to the view model's
 * pairWithQr. Results whose contents are null or blank are ignored.
 */
package app.ui.screens

import com.journeyapps.barcodescanner.ScanIntentResult
import app.child.viewmodel.ChildViewModel

/**
 * Because it implements (ScanIntentResult) -> Unit, an instance can be passed directly wherever
 * such a callback is expected.
 */
class ScanResultHandler(
    private val target: ChildViewModel,
    private val mode: Int,
) : (ScanIntentResult) -> Unit {
    override fun invoke(result: ScanIntentResult) {
        when (mode) {
            0 -> {
                val r = result.contents
                if (r != null && !r.isBlank()) target.pairWithQr(extractToken(result.contents))
            }
            else -> {
                val r = result.contents
                if (r != null && !r.isBlank()) target.pairWithQr(extractToken(result.contents))
            }
        }
    }
}

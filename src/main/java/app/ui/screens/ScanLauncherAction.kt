package app.ui.screens

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.journeyapps.barcodescanner.ScanOptions

// kind 0: chọn ảnh; 1: quét QR trên máy mới; còn lại: quét QR trên ứng dụng của Ba Mẹ
class ScanLauncherAction(
    private val launcher: ActivityResultLauncher<Any>,
    private val kind: Int
) : () -> Unit {
    /**
     * The launcher's contract must accept the input built for each kind: PickVisualMediaRequest
     * for 0, ScanOptions otherwise. Any kind other than 0 and 1 takes the parent-app branch.
     */
    override fun invoke() {
        when (kind) {
            0 -> launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            1 -> launcher.launch(ScanOptions().apply {
                // Chỉ quét mã QR
                setDesiredBarcodeFormats("QR_CODE")
                setPrompt("Hướng camera về phía mã QR trên máy mới của Ba Mẹ")
                setBeepEnabled(true)
                setOrientationLocked(false)
            })
            else -> launcher.launch(ScanOptions().apply { // chỉ QR
                setDesiredBarcodeFormats("QR_CODE")
                setPrompt("Hướng camera về phía mã QR trên ứng dụng IxvaVo của Ba Mẹ")
                setBeepEnabled(true)
                // Only this branch turns off the barcode image; kind 1 keeps the library default.
                setBarcodeImageEnabled(false)
                setOrientationLocked(false)
            })
        }
    }
}

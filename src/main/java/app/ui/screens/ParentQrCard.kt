/*
 * Shows the parent's pairing card in one of two states, both chosen by the same test: linked and a
 * QR response present. In the paired state it encodes the response URL into a QR bitmap on the
 * device and shows it with a copy-link action wired to onClick, plus a line asking the parent to
 * scan it on the child's device. Otherwise it shows a prompt whose button calls onRefresh. Both
 * callbacks are only forwarded, so the caller decides what copying or creating a code does. The
 * caller also supplies the new response that switches the card's state.
 */
package app.ui.screens

import android.graphics.Bitmap
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCode2
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import vn.ixvavo.app.data.model.ParentQrResponse
import app.ui.theme.AppColors

/**
 * Content of the child-pairing QR card.
 * - If linked and a QR response is present: shows the QR code encoded locally from its URL + an action button
 * - Otherwise: shows a prompt with a button to create the code
 */
@Composable
fun ParentQrCard(
    isLinked: Boolean,
    qrResponse: ParentQrResponse?,
    onClick: () -> Unit,
    onRefresh: () -> Unit
) {
    Column(
        modifier = Modifier.padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The icon tint follows isLinked alone, so a linked account with no response yet
                // gets the active tint while the body still shows the prompt.
                Icon(Icons.Default.QrCode2, null, modifier = Modifier.size(24.dp), tint = if (isLinked) AppColors.IconActive else AppColors.IconInactive)
                Text("Mã QR Ghép Nối Máy Con", fontSize = 17.sp, color = AppColors.TextPrimary, fontWeight = FontWeight.Bold)
            }
            // The copy-link button uses the same condition as the QR branch below, so it appears
            // only when there is a code on screen.
            if (isLinked && qrResponse != null) {
                TextButton(onClick = onClick) {
                    Text("Sao chép link", fontSize = 13.sp, fontWeight = FontWeight.Bold, color = AppColors.Highlight)
                }
            }
        }

        if (isLinked && qrResponse != null) {
            // Encoding is remembered per qrUrl, so the 512×512 pixel bitmap is built once per URL
            // rather than on each recomposition. A different URL, for example after onRefresh,
            // triggers a fresh encode.
            val bitmap = remember(qrResponse.qrUrl) {
                // Any encoding exception becomes null instead of escaping the composition, and the
                // box then shows a spinner. The spinner remains until a different qrUrl re-runs
                // this block.
                try {
                    BarcodeEncoder().encodeBitmap(qrResponse.qrUrl, BarcodeFormat.QR_CODE, 512, 512)
                } catch (e: Exception) {
                    null
                }
            }

            // The frame is 220 dp with 4 dp of inner padding. The image inside is 196 dp with 8 dp
            // of padding, leaving a 180 dp code area. ContentScale.Fit scales the square bitmap
            // into that area without cropping.
            Surface(
                modifier = Modifier.size(220.dp).padding(4.dp),
                shape = RoundedCornerShape(16.dp),
                color = Color.White,
                border = BorderStroke(1.dp, AppColors.BorderLight)
            ) {
                Box(contentAlignment = Alignment.Center) {
                    if (bitmap != null) {
                        Image(
                            bitmap = bitmap.asImageBitmap(),
                            contentDescription = "QR liên kết cho bé",
                            modifier = Modifier.size(196.dp).padding(8.dp),
                            contentScale = ContentScale.Fit
                        )
                    } else {
                        CircularProgressIndicator()
                    }
                }
            }
            // The centered instruction under the frame tells the parent to scan this code with the
            // app on the child's device.
            Text("Dùng app Bright Path trên máy của con để quét mã này", fontSize = 14.sp, color = AppColors.TextSecondary, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
        } else {
            // Not linked or no QR response: show the prompt to create the code
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                color = AppColors.PromptBackground,
                border = BorderStroke(1.dp, AppColors.PromptBorder)
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.padding(24.dp)) {
                    Icon(Icons.Default.QrCodeScanner, null, modifier = Modifier.size(48.dp), tint = AppColors.IconInactive)
                    Spacer(Modifier.height(12.dp))
                    // This branch is also reached when isLinked is true but qrResponse is null;
                    // the heading then still says the child's account is not linked.
                    Text("Tài khoản bé chưa được liên kết", fontWeight = FontWeight.Bold, fontSize = 15.sp, color = AppColors.TextPrimary)
                    Spacer(Modifier.height(8.dp))
                    Text("Bé chưa nhập mã ghép nối được cấp. Nhấn nút bên dưới để tải mã QR chia sẻ cho bé.", fontSize = 13.sp, color = AppColors.TextSecondary, textAlign = TextAlign.Center)
                    Spacer(Modifier.height(16.dp))
                    // The create button only calls onRefresh. The card switches to the QR view
                    // only after the caller passes isLinked true together with a non-null
                    // response.
                    Button(onClick = onRefresh, shape = RoundedCornerShape(12.dp), colors = ButtonDefaults.buttonColors(containerColor = AppColors.Accent)) {
                        Text("Khởi tạo mã QR", fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}

package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.BillingProductItem

/**
 * When product is null the device limit falls back to 5. Every other perk line is fixed text and
 * does not read product.
 */
@Composable
private fun BillingPerksContent(product: BillingProductItem?) {
    Column(
        modifier = Modifier.padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text("Quyền Lợi Gói VIP Bao Gồm:", color = AppColors.TitleText, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        vipBenefitItem("Tất cả các môn: Tiếng Anh, Khoa học, Bách khoa toàn thư… (gói miễn phí chỉ có Toán và Tiếng Việt)")
        // With maxChildDevices of 3 this shows "Ghép tối đa 3 máy con"; with no product it shows
        // 5.
        vipBenefitItem("Ghép tối đa ${product?.maxChildDevices ?: 5} máy con (gói miễn phí: 1 máy)")
        vipBenefitItem("Xem vị trí và hành trình của bé")
        vipBenefitItem("Khoá ứng dụng và bộ đề mỗi ngày (có cả ở gói miễn phí)")
    }
}

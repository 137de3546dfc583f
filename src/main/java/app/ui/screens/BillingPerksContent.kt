/*
 * Builds the parent's store tab. ParentStoreTab collects the view model's plans, billing flag and
 * family state, and keeps the marked plan id and dialog flags in remembered state. It lays out the
 * plan list, status text, perks card and restore button. billingProductList draws each plan as a
 * card and enables the buy button from the marked id, and BillingPerksContent lists the marked
 * plan's perks through vipBenefitItem.
 */
package app.ui.screens

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.child.viewmodel.ActionSuccess
import app.child.viewmodel.Error
import app.child.viewmodel.ParentControlViewModel
import app.serialization.lambdas.ActionLambda
import kotlinx.coroutines.CoroutineScope
import vn.ixvavo.app.data.model.FamilyDashboardResponse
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

@Composable
private fun BillingPerksContent(product: BillingProductItem?) {
    Column(
        modifier = Modifier.padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text("Quyền Lợi Gói VIP Bao Gồm:", color = AppColors.TitleText, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        vipBenefitItem("Tất cả các môn: Tiếng Anh, Khoa học, Bách khoa toàn thư… (gói miễn phí chỉ có Toán và Tiếng Việt)")
        // Falls back to 5 when no plan is marked or the plan has no device cap; a plan with
        // maxChildDevices 3 shows 3 instead.
        vipBenefitItem("Ghép tối đa ${product?.maxChildDevices ?: 5} máy con (gói miễn phí: 1 máy)")
        vipBenefitItem("Xem vị trí và hành trình của bé")
        vipBenefitItem("Khoá ứng dụng và bộ đề mỗi ngày (có cả ở gói miễn phí)")
    }
}

/** One perk of the VIP plan: a check mark and its text. */
@Composable
fun vipBenefitItem(text: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Icon(Icons.Default.CheckCircle, contentDescription = null, tint = AppColors.Accent, modifier = Modifier.size(18.dp))
        Text(text, color = AppColors.TextSecondary, fontSize = 14.sp)
    }
}

/** The store's plans, [selectedProductId] marked, and the buy button: [onSelect] gets the tapped plan, [onBuy] buys the marked one. */
@Composable
fun billingProductList(selectedProductId: String, products: List<BillingProductItem>, onSelect: (Any?) -> Any?, onBuy: () -> Any) {
    // Plans render in list order, one card each; tapping a card passes that plan object, not its
    // id, to onSelect.
    for (product in products) {
        Card {
            // Prices are grouped using the default locale, and commas then become dots. With a
            // comma-grouping locale, 199000 formats to 199,000 đ and shows as 199.000 đ. The title
            // falls back to displayName when titleVi is null, and the value PlanOptionCard builds
            // is invoked at once.
            PlanOptionCard(
                "%,d đ".format(product.priceVnd).replace(',', '.'),
                "${product.durationDays} ngày sử dụng",
                product.badge,
                product.productId == selectedProductId,
                { onSelect(product) },
                product.titleVi ?: product.displayName,
            )()
        }
    }
    // Enabled only while the marked id matches a listed plan, so it stays off until a default is
    // picked and whenever a new list lacks the marked plan.
    Button(
        onClick = { onBuy() },
        enabled = products.any { it.productId == selectedProductId },
        modifier = Modifier.fillMaxWidth(),
    ) { with(BuyVipButtonLabel) { Content() } }
}

/**
 * The store (tab 1): the VIP plans with the yearly one chosen first, the checkout
 * through Google Play, the plan's perks and the restore of earlier purchases. A VIP family also
 * sees how long its plan still runs.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ParentStoreTab(vm: ParentControlViewModel, dashboard: FamilyDashboardResponse) {
    val activity = LocalContext.current as? Activity
    val products = vm.billingProductsState.collectAsState().value
    val canPurchase = vm.billingEnabledState.collectAsState()
    val familyState = vm.familyState.collectAsState().value
    val selectedProductId = remember { mutableStateOf("") }
    val showDialog = remember { mutableStateOf(false) }
    val restoring = remember { mutableStateOf(false) }
    val restoreMessage = remember { mutableStateOf<String?>(null) }
    // Keyed on vm, so the dashboard refresh runs once per view model; the cast lets the object
    // serve as the effect's block.
    LaunchedEffect(vm, block = RefreshDashboardSuspend(vm, null) as suspend CoroutineScope.() -> Unit)
    // Keyed on products, so the default selection runs again each time a new plan list is
    // collected, and it gets the selectedProductId state to write into.
    LaunchedEffect(products, block = SelectDefaultProductSuspend(products, selectedProductId, null) as suspend CoroutineScope.() -> Unit)
    // The billing client connects when the store opens, so the plans' Play offers are known.
    LaunchedEffect(vm) { vm.lazyBillingManager.value }
    // Null until the marked id matches a plan; this one value feeds both the buy action and the
    // perks card.
    val selected = products.firstOrNull { it.productId == selectedProductId.value }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        PremiumHeaderBanner()
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            val access = dashboard.access
            // Shown only when the state is exactly VIP; a missing daysLeft shows as 0 and a
            // missing end date as an empty string.
            if (access?.state == "VIP") Card { VipRemainingLabel((access.daysLeft ?: 0).toLong(), access.vipValidUntil.orEmpty()) }
            // The buy action gets the billing flag as a State, not its current value, so it reads
            // the flag at tap time rather than at composition; showDialog is handed over with it.
            billingProductList(selectedProductId.value, products, { ActionLambda(24, it, selectedProductId)() }, PinAndBillingLambda(activity, selected, vm, canPurchase, showDialog))
            // Error and success messages from the family state appear under the plans; any other
            // state shows nothing.
            when (familyState) {
                is Error -> Text(familyState.message, color = AppColors.ErrorText, fontSize = 13.sp)
                is ActionSuccess -> Text(familyState.message, color = AppColors.SuccessText, fontSize = 13.sp)
                else -> Unit
            }
            Card { BillingPerksContent(selected) }
            OutlinedButton(onClick = LoginOrRestoreAction(vm, restoring, restoreMessage, 1), modifier = Modifier.fillMaxWidth()) {
                RestorePurchasesButtonContent(restoring)
            }
        }
    }
    // The restore result dialog stays up while a message is set; the unchecked casts let its
    // buttons take the String? state as MutableState<Any?>.
    if (restoreMessage.value != null) {
        AlertDialog(
            onDismissRequest = StateResetLambda(24, restoreMessage),
            title = { RestoreTitleLambda() },
            text = { ScreenButtonLambda(13, restoreMessage as MutableState<Any?>).Content() },
            confirmButton = { ScreenButtonLambda(12, restoreMessage as MutableState<Any?>).Content() },
        )
    }
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = StateResetLambda(26, showDialog),
            text = { Text("Cửa hàng chưa mở bán gói VIP. Vui lòng thử lại sau.") },
            confirmButton = { ScreenButtonLambda(14, showDialog as MutableState<Any?>).Content() },
        )
    }
}

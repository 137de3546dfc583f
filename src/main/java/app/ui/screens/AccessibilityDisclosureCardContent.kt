/*
 * Renders the body of a permission disclosure card inside a column. It stacks a header with an
 * icon and title, a scrollable explanation, and a fixed footer with agree and decline buttons. The
 * text is hard-coded Vietnamese, colors come mostly from AppColors, and several nested contents
 * come from the AccessibilityDisclosureLambdas holder. The link and button handlers are built from
 * the passed context, storage and callbacks through OemSettingsAction and ActionLambda. The
 * agreedAt string decides whether a prior-consent line appears.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.OpenInNew
import androidx.compose.material.icons.filled.Security
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.storage.SecureStorage
import app.ui.theme.AppColors

/** Card content of the accessibility disclosure dialog. */
@Composable
internal fun ColumnScope.AccessibilityDisclosureCardContent(
    agreedAt: String,
    context: Context,
    storage: SecureStorage,
    onAgree: () -> Unit,
    onDecline: () -> Unit,
) {
            // The outer column fills the card with 20 dp padding and stacks its children from the
            // top, so the weighted scroll region below takes the height left over.
            Column(
                modifier = Modifier.fillMaxSize().padding(20.dp),
                verticalArrangement = Arrangement.Top
            ) {
                // The header row puts a 48 dp rounded icon tile beside the title column, 12 dp
                // apart, and centers them vertically so a two-line title stays level with the
                // tile.
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp), modifier = Modifier.fillMaxWidth()) {
                    Box(modifier = Modifier.size(48.dp)
                        .background(AppColors.IconBackground, RoundedCornerShape(14.dp)), contentAlignment = Alignment.Center) {
                        Icon(Icons.Default.Security, null, modifier = Modifier.size(28.dp), tint = AppColors.accentColor)
                    }
                    Column {
                        Text(
                            "Học Cùng Con cần dùng Trợ năng (Accessibility)",
                            color = AppColors.titleColor,
                            fontSize = 17.sp, fontWeight = FontWeight.Bold,
                            lineHeight = 22.sp
                        )
                        // The consent line shows only when agreedAt contains non-whitespace text,
                        // so an empty or blank string leaves just the title.
                        if (agreedAt.isNotBlank())
                            Text(
                                "Bạn đã đồng ý lúc: $agreedAt",
                                color = AppColors.agreedAtColor,
                                fontSize = 11.sp, fontWeight = FontWeight.Medium,
                            )
                    }
                }
                Spacer(Modifier.height(14.dp))
                HorizontalDivider(color = AppColors.dividerColor)
                Spacer(Modifier.height(10.dp))

                // weight(1f) gives this column all the height not used by the header and footer,
                // and verticalScroll lets longer content scroll inside that space instead of
                // pushing the buttons off the card. The weight comes from the enclosing Column's
                // scope.
                Column(
                    modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())
                ) {
                    Text(
                        "Học Cùng Con là ứng dụng quản lý của phụ huynh. Khi phụ huynh bật Trợ năng cho Học Cùng Con trên máy này, ứng dụng sẽ dùng quyền này để:",
                        color = AppColors.bodyColor,
                        fontSize = 13.sp,
                        lineHeight = 19.sp
                    )
                    Spacer(Modifier.height(12.dp))
                    // Two bullet items list what the permission is used for: recognising the open
                    // app so chosen apps can be locked, and stopping the protection from being
                    // turned off or the app uninstalled. The items differ only in icon, tint and
                    // text.
                    DisclosureBulletItem(
                        icon = Icons.Default.Lock,
                        iconTint = AppColors.accentColor,
                        title = "Nhận biết ứng dụng đang mở",
                        body = "Để khoá các ứng dụng mà phụ huynh đã chọn hạn chế (ví dụ trò chơi, mạng xã hội) cho đến khi con hoàn thành bài học, hoặc trong giờ giới nghiêm."
                    )
                    Spacer(Modifier.height(10.dp))
                    DisclosureBulletItem(
                        icon = Icons.Default.Security,
                        iconTint = AppColors.bulletIconColor,
                        title = "Ngăn tự ý tắt bảo vệ hoặc gỡ ứng dụng",
                        body = "Ngăn con tự ý tắt quyền hoặc gỡ cài đặt app, và báo ngay cho phụ huynh biết."
                    )
                    Spacer(Modifier.height(14.dp))

                    // Both boxed notices take their inner content from prebuilt lambdas, so
                    // changing their text means editing AccessibilityDisclosureLambdas rather than
                    // this call.
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(12.dp),
                        color = AppColors.cardSurface,
                        border = BorderStroke(1.dp, AppColors.dividerColor),
                        content = AccessibilityDisclosureLambdas.infoCardContent,
                    )
                    Spacer(Modifier.height(12.dp))
                    // This notice sets its fill and border with literal colors instead of
                    // AppColors, so changes to the theme object do not reach it.
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(12.dp),
                        color = Color(0xFFF0FDF4),
                        border = BorderStroke(1.dp, Color(0xFFBBF7D0)),
                        content = AccessibilityDisclosureLambdas.warningCardContent,
                    )

                    Spacer(Modifier.height(10.dp))
                    Text(
                        "Bạn có thể tắt quyền này bất cứ lúc nào trong Cài đặt → Hỗ trợ tiếp cận (cần mã PIN phụ huynh).",
                        color = AppColors.hintColor,
                        fontSize = 12.sp,
                        fontStyle = FontStyle.Italic
                    )

                    Spacer(Modifier.height(10.dp))
                    // The text and its trailing icon form one click target. The 4 dp vertical
                    // padding comes after clickable, so it lies inside the touch area and enlarges
                    // it. The handler is built by OemSettingsAction from the context and 0.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        modifier = Modifier
                            .clickable(onClick = OemSettingsAction(context, 0))
                            .padding(vertical = 4.dp)
                    ) {
                        Text(
                            "Xem Chính sách quyền riêng tư đầy đủ",
                            color = AppColors.accentColor,
                            fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
                            textDecoration = TextDecoration.Underline
                        )
                        Icon(Icons.Default.OpenInNew, null, modifier = Modifier.size(14.dp), tint = AppColors.accentColor)
                    }
                }

                // The footer starts here, outside the scroll region, so the buttons stay visible
                // however long the explanation is.
                Spacer(Modifier.height(12.dp))
                HorizontalDivider(color = AppColors.dividerColor)
                Spacer(Modifier.height(12.dp))

                // The agree handler is built from storage and onAgree. At 48 dp tall with the
                // accent fill, this button stands out against the 44 dp outlined decline button.
                Button(
                    onClick = ActionLambda(storage, onAgree),
                    modifier = Modifier.fillMaxWidth().height(48.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.accentColor),
                    content = AccessibilityDisclosureLambdas.agreeButtonContent,
                )
                Spacer(Modifier.height(6.dp))
                // The decline handler gets context, not storage, alongside onDecline, and its
                // outlined style with hint-colored content marks it as the secondary choice.
                OutlinedButton(
                    onClick = ActionLambda(context, onDecline),
                    modifier = Modifier.fillMaxWidth().height(44.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.hintColor),
                    content = AccessibilityDisclosureLambdas.declineButtonContent,
                )

                Spacer(Modifier.height(4.dp))
                // The centered full-width note tells the user that apps cannot be locked on this
                // device without the accessibility permission.
                Text(
                    "Không bật Trợ năng thì không khoá được ứng dụng trên máy này.",
                    color = AppColors.noteColor,
                    fontSize = 11.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
            }
}

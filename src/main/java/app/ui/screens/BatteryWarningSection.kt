/*
 * Renders a padded card body that warns about background battery limits: an alert icon with a bold
 * title, an explanatory line that embeds the guide's displayName, two equal-width outlined
 * buttons, and a trailing text button. The outlined buttons send clicks to OemSettingsAction with
 * codes 1 and 2 and take their labels from OutlinedButtonLabel with indexes 0 and 1. The class
 * holds the guide, the Context and a dialog state from its caller, and invoke() reads them on each
 * composition. Only the text button's handler is kept across recompositions.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BatteryAlert
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.oem.OemGuide
import app.ui.theme.AppColors

/**
 * dialogState is typed MutableState<*>, so this class never reads or writes it; it is only handed
 * on to ClickHandler.
 */
class BatteryWarningSection(
    val childProfile: OemGuide,
    val context: Context,
    val dialogState: MutableState<*>,
) {
    @Composable
    operator fun invoke() {
            Column(
                modifier = Modifier.padding(14.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // With a null contentDescription, accessibility services treat the icon as
                    // decorative, and the title text beside it carries the meaning.
                    Icon(
                        imageVector = Icons.Filled.BatteryAlert,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = AppColors.alertIconTint,
                    )
                    Text(
                        text = "THIẾT LẬP PIN & TỰ KHỞI CHẠY",
                        color = AppColors.alertTitle,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                Text(
                    text = "Cho phép Học Cùng Con hoạt động không hạn chế trong nền (" + childProfile.displayName + ") để tránh bị hệ thống tự tắt bảo vệ.",
                    color = AppColors.BodyText,
                    fontSize = 12.sp,
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // weight(1.0f) on both buttons comes from the enclosing Row's scope and splits
                    // the row's width evenly between them.
                    OutlinedButton(
                        onClick = OemSettingsAction(context, 1),
                        modifier = Modifier
                            .weight(1.0f),
                        shape = RoundedCornerShape(10.dp),
                        content = { OutlinedButtonLabel(0, childProfile) },
                    )
                    OutlinedButton(
                        onClick = OemSettingsAction(context, 2),
                        modifier = Modifier
                            .weight(1.0f),
                        shape = RoundedCornerShape(10.dp),
                        content = { OutlinedButtonLabel(1, childProfile) },
                    )
                }
                TextButton(
                    onClick = remember {
                        ClickHandler(
                            5,
                            dialogState,
                        )
                    },
                    content = ChildDialogTextButtonContent.label,
                )
            }
    }
}

/*
 * Builds the card row that lets a parent turn a child's location sharing on or off.
 * ParentLocationCard creates the private content holder and uses with(...) to call its ColumnScope
 * invoke inside Card's column scope, so the row becomes the card's content. The switch only
 * reports the user's choice to the handler. Its checked state comes from the response, so it moves
 * only when a new response is passed in.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildLocationResponse

private class ParentLocationCardContent(
    private val locationResponse: ChildLocationResponse?,
    private val locationToggleHandler: app.ui.screens.ChildActionHandler
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text("Bảo vệ & Định vị con 📍", fontWeight = FontWeight.Bold, fontSize = 15.sp)
                Text("Chia sẻ vị trí an toàn với phụ huynh và tự xóa sau 7 ngày.", fontSize = 12.sp, color = AppColors.TextMuted)
            }
            // While the response is null the switch is disabled and shown off; once loaded,
            // anything but locationEnabled == true also shows off.
            Switch(
                checked = locationResponse?.locationEnabled == true,
                onCheckedChange = { locationToggleHandler.onLocationToggleSelected(it) },
                enabled = locationResponse != null
            )
        }
    }
}

/** The location screen's tracking switch, on a card. */
@Composable
fun ParentLocationCard(locationResponse: ChildLocationResponse?, locationToggleHandler: ChildActionHandler) =
    Card { with(ParentLocationCardContent(locationResponse, locationToggleHandler)) { invoke() } }

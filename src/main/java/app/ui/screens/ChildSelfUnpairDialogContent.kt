/*
 * Lays out the body of a PIN dialog: an instruction line, a masked numeric field and an error
 * line, stacked 10 dp apart. Both state holders belong to the caller, which reads pinValue and
 * decides when showPinError turns on. This composable only displays that state and hands each edit
 * to ErrorCallback.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

@Composable
fun ChildSelfUnpairDialogContent(pinValue: MutableState<String>, showPinError: MutableState<Boolean>) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(
            text = "Nh\u1eadp m\u00e3 PIN Ph\u1ee5 huynh (4 ch\u1eef s\u1ed1) \u0111\u1ec3 x\u00e1c nh\u1eadn g\u1ee1 thi\u1ebft b\u1ecb n\u00e0y kh\u1ecfi t\u00e0i kho\u1ea3n gia \u0111\u00ecnh.",
            color = AppColors.SecondaryText,
            fontSize = 14.sp
        )
        OutlinedTextField(
            value = pinValue.value,
            onValueChange = remember { ErrorCallback(pinValue, showPinError, 0) },
            modifier = Modifier.fillMaxWidth(),
            placeholder = ChildDialogTextButtonContent.PinPlaceholder,
            isError = showPinError.value,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            textStyle = LocalTextStyle.current.copy(fontSize = 24.sp, fontWeight = FontWeight.Bold, letterSpacing = 8.sp, textAlign = TextAlign.Center)
        )
        // Appears only while showPinError is true, in step with the field's isError outline.
        if (showPinError.value) {
            Text(
                text = "M\u00e3 PIN ph\u1ea3i \u0111\u1ee7 4 ch\u1eef s\u1ed1",
                color = AppColors.ErrorText,
                fontSize = 12.sp
            )
        }
    }
}

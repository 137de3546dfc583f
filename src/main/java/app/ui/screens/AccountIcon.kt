/*
 * Draws the account tab's icon, filled or outlined according to an integer state that the public
 * wrapper passes on unchanged from its selected-tab parameter.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun AccountIcon(auth: MutableState<Int>) {
    // Only the exact value 3 gives the filled icon; every other value, negatives included, gives
    // the outlined one.
    Icon(
        imageVector = if (auth.value == 3) Icons.Default.AccountCircle else Icons.Outlined.AccountCircle,
        contentDescription = "Tài Khoản",
    )
}

/** The account tab's icon, as the bottom bar draws it. */
@Composable
internal fun AccountTabIcon(selectedTab: MutableState<Int>) = AccountIcon(selectedTab)

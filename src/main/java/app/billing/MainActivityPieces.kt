package app.billing

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.child.viewmodel.UiState
import app.ui.theme.AppTheme
import vn.ixvavo.app.data.model.FamilyDashboardResponse

/** The themed root: the app's theme around the activity's surface. */
@Composable
fun AppTheme(content: MainSurfaceContent) = AppTheme { content() }

/**
 * Run by the router each time the parent's dashboard state changes, with the dashboard shown (or
 * null), the context and the state. The code holds no body for it, so it does nothing.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun ChildMainTabViewUpdate(dashboard: FamilyDashboardResponse?, context: Context, dashboardState: State<UiState>) = Unit

/*
 * Renders MainActivity's Compose UI, choosing one of three pieces by an integer kind: a single
 * text button, the main screen router, or a themed surface. The router collects the parent view
 * model's dashboard, lock-overlay and family-id flows and the child view model's UI state. It then
 * picks one screen in a fixed priority: parent dashboard or lock screen, then the result,
 * celebration, quiz, subject-limit and daily-target child states, then the child home tabs, and
 * finally the sign-in screen. Dialogs for the maintenance PIN, accessibility disclosure and lock
 * confirmation are layered on top, driven by flags held on the activity. Callbacks are
 * ActivityAction, SwitchLambda and ComposeLambda objects chosen by an integer code, so each code
 * must stay paired with its call site.
 */
package app.billing

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import app.serialization.lambdas.SwitchLambda
import app.child.viewmodel.DailyTargetReached
import app.child.viewmodel.DashboardLoaded
import app.child.viewmodel.PairedHome
import app.child.viewmodel.QuizAutoUnlocked
import app.child.viewmodel.QuizCompleted
import app.child.viewmodel.QuizSessionActive
import app.child.viewmodel.SubjectLimitExceeded
import app.ui.screens.AccessibilityDisclosureDialog
import app.ui.screens.AuthScreen
import app.ui.screens.ChildAccessibilityBlockedScreen
import app.ui.screens.ChildAutoUnlockedCelebrationScreen
import app.ui.screens.ChildMainTabView
import app.ui.screens.ChildQuizScreen
import app.ui.screens.ChildResultScreen
import app.ui.screens.childDailyDoneScreen
import app.ui.screens.childSubjectLimitExceededDialog
import app.ui.screens.parentDashboardScreen
import app.ui.screens.parentLockScreen
import app.ui.screens.parentMaintenancePinDialog
import app.ui.theme.AppTheme
import vn.ixvavo.app.MainActivity

// Composable content of MainActivity; [kind] selects which part is rendered.
class MainActivityContent(
    val activity: MainActivity,
    val kind: Int
) {
    /**
     * invoke is an operator so an instance is called like a composable function, as in
     * MainActivityContent(activity, 0)() for the dialog's dismiss button below.
     */
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // Kind 0 is the dismiss button of the lock-confirmation AlertDialog further down;
                // clicking it runs ActivityAction code 4, and its label comes from a shared
                // singleton.
                TextButton(onClick = { ActivityAction(activity, 4)() }, content = MainActivitySingletons.textButtonContent)
            }
            1 -> {
                val activity = activity
                // Each collectAsState subscribes for the life of this composition and recomposes
                // whenever its flow emits; these three are collected before any branch, so they
                // stay subscribed even while the blocked screen is up.
                val dashboardState = activity.parentViewModel.dashboardStateFlow.collectAsState()
                val childUi = activity.childViewModel.uiState.collectAsState()
                val lockOverlayActive = activity.parentViewModel.parentLockActiveStateFlow.collectAsState()
                // The PIN dialog is drawn independently of everything below it, so it can sit over
                // either the blocked screen or any routed screen; success and cancel map to action
                // codes 8 and 13.
                if (activity.showTamperPinDialog.value) {
                    parentMaintenancePinDialog(
                        vm = activity.childViewModel,
                        onSuccess = ActivityAction(activity, 8),
                        onCancel = ActivityAction(activity, 13)
                    )
                }
                // While protection is blocked, this screen replaces all dashboard and child
                // routing, and nothing in the when below runs.
                if (activity.showProtectionBlocked.value) {
                    ChildAccessibilityBlockedScreen(
                        vm = activity.childViewModel,
                        onEnableAccessibility = ActivityAction(activity, 14),
                        onPairDifferent = ActivityAction(activity, 15)
                    )
                    // The disclosure dialog appears in both branches but with different action
                    // codes, 16 and 17 here and 18 and 19 below, so acknowledging it can be
                    // handled differently depending on whether the blocked screen is showing.
                    if (activity.showA11yDisclosure.value) {
                        AccessibilityDisclosureDialog(
                            storage = activity.storage,
                            onAcknowledge = ActivityAction(activity, 16),
                            onCancel = ActivityAction(activity, 17)
                        )
                    }
                } else {
                    if (activity.showA11yDisclosure.value) {
                        AccessibilityDisclosureDialog(
                            storage = activity.storage,
                            onAcknowledge = ActivityAction(activity, 18),
                            onCancel = ActivityAction(activity, 19)
                        )
                    }
                    // Collected only in this branch, so the family-id flow is subscribed only
                    // while protection is not blocked.
                    val familyId = activity.parentViewModel.familyIdStateFlow.collectAsState()
                    // Fall back to the cached dashboard only for a signed-in non-child device
                    val dashboard = (dashboardState.value as? DashboardLoaded)?.dashboard
                        ?: familyId.value?.takeIf { activity.storage.userRole != "CHILD_DEVICE" && activity.storage.hasSession() }
                    val ctx = LocalContext.current
                    // Keyed on the dashboard state value, so the effect is cancelled and
                    // relaunched each time that state changes, passing the dashboard computed in
                    // this composition, the context and the state holder.
                    LaunchedEffect(dashboardState.value) {
                        ChildMainTabViewUpdate(dashboard, ctx, dashboardState)
                    }
                    when {
                        // A non-null dashboard takes priority over every child UI state, so a
                        // device with both parent data and a running quiz shows the parent side.
                        dashboard != null -> {
                            // The lock overlay replaces the dashboard entirely while active; child
                            // selection and unlock go through action codes 0 and 1.
                            if (lockOverlayActive.value) {
                                parentLockScreen(
                                    vm = activity.parentViewModel,
                                    children = dashboard.children,
                                    onChildChange = ActivityAction(activity, 0),
                                    onUnlock = ActivityAction(activity, 1)
                                )
                            } else {
                                // The starting tab comes from the launching intent's
                                // EXTRA_OPEN_TAB extra, defaulting to 0 when either the extra or
                                // the intent is absent.
                                val initialTab = activity.intent?.getIntExtra("EXTRA_OPEN_TAB", 0) ?: 0
                                parentDashboardScreen(
                                    vm = activity.parentViewModel,
                                    dashboard = dashboard,
                                    initialTab = initialTab,
                                    onLogout = ActivityAction(activity, 2)
                                )
                                // A non-null pending child id opens a confirmation dialog over the
                                // dashboard; confirming runs ComposeLambda code 0 with that id,
                                // and dismissing the dialog runs action code 3.
                                val confirmChild = activity.pendingLockChildId.value
                                if (confirmChild != null) {
                                    // The dialog text looks up the display name by id in
                                    // dashboard.children; if the id matches no child, null is
                                    // handed to the text dispatcher instead.
                                    AlertDialog(
                                        onDismissRequest = { ActivityAction(activity, 3)() },
                                        confirmButton = { ComposeLambda(0, activity, confirmChild)() },
                                        dismissButton = { MainActivityContent(activity, 0)() },
                                        title = MainActivitySingletons.dialogTitle,
                                        text = { ComposeLambdaDispatcher(dashboard.children.find { it.id == confirmChild }?.displayName, 0)() }
                                    )
                                }
                            }
                        }
                        // State.value is an interface property, so Kotlin cannot smart-cast it
                        // after the is check, and each branch below casts explicitly with as.
                        childUi.value is QuizCompleted -> {
                            val done = childUi.value as QuizCompleted
                            ChildResultScreen(
                                result = done.result,
                                onPlayAgain = ActivityAction(activity, 5),
                                onLeave = ActivityAction(activity, 6)
                            )
                        }
                        // The celebration screen receives both the reward and the grant carried by
                        // the state; continuing runs action code 7.
                        childUi.value is QuizAutoUnlocked -> {
                            val u = childUi.value as QuizAutoUnlocked
                            ChildAutoUnlockedCelebrationScreen(
                                reward = u.reward,
                                grant = u.grant,
                                onContinue = ActivityAction(activity, 7)
                            )
                        }
                        childUi.value is QuizSessionActive ->
                            ChildQuizScreen(activity.childViewModel, childUi.value as QuizSessionActive)
                        // Unlike the other callbacks, subject picking is a SwitchLambda with code
                        // 3, while dismissal uses action code 9.
                        childUi.value is SubjectLimitExceeded -> {
                            val blocked = childUi.value as SubjectLimitExceeded
                            childSubjectLimitExceededDialog(
                                message = blocked.message,
                                available = blocked.availableSubjects,
                                onPickSubject = SwitchLambda(activity, 3),
                                onDismiss = ActivityAction(activity, 9)
                            )
                        }
                        // The state's total maps to target and done to completed, so a state with
                        // total 5 and done 3 reaches the screen as target 5, completed 3.
                        childUi.value is DailyTargetReached -> {
                            val done = childUi.value as DailyTargetReached
                            childDailyDoneScreen(
                                message = done.message,
                                target = done.total,
                                completed = done.done,
                                onDismiss = ActivityAction(activity, 10)
                            )
                        }
                        // A device with a paired child but no active quiz, result or limit state
                        // lands on the tab view.
                        // It stays there while a load or a message (a wrong PIN) passes.
                        activity.childViewModel.homeShown(childUi.value) != null -> ChildMainTabView(
                            vm = activity.childViewModel,
                            home = activity.childViewModel.homeShown(childUi.value)!!,
                            onLeaveChild = ActivityAction(activity, 11),
                            onChangeDeviceName = ActivityAction(activity, 12)
                        )
                        else -> {
                            val isChildDevice = activity.storage.userRole == "CHILD_DEVICE"
                            // Reached only when there is no dashboard, no matching child state and
                            // no home to show; the sign-in screen gets both view models.
                            AuthScreen(
                                parentVm = activity.parentViewModel,
                                childVm = activity.childViewModel
                            )
                        }
                    }
                }
            }
            else -> {
                // Any kind other than 0 or 1 wraps MainSurfaceContent for this activity in
                // AppTheme.
                AppTheme(content = MainSurfaceContent(activity))
            }
        }
    }
}

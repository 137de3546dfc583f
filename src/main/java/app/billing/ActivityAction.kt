/*
 * Turns one integer kind into one action on a MainActivity, so a single callable class can serve
 * many no-argument callbacks. Each invoke reads which, runs the matching branch against the
 * activity's view models or state holders, and returns what that branch yields. Several kinds
 * share the same work, such as reconnecting the child or hiding the accessibility disclosure.
 */
package app.billing

import android.provider.Settings
import android.widget.Toast
import app.child.viewmodel.QuizCompleted
import app.child.viewmodel.QuizSessionActive
import helpers.PermissionSettings
import vn.ixvavo.app.MainActivity

class ActivityAction(@JvmField val activity: MainActivity, @JvmField val which: Int) : () -> Any {
  /**
   * Branches that only assign yield Unit. Kinds 20 to 25 yield the activity's view-model factory,
   * store or creation extras, and any other number, negative ones included, yields the creation
   * extras.
   */
  override fun invoke(): Any = when (which) {
    0 -> activity.showBiometricPrompt()
    1 -> activity.parentViewModel.refresh()
    2 -> activity.parentViewModel.refresh()
    3 -> { activity.pendingLockChildId.value = null }
    4 -> { activity.pendingLockChildId.value = null }
    5 -> activity.childViewModel.reconnectChild()
    6 -> {
        val viewModel = activity.childViewModel
        // Only a QuizCompleted state carries a result; any other state gives null and leads to
        // startQuiz(null).
        val result = viewModel.mutableUiState.value.let { 
            (it as? QuizCompleted)?.result 
        }
        // A retry needs at least one retry question. For example, three retry questions give a
        // session with totalQuestions 3 and a fixed reward of 80, and the last score and revealed
        // data are carried over.
        if (result != null && result.retryQuestions != null && result.retryQuestions.isNotEmpty()) {
            viewModel.mutableUiState.value = QuizSessionActive(
                sessionId = result.sessionId,
                questions = result.retryQuestions,
                answers = viewModel.loadAnswers(result.sessionId, result.retryQuestions),
                totalQuestions = result.retryQuestions.size,
                tokenReward = 80,
                isRetry = true,
                retryRound = result.retryRound,
                lastScore = result.score,
                lastRevealed = result.revealed,
              )
        } else viewModel.startQuiz(null)
      }
    7 -> activity.childViewModel.reconnectChild()
    8 -> {
        activity.showTamperPinDialog.value = false
        // Kinds 8 and 13 both hide the PIN dialog and drop this extra from the activity's intent;
        // only kind 8 also shows a long toast.
        activity.intent?.removeExtra("EXTRA_TAMPER_PIN_REQUIRED")
        Toast.makeText(activity, "Đã mở cửa sổ bảo trì trong 5 phút.", Toast.LENGTH_LONG).show()
      }
    9 -> activity.childViewModel.reconnectChild()
    10 -> activity.childViewModel.reconnectChild()
    11 -> { activity.showA11yDisclosure.value = true }
    12 -> {
        // The permission is marked as requested before the usage-access settings screen opens.
        PermissionSettings.markPermissionRequested(activity, "usageStats")
        activity.startActivity(android.content.Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
      }
    13 -> {
        activity.showTamperPinDialog.value = false
        activity.intent?.removeExtra("EXTRA_TAMPER_PIN_REQUIRED")
        Unit
      }
    14 -> { activity.showA11yDisclosure.value = true }
    15 -> {
        activity.showProtectionBlocked.value = false
        activity.childViewModel.reconnectChild()
      }
    16 -> {
        activity.showA11yDisclosure.value = false
        activity.startActivity(android.content.Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
      }
    17 -> { activity.showA11yDisclosure.value = false }
    18 -> {
        activity.showA11yDisclosure.value = false
        activity.startActivity(android.content.Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
      }
    19 -> { activity.showA11yDisclosure.value = false }
    20 -> activity.defaultViewModelProviderFactory
    21 -> activity.viewModelStore
    22 -> activity.defaultViewModelCreationExtras
    23 -> activity.defaultViewModelProviderFactory
    24 -> activity.viewModelStore
    else -> activity.defaultViewModelCreationExtras
  }
}

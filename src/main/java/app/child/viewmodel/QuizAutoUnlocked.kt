/*
 * A UiState carrying a reward result and an optional grant.
 */
package app.child.viewmodel

import vn.ixvavo.app.data.model.Grant
import vn.ixvavo.app.data.model.RewardResultModel

data class QuizAutoUnlocked(val reward: RewardResultModel, val grant: Grant?) : UiState()

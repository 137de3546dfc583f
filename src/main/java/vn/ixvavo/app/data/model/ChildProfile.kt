/*
 * Holds one child's settings and status as a kotlinx.serialization data class, so it can be
 * decoded from JSON and encoded back; most keys are snake_case through SerialName, while the last
 * three keep their camelCase property names as keys.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * When a key is absent on decode, the field takes its default value, but a missing id or
 * display_name fails the decode. quiz_config_json stays an untyped JsonElement.
 */
@Serializable
data class ChildProfile(
    val id: String,
    @SerialName("family_id") val familyId: String? = null,
    @SerialName("display_name") val displayName: String,
    val grade: Int = 5,
    @SerialName("daily_quiz_target") val dailyQuizTarget: Int = 1,
    @SerialName("min_pass_score") val minPassScore: Int = 80,
    @SerialName("reward_minutes_preset") val rewardMinutesPreset: Int = 60,
    @SerialName("max_rewards_per_day") val maxRewardsPerDay: Int = 4,
    @SerialName("daily_limit_weekday_minutes") val dailyLimitWeekdayMinutes: Int = 120,
    @SerialName("daily_limit_weekend_minutes") val dailyLimitWeekendMinutes: Int = 180,
    @SerialName("curfew_start") val curfewStart: String? = null,
    @SerialName("curfew_end") val curfewEnd: String? = null,
    @SerialName("auto_approve") val autoApprove: Boolean = true,
    @SerialName("emergency_lock") val emergencyLock: Boolean = false,
    @SerialName("auto_lock_new_apps") val autoLockNewApps: Boolean = false,
    @SerialName("location_enabled") val locationEnabled: Boolean = false,
    @SerialName("quiz_config_json") val quizConfigJson: JsonElement? = null,
    val currentStatus: PolicyEvaluation? = null,
    val dailyQuiz: ChildDailyQuizSummary? = null,
    val lastRemoteLockAt: String? = null
)

/*
 * A UiState snapshot of a paired child device's protection, grant, progress, session and quota
 * data.
 */
package app.child.viewmodel

import vn.ixvavo.app.data.model.CurrentSessionDetail
import vn.ixvavo.app.data.model.Grant
import vn.ixvavo.app.data.model.QuotaModel

/**
 * The progress counters have fixed defaults, while currentSession, quota and serviceActive follow
 * them without defaults, so a caller skipping any default must pass these three by name.
 */
data class PairedHome(
    val childId: String,
    val deviceId: String,
    val isProtected: Boolean,
    val activeGrant: Grant?,
    val remainingMinutes: Long,
    val isEmergencyUnlocked: Boolean,
    val permissionsHealth: Map<String, Boolean>,
    val needsRescan: Boolean,
    val starPoints: Int = 18,
    val accuracyPercent: Int = 85,
    val totalRewardMinutes: Int = 45,
    val passedSessions: Int = 3,
    val totalSessionsCount: Int = 4,
    val dailyDone: Int = 2,
    val dailyTarget: Int = 3,
    val currentSession: CurrentSessionDetail?,
    val quota: QuotaModel?,
    val serviceActive: Boolean,
) : UiState()

/*
 * Syncs the child device's unlock state with the server: the pulled grant tells the policy
 * enforcer either to clear an unusable grant or to apply a live one, and a home snapshot is then
 * built. The snapshot reads expiry and emergency times from storage only after the enforcer calls,
 * so it sees whatever those calls left there.
 */
package app.child.viewmodel

/**
 * Pulls the current grant for [deviceId], applies or revokes it, acknowledges pending grants,
 * then publishes the paired home state with the current session.
 */
suspend fun app.child.viewmodel.ChildViewModel.grantSyncCoroutine(deviceId: String, childProfileId: String) {
    val pullResult = repository.pullGrant(deviceId).getOrElse { e ->
        handleSetupError("Không thể tải thông tin mở khóa.", e)
        return
    }
    pullResult.serviceActive?.let(storage::setServiceActive)
    val grant = pullResult.grant
    val quota = pullResult.quota
    // No grant, or any status other than these three, counts as no grant; an ACKNOWLEDGED grant is
    // kept but not reapplied below.
    if (grant == null || grant.status !in listOf("PENDING_ACK", "ACTIVE", "ACKNOWLEDGED")) {
        // Read before revoking, so a sync is scheduled only when a grant or an emergency unlock
        // was stored locally.
        val hadGrant = storage.getActiveGrantExpires() > 0 || storage.getEmergencyUnlockUntil() > 0
        policyEnforcer.revokeGrant()
        if (hadGrant) scheduleSync()
    }
    if (grant != null && (grant.status == "PENDING_ACK" || grant.status == "ACTIVE")) {
        val applied = policyEnforcer.applyGrant(grant, childProfileId, deviceId)
        if (applied) scheduleSync()
        // Only a grant that was just applied and still awaits acknowledgement is acknowledged; a
        // failed acknowledgement returns before any home state is published.
        if (applied && grant.status == "PENDING_ACK") {
            repository.acknowledgeGrant(grant.id).onFailure { ackError ->
                handleSetupError("Không thể xác nhận mở khóa.", ackError)
                return
            }
        }
    }

    // A failed session fetch leaves the snapshot null instead of aborting the sync.
    val sessionSnapshot = repository.getCurrentSession(deviceId)
        .getOrNull()
        ?.session
    val permOk = currentPermissions()
    val remainingMinutes = storage.let { s ->
        val remain = (s.getActiveGrantExpires() - s.getServerTimeMillis()).coerceAtLeast(0L)
        remain / 60_000L
    }
    val emergencyActive = storage.getEmergencyUnlockUntil() > storage.getServerTimeMillis()
    // Device admin passes unless it is explicitly false, so a missing entry still counts as ready.
    val settingsReady = permOk["accessibility"] == true && permOk["usageStats"] == true &&
        permOk["deviceAdmin"] != false && storage.getBlockedApps().isNotEmpty()
    mutableUiState.value = PairedHome(
        childId = childProfileId,
        deviceId = deviceId,
        isProtected = settingsReady,
        activeGrant = grant,
        remainingMinutes = remainingMinutes,
        isEmergencyUnlocked = emergencyActive,
        permissionsHealth = permOk,
        needsRescan = needsRescan.value,
        dailyDone = childProfile.value?.dailyQuiz?.done ?: 0,
        dailyTarget = childProfile.value?.dailyQuiz?.dailyTotal ?: 0,
        currentSession = sessionSnapshot,
        quota = quota,
        serviceActive = storage.isServiceActive(),
    )
}

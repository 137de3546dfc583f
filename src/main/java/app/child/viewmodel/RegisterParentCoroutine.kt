/*
 * Registers a parent, showing loading first and an error with the failure message if registration
 * fails. On success the family id gates loading the family members, and the push token is
 * registered afterwards.
 */
package app.child.viewmodel

import location.PushTokenRegistrar

/**
 * Registers a parent account, publishes the family state and registers the push token.
 */
suspend fun app.child.viewmodel.ParentControlViewModel.registerParentCoroutine(
    email: String,
    password: String,
    displayName: String,
    deviceId: String?,
    timezoneOffsetMinutes: Int?,
    locale: String?,
) {
    familyState.value = UiState.Loading
    val loginResponse = repository.register(
        email = email,
        password = password,
        displayName = displayName,
        deviceId = deviceId,
        timezoneOffsetMinutes = timezoneOffsetMinutes,
        locale = locale,
    ).getOrElse { familyState.value = Error(it.message ?: "Đăng ký thất bại."); return }
    // A missing parent yields an empty id, so the member load below is skipped.
    val fid = loginResponse.parent?.familyId.orEmpty()
    familyState.value = Authenticated(fid, loginResponse.parent?.displayName ?: displayName)
    if (fid.isNotBlank()) loadFamilyMembers(fid)
    PushTokenRegistrar.registerPushToken(getApplication(), null)
}

package app.billing

import app.child.viewmodel.ParentControlViewModel
import app.data.parse.RemoteApi
import app.storage.SecureStorage

// The names the activity, its router and the store read the view model and the session under.

val ParentControlViewModel.dashboardStateFlow get() = familyState
val ParentControlViewModel.parentLockActiveStateFlow get() = parentLockActiveState

/** The last loaded dashboard, which the router falls back to. */
val ParentControlViewModel.familyIdStateFlow get() = cachedDashboard
val ParentControlViewModel.repo: RemoteApi get() = repository

val RemoteApi.storage: SecureStorage get() = session
val RemoteApi.authSession: SecureStorage get() = session

val SecureStorage.userRole: String? get() = getUserRole()
val SecureStorage.childId: String? get() = getChildId()
val SecureStorage.accessToken: String? get() = getAccessToken()
fun SecureStorage.accessToken(): String? = getAccessToken()

/*
 * Logs a parent in by showing loading first. On success it stores the family and name, loads
 * members when a family id exists, and registers the push token. On failure it stores the error
 * message.
 */
package app.child.viewmodel

import android.app.Application
import location.PushTokenRegistrar
import vn.ixvavo.app.data.model.LoginResponse

suspend fun ParentControlViewModel.login(username: String, password: String) {
        familyState.value = UiState.Loading
        val result = repository.login(username, password)
        result.onSuccess { resp: LoginResponse ->
            val fam = resp.parent?.familyId ?: ""
            familyState.value = Authenticated(fam, resp.parent?.displayName ?: "Phụ huynh")
            if (fam.isNotBlank()) loadFamilyMembers(fam)
            // After successful login, register the push token
            getApplication<Application>().let {
                PushTokenRegistrar.registerPushToken(it, null)
            }
        }
        result.exceptionOrNull()?.let {
            val msg = it.message ?: "Đăng nhập thất bại."
            familyState.value = Error(msg)
        }
    }

/*
 * Loads a child's policy and then the installed apps, one after the other, and publishes them as a
 * PolicyLoaded family state, or as an Error if the policy request fails.
 */
package app.child.viewmodel

class LoadPolicyAndAppsAction(
    private val viewModel: ParentControlViewModel,
    private val childId: String,
) {
    suspend operator fun invoke() {
        viewModel.familyState.value = UiState.Loading
        val policyResult = viewModel.repository.getPolicy(childId)
        val appsResult = viewModel.repository.getInstalledApps(childId)
        // The apps result only matters when the policy loaded; if the apps fail,
        // installedAppsState is null and the app list is empty.
        if (policyResult.isSuccess) {
            val policy = policyResult.getOrThrow()
            val installedAppsResponse = appsResult.getOrNull()
            viewModel.installedAppsState.value = installedAppsResponse
            viewModel.familyState.value = PolicyLoaded(
                data = policy,
                installedApps = installedAppsResponse?.apps ?: emptyList(),
                installedAppsResponse = installedAppsResponse,
            )
        } else {
            viewModel.familyState.value = Error(
                policyResult.exceptionOrNull()?.message ?: "Không tải được danh sách app.",
            )
        }
    }
}

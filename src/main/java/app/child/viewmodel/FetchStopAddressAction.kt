/*
 * Looks up the address of one stop for a child and hands it to onResult, passing null when the
 * request fails.
 */
package app.child.viewmodel

class FetchStopAddressAction(
    private val viewModel: ParentControlViewModel,
    private val childId: String,
    private val stopIndex: Int,
    private val onResult: (String?) -> Unit,
) {
    suspend operator fun invoke() {
        viewModel.repository.getStopAddress(stopIndex, childId).fold(
            onSuccess = { response -> onResult(response.address) },
            onFailure = { onResult(null) },
        )
    }
}

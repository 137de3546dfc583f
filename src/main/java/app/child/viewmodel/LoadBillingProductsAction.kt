package app.child.viewmodel

class LoadBillingProductsAction(
    private val viewModel: ParentControlViewModel,
) {
    suspend operator fun invoke() {
        // A failure is ignored and leaves children and loading state as they were.
        viewModel.repository.getBillingProducts().onSuccess { response ->
            viewModel.childrenState.value = response.products
            viewModel.loadingState.value = response.billingEnabled
        }
    }
}

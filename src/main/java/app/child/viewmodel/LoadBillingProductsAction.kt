package app.child.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class LoadBillingProductsAction(
    private val viewModel: ParentControlViewModel,
) : suspend (CoroutineScope) -> Unit {
    /** The launchable form the store's refresh starts; the coroutine's continuation is not needed. */
    constructor(viewModel: ParentControlViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // A failure is ignored and leaves products and billing state as they were.
        viewModel.repository.getBillingProducts().onSuccess { response ->
            viewModel.billingProductsState.value = response.products
            viewModel.billingEnabledState.value = response.billingEnabled
        }
    }
}

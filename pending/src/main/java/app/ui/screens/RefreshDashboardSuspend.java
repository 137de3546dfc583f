package app.ui.screens;

import androidx.lifecycle.ViewModelKt;

import app.async.CoroutineLauncher;
import app.child.viewmodel.LoadBillingProductsAction;
import app.child.viewmodel.ParentControlViewModel;
import app.compose.ComposeFunction2;
import app.coroutine.Continuation2;
import app.result.ResultHelper;
import app.util.UnitValue;

/**
 * Coroutine body that starts loading billing products in the view model's scope.
 */
public final class RefreshDashboardSuspend extends a2.j_2 implements ComposeFunction2  {
    public final ParentControlViewModel viewModel;
    
    public RefreshDashboardSuspend(ParentControlViewModel viewModel, Continuation2 continuation) {
        super(2, continuation);

        this.viewModel = viewModel;
    }
   @Override
    public final Continuation2 create(Object p1, Continuation2 continuation) {
        continuation = new RefreshDashboardSuspend(this.viewModel, continuation);
        
        return continuation;
    }

    @Override
   public final Object invoke(Object coroutineScope, Object continuation) {
        return ((RefreshDashboardSuspend) create(coroutineScope, (Continuation2) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object obj) {
       ResultHelper.throwOnFailure(obj);
        // Launched rather than awaited, so this body returns at once. The load is tied to the view
        // model scope, not to this coroutine.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this.viewModel), null, null, new LoadBillingProductsAction(this.viewModel, null), 3);
        return UnitValue.INSTANCE;
    }
}

/*
 * Coroutine body that starts loading billing products on the view model's own scope and then
 * returns at once. create makes a fresh instance bound to the same view model. invoke builds that
 * instance and runs it with Unit as the resumed value.
 */
package app.ui.screens;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.child.viewmodel.LoadBillingProductsAction;
import app.child.viewmodel.ParentControlViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;

public final class RefreshDashboardSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ParentControlViewModel viewModel;
    
    public RefreshDashboardSuspend(ParentControlViewModel viewModel, Continuation continuation) {
        super(2, continuation);

        this.viewModel = viewModel;
    }
   @Override
    public final Continuation create(Object p1, Continuation continuation) {
        continuation = new RefreshDashboardSuspend(this.viewModel, continuation);
        
        return continuation;
    }

    @Override
   public final Object invoke(Object coroutineScope, Object continuation) {
        return ((RefreshDashboardSuspend) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object obj) {
       ResultKt.throwOnFailure(obj);
        // Launching on viewModelScope makes the load a child of the view model's job, not the
        // caller's. Cancelling the calling coroutine therefore does not stop the load. The load's
        // result is not awaited here.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadBillingProductsAction(this.viewModel, null));
        return Unit.INSTANCE;
    }
}

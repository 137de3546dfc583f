/*
 * Coroutine body that starts loading a child report: it reads the stored child id through the view
 * model's storage and, when one exists, launches LoadChildReportContinuation in the view model's
 * scope. The effect returns without waiting, so the load outlives the effect's own scope and ends
 * only with the view model.
 */
package app.ui.screens;

import app.storage.SecureStorage;
import kotlin.Unit;
import app.child.viewmodel.ChildViewModel;
import app.child.viewmodel.LoadChildReportContinuation;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.ViewModelKt;
import kotlin.ResultKt;

public final class ViewModelLoadEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChildViewModel $viewModel;

    public ViewModelLoadEffect(ChildViewModel childViewModel, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = childViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ViewModelLoadEffect(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ViewModelLoadEffect) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ChildViewModel childViewModel = this.$viewModel;
        // The cast assumes storage is a SecureStorage; any other implementation throws
        // ClassCastException here.
        String childId = ((SecureStorage) childViewModel.storage).getChildId();
        // With no stored child id, no report load is started and the effect simply finishes.
        if (childId != null) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(childViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadChildReportContinuation(childViewModel, childId, null));
        }
        return Unit.INSTANCE;
    }
}

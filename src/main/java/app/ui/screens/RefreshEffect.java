/*
 * Coroutine body that triggers a reload of notification preferences by starting a
 * LoadNotificationPreferences job in the view model's own scope, then returning at once. The job
 * belongs to the view model scope rather than to the effect, so it keeps running if the effect's
 * scope is cancelled and stops only when that view model is cleared.
 */
package app.ui.screens;

import kotlin.Unit;
import app.child.viewmodel.LoadNotificationPreferences;
import app.child.viewmodel.ParentControlViewModel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.ViewModelKt;
import kotlin.ResultKt;

public final class RefreshEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ParentControlViewModel $viewModel;

    public RefreshEffect(ParentControlViewModel parentControlViewModel, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = parentControlViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshEffect(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((RefreshEffect) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ParentControlViewModel parentControlViewModel = this.$viewModel;
        // getClass forces a NullPointerException here when the view model is null, before any
        // scope lookup or launch.
        parentControlViewModel.getClass();
        BuildersKt.launch(ViewModelKt.getViewModelScope(parentControlViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadNotificationPreferences(parentControlViewModel, null));
        return Unit.INSTANCE;
    }
}

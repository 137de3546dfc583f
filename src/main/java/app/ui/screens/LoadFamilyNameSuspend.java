/*
 * Coroutine body that reloads the view model's family id, starts QR pairing on the view-model
 * scope when that id is not blank, and then loads the family by the current id. create copies the
 * captured view model into a fresh instance for each continuation. invoke builds such an instance
 * and runs invokeSuspend with Unit. invokeSuspend does all of its work without suspending.
 */
package app.ui.screens;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.child.viewmodel.ParentControlViewModel;
import app.child.viewmodel.PairParentQr;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.text.StringsKt;
import kotlin.Unit;

public final class LoadFamilyNameSuspend extends SuspendLambda implements Function2<Object, Object, Object>  {
    
    public final ParentControlViewModel viewModel;

    public LoadFamilyNameSuspend(ParentControlViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        
        this.viewModel = viewModel;
    }
    @Override
    public final Continuation create(Object coroutineScope, Continuation continuation) {
        continuation = new LoadFamilyNameSuspend(this.viewModel, continuation);

        return continuation;
    }

    @Override
   public final Object invoke(Object coroutineScope, Object continuation) {
       return ((LoadFamilyNameSuspend) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }
   @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value it resumed with is a failure, before any view-model call.
        ResultKt.throwOnFailure(obj);
        ParentControlViewModel.reloadFamilyId(this.viewModel);
        String familyId = this.viewModel.getFamilyId();
        if (familyId == null) {
            // A null id becomes empty, so the blank check below skips pairing. An id of "  " skips
            // it as well.
            familyId = "";
        }
        if (!StringsKt.isBlank(familyId)) {
            // launch returns immediately, so pairing runs concurrently and is not awaited before
            // loadFamily below.
            BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PairParentQr(this.viewModel, familyId, null));
        }
        // Reads the id again instead of reusing familyId. Null still falls back to an empty
        // string.
        final String currentId = this.viewModel.getFamilyId();
        this.viewModel.loadFamily((currentId != null) ? currentId : "");
        return Unit.INSTANCE;
    }
}

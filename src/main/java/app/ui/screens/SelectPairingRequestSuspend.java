/*
 * Coroutine body that selects the first pairing request when the request list state is non-empty
 * and nothing is selected yet. create passes both state references into each new instance.
 * invokeSuspend makes at most one state write per run.
 */
package app.ui.screens;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.collections.CollectionsKt;
import kotlin.ResultKt;
import kotlin.Unit;

import vn.ixvavo.app.data.model.PairingRequestItem;

public final class SelectPairingRequestSuspend extends SuspendLambda  implements Function2<Object, Object, Object> {
    
    public final State pairingRequests;
    public final MutableState selectedRequest;


    public SelectPairingRequestSuspend(State state, MutableState<PairingRequestItem> mutableState, Continuation continuation) {
        super(2, continuation);

        this.pairingRequests = state;
        this.selectedRequest = mutableState;
    }
    @Override
   public final Continuation create(Object obj, Continuation continuation) {
       continuation = new SelectPairingRequestSuspend(this.pairingRequests, this.selectedRequest, continuation);
       return continuation;
   }

    @Override
   public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SelectPairingRequestSuspend) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

    @Override
      public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // With requests [A, B] and no selection, A becomes selected. If B is already selected, it
        // stays. With an empty list, the selection stays null.
        if (!((List) this.pairingRequests.getValue()).isEmpty() && ((PairingRequestItem) this.selectedRequest.getValue()) == null) {
            this.selectedRequest.setValue(CollectionsKt.first((List) this.pairingRequests.getValue()));
        }
        return Unit.INSTANCE;
    }
   
}

package app.ui.screens;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.List;
import java.util.TimeZone;

import app.compose.ComposeFunction2;
import app.coroutine.Continuation2;
import app.readonly.CollectionsUtil2;
import app.result.ResultHelper;
import app.util.UnitValue;

import vn.ixvavo.app.data.model.PairingRequestItem;

/**
 * Coroutine body that picks a default pairing request when none is selected.
 */
public final class SelectPairingRequestSuspend extends a2.j_2  implements ComposeFunction2{
    
    public final State pairingRequests;
    public final MutableState selectedRequest;


    public SelectPairingRequestSuspend(State state, MutableState<PairingRequestItem> mutableState, Continuation2 continuation) {
        super(2, continuation);

        this.pairingRequests = state;
        this.selectedRequest = mutableState;
    }
    @Override
   public final Continuation2 create(Object obj, Continuation2 continuation) {
       continuation = new SelectPairingRequestSuspend(this.pairingRequests, this.selectedRequest, continuation);
       return continuation;
   }

    @Override
   public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SelectPairingRequestSuspend) create(coroutineScope, (Continuation2) continuation)).invokeSuspend(UnitValue.INSTANCE);
   }

    @Override
      public final Object invokeSuspend(Object obj) {
        ResultHelper.throwOnFailure(obj);
        TimeZone timeZone = TimeZoneHolder.timeZone;
        // Selects only when the list has items and nothing is chosen yet. An existing selection is
        // kept, and first() is never called on an empty list.
        if (!((List) this.pairingRequests.getValue()).isEmpty() && ((PairingRequestItem) this.selectedRequest.getValue()) == null) {
            // The list is read from state again here rather than reusing the value checked above.
            this.selectedRequest.setValue(CollectionsUtil2.first((List) this.pairingRequests.getValue()));
        }
        return UnitValue.INSTANCE;
    }
   
}

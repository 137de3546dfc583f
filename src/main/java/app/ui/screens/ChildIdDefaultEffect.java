/*
 * Coroutine body that picks a default child: when the shared selected-id state is blank, it writes
 * the id of the first profile in the captured list; otherwise it leaves the state alone. create
 * copies the list and state into a fresh instance, and invoke runs it at once without suspending.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import vn.ixvavo.app.data.model.ChildProfile;
import kotlin.ResultKt;

public final class ChildIdDefaultEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List<ChildProfile> $profiles;
    public final MutableState<String> $selectedChildId$delegate;

    public ChildIdDefaultEffect(List list, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$profiles = list;
        this.$selectedChildId$delegate = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ChildIdDefaultEffect(this.$profiles, this.$selectedChildId$delegate, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ChildIdDefaultEffect) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MutableState mutableState = this.$selectedChildId$delegate;
        // isBlank treats empty and whitespace-only ids alike, so a value of "  " is replaced while
        // an existing choice such as "c2" is kept.
        if (StringsKt.isBlank((String) mutableState.getValue())) {
            ChildProfile childProfile = (ChildProfile) CollectionsKt.firstOrNull(this.$profiles);
            String id = childProfile != null ? childProfile.getId() : null;
            // An empty profile list, or a first profile whose id is null, writes the empty string,
            // which is still blank, so the next run of this check will try again to fill it.
            if (id == null) {
                id = "";
            }
            mutableState.setValue(id);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that asks the view model to refresh lesson progress for one captured child
 * profile, identified by its id.
 */
package app.ui.screens;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.child.viewmodel.ParentControlViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;

import vn.ixvavo.app.data.model.ChildProfile;

public final class SaveChildIdSuspend extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ParentControlViewModel viewModel;
    public final ChildProfile profile;
    
    public SaveChildIdSuspend(ParentControlViewModel viewModel, ChildProfile profile, Continuation continuation) {
        super(2, continuation);
       
        this.viewModel = viewModel;
        this.profile = profile;
    }
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The view model and profile are carried into each new instance, so every run targets the
        // same child.
        continuation = new SaveChildIdSuspend(this.viewModel, this.profile, continuation);
        return continuation;
    }


    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
       return ((SaveChildIdSuspend) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure passed in as the resume value is rethrown before the refresh is requested.
        ResultKt.throwOnFailure(obj);
        // The profile is dereferenced without a null check, so it must be non-null when
        // constructed.
        this.viewModel.refreshLessonProgress(this.profile.getId());
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that asks the parent control view model to open the quiz editor for one child
 * profile, passing that profile's grade and id. create builds a new instance over the same view
 * model and profile, and invoke runs invokeSuspend on it, so the editor is reopened on each run of
 * the effect.
 */
package app.ui.screens;

import kotlin.Unit;
import app.child.viewmodel.ParentControlViewModel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import vn.ixvavo.app.data.model.ChildProfile;
import kotlin.ResultKt;

public final class GradeUpdateEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ParentControlViewModel $viewModel;
    public final ChildProfile $profile;

    public GradeUpdateEffect(ParentControlViewModel parentControlViewModel, ChildProfile childProfile, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = parentControlViewModel;
        this.$profile = childProfile;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new GradeUpdateEffect(this.$viewModel, this.$profile, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((GradeUpdateEffect) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows an exception passed in as the resume result; on the normal path
        // invoke passes Unit, so the body simply proceeds.
        ResultKt.throwOnFailure(obj);
        // The profile field is final and copied by create(), so a changed profile needs a new
        // effect. A null profile throws on getId before openQuizEditor is reached.
        ChildProfile childProfile = this.$profile;
        String id = childProfile.getId();
        this.$viewModel.openQuizEditor(childProfile.getGrade(), id);
        return Unit.INSTANCE;
    }
}

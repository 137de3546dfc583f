/*
 * Coroutine body that refreshes lesson progress for every child in a captured family dashboard
 * response. It makes one view-model call per child, in list order. create copies the response and
 * view model into each new instance.
 */
package app.ui.screens;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.child.viewmodel.ParentControlViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;

import vn.ixvavo.app.data.model.ChildProfile;
import vn.ixvavo.app.data.model.FamilyDashboardResponse;

public final class SyncChildrenSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FamilyDashboardResponse response;
    public  final ParentControlViewModel viewModel;
    
    public SyncChildrenSuspend(FamilyDashboardResponse familyDashboardResponse, ParentControlViewModel parentControlViewModel, Continuation continuation) {
        super(2, continuation);
        this.response = familyDashboardResponse;
        this.viewModel = parentControlViewModel;
    }

    @Override
    public final Continuation create(Object p1, Continuation continuation) {
        continuation = new SyncChildrenSuspend(this.response, this.viewModel, continuation);
        
        return continuation;
    }

    @Override
   public final Object invoke(Object coroutineScope, Object continuation) {
       return ((SyncChildrenSuspend) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }
   @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Iterates over the response captured at construction, not a newer one. An empty children
        // list makes no calls. A failing refresh call stops the loop for the remaining children.
        for (ChildProfile childProfile : this.response.getChildren()) {
            this.viewModel.refreshLessonProgress(childProfile.getId());
        }
        return Unit.INSTANCE;
    }
}

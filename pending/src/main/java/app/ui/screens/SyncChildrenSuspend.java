package app.ui.screens;

import app.child.viewmodel.ParentControlViewModel;
import app.compose.ComposeFunction2;
import app.coroutine.Continuation2;
import app.result.ResultHelper;
import app.util.UnitValue;

import vn.ixvavo.app.data.model.ChildProfile;
import vn.ixvavo.app.data.model.FamilyDashboardResponse;

/**
 * Coroutine body that requests settings for every child in a dashboard response.
 */
public final class SyncChildrenSuspend extends a2.j_2 implements ComposeFunction2{
    public final FamilyDashboardResponse response;
    public  final ParentControlViewModel viewModel;
    
    public SyncChildrenSuspend(FamilyDashboardResponse familyDashboardResponse, ParentControlViewModel parentControlViewModel, Continuation2 continuation) {
        super(2, continuation);
        this.response = familyDashboardResponse;
        this.viewModel = parentControlViewModel;
    }

    @Override
    public final Continuation2 create(Object p1, Continuation2 continuation) {
        continuation = new SyncChildrenSuspend(this.response, this.viewModel, continuation);
        
        return continuation;
    }

    @Override
   public final Object invoke(Object coroutineScope, Object continuation) {
       return ((SyncChildrenSuspend) create(coroutineScope, (Continuation2) continuation)).invokeSuspend(UnitValue.INSTANCE);
   }
   @Override
    public final Object invokeSuspend(Object obj) {
        ResultHelper.throwOnFailure(obj);
        // One load per child, in list order. An empty list requests nothing, and a repeated id is
        // loaded twice.
        for (ChildProfile childProfile : this.response.getChildren()) {
            this.viewModel.loadChildSettings(childProfile.getId());
        }
        return UnitValue.INSTANCE;
    }
}

package app.ui.screens;

import app.child.viewmodel.ParentControlViewModel;
import app.compose.ComposeFunction2;
import app.coroutine.Continuation2;
import app.result.ResultHelper;
import app.util.UnitValue;

import vn.ixvavo.app.data.model.ChildProfile;

/**
 * Coroutine body that asks the view model to load settings for one child profile.
 */
public final class SaveChildIdSuspend extends a2.j_2 implements ComposeFunction2 {

    public final ParentControlViewModel viewModel;
    public final ChildProfile profile;
    
    public SaveChildIdSuspend(ParentControlViewModel viewModel, ChildProfile profile, Continuation2 continuation) {
        super(2, continuation);
       
        this.viewModel = viewModel;
        this.profile = profile;
    }
    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        // Copies the captured view model and profile into a new instance for each run.
        continuation = new SaveChildIdSuspend(this.viewModel, this.profile, continuation);
        return continuation;
    }


    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
       return ((SaveChildIdSuspend) create(coroutineScope, (Continuation2) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultHelper.throwOnFailure(obj);
        // profile must not be null. Its id is read when the body runs, not when it is created.
        this.viewModel.loadChildSettings(this.profile.getId());
        return UnitValue.INSTANCE;
    }
}

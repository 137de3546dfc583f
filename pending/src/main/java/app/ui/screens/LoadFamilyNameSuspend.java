package app.ui.screens;

import androidx.lifecycle.ViewModelKt;

import app.async.CoroutineLauncher;
import app.child.viewmodel.ParentControlViewModel;
import app.child.viewmodel.PairParentQr;
import app.compose.ComposeFunction2;
import app.coroutine.Continuation2;
import app.result.ResultHelper;
import app.text.StringUtils;
import app.util.UnitValue;

public final class LoadFamilyNameSuspend extends a2.j_2 implements ComposeFunction2  {
    
    public final ParentControlViewModel viewModel;

    public LoadFamilyNameSuspend(ParentControlViewModel viewModel, Continuation2 continuation) {
        super(2, continuation);
        
        this.viewModel = viewModel;
    }
    @Override
    public final Continuation2 create(Object coroutineScope, Continuation2 continuation) {
        continuation = new LoadFamilyNameSuspend(this.viewModel, continuation);

        return continuation;
    }

    @Override
   public final Object invoke(Object coroutineScope, Object continuation) {
       return ((LoadFamilyNameSuspend) create(coroutineScope, (Continuation2) continuation)).invokeSuspend(UnitValue.INSTANCE);
   }
   @Override
    public final Object invokeSuspend(Object obj) {
        ResultHelper.throwOnFailure(obj);
        // Reloads first, so both getFamilyId reads below see the refreshed id.
        ParentControlViewModel.reloadFamilyId(this.viewModel);
        String familyId = this.viewModel.getFamilyId();
        // A null id is treated like a blank one, so no pairing is launched.
        if (familyId == null) {
            familyId = "";
        }
        if (!StringUtils.isBlank(familyId)) {
            // Pairing runs in the view model scope without being awaited, so loadFamily below
            // starts without waiting for it.
            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this.viewModel), null, null, new PairParentQr(this.viewModel, familyId, null), 3);
        }
        final String familyId2 = this.viewModel.getFamilyId();
        // The id is read again here. A null id becomes an empty string.
        this.viewModel.loadFamily((familyId2 != null) ? familyId2 : "");
        return UnitValue.INSTANCE;
    }
}

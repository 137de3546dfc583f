package app.ui.screens;

import R2.SecureStorage;
import U1.F_2;
import X2.ChildViewModel;
import X2.LoadChildReportContinuation;
import Y1.d_2;
import a2.j_2;
import h2.e_2;
import r2.C_2;
import y0.t_2;

/**
 * Asks the view model to load the report for the child id kept in SecureStorage.
 */
public final class ViewModelLoadEffect extends j_2 implements e_2 {
    public final ChildViewModel $viewModel;

    public ViewModelLoadEffect(ChildViewModel childViewModel, d_2 continuation2) {
        super(2, continuation2);
        this.$viewModel = childViewModel;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation2) {
        return new ViewModelLoadEffect(this.$viewModel, continuation2);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((ViewModelLoadEffect) create(coroutineScope, (d_2) continuation2)).invokeSuspend(F_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        t_2.S(obj);
        ChildViewModel childViewModel = this.$viewModel;
        String childId = ((SecureStorage) childViewModel.storage).getChildId();
        // With no stored child id, no report load is requested and the view model is left
        // unchanged.
        if (childId != null) {
            C_2.u(androidx.lifecycle.Z_2.h(childViewModel), null, null, new LoadChildReportContinuation(childViewModel, childId, null), 3);
        }
        return F_2.a;
    }
}

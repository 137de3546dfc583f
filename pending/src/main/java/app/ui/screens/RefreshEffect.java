package app.ui.screens;

import U1.F_2;
import X2.LoadNotificationPreferences;
import X2.ParentControlViewModel;
import Y1.d_2;
import a2.j_2;
import h2.e_2;
import r2.C_2;
import y0.t_2;

/**
 * Asks the view model to load notification preferences each time the effect runs.
 */
public final class RefreshEffect extends j_2 implements e_2 {
    public final ParentControlViewModel $viewModel;

    public RefreshEffect(ParentControlViewModel parentControlViewModel, d_2 continuation2) {
        super(2, continuation2);
        this.$viewModel = parentControlViewModel;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation2) {
        return new RefreshEffect(this.$viewModel, continuation2);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((RefreshEffect) create(coroutineScope, (d_2) continuation2)).invokeSuspend(F_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        t_2.S(obj);
        ParentControlViewModel parentControlViewModel = this.$viewModel;
        // getClass() is called only to fail fast: a null view model throws NullPointerException
        // here, before any loading is requested.
        parentControlViewModel.getClass();
        C_2.u(androidx.lifecycle.Z_2.h(parentControlViewModel), null, null, new LoadNotificationPreferences(parentControlViewModel, null), 3);
        return F_2.a;
    }
}

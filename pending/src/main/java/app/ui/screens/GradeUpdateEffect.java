package app.ui.screens;

import U1.F_2;
import X2.ParentControlViewModel;
import Y1.d_2;
import a2.j_2;
import h2.e_2;
import vn.ixvavo.app.data.model.ChildProfile;
import y0.t_2;

/**
 * Tells the view model which child is selected, passing that profile's grade and id.
 */
public final class GradeUpdateEffect extends j_2 implements e_2 {
    public final ParentControlViewModel $viewModel;
    public final ChildProfile $profile;

    public GradeUpdateEffect(ParentControlViewModel parentControlViewModel, ChildProfile childProfile, d_2 continuation2) {
        super(2, continuation2);
        this.$viewModel = parentControlViewModel;
        this.$profile = childProfile;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation2) {
        return new GradeUpdateEffect(this.$viewModel, this.$profile, continuation2);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((GradeUpdateEffect) create(coroutineScope, (d_2) continuation2)).invokeSuspend(F_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        t_2.S(obj);
        // The profile field is final and copied by create(), so a changed profile needs a new
        // effect. A null profile throws on getId before selectChild is reached.
        ChildProfile childProfile = this.$profile;
        String id = childProfile.getId();
        this.$viewModel.selectChild(childProfile.getGrade(), id);
        return F_2.a;
    }
}

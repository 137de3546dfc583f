package app.ui.screens;

import androidx.compose.runtime.MutableState;

import java.util.List;
import java.util.TimeZone;

import U1.F_2;
import V1.s_2;
import Y1.d_2;
import a2.j_2;
import h2.e_2;
import p2.g_2;
import vn.ixvavo.app.data.model.ChildProfile;
import y0.t_2;

/**
 * Effect body that fills in a default selected child. When the selected id passes the check below,
 * it is replaced with the id of the profile taken from the list.
 */
public final class ChildIdDefaultEffect extends j_2 implements e_2 {
    public final List<ChildProfile> $profiles;
    public final MutableState<String> $selectedChildId$delegate;

    public ChildIdDefaultEffect(List list, MutableState mutableState, d_2 continuation2) {
        super(2, continuation2);
        this.$profiles = list;
        this.$selectedChildId$delegate = mutableState;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation2) {
        return new ChildIdDefaultEffect(this.$profiles, this.$selectedChildId$delegate, continuation2);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((ChildIdDefaultEffect) create(coroutineScope, (d_2) continuation2)).invokeSuspend(F_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        t_2.S(obj);
        // Reading the field makes sure ParentScreensKt is initialised.
        TimeZone defaultTimeZone = ParentScreensKt.DefaultTimeZone;
        MutableState mutableState = this.$selectedChildId$delegate;
        if (g_2.j0((String) mutableState.getValue())) {
            ChildProfile childProfile = (ChildProfile) s_2.G0(this.$profiles);
            String id = childProfile != null ? childProfile.getId() : null;
            // A null profile or a profile without an id stores the empty string, so this branch
            // never writes null into the state.
            if (id == null) {
                id = "";
            }
            mutableState.setValue(id);
        }
        return F_2.a;
    }
}

package app.ui.screens;

import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.compose.ComposeFunction2;
import app.coroutine.Continuation2;
import app.result.ResultHelper;
import app.text.StringUtils;
import app.util.UnitValue;

import vn.ixvavo.app.data.model.ChildReportResponse;

/**
 * Coroutine body that copies the family display name from the current report into UI state and
 * preferences.
 */
public final class SaveFamilyNameSuspend extends a2.j_2 implements ComposeFunction2 {
    public final State $familyState$delegate;
    public final MutableState<String> $familyNameState$delegate;
    public final SharedPreferences preferences;

    public SaveFamilyNameSuspend(State state, SharedPreferences sharedPreferences, MutableState<String> mutableState, Continuation2 continuation) {
        super(2, continuation);
        this.$familyState$delegate = state;
        this.preferences = sharedPreferences;
        this.$familyNameState$delegate = mutableState;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        // Each run gets a fresh instance holding the same state, preferences and name state.
        continuation = new SaveFamilyNameSuspend(this.$familyState$delegate, this.preferences, this.$familyNameState$delegate, continuation);
        return continuation;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SaveFamilyNameSuspend) create(coroutineScope, (Continuation2) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed resume value before any state is read.
        ResultHelper.throwOnFailure(obj);
        ChildReportResponse report = (ChildReportResponse) this.$familyState$delegate.getValue();
        // A null report leaves both the name state and the stored name unchanged.
        if (report != null) {
            String familyDisplayName = report.getFamilyDisplayName();
            // Blank names count as missing, so an empty or whitespace-only name never overwrites
            // the current one.
            if (familyDisplayName != null && (familyDisplayName = StringUtils.isBlank(familyDisplayName) ? null : familyDisplayName) != null) {
                this.$familyNameState$delegate.setValue(familyDisplayName);
                // apply writes in the background. The key must match whatever reads the stored
                // name.
                this.preferences.edit().putString("family_display_name", familyDisplayName).apply();
            }
        }
        return UnitValue.INSTANCE;
    }
}

/*
 * Coroutine body that reads the family display name from the current report state. When the name
 * is present and not blank, it writes the name into the Compose name state and saves it in
 * SharedPreferences under family_display_name. When the report or the name is missing, it changes
 * nothing. create passes all three captured references into each new instance.
 */
package app.ui.screens;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.text.StringsKt;
import kotlin.Unit;

import vn.ixvavo.app.data.model.ChildReportResponse;

public final class SaveFamilyNameSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State $familyState$delegate;
    public final MutableState<String> $familyNameState$delegate;
    public final SharedPreferences preferences;

    public SaveFamilyNameSuspend(State state, SharedPreferences sharedPreferences, MutableState<String> mutableState, Continuation continuation) {
        super(2, continuation);
        this.$familyState$delegate = state;
        this.preferences = sharedPreferences;
        this.$familyNameState$delegate = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        continuation = new SaveFamilyNameSuspend(this.$familyState$delegate, this.preferences, this.$familyNameState$delegate, continuation);
        return continuation;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SaveFamilyNameSuspend) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The state's value is cast to ChildReportResponse. Null means no report is available, and
        // nothing is written.
        ChildReportResponse report = (ChildReportResponse) this.$familyState$delegate.getValue();
        if (report != null) {
            String familyDisplayName = report.getFamilyDisplayName();
            // Blank names are turned into null and skipped. A name of "   " leaves both the state
            // and the stored preference unchanged.
            if (familyDisplayName != null && (familyDisplayName = StringsKt.isBlank(familyDisplayName) ? null : familyDisplayName) != null) {
                this.$familyNameState$delegate.setValue(familyDisplayName);
                // apply() updates the in-memory preferences at once and writes to disk
                // asynchronously, so the write is not guaranteed to be on disk when this returns.
                this.preferences.edit().putString("family_display_name", familyDisplayName).apply();
            }
        }
        return Unit.INSTANCE;
    }
}

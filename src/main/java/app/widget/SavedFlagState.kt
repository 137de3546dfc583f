package app.widget

import android.os.Parcel
import androidx.customview.view.AbsSavedState

/** A view's saved state with one flag on top of its parent's. */
class SavedFlagState(parcel: Parcel) : AbsSavedState(parcel, SavedFlagState::class.java.classLoader) {
    var flag = false
}

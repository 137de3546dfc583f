// appcompat's action-menu presenter is package-private; its one call below goes through the suppression.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

package app.work

import android.os.Parcel
import android.view.View
import android.widget.ListView
import androidx.appcompat.widget.ActionMenuPresenter
import androidx.customview.view.AbsSavedState
import androidx.sqlite.db.SupportSQLiteStatement

/** A saved state with one int on top of its parent's. */
class ParcelableState(parcel: Parcel) : AbsSavedState(parcel, ParcelableState::class.java.classLoader) {
    var value = 0
}

/** A list's auto-scroll while a touch rests near its edge, moved one frame at a time by DispatchRunnable kind 0. */
class AutoScroller(val view: View, val list: ListView) {
    var running = false
    var pending = true
    var pendingTouch = false
    val scroller = ScrollRamp()

    /** Whether the list can still move the way the ramp's velocity points. */
    fun shouldAnimate(): Boolean = scroller.mTargetVelocity != 0f && list.canScrollList(if (scroller.mTargetVelocity > 0) 1 else -1)
}

/** The speed ramp of an auto-scroll: up over [duration] ms from its start, down again over [duration] ms from its stop. */
class ScrollRamp {
    var mStartTime = 0L
    var mStopTime = -1L
    var mStartRTC = 0L
    var mDeceleration = 0f
    var mTargetVelocity = 0f
    var duration = 500

    /** The ramp's value at [time], from 0 to 1. */
    fun interpolate(time: Long): Float =
        if (mStopTime < 0) ((time - mStartTime).toFloat() / duration).coerceIn(0f, 1f)
        else 1f - ((time - mStopTime).toFloat() / duration).coerceIn(0f, 1f)
}

/** Room's clean-up of the modification log: the invalidated rows are reset. */
fun SupportSQLiteStatement.refreshTables() = executeUpdateDelete()

/** appcompat's dismissal of an action menu's popups. */
internal fun ActionMenuPresenter.dismissPopups() = dismissPopupMenus()

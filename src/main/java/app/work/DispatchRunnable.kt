// The library internals this file reads (package-private fields and constructors) are reached through the suppression.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.work

import android.util.Log
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import android.os.SystemClock
import android.database.sqlite.SQLiteException
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.work.Worker
import app.biometric.FingerprintFragment
import app.db.InvalidationTracker
import app.sqlite.SimpleQuery
import app.util.BackgroundErrorLog
import app.widget.PopupListView

/**
 * One Runnable type whose kind selects the body run() executes, with target cast to the type that
 * body expects, so a target of another type fails with ClassCastException. Kinds 0 to 6 each have
 * their own case, and any other value runs target as a Worker.
 */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {


    /**
     * Called by case 3 inside its transaction: collects column 0 of every row marked invalidated
     * and calls refreshTables on the cleanup statement only when at least one id was found. An
     * empty result leaves the statement untouched.
     */
    fun queryInvalidatedTables(): Set<Int> {
        val e = target as InvalidationTracker
        val invalidatedIds = buildSet<Int> {
            val cursor = e.database.query(SimpleQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"))
            cursor.use {
                while (cursor.moveToNext()) {
                    add(cursor.getInt(0))
                }
            }
        }
        if (!invalidatedIds.isEmpty()) {
            if (e.cleanupStatement == null) {
                throw IllegalStateException("Required value was null.")
            }
            val statement = e.cleanupStatement
            if (statement == null) {
                throw IllegalArgumentException("Required value was null.")
            }
            statement.refreshTables()
            return invalidatedIds
        } else {
            return invalidatedIds
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                // Reposts itself on each animation frame until running becomes false, and pending
                // means the scroller's start values still have to be taken from the current
                // animation time.
                val e = target as AutoScroller
                if (e.running) {
                    val scroller = e.scroller
                    if (e.pending) {
                        val currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis()
                        scroller.mStartTime = currentAnimationTimeMillis
                        scroller.mStopTime = -1L
                        scroller.mStartRTC = currentAnimationTimeMillis
                        scroller.mDeceleration = 0.5f
                        e.pending = false
                    }
                    // Stops once a stop time is set and more than duration has passed since it, or
                    // once shouldAnimate returns false; clearing running ends the repost loop.
                    if (scroller.mStopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.mStopTime + scroller.duration || !e.shouldAnimate()) {
                        e.running = false
                    } else {
                        val view = e.view
                        // A pending touch is answered once with a synthetic event stamped with the
                        // current uptime, and the event is recycled after delivery.
                        if (e.pendingTouch) {
                            e.pendingTouch = false
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0)
                            view.onTouchEvent(obtain)
                            obtain.recycle()
                        }
                        // A zero start time means no start values were set, so no elapsed time can
                        // be measured.
                        if (scroller.mStartRTC == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis()
                        val interpolate = scroller.interpolate(currentAnimationTimeMillis)
                        // The delta is elapsed ms times (4v − 4v²) times the target velocity,
                        // where v is the interpolated value, so the factor is 0 at v=0 and v=1 and
                        // 1 at v=0.5. For example, 16 ms with v=0.5 and velocity 2 scrolls by 32.
                        // Moving mStartRTC to now makes the next frame measure only its own
                        // interval.
                        val mFlywheel = currentAnimationTimeMillis - scroller.mStartRTC
                        scroller.mStartRTC = currentAnimationTimeMillis
                        e.list.scrollListBy((mFlywheel * (-4.0f * interpolate * interpolate + 4.0f * interpolate) * scroller.mTargetVelocity).toInt())
                        view.postOnAnimation(this)
                    }
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val e = target as LiveData<Any?>
                // The pending value is taken and reset to NOT_SET under the data lock and then set
                // outside the lock, so the value present at the swap is the one delivered.
                val state = e.mDataLock
                val pending = synchronized(state) {
                    val pending = e.mPendingData
                    e.mPendingData = LiveData.NOT_SET
                    pending
                }
                e.setValue(pending)
            }
            2 -> {
                // Only Exception subclasses are caught and logged; an Error still propagates to
                // the executing thread.
                try {
                    (target as Runnable).run()
                } catch (ex: Exception) {
                    BackgroundErrorLog.logError("Executor", "Background execution failure.", ex)
                }
            }
            3 -> {
                val e = target as InvalidationTracker
                // The read lock keeps the database from closing while the log is read, and the
                // finally block releases it even on the early return below.
                val readLock = e.database.closeLock.readLock()
                readLock.lock()
                val invalidatedTableIds: Set<Int> = try {
                    // compareAndSet lets only one run consume a refresh request. An invalid
                    // tracker, no pending request or a read-only database ends run() without
                    // notifying anyone.
                    if (e.isValid() && e.pendingFlag.compareAndSet(true, false) && !e.database.openHelper.writableDatabase.isReadOnly) {
                        val writableDatabase = e.database.openHelper.writableDatabase
                        // The query and the cleanup share one transaction, which is marked
                        // successful only if queryInvalidatedTables returns normally.
                        writableDatabase.beginTransaction()
                        try {
                            val invalidatedIds = queryInvalidatedTables()
                            writableDatabase.setTransactionSuccessful()
                            invalidatedIds
                        } finally {
                            writableDatabase.endTransaction()
                        }
                    } else {
                        return
                    }
                } catch (e: IllegalStateException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    emptySet()
                } catch (e: SQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    emptySet()
                } finally {
                    readLock.unlock()
                }
                // Observers are called after the read lock is released and while the observers
                // monitor is held, and each one receives the same set of table ids.
                if (invalidatedTableIds.isNotEmpty()) {
                    synchronized(e.observers) {
                        for (entry in e.observers) {
                            entry.value.onInvalidated(invalidatedTableIds)
                        }
                    }
                }
            }
            4 -> {
                val e = target as PopupListView
                // Clears the pending reference before refreshing the drawable state.
                e.pending = null
                e.drawableStateChanged()
            }
            5 -> {
                val e = target as Toolbar
                val menuView = e.mMenuView
                // Does nothing when the toolbar has no menu view or the menu view has no
                // presenter.
                if (menuView != null) {
                    val presenter = menuView.mPresenter
                    presenter?.dismissPopups()
                }
            }
            6 -> {
                val e = target as FingerprintFragment
                val context = e.context
                // Without a context the dialog is left as it is, and only a warning is logged.
                if (context == null) {
                    Log.w("FingerprintFragment", "Not resetting the dialog. Context is null.")
                } else {
                    e.dialog.setStatus(1)
                    e.dialog.setMessage(context.getString(2131689543))
                }
            }
            else -> {
                val e = target as Worker
                // doWork runs on whatever thread runs this Runnable. Its result, or any Throwable
                // it throws, completes mFuture.
                try {
                    val doWork = e.doWork()
                    e.mFuture.set(doWork)
                } catch (th: Throwable) {
                    e.mFuture.setException(th)
                }
            }
        }
    }
}

// The library internals this file reads (package-private fields and constructors) are reached through the suppression.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.work

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.BackStackRecordState
import androidx.fragment.app.BackStackState
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManagerState
import androidx.fragment.app.FragmentState
import androidx.versionedparcelable.ParcelImpl
import app.imagecache.CacheKey
import app.result.ActivityResult
import app.result.IntentSenderRequest
import app.widget.SavedFlagState

/**
 * One Parcelable.Creator whose kind fixes both the type createFromParcel builds and the element
 * type newArray creates. Each case must read fields in exactly the order and types its writer
 * wrote them, or every later read shifts and returns wrong values.
 */
class TypedParcelCreator(val kind: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            9 -> {
                // The constructor reads its own fields first, and the flag is the next byte, where
                // any nonzero value means true.
                val flagState = SavedFlagState(parcel)
                flagState.flag = parcel.readByte().toInt() != 0
                flagState
            }
            // The IntentSender is required, so a null one throws at !!. The fill-in Intent may be
            // null, and two ints follow it.
            8 -> IntentSenderRequest(
                parcel.readParcelable(IntentSender::class.java.classLoader)!!,
                parcel.readParcelable(Intent::class.java.classLoader),
                parcel.readInt(),
                parcel.readInt()
            )
            7 -> {
                // An int marker follows the result code: 0 means no Intent, and any other value
                // means the Intent's fields come next in the parcel.
                val resultCode = parcel.readInt()
                ActivityResult(resultCode, if (parcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(parcel))
            }
            6 -> {
                FragmentState(parcel)
            }
            5 -> {
                // Defaults are set first and then overwritten field by field in write order; the
                // list reads return null when the writer wrote a null list.
                val managerState = FragmentManagerState()
                managerState.mPrimaryNavActiveWho = null
                managerState.mBackStackStateKeys = ArrayList()
                managerState.mBackStackStates = ArrayList()
                managerState.mActive = parcel.createStringArrayList()
                managerState.mAdded = parcel.createStringArrayList()
                managerState.mBackStack = parcel.createTypedArray(BackStackRecordState.CREATOR)
                managerState.mBackStackIndex = parcel.readInt()
                managerState.mPrimaryNavActiveWho = parcel.readString()
                managerState.mBackStackStateKeys = parcel.createStringArrayList()
                managerState.mBackStackStates = parcel.createTypedArrayList(BackStackState.CREATOR)
                managerState.mLaunchedFragments = parcel.createTypedArrayList(FragmentManager.LaunchedFragmentInfo.CREATOR)
                managerState
            }
            4 -> {
                // The placeholder constructor arguments are replaced by the who string and the
                // request code read next.
                val info = FragmentManager.LaunchedFragmentInfo("", 0)
                info.mWho = parcel.readString()
                info.mRequestCode = parcel.readInt()
                info
            }
            3 -> BackStackState(parcel)
            2 -> BackStackRecordState(parcel)
            1 -> {
                // Layout is a non-null string, a count n, then n key/value string pairs, so a
                // count of 2 reads four strings. A null key or value throws at !!, and the
                // LinkedHashMap keeps insertion order.
                val s = parcel.readString()!!
                val readInt = parcel.readInt()
                val map = LinkedHashMap<String, String>(readInt)
                for (i in 0 until readInt) {
                    val readString = parcel.readString()
                    map[readString!!] = parcel.readString()!!
                }
                CacheKey(s, map)
            }
            0 -> {
                // The state's constructor reads first, and the int value follows.
                val state = ParcelableState(parcel)
                state.value = parcel.readInt()
                state
            }
            else -> {
                // Every kind outside 0 to 9 is read as ParcelImpl.
                ParcelImpl(parcel)
            }
        }
    }

    override fun newArray(size: Int): Array<Any?> {
        // Each case creates an array of the element type that createFromParcel returns for the
        // same kind. The cast changes only the static type, so storing an element of another class
        // throws ArrayStoreException at run time.
        return when (kind) {
            9 -> arrayOfNulls<SavedFlagState>(size)
            8 -> arrayOfNulls<IntentSenderRequest>(size)
            7 -> arrayOfNulls<ActivityResult>(size)
            6 -> arrayOfNulls<FragmentState>(size)
            5 -> arrayOfNulls<FragmentManagerState>(size)
            4 -> arrayOfNulls<FragmentManager.LaunchedFragmentInfo>(size)
            3 -> arrayOfNulls<BackStackState>(size)
            2 -> arrayOfNulls<BackStackRecordState>(size)
            1 -> arrayOfNulls<CacheKey>(size)
            0 -> arrayOfNulls<ParcelableState>(size)
            else -> arrayOfNulls<ParcelImpl>(size)
        } as Array<Any?>
    }
}

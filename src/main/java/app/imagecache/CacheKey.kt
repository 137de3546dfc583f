package app.imagecache

import android.os.Parcel
import android.os.Parcelable

/**
 * Equality and hashing cover both key and extras.
 */
data class CacheKey(
    val key: String,
    val extras: Map<String, String>
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Write order (key, count, then key/value pairs) must match createFromParcel exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeInt(extras.size)
        extras.forEach { (k, v) ->
            dest.writeString(k)
            dest.writeString(v)
        }
    }

    override fun toString(): String = "Key(key=$key, extras=$extras)"

    private companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CacheKey> = object : Parcelable.Creator<CacheKey> {
            override fun createFromParcel(parcel: Parcel): CacheKey {
                // A null string read back becomes "".
                val key = parcel.readString() ?: ""
                val size = parcel.readInt()
                // Entries are re-inserted in the written order.
                val extras = mutableMapOf<String, String>()
                repeat(size) {
                    val k = parcel.readString() ?: ""
                    val v = parcel.readString() ?: ""
                    // Two null keys would both become "" and the later value would win.
                    extras[k] = v
                }
                return CacheKey(key, extras)
            }

            // Required by Parcelable.Creator for typed array creation.
            override fun newArray(size: Int): Array<CacheKey?> {
                return arrayOfNulls(size)
            }
        }
    }
}

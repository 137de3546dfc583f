package app.data.parse

import android.content.Context

class LocalStoreHolder {
  /** Returns the shared store, creating it once with double-checked locking. */
  fun getInstance(context: Context): LocalDataStore =
    LocalDataStore.instance ?: synchronized(this) {
      // The second check stops concurrent callers building two stores. applicationContext avoids
      // retaining an Activity.
      LocalDataStore.instance ?: LocalDataStore(context.applicationContext).also { LocalDataStore.instance = it }
    }
}

package app.data.parse

import android.content.Context

object LocalStoreHolder {
  /** Returns the shared store, creating it once with double-checked locking. */
  fun getInstance(context: Context): RemoteApi =
    RemoteApi.instance ?: synchronized(this) {
      // The second check stops concurrent callers building two stores. applicationContext avoids
      // retaining an Activity.
      RemoteApi.instance ?: RemoteApi(context.applicationContext).also { RemoteApi.instance = it }
    }
}

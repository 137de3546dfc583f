/*
 * Edits one cache entry under the cache's lock: getCleanFile hands out the entry's dirty files,
 * creating them empty if absent and marking them written, and commit finishes the edit once, after
 * which both methods throw.
 */
package app.cache

import app.util2.ImageUtils
import okio.Path

class DiskCacheEditor(
    val cache: DiskCache,
    val entry: Entry
) {
    var closed = false
    val written = BooleanArray(2)

    fun commit(success: Boolean) {
        synchronized(cache) {
            if (closed) throw IllegalStateException("editor is closed")
            // Only the entry's current editor completes the edit; a stale editor just closes.
            if (entry.currentEditor == this) {
                DiskCache.completeEdit(cache, this, success)
            }
            closed = true
        }
    }

    fun getCleanFile(index: Int): Path {
        synchronized(cache) {
            if (closed) throw IllegalStateException("editor is closed")
            written[index] = true
            val dirtyFile = entry.dirtyFiles[index]
            // Make sure the file exists before it is handed out
            if (!cache.fileSystem.exists(dirtyFile)) {
                ImageUtils.closeQuietly(cache.fileSystem.sink(dirtyFile))
            }
            return dirtyFile
        }
    }
}

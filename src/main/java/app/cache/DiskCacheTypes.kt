package app.cache

import okio.FileHandle
import okio.FileMetadata
import okio.Path
import okio.Sink
import okio.Source

/** The file calls a disk cache makes. */
abstract class CacheFileSystem {
    abstract fun delete(path: Path)
    abstract fun list(dir: Path): List<Path>
    abstract fun metadataOrNull(path: Path): FileMetadata?
    abstract fun openReadOnly(file: Path): FileHandle
    abstract fun sink(file: Path): Sink
    abstract fun source(file: Path): Source

    fun exists(path: Path): Boolean = metadataOrNull(path) != null
}

/** A disk cache's entry: the files its current editor writes. */
class Entry(val dirtyFiles: List<Path>) {
    var currentEditor: DiskCacheEditor? = null
}

/** The disk cache an editor writes into. */
class DiskCache(val fileSystem: CacheFileSystem) {
    companion object {
        /** Ends [editor]'s edit: its entry is free again, and a failed edit's files are deleted. */
        fun completeEdit(cache: DiskCache, editor: DiskCacheEditor, success: Boolean) {
            editor.entry.currentEditor = null
            if (!success) editor.entry.dirtyFiles.forEach { cache.fileSystem.delete(it) }
        }
    }
}

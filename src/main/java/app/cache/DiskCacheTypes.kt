package app.cache

import H2.A
import H2.z_2
import okio.FileMetadata
import okio.Path
import okio.Sink
import okio.Source

/** The file calls a disk cache makes, under the file system's short names: [a] deletes, [h] opens a sink. */
abstract class FileSystem {
    abstract fun a(path: Path)
    abstract fun list(dir: Path): List<Path>
    abstract fun metadataOrNull(path: Path): FileMetadata?
    abstract fun openReadOnly(file: Path): z_2
    abstract fun h(file: Path): Sink
    abstract fun source(file: Path): Source

    fun exists(path: Path): Boolean = metadataOrNull(path) != null
}

/** okio's delete and sink under those short names. */
fun A.a(path: Path) = delete(path)

fun A.h(file: Path): Sink = sink(file)

/** A disk cache's entry: the files its current editor writes. */
class Entry(val dirtyFiles: List<Path>) {
    var currentEditor: DiskCacheEditor? = null
}

/** The disk cache an editor writes into. */
class DiskCache(val fileSystem: FileSystem) {
    companion object {
        /** Ends [editor]'s edit: its entry is free again, and a failed edit's files are deleted. */
        fun completeEdit(cache: DiskCache, editor: DiskCacheEditor, success: Boolean) {
            editor.entry.currentEditor = null
            if (!success) editor.entry.dirtyFiles.forEach { cache.fileSystem.a(it) }
        }
    }
}

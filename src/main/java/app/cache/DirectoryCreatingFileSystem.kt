/*
 * Wraps an okio FileSystem as a CacheFileSystem, passing most calls straight to the delegate while
 * sorting directory listings and creating missing parent directories before a file is opened for
 * writing.
 */
package app.cache

import okio.FileSystem
import okio.FileHandle
import okio.FileMetadata
import okio.Path
import okio.Sink
import okio.Source
import java.io.IOException

class DirectoryCreatingFileSystem(
    val delegate: FileSystem
) : CacheFileSystem() {

    override fun delete(path: Path) {
        delegate.delete(path)
    }

    override fun list(dir: Path): List<Path> {
        // Copied into a mutable list so the paths come back sorted.
        val paths = delegate.list(dir).toMutableList()
        paths.sort()
        return paths
    }

    override fun metadataOrNull(path: Path): FileMetadata? {
        val metadata = delegate.metadataOrNull(path) ?: return null
        // Metadata with a symlink target comes back as a new FileMetadata built from the same
        // fields.
        val symlinkTarget = metadata.symlinkTarget ?: return metadata
        return FileMetadata(
            metadata.isRegularFile,
            metadata.isDirectory,
            symlinkTarget,
            metadata.size,
            metadata.createdAtMillis,
            metadata.lastModifiedAtMillis,
            metadata.lastAccessedAtMillis,
            metadata.extras
        )
    }

    override fun openReadOnly(file: Path): FileHandle {
        return delegate.openReadOnly(file)
    }

    // Creates the missing parent directories before opening the sink
    override fun sink(file: Path): Sink {
        var parent = file.parent
        if (parent != null) {
            val directories = ArrayDeque<Path>()
            var current: Path? = parent
            // Walks up to the first existing ancestor, adding each missing one at the front so
            // creation runs top-down; for a/b/c/f.txt where only a exists, the deque holds a/b
            // then a/b/c.
            while (current != null && !exists(current)) {
                directories.addFirst(current)
                current = current.parent
            }
            directories.forEach { dir ->
                if (!dir.toFile().mkdir()) {
                    // A failed mkdir is accepted when the path is a directory by then.
                    if (delegate.metadataOrNull(dir)?.isDirectory != true) {
                        throw IOException("failed to create directory: $dir")
                    }
                }
            }
        }
        return delegate.sink(file)
    }

    override fun source(file: Path): Source {
        return delegate.source(file)
    }

    fun atomicMove(source: Path, target: Path) {
        delegate.atomicMove(source, target)
    }

    override fun toString(): String {
        return "${this::class.java.simpleName}($delegate)"
    }
}

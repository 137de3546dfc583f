package fileio

import java.io.File
import okio.Path.Companion.toOkioPath

/** okio paths from files. */
object FilePath {
    fun fromFile(file: File): okio.Path = file.toOkioPath()
}

/** okio's file systems (SYSTEM is the device's own). */
typealias FileSystems = okio.FileSystem

package fileio

import java.io.File
import okio.Path.Companion.toOkioPath

/** okio paths from files. */
object FilePath {
    fun fromFile(file: File): okio.Path = file.toOkioPath()
}

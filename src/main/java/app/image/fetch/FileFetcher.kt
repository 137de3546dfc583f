/*
 * Serves a local file as a disk-sourced image read through the system file system, guessing its
 * MIME type from the extension.
 */
package app.image.fetch

import fileio.FilePath
import okio.FileSystem

import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.SourceResult

import android.webkit.MimeTypeMap

import java.io.File

class FileFetcher(private val file: File) : Fetcher {
	override suspend fun fetch(): Any {
		val source = ImageSource(
			FilePath.fromFile(file),
			FileSystem.SYSTEM,
			null,
			null,
		)
		// A name with no dot passes an empty extension, and an unknown extension leaves mimeType
		// null.
		val extension = MimeTypeMap.getSingleton()
			.getMimeTypeFromExtension(file.name.substringAfterLast('.', ""))
		return SourceResult(
			source = source,
			mimeType = extension,
			dataSource = DataSource.DISK,
		)
	}
}

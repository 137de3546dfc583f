package app.image.fetch

import fileio.FilePath
import fileio.FileSystems

import pool.DataSource
import pool.SourceUtil

import android.webkit.MimeTypeMap

import java.io.File

class FileFetcher(private val file: File) : Fetcher {
	override suspend fun fetch(): Any {
		val source = SourceUtil(
			FilePath.fromFile(file),
			FileSystems.SYSTEM,
			null,
			null,
		)
		// This holds a MIME type. It is null when the name has no dot or the extension is unknown.
		val extension = MimeTypeMap.getSingleton()
			.getMimeTypeFromExtension(file.name.substringAfterLast('.', ""))
		return SourceResult(
			source = source,
			mimeType = extension,
			dataSource = DataSource.DISK,
		)
	}
}

package H2

/** okio's file system and open file, under the short names the disk cache's file system uses. */
typealias A = okio.FileSystem

typealias z_2 = okio.FileHandle

package app.sqlite

/** androidx.sqlite's plain query. */
typealias SimpleQuery = androidx.sqlite.db.SimpleSQLiteQuery

package disk

/** The disk cache's journal: whether writing it failed, so it is rebuilt. */
class JournalFile {
    var hasErrors = false
}

package text

import java.util.regex.MatchResult

/** The groups of a regex match; a group that matched nothing reads as "". */
class GroupList(private val match: MatchResult) {
    fun groupAt(index: Int): String = match.group(index) ?: ""
}

package app.util

/** Small helpers the quiz editor's actions call. */
object MathUtils {
    /** The subjects whose lessons are looked up for one newly picked subject: that subject alone. */
    fun lessonsFor(subjectCode: String): List<String> = listOf(subjectCode)
}

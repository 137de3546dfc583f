package app.oem

enum class Difficulty { EASY, MEDIUM, HARD }

/** Percent of easy, medium and hard questions in a quiz; the three add up to 100. */
data class DifficultyRatio(val easy: Int, val medium: Int, val hard: Int) {
    companion object {
        val DEFAULT = DifficultyRatio(40, 40, 20)
        val EASY = DifficultyRatio(60, 30, 10)
        val CHALLENGE = DifficultyRatio(20, 40, 40)
    }
}

package app.oem

import org.junit.Assert.assertEquals
import org.junit.Test

class QuizPlannerTest {
    @Test
    fun questionsGoByWeightWithAtLeastOneEach() {
        assertEquals(linkedMapOf("MATH" to 4, "ENGLISH" to 3, "ART" to 3), distributeQuestions(10, listOf("math", "English", "ART")))
        // Blanks and duplicates are dropped and the list is capped at the total.
        assertEquals(linkedMapOf("MATH" to 1, "ART" to 1), distributeQuestions(2, listOf("MATH", "", "math", "ART", "MUSIC")))
        assertEquals(emptyMap<String, Int>(), distributeQuestions(0, listOf("MATH")))
    }

    @Test
    fun rebalancingPushesOntoTheNeighbourFirst() {
        assertEquals(DifficultyRatio(90, 0, 10), rebalanceDifficulty(DifficultyRatio(30, 50, 20), Difficulty.EASY, 90))
        assertEquals(DifficultyRatio(40, 20, 40), rebalanceDifficulty(DifficultyRatio.DEFAULT, Difficulty.HARD, 40))
    }

    @Test
    fun batchesAreDescribed() {
        assertEquals("2 lượt × 4 câu", describeBatches(8, 4))
        assertEquals("3 lượt (4 + 4 + 2 câu)", describeBatches(10, 4))
    }
}

/*
 * Planning helpers for a quiz: splitting a question total across subjects by weight, describing
 * batch sizes, and changing one difficulty percentage while the three stay summing to 100.
 */
package app.oem

/**
 * Subjects not listed here get weight 1.0.
 */
val subjectWeights: Map<String, Double> = mapOf(
    "MATH" to 1.5,
    "VIETNAMESE_LITERATURE" to 1.2,
    "ENGLISH" to 1.2,
)

/**
 * Each kept subject gets one question first; the rest is shared by weight, floored, and leftovers
 * go by largest fractional part. Example: total 10, [MATH, ART], weights 1.5 and 1.0, pool 8,
 * shares 4.8 and 3.2, counts 5 and 4, then leftover 1 goes to MATH for 6 and 4.
 */
fun distributeQuestions(total: Int, subjects: List<String>): LinkedHashMap<String, Int> {
    val safeTotal = total.coerceAtLeast(0)
    // At most total subjects are kept so each can get one question; total 0 gives an empty map.
    val subjectList = subjects
        .map { it.uppercase(java.util.Locale.ROOT) }
        .filter { it.isNotBlank() }
        .distinct()
        .take(safeTotal)

    val result = LinkedHashMap<String, Int>()
    if (subjectList.isEmpty()) return result

    val rawWeights = subjectList.map { subjectWeights[it.uppercase(java.util.Locale.ROOT)] ?: 1.0 }
        .map { if (it > 0.0) it else 1.0 }
    val weightSum = rawWeights.sum()
    val pool = safeTotal - subjectList.size

    val rawShares = rawWeights.map { pool * it / weightSum }
    val counts = rawShares.map { Math.floor(it).toInt() + 1 }.toMutableList()
    var leftover = safeTotal - counts.sum()
    val remainderOrder = rawShares.indices.sortedWith(
        compareByDescending<Int> { rawShares[it] - Math.floor(rawShares[it]) }
            .thenByDescending { rawWeights[it] }
            .thenBy { it }
    )
    var idx = 0
    while (leftover > 0) {
        val subjectIndex = remainderOrder[idx % remainderOrder.size]
        counts[subjectIndex] += 1
        leftover--
        idx++
    }

    subjectList.forEachIndexed { i, subject ->
        result[subject] = counts[i]
    }
    return result
}

fun describeBatches(totalQuestions: Int, batchSize: Int): String {
    // Batch size is capped at the total and kept at least 1; for example 10 questions with size 4
    // gives 3 batches of 4, 4 and 2.
    val safeBatchSize = (if (batchSize > totalQuestions) totalQuestions else batchSize).coerceAtLeast(1)
    val batchCount = if (totalQuestions <= 0 || safeBatchSize <= 0) 0 else (totalQuestions + safeBatchSize - 1) / safeBatchSize
    val remainder = totalQuestions - (batchCount - 1) * safeBatchSize
    if (remainder == safeBatchSize) {
        return "$batchCount lượt × $safeBatchSize câu"
    }
    val batchSizes = List(batchCount - 1) { safeBatchSize } + remainder
    return "$batchCount lượt (${batchSizes.joinToString(" + ")} câu)"
}

/**
 * Sets tier to newPercent clamped to 0..100, then the other tiers absorb the difference in a fixed
 * order, each clamped. Example: 30/40/30 with EASY set to 60 leaves remaining -30, so MEDIUM falls
 * to 10.
 */
fun rebalanceDifficulty(
    d: DifficultyRatio,
    tier: Difficulty,
    newPercent: Int,
): DifficultyRatio {
    val clamped = newPercent.coerceIn(0, 100)
    val values = linkedMapOf(
        Difficulty.EASY to d.easy,
        Difficulty.MEDIUM to d.medium,
        Difficulty.HARD to d.hard,
    )
    val order = when (tier) {
        Difficulty.EASY -> listOf(Difficulty.MEDIUM, Difficulty.HARD)
        Difficulty.MEDIUM -> listOf(Difficulty.EASY, Difficulty.HARD)
        Difficulty.HARD -> listOf(Difficulty.MEDIUM, Difficulty.EASY)
    }
    values[tier] = clamped

    var remaining = 100 - values.values.sum()
    for (otherTier in order) {
        if (remaining == 0) break
        val current = values.getValue(otherTier)
        val applied = (current + remaining).coerceIn(0, 100)
        remaining -= applied - current
        values[otherTier] = applied
    }

    return DifficultyRatio(
        easy = values.getValue(Difficulty.EASY),
        medium = values.getValue(Difficulty.MEDIUM),
        hard = values.getValue(Difficulty.HARD),
    )
}

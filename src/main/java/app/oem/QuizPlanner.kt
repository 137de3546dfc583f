package app.oem

/** The quiz editor's plan, in words. */
object QuizPlanner {
    /** The day's total and its rounds ([describeBatches]), the count of each subject, and the difficulty mix. */
    fun buildSummary(dailyTotal: Int, sessionSize: Int, subjects: List<Pair<String, Int>>, ratio: DifficultyRatio): String =
        "Mỗi ngày $dailyTotal câu: ${describeBatches(dailyTotal, sessionSize)}. " +
            subjects.joinToString(" · ") { (name, count) -> "$name $count" } +
            ". Độ khó: dễ ${ratio.easy}% · trung bình ${ratio.medium}% · khó ${ratio.hard}%."
}

package selection

import app.oem.distributeQuestions

/** The quiz planner's split of [count] questions over the chosen subjects, in their order. */
object QuestionSplit {
    fun build(count: Int, keys: List<Any?>): LinkedHashMap<String, Int> = distributeQuestions(count, keys.map { it.toString() })
}

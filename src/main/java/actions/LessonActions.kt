package actions

/** What a lesson list asks of its host besides the lesson calls: reload. The parent's view model is one. */
interface LessonActions {
    fun refresh()
}

/*
 * Records a child's lesson progress under the child's id, while a failed fetch or a null summary
 * changes nothing.
 */
package app.child.viewmodel

suspend fun ParentControlViewModel.loadLessonProgress(childId: String) {
    repository.getLessonProgress(childId = childId, grade = null)
        .onSuccess { summary ->
            summary?.let {
                lessonProgressState.value = lessonProgressState.value + (childId to it)
            }
        }
}

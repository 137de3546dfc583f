/*
 * Returns the repository's lesson progress result for a child and grade unchanged.
 */
package app.child.viewmodel

suspend fun ParentControlViewModel.fetchLessonProgress(childId: String, grade: Int) =
        repository.getLessonProgress(childId, grade)

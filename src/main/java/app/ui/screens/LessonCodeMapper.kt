package app.ui.screens

import vn.ixvavo.app.data.model.CurriculumLesson

/** id 2 trả mã bài học tại vị trí; các id khác chỉ đọc phần tử rồi trả null. */
internal class LessonCodeMapper(
    private val vm: List<*>,
    private val id: Int,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = when (id) {
        2 -> {
            // Throws a ClassCastException if the element is not a CurriculumLesson.
            val e = vm[p1] as CurriculumLesson
            e.lessonCode
        }
        else -> {
            // The element is still read, so a bad index throws. The result is always null.
            vm[p1]
            null
        }
    }
}

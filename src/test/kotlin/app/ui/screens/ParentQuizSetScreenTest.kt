package app.ui.screens

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import vn.ixvavo.app.data.model.QuizSubjectConfig

/** The child's daily quiz set (job 22) and lessons (job 23), opened from the child's card. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ParentQuizSetScreenTest : ParentScreenTestBase() {
    private lateinit var childId: String

    @Before
    fun showDashboard() {
        childId = family().children.single().id
        compose.setContent { val d by vm.cachedDashboard.collectAsState(); d?.let { parentDashboardScreen(vm, it, 0) { Unit } } }
        waitFor { true }
    }

    private val child get() = backend.children.getValue(childId)

    private fun openFromCard(button: String) {
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(button))
        click(button)
    }

    @Test
    fun theQuizSetIsBuiltAndSavedAndTheServersRefusalShows() {
        openFromCard("Bộ Đề")
        waitForText("Tổng số câu mỗi ngày", substring = true)
        clickInDialog("10")
        clickInDialog("🔢 Toán · 5")
        clickInDialog("📖 Tiếng Việt · 3")
        clickInDialog("Chia lại tự động")
        clickInDialog("Dễ 60/30/10")
        clickInDialog("Lưu bộ câu hỏi (10 câu/ngày)")
        waitFor { child.quizConfig != null && compose.onAllNodes(hasText("Tạo bộ câu hỏi")).fetchSemanticsNodes().isEmpty() }
        val saved = child.quizConfig!!
        assertEquals(10, saved.dailyTotal)
        assertEquals(listOf(QuizSubjectConfig("MATH", 5), QuizSubjectConfig("VIETNAMESE_LITERATURE", 5)), saved.subjects)
        assertEquals(mapOf("easy" to 60, "medium" to 30, "hard" to 10), saved.difficultyDistribution)

        // Opened again on the saved set, moved to a grade without these subjects: the server refuses.
        openFromCard("Bộ Đề")
        waitForText("Tổng số câu mỗi ngày", substring = true)
        clickInDialog("Lớp 5")
        click("Lớp 4")
        waitForText("Lớp 4 chưa có môn nào có câu hỏi.")
        clickInDialog("Lưu bộ câu hỏi (10 câu/ngày)")
        waitForText("Môn MATH không có ở lớp 4.")
        assertEquals(5, child.quizConfig!!.grade)
    }

    @Test
    fun aLessonAndTheWholeBookAreChosenPerSubject() {
        // The card asks for the lessons until they are confirmed.
        waitFor { runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText("Con đang học tới bài nào?")) }.isSuccess }
        openFromCard("Tiến độ học")
        waitForText("Tiến độ học: Bé Na")
        waitForText("Toán")
        clickInDialog("Toán")
        clickInDialog("2. Phân số thập phân")
        waitFor { child.lessons["MATH"]?.lessonCode == "M5-02" }
        assertEquals("UP_TO_CURRENT", child.lessons.getValue("MATH").mode)
        waitForText("Đang học: Phân số thập phân")
        compose.onNode(isToggleable() and hasAnyAncestor(isDialog())).performClick()
        waitFor { child.lessons.getValue("MATH").mode == "WHOLE_BOOK" }
        assertEquals("M5-02", child.lessons.getValue("MATH").lessonCode)
        clickInDialog("Xác nhận")
        waitFor { child.lessonsConfirmedAt != null && compose.onAllNodes(hasText("Con đang học tới bài nào?")).fetchSemanticsNodes().isEmpty() }
    }
}

/*
 * Fills the quiz editor's form state from the server's quiz options, the saved configuration and
 * the child's profile, and keeps that state in step with them. Each run waits until neither
 * loading flag is set and a response exists. The first run after that fills every field from saved
 * values, then defaults, then fixed fallbacks, and sets readyState. Later runs redistribute the
 * daily total when the response grade changes, and otherwise only add current-lesson entries for
 * subjects that lack one. readyState and lastGrade carry state between runs, so clearing
 * readyState redoes the whole setup.
 */
package app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.child.viewmodel.QuizEditorState
import app.oem.DifficultyRatio
import app.oem.distributeQuestions
import kotlinx.coroutines.CoroutineScope
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.QuizLimits
import vn.ixvavo.app.data.model.QuizOptionsResponse

internal class QuizSetupLambda(
    private val response: QuizOptionsResponse?,
    private val profile: ChildProfile,
    private val limits: QuizLimits,
    private val state: State<QuizEditorState>,
    private val readyState: MutableState<Boolean>,
    private val gradeState: MutableIntState,
    private val dailyTotalState: MutableIntState,
    private val subjectMapState: MutableState<LinkedHashMap<String, Int>>,
    private val sessionSizeState: MutableIntState,
    private val difficultyState: MutableState<DifficultyRatio?>,
    private val orderState: MutableState<String?>,
    private val subjectNames: Map<String, String>,
    private val progressState: MutableState<Map<String, Any?>>,
    private val lastGrade: MutableState<Int?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val snapshot = state.value
        if (snapshot.loading || snapshot.gradeLoading) return
        val resp = response ?: return
        val defaults = resp.defaults
        // The first non-null of the response grade, its default grade, the editor's grade and the
        // profile grade wins.
        val gradeValue = resp.grade ?: defaults?.grade ?: snapshot.grade ?: profile.grade
        // Codes are uppercased throughout, so saved or default codes match the bank regardless of
        // case.
        val availableSubjects = resp.bank.map { it.code.uppercase() }
        if (!readyState.value) {
            val savedConfig = snapshot.savedConfig
            val selectedGrade = savedConfig?.grade ?: gradeValue
            gradeState.intValue = selectedGrade

            val savedSubjects =
                savedConfig?.subjects
                    ?.map { it.code.uppercase() }
                    ?.filter { it in availableSubjects }
                    ?: emptyList()
            val defaultSubjects =
                defaults
                    ?.subjects
                    ?.map { it.code.uppercase() }
                    ?.filter { it in availableSubjects }
                    ?: emptyList()
            // With no usable default subjects, the first three bank subjects are taken.
            val baseSubjects = defaultSubjects.ifEmpty { availableSubjects.take(3) }

            // Saved counts are kept only when a daily total was saved and at least one saved
            // subject is still in the bank; otherwise the total and subjects are rebuilt from
            // defaults.
            if (savedConfig?.dailyTotal != null && savedSubjects.isNotEmpty()) {
                dailyTotalState.intValue = savedConfig.dailyTotal
                // Only subjects still in the bank are kept, and each count is raised to at least
                // 1. For example, saved MATH 10, VIET 10 and ENG 10 with ENG gone from the bank
                // sum to 20 against a total of 30, so the check below spreads 30 over MATH and
                // VIET again. Unlike the default path, this map is not cut to limits.maxSubjects.
                var savedMap =
                    savedConfig.subjects
                        .filter { it.code.uppercase() in availableSubjects }
                        .associateTo(LinkedHashMap<String, Int>()) { it.code.uppercase() to it.count.coerceAtLeast(1) }
                // Saved counts no longer add up to the daily total: spread it again over the same subjects.
                if (savedMap.values.sum() != dailyTotalState.intValue) {
                    savedMap = distributeQuestions(dailyTotalState.intValue, savedMap.keys.toList())
                }
                subjectMapState.value = savedMap
                // Session size falls back from the saved value to the default, then to 10.
                sessionSizeState.intValue = savedConfig.sessionSize ?: defaults?.sessionSize ?: 10
            } else {
                // Here the total is the default or 30, and the subjects are the saved ones still
                // in the bank, else the base list, cut to limits.maxSubjects.
                dailyTotalState.intValue = defaults?.dailyTotal ?: 30
                val pickSubjects = savedSubjects.ifEmpty { baseSubjects }
                subjectMapState.value =
                    distributeQuestions(dailyTotalState.intValue, pickSubjects.take(limits.maxSubjects))
                sessionSizeState.intValue = defaults?.sessionSize ?: 10
            }

            val savedDifficulty =
                savedConfig?.difficultyDistribution ?: defaults?.difficultyDistribution
            // A ratio is only taken when its parts are non-negative and add up to 100.
            difficultyState.value =
                savedDifficulty
                    ?.let {
                        // A missing part counts as 0, so easy 30 and medium 50 with no hard sums
                        // to 80, and the default ratio is used.
                        val easy = it["easy"] ?: 0
                        val medium = it["medium"] ?: 0
                        val hard = it["hard"] ?: 0
                        val ratio = DifficultyRatio(easy, medium, hard)
                        if (easy + medium + hard == 100 && easy >= 0 && medium >= 0 && hard >= 0) {
                            ratio
                        } else {
                            DifficultyRatio.DEFAULT
                        }
                    }
                    ?: DifficultyRatio.DEFAULT

            orderState.value = savedConfig?.order ?: defaults?.order ?: "BY_SUBJECT"

            // Current-lesson entries are built for the chosen subjects with the saved subject
            // entries passed in.
            progressState.value =
                buildCurrentLessonMap(subjectNames, subjectMapState.value.keys, savedConfig?.subjects)
            // The response grade is remembered rather than the possibly saved selectedGrade, so a
            // later run redistributes only when the response's own grade changes.
            lastGrade.value = gradeValue
            // Once this flag is set, later runs skip the setup block entirely.
            readyState.value = true
            return
        }

        if (lastGrade.value != gradeValue) {
            // Subjects already chosen are kept if any are still in the new bank, else the default
            // subjects, else the first three bank subjects, and the existing daily total is spread
            // over them.
            val selectedSubjects =
                subjectMapState.value.keys
                    .filter { it in availableSubjects }
                    .takeIf { it.isNotEmpty() }
                    ?: defaults
                        ?.subjects
                        ?.map { it.code.uppercase() }
                        ?.filter { it in availableSubjects }
                        ?.takeIf { it.isNotEmpty() }
                    ?: availableSubjects.take(3)
            subjectMapState.value =
                distributeQuestions(dailyTotalState.intValue, selectedSubjects.take(limits.maxSubjects))
            // The progress map is replaced, not merged, and built without the saved subject data.
            progressState.value = buildCurrentLessonMap(subjectNames, subjectMapState.value.keys, null)
            lastGrade.value = gradeValue
            return
        }

        // Finds subjects present in the question map that have no progress entry yet.
        val missing = subjectMapState.value.keys.filter { !progressState.value.containsKey(it) }
        if (missing.isNotEmpty()) {
            val subjects = state.value.savedConfig?.subjects
            val added = buildCurrentLessonMap(subjectNames, missing, subjects)
            // Existing entries stay as they are; only the missing keys are added.
            progressState.value = progressState.value + added
        }
    }
}

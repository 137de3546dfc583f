/*
 * Stand-in for the app's REST backend, which can't be had here: the question bank (read from
 * question-bank.json beside this file), quiz options and each child's quiz configuration, lesson
 * progress, quiz sessions (drawn from the configuration, scored against the bank, retry rounds for
 * missed questions, reward minutes or an unlock request when passed), the learning report, and
 * the generated pictures of the picture questions.
 */
package backend

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.time.Instant
import javax.imageio.ImageIO
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import vn.ixvavo.app.data.model.AnswerSubmissionModel
import vn.ixvavo.app.data.model.BankSubjectItem
import vn.ixvavo.app.data.model.ChildDailyQuizSummary
import vn.ixvavo.app.data.model.ChildReportResponse
import vn.ixvavo.app.data.model.CurrentSessionDetail
import vn.ixvavo.app.data.model.CurriculumLesson
import vn.ixvavo.app.data.model.DailyQuizProgress
import vn.ixvavo.app.data.model.Grant
import vn.ixvavo.app.data.model.LessonBreakdownLesson
import vn.ixvavo.app.data.model.LessonProgressBrief
import vn.ixvavo.app.data.model.LessonProgressResponse
import vn.ixvavo.app.data.model.LessonProgressSubject
import vn.ixvavo.app.data.model.PendingApprovalItem
import vn.ixvavo.app.data.model.QuestionMedia
import vn.ixvavo.app.data.model.QuestionReviewDetail
import vn.ixvavo.app.data.model.QuizConfigV2
import vn.ixvavo.app.data.model.QuizDefaultSubject
import vn.ixvavo.app.data.model.QuizDefaults
import vn.ixvavo.app.data.model.QuizLimits
import vn.ixvavo.app.data.model.QuizOptionsResponse
import vn.ixvavo.app.data.model.QuizQuestion
import vn.ixvavo.app.data.model.QuizSubjectConfig
import vn.ixvavo.app.data.model.RecentLearningSession
import vn.ixvavo.app.data.model.ReportSummary
import vn.ixvavo.app.data.model.RevealedQuestionModel
import vn.ixvavo.app.data.model.RewardResultModel
import vn.ixvavo.app.data.model.StartQuizResponse
import vn.ixvavo.app.data.model.SubjectBreakdownItem
import vn.ixvavo.app.data.model.SubjectCatalogItem
import vn.ixvavo.app.data.model.SubjectInfo
import vn.ixvavo.app.data.model.SubjectLessonBreakdownItem
import vn.ixvavo.app.data.model.SubjectStatItem
import vn.ixvavo.app.data.model.SubmitQuizResponse
import vn.ixvavo.app.data.model.WeakLessonItem

@Serializable
internal class BankSubject(val code: String, val nameVi: String, val shortName: String, val emoji: String, val vip: Boolean = false, val sortOrder: Int = 0)

@Serializable
internal class BankLesson(val code: String, val subject: String, val grade: Int, val order: Int, val title: String, val chapter: String? = null, val semester: Int = 1)

/** [image] names a picture from [Media]; [answer] is the text of the right option. */
@Serializable
internal class BankQuestion(val id: String, val lesson: String, val difficulty: String = "EASY", val body: String, val options: List<String>, val answer: String, val explanation: String? = null, val image: String? = null)

@Serializable
internal class Bank(val subjects: List<BankSubject>, val lessons: List<BankLesson>, val questions: List<BankQuestion>) {
    fun subject(code: String) = subjects.find { it.code == code }
    fun lesson(code: String) = lessons.find { it.code == code }
    fun lessonsOf(subject: String, grade: Int) = lessons.filter { it.subject == subject && it.grade == grade }.sortedBy { it.order }
    fun subjectOf(q: BankQuestion) = lesson(q.lesson)!!.subject
    fun questionsOf(subject: String, grade: Int) = questions.filter { q -> lesson(q.lesson)!!.let { it.subject == subject && it.grade == grade } }

    companion object {
        fun load(file: File): Bank = json.decodeFromString(serializer(), file.readText())
    }
}

internal class QuizSession(val id: String, val childId: String, val deviceId: String, val questions: List<BankQuestion>, val startedAt: Instant) {
    var status = "IN_PROGRESS"
    var retryRound = 0
    var firstCorrect: Set<String> = emptySet()
    val mastered = mutableSetOf<String>()
    var submittedAt: Instant? = null
    var passed = false
}

/** Questions answered today (first attempts of the sessions submitted today), in all and by subject. */
internal class Daily(val done: Int, val bySubject: Map<String, Int>, val sessions: Int)

private val DIFFICULTY = mapOf("easy" to 40, "medium" to 40, "hard" to 20)
private val LIMITS = QuizLimits()

internal fun StandInBackend.defaultConfig(c: Child): QuizConfigV2 {
    val free = bank.subjects.filter { !it.vip && bank.lessonsOf(it.code, c.grade).isNotEmpty() }.sortedBy { it.sortOrder }
    val each = if (free.isEmpty()) 0 else 10 / free.size
    return QuizConfigV2(grade = c.grade, dailyTotal = each * free.size, sessionSize = 5, subjects = free.map { QuizSubjectConfig(it.code, each) }, difficultyDistribution = DIFFICULTY)
}

internal fun StandInBackend.config(c: Child): QuizConfigV2 = c.quizConfig ?: defaultConfig(c)

internal fun StandInBackend.daily(c: Child): Daily {
    val today = sessions.filter { s -> s.childId == c.id && s.submittedAt?.let { dayOf(it) } == today() }
    val questions = today.flatMap { it.questions }
    return Daily(questions.size, questions.groupingBy { bank.subjectOf(it) }.eachCount(), today.size)
}

internal fun StandInBackend.dailySummary(c: Child): ChildDailyQuizSummary {
    val cfg = config(c)
    return ChildDailyQuizSummary(c.quizConfig != null, cfg.dailyTotal ?: 0, cfg.sessionSize, daily(c).done,
        cfg.subjects.map { ChildDailyQuizSummary.Subject(it.code, it.count, bank.subject(it.code)?.shortName) })
}

private fun progress(cfg: QuizConfigV2, day: Daily, sessionQuestions: Int): DailyQuizProgress {
    val total = cfg.dailyTotal ?: 0
    val size = cfg.sessionSize ?: 5
    return DailyQuizProgress(total, day.done, (total - day.done).coerceAtLeast(0), sessionQuestions, size, day.sessions + 1, (total + size - 1) / size)
}

/** The child's questions of a subject: the configured grade, up to the current lesson unless the whole book is chosen. */
internal fun StandInBackend.candidates(c: Child, cfg: QuizConfigV2, subject: String): List<BankQuestion> {
    val lessons = bank.lessonsOf(subject, cfg.grade)
    val set = cfg.subjects.find { it.code == subject }
    val choice = c.lessons[subject]
    val current = (set?.currentLessonCode ?: choice?.lessonCode)?.let { code -> lessons.find { it.code == code } }
    val mode = set?.mode ?: choice?.mode ?: "UP_TO_CURRENT"
    val allowed = lessons.filter { current == null || mode == "WHOLE_BOOK" || it.order <= current.order }.map { it.code }.toSet()
    return bank.questions.filter { it.lesson in allowed }
}

/** [n] questions at random, each difficulty first taking its share of the distribution. */
private fun pick(pool: List<BankQuestion>, n: Int, distribution: Map<String, Int>?): List<BankQuestion> {
    val shuffled = pool.shuffled()
    val out = mutableListOf<BankQuestion>()
    distribution?.forEach { (level, percent) -> out += shuffled.filter { it.difficulty.equals(level, true) && it !in out }.take(n * percent / 100) }
    out += shuffled.filter { it !in out }.take(n - out.size)
    return out.take(n)
}

internal fun media(q: BankQuestion, host: String): List<QuestionMedia> =
    listOfNotNull(q.image?.let { QuestionMedia("figure", "http://$host/api/media/$it.png", 360, 240, "Hình minh họa") })

/** A question as the child phone gets it: no answer in it. */
internal fun StandInBackend.question(q: BankQuestion, index: Int, host: String): QuizQuestion {
    val lesson = bank.lesson(q.lesson)!!
    val subject = bank.subject(lesson.subject)!!
    return QuizQuestion(
        q.id, index, lesson.title, "SINGLE_CHOICE", q.body, requiresMedia = q.image != null, media = media(q, host),
        options = q.options.map { JsonPrimitive(it) }, difficulty = q.difficulty.uppercase(), subjectCode = subject.code,
        subjectName = subject.nameVi, shortName = subject.shortName, emoji = subject.emoji,
    )
}

private fun StandInBackend.questions(list: List<BankQuestion>, host: String) = list.mapIndexed { i, q -> question(q, i, host) }

internal fun StandInBackend.learningRoutes() {
    fun StandInBackend.Call.session(id: String): QuizSession =
        sessions.find { it.id == id }?.takeIf { it.childId == myDevice().childId } ?: notFound("SESSION_NOT_FOUND")

    fun StandInBackend.Call.started(s: QuizSession, c: Child, resumed: Boolean): JsonElement {
        val retry = if (s.status == "RETRY") questions(s.questions.filter { it.id !in s.mastered }, host) else null
        return enc(StartQuizResponse(s.id, questions(s.questions, host), s.questions.size, c.minPassScore, resumed, s.retryRound, retry,
            s.mastered.size, quota(c), null, progress(config(c), daily(c), s.questions.size)))
    }

    /** Checks in order: the plan, an open session (resumed), the day's target, the subject's daily count. */
    on("POST /learning-sessions/start") {
        val d = myDevice()
        val c = children.getValue(d.childId)
        if (req("childId") != c.id || req("deviceId") != d.id) forbidden()
        if (planState(families.getValue(c.familyId)) == "EXPIRED") fail(403, "SUBSCRIPTION_EXPIRED", "Ba mẹ chưa gia hạn gói, con chưa làm bài được lúc này.")
        sessions.find { it.childId == c.id && it.status != "COMPLETED" }?.let { return@on started(it, c, resumed = true) }
        val cfg = config(c)
        val total = cfg.dailyTotal ?: 0
        val day = daily(c)
        if (day.done >= total) fail(409, "DAILY_QUIZ_TARGET_REACHED", "Hôm nay con đã làm đủ $total câu rồi, mai học tiếp nhé!",
            buildJsonObject { put("daily", enc(progress(cfg, day, 0))) })
        val left = cfg.subjects.associate { it.code to it.count - (day.bySubject[it.code] ?: 0) }
        val code = s("subjectCode")?.uppercase()
        if (code != null && code !in left) fail(400, "INVALID_SUBJECT", "Môn này chưa có trong bộ câu hỏi của con.")
        if (code != null && left.getValue(code) <= 0) {
            val open = cfg.subjects.filter { left.getValue(it.code) > 0 }.map {
                val done = day.bySubject[it.code] ?: 0
                SubjectInfo(it.code, it.code, bank.subject(it.code)?.nameVi ?: it.code, bank.subject(it.code)?.emoji, it.count, done, done, left.getValue(it.code))
            }
            fail(409, "SUBJECT_DAILY_LIMIT_EXCEEDED", "Hôm nay con đã làm đủ ${cfg.subjects.first { it.code == code }.count} câu môn này rồi. Con chọn môn khác nhé!", subjects = enc(open))
        }
        val size = minOf(cfg.sessionSize ?: 5, total - day.done)
        val picked = mutableListOf<BankQuestion>()
        for ((subject, n) in if (code != null) listOf(code to left.getValue(code)) else left.toList()) {
            if (n > 0 && picked.size < size) picked += pick(candidates(c, cfg, subject), minOf(n, size - picked.size), cfg.difficultyDistribution)
        }
        if (picked.isEmpty()) fail(409, "NO_QUESTIONS_AVAILABLE", "Chưa có câu hỏi phù hợp cho con.")
        val s = QuizSession(newId(), c.id, d.id, if (cfg.order == "SHUFFLE") picked.shuffled() else picked, now())
        sessions += s
        started(s, c, resumed = false)
    }
    on("GET /learning-sessions/current") {
        val d = myDevice()
        if (query["deviceId"] != d.id) forbidden()
        val s = sessions.find { it.childId == d.childId && it.status != "COMPLETED" }
        buildJsonObject {
            put("session", s?.let {
                enc(CurrentSessionDetail(it.id, it.childId, it.status, it.mastered.size, it.questions.size, questions(it.questions, host), it.retryRound,
                    if (it.status == "RETRY") questions(it.questions.filter { q -> q.id !in it.mastered }, host) else null,
                    it.mastered.size, if (it.submittedAt != null) it.firstCorrect.size else null, it.startedAt.toString()))
            } ?: JsonNull)
        }
    }
    fun StandInBackend.Call.answers(): Map<String, String?> = dec<List<AnswerSubmissionModel>>("answers")
        .associate { it.questionId to (it.selectedOption ?: it.selectedOptions?.singleOrNull() ?: it.textAnswer) }
    on("POST /learning-sessions/{id}/submit") {
        val s = session(p[0])
        if (s.status != "IN_PROGRESS") fail(409, "SESSION_NOT_OPEN", "Bài này đã được nộp.")
        submit(s, answers(), first = true, host)
    }
    on("POST /learning-sessions/{id}/retry-submit") {
        val s = session(p[0])
        if (s.status != "RETRY") fail(409, "NO_RETRY_ROUND", "Bài này không có vòng làm lại.")
        submit(s, answers(), first = false, host)
    }
    on("POST /question-reports") {
        val c = child(req("childId"))
        val id = req("questionId")
        if (bank.questions.none { it.id == id }) notFound("QUESTION_NOT_FOUND")
        questionReports += buildJsonObject { put("childId", c.id); put("questionId", id); put("description", s("description")); put("createdAt", now().toString()) }
        OK
    }

    // ── Quiz options and configuration, lesson progress ─────────────────
    on("GET /children/{id}/quiz-options") {
        val c = child(p[0], parentOnly = true)
        val grade = query["grade"]?.toIntOrNull() ?: config(c).grade
        val subjects = bank.subjects.filter { bank.lessonsOf(it.code, grade).isNotEmpty() }.sortedBy { it.sortOrder }
        val defaults = defaultConfig(c)
        enc(QuizOptionsResponse(
            grade, QuizDefaults(grade, defaults.dailyTotal ?: 0, 5, DIFFICULTY, "BY_SUBJECT", defaults.subjects.map { QuizDefaultSubject(it.code, it.count) }),
            LIMITS, bank.lessons.map { it.grade }.distinct().sorted(),
            bank = subjects.map { s ->
                val qs = bank.questionsOf(s.code, grade)
                fun count(level: String) = qs.count { it.difficulty.equals(level, true) }
                BankSubjectItem(s.code, s.nameVi, s.emoji, qs.size, count("easy"), count("medium"), count("hard"), s.shortName, s.emoji, s.sortOrder, vipRequired = s.vip)
            },
            currentConfigV2 = c.quizConfig,
            subjectCatalog = bank.subjects.map { SubjectCatalogItem(it.code, it.nameVi, it.shortName, it.emoji, it.emoji, null, it.sortOrder) },
            lessonProgress = subjects.map { s -> lessonSubject(c, grade, s).let { LessonProgressBrief(s.code, it.currentLessonTitle, it.currentOrder, it.totalLessons, it.source, it.availableQuestions) } },
        ))
    }
    on("GET /children/{id}/quiz-config") {
        val c = child(p[0], parentOnly = true)
        buildJsonObject { put("config", c.quizConfig?.let { enc(it) } ?: JsonNull) }
    }
    on("PUT /children/{id}/quiz-config") {
        val c = child(p[0], parentOnly = true)
        val cfg = dec<QuizConfigV2>("config")
        fun bad(code: String, message: String, details: JsonElement? = null): Nothing = fail(400, code, message, details)
        if (cfg.grade !in 1..12) bad("INVALID_GRADE", "Lớp phải từ 1 đến 12.")
        val subjects = cfg.subjects.map { it.copy(code = it.code.uppercase()) }
        if (subjects.isEmpty()) bad("EMPTY_SUBJECTS", "Hãy chọn ít nhất một môn học.")
        if (subjects.size > LIMITS.maxSubjects) bad("TOO_MANY_SUBJECTS", "Chỉ chọn tối đa ${LIMITS.maxSubjects} môn.")
        if (subjects.map { it.code }.distinct().size != subjects.size) bad("DUPLICATE_SUBJECT", "Mỗi môn chỉ chọn một lần.")
        for (set in subjects) {
            val subject = bank.subject(set.code)?.takeIf { bank.lessonsOf(set.code, cfg.grade).isNotEmpty() }
                ?: bad("INVALID_SUBJECT", "Môn ${set.code} không có ở lớp ${cfg.grade}.")
            if (subject.vip) fail(403, "VIP_REQUIRED", "Môn ${subject.nameVi} chỉ có trong gói VIP.")
            if (set.count < LIMITS.minPerSubject) bad("INVALID_SUBJECT_COUNT", "Mỗi môn cần ít nhất ${LIMITS.minPerSubject} câu.")
            if (set.currentLessonCode != null && bank.lessonsOf(set.code, cfg.grade).none { it.code == set.currentLessonCode }) {
                bad("INVALID_LESSON", "Bài ${set.currentLessonCode} không thuộc môn này ở lớp ${cfg.grade}.", buildJsonObject { put("subjectCode", set.code) })
            }
        }
        val sum = subjects.sumOf { it.count }
        val total = cfg.dailyTotal ?: sum
        if (total !in LIMITS.minDailyTotal..LIMITS.maxDailyTotal) bad("INVALID_DAILY_TOTAL", "Tổng số câu mỗi ngày phải từ ${LIMITS.minDailyTotal} đến ${LIMITS.maxDailyTotal}.")
        val size = cfg.sessionSize ?: 5
        if (size !in LIMITS.minSessionSize..LIMITS.maxSessionSize) bad("INVALID_SESSION_SIZE", "Số câu mỗi lượt phải từ ${LIMITS.minSessionSize} đến ${LIMITS.maxSessionSize}.")
        if (sum != total) bad("SUBJECT_COUNT_MISMATCH", "Tổng số câu các môn ($sum) chưa bằng tổng câu/ngày ($total).", buildJsonObject { put("expected", total); put("actual", sum) })
        cfg.difficultyDistribution?.let { d ->
            if (d.keys.any { it !in DIFFICULTY } || d.values.any { it < 0 } || d.values.sum() != 100) bad("INVALID_DIFFICULTY_DISTRIBUTION", "Tỉ lệ độ khó phải cộng lại bằng 100%.")
        }
        val saved = cfg.copy(dailyTotal = total, sessionSize = size, subjects = subjects)
        c.quizConfig = saved
        c.grade = saved.grade
        buildJsonObject { put("config", enc(saved)); put("message", "Đã lưu bộ câu hỏi cho con!") }
    }
    on("GET /children/{id}/lesson-progress") {
        val c = child(p[0], parentOnly = true)
        val grade = query["grade"]?.toIntOrNull() ?: config(c).grade
        val subjects = bank.subjects.filter { bank.lessonsOf(it.code, grade).isNotEmpty() }.sortedBy { it.sortOrder }.map { lessonSubject(c, grade, it) }
        enc(LessonProgressResponse(grade, subjects.any { it.needsConfirm }, subjects))
    }
    on("POST /children/{id}/lesson-progress/confirm") {
        child(p[0], parentOnly = true).lessonsConfirmedAt = now()
        OK
    }
    on("PUT /children/{id}/lesson-progress/{subject}") {
        val c = child(p[0], parentOnly = true)
        val code = p[1].uppercase()
        bank.subject(code) ?: fail(400, "INVALID_SUBJECT", "Môn học không hợp lệ.")
        val mode = req("mode")
        if (mode != "WHOLE_BOOK" && mode != "UP_TO_CURRENT") fail(400, "INVALID_MODE", "Phạm vi ôn tập không hợp lệ.")
        val lesson = s("lessonCode")
        if (lesson != null && bank.lesson(lesson)?.subject != code) {
            fail(400, "INVALID_LESSON", "Bài học không thuộc môn này.", buildJsonObject { put("subjectCode", code) })
        }
        c.lessons[code] = LessonChoice(lesson, mode, now())
        OK
    }
    on("GET /children/{id}/report") { enc(report(child(p[0]))) }
}

/** Scores a round against the bank; below the pass mark the missed questions come back in a retry round. */
private fun StandInBackend.submit(s: QuizSession, answers: Map<String, String?>, first: Boolean, host: String): JsonElement {
    val c = children.getValue(s.childId)
    val round = s.questions.filter { it.id !in s.mastered }
    val right = round.filter { q -> answers[q.id]?.trim().equals(q.answer, ignoreCase = true) }.toSet()
    s.mastered += right.map { it.id }
    if (first) { s.firstCorrect = right.map { it.id }.toSet(); s.submittedAt = now() }
    val total = s.questions.size
    val passed = s.mastered.size * 100 >= c.minPassScore * total
    var outcome: Triple<RewardResultModel, Grant?, PendingApprovalItem?>? = null
    if (passed) {
        s.status = "COMPLETED"; s.passed = true
        outcome = reward(c, s)
        notify(c.familyId, "QUIZ_PASSED", "${c.name} đã hoàn thành bài học", "Đúng ngay lần đầu ${s.firstCorrect.size}/$total câu.", c.id, s.deviceId) { it.alertQuizPassed }
    } else {
        s.status = "RETRY"; s.retryRound++
        if (first) notify(c.familyId, "QUIZ_FAILED", "${c.name} chưa đạt bài học", "Đúng ${right.size}/$total câu, con đang làm lại các câu sai.", c.id, s.deviceId) { it.alertQuizFailed }
    }
    val wrong = round.filter { it !in right }
    return enc(SubmitQuizResponse(
        s.id, s.mastered.size, total, passed, c.minPassScore,
        round.map { QuestionReviewDetail(it.id, it in right, it.explanation, it.body, null, media(it, host), it.image != null) },
        outcome?.third, passed && s.mastered.size == total, !passed, s.firstCorrect.size, s.retryRound,
        if (passed) null else questions(s.questions.filter { it.id !in s.mastered }, host),
        wrong.map { RevealedQuestionModel(it.id, it.body, null, media(it, host), it.image != null, listOf(it.answer), it.answer, it.explanation) },
        outcome?.first, outcome?.second,
    ))
}

/** A pass earns the child's reward minutes, within the day's budget and reward count, at once or through the parent. */
private fun StandInBackend.reward(c: Child, s: QuizSession): Triple<RewardResultModel, Grant?, PendingApprovalItem?> {
    val q = quota(c)
    val rewardsToday = grants.count { it.childId == c.id && it.type == "REWARD" && dayOf(it.issuedAt) == today() } +
        approvals.count { it.childId == c.id && it.status == "PENDING" }
    val minutes = minOf(c.rewardMinutes, q.remainingMinutes)
    fun none(reason: String, text: String) = RewardResultModel(false, null, 0, null, reason, text, q.todayUsedMinutes, q.todayLimitMinutes)
    return when {
        rewardsToday >= c.maxRewards -> Triple(none("MAX_REWARDS_REACHED", "Hôm nay con đã nhận đủ ${c.maxRewards} lần thưởng."), null, null)
        minutes <= 0 -> Triple(none("DAILY_LIMIT_REACHED", "Hôm nay con đã dùng hết giờ chơi."), null, null)
        !c.autoApprove -> {
            val a = Approval(newId(), c.id, minutes, s.mastered.size, s.questions.size, now()).also { approvals += it }
            notify(c.familyId, "UNLOCK_REQUEST", "${c.name} xin mở khóa", "Bài học đạt, xin mở khóa $minutes phút.", c.id, s.deviceId,
                buildJsonObject { put("approvalId", a.id); put("childId", c.id); put("rewardMinutes", minutes) })
            Triple(none("WAITING_APPROVAL", "Đã gửi yêu cầu mở khóa $minutes phút tới Ba Mẹ."), null, approvalItem(a))
        }
        else -> {
            val g = newGrant(c, null, "REWARD", minutes)
            Triple(RewardResultModel(true, g.id, minutes, g.expiresAt.toString(), "QUIZ_PASSED", "Máy đã mở $minutes phút!", q.todayUsedMinutes + minutes, q.todayLimitMinutes),
                grantModel(g, s.deviceId), null)
        }
    }
}

internal fun StandInBackend.lessonSubject(c: Child, grade: Int, s: BankSubject): LessonProgressSubject {
    val lessons = bank.lessonsOf(s.code, grade)
    val choice = c.lessons[s.code]
    val current = choice?.lessonCode?.let { code -> lessons.find { it.code == code } }
    val practiced = sessions.filter { it.childId == c.id && it.submittedAt != null }.flatMap { it.questions }.map { it.lesson }.toSet()
    val suggested = lessons.lastOrNull { it.code in practiced } ?: lessons.firstOrNull()
    return LessonProgressSubject(
        s.code, s.nameVi, s.emoji, current?.code, current?.title, current?.order ?: 0, lessons.size, suggested?.code,
        choice?.mode ?: "UP_TO_CURRENT", if (choice != null) "PARENT" else "AUTO", choice?.updatedAt?.toString(), c.lessonsConfirmedAt?.toString(),
        choice == null && c.lessonsConfirmedAt == null, candidates(c, config(c).copy(grade = grade), s.code).size,
        lessons.map { l -> CurriculumLesson(l.order, l.code, l.title, l.chapter, l.semester, "LESSON", bank.questions.count { it.lesson == l.code }) },
    )
}

private fun percent(part: Int, whole: Int): Double = if (whole == 0) 0.0 else Math.round(part * 1000.0 / whole) / 10.0

/** Built from the submitted sessions: first attempts count for accuracy, the last 7 and 30 days for the stats. */
internal fun StandInBackend.report(c: Child): ChildReportResponse {
    val done = sessions.filter { it.childId == c.id && it.submittedAt != null }.sortedByDescending { it.submittedAt }
    fun within(days: Long) = done.filter { Duration.between(it.submittedAt, now()) <= Duration.ofDays(days) }
    fun rows(list: List<QuizSession>) = list.flatMap { s -> s.questions.map { it to (it.id in s.firstCorrect) } }
    fun breakdown(list: List<QuizSession>) = rows(list).groupBy { bank.subjectOf(it.first) }.map { (code, r) ->
        val subject = bank.subject(code)!!
        SubjectBreakdownItem(code, subject.nameVi, subject.shortName, r.count { it.second }, r.size)
    }
    val lessons = rows(within(30)).groupBy { it.first.lesson }.map { (code, r) ->
        val l = bank.lesson(code)!!
        LessonBreakdownLesson(code, l.title, l.order, r.count { it.second }, r.size, percent(r.count { it.second }, r.size))
    }
    val avg = if (done.isEmpty()) 0.0 else Math.round(done.sumOf { it.firstCorrect.size * 10.0 / it.questions.size } / done.size * 10) / 10.0
    return ChildReportResponse(
        ReportSummary(done.size, done.count { it.passed }, percent(done.count { it.passed }, done.size), avg,
            grants.filter { it.childId == c.id && it.type == "REWARD" }.sumOf { it.minutes }),
        done.take(10).map { s ->
            RecentLearningSession(s.id, s.questions.map { bank.subject(bank.subjectOf(it))!!.nameVi }.distinct().joinToString(", "), s.mastered.size,
                s.questions.size, s.passed, s.firstCorrect.size, s.retryRound, breakdown(listOf(s)), s.startedAt.toString(), s.submittedAt.toString())
        },
        breakdown(done),
        breakdown(within(7)).map { SubjectStatItem(it.code, it.nameVi, it.shortName, it.firstAttemptCorrect, it.total, percent(it.firstAttemptCorrect, it.total)) },
        lessons.groupBy { bank.lesson(it.lessonCode)!!.subject }.map { (code, l) -> SubjectLessonBreakdownItem(code, l.sortedBy { it.order }) },
        lessons.filter { it.accuracy < 60.0 }.map { WeakLessonItem(bank.lesson(it.lessonCode)!!.subject, it.lessonCode, it.title, it.accuracy) },
        families[c.familyId]?.name,
    )
}

/** The pictures of the picture questions, drawn on request: "dots-N" (N ≤ 10 dots) or "shape-circle|square|triangle". */
internal object Media {
    fun png(name: String): ByteArray? {
        val img = BufferedImage(360, 240, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color.WHITE; g.fillRect(0, 0, 360, 240)
        g.color = Color(0x3F, 0x51, 0xB5)
        val dots = Regex("dots-(\\d{1,2})").matchEntire(name)?.groupValues?.get(1)?.toInt()?.takeIf { it in 1..10 }
        when {
            dots != null -> repeat(dots) { i -> g.fillOval(20 + i % 5 * 66, 40 + i / 5 * 100, 56, 56) }
            name == "shape-circle" -> g.fillOval(90, 30, 180, 180)
            name == "shape-square" -> g.fillRect(90, 30, 180, 180)
            name == "shape-triangle" -> g.fillPolygon(intArrayOf(180, 80, 280), intArrayOf(30, 210, 210), 3)
            else -> return null
        }
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }
}

/*
 * Holds a child's learning report as decoded with kotlinx.serialization. Every property has a
 * default, so keys missing from the payload become empty lists, a default summary, or a null
 * family name.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ChildReportResponse(
    val summary: ReportSummary = ReportSummary(),
    val recentSessions: List<RecentLearningSession> = emptyList(),
    val subjectBreakdown: List<SubjectBreakdownItem> = emptyList(),
    val sevenDaySubjectStats: List<SubjectStatItem> = emptyList(),
    val lessonBreakdown: List<SubjectLessonBreakdownItem> = emptyList(),
    val weakLessons: List<WeakLessonItem> = emptyList(),
    val familyDisplayName: String? = null,
)

/*
 * Builds short display labels for subject results. formatFirstAttemptBreakdown joins each
 * subject's first-attempt score, labelled through formatShortSubjectName, and can add a
 * retry-cycle note. formatShortSubjectName tries an explicit short name first, then a fixed table
 * of subject codes, then nameVi, then the raw code.
 */
package vn.ixvavo.app.data.model

fun formatFirstAttemptBreakdown(breakdown: List<SubjectBreakdownItem>?, retryCyclesUsed: Int? = null): String? {
    val hasBreakdown = !breakdown.isNullOrEmpty()
    val hasRetry = retryCyclesUsed != null && retryCyclesUsed > 0
    // Returns null when there is neither a non-empty breakdown nor a positive retry count, for
    // example an empty list with retryCyclesUsed 0.
    if (!hasBreakdown && !hasRetry) return null

    return buildString {
        // The null check is repeated so the compiler can smart-cast breakdown, which the
        // hasBreakdown flag alone does not allow.
        if (breakdown != null && hasBreakdown) {
            // Example: items MATH 8/10 and CHEMISTRY 5/6 with 2 retries give "Lần đầu: Toán 8/10 ·
            // Hóa 5/6 · làm lại 2 vòng".
            val parts = breakdown.joinToString(" · ") { item ->
                val name = formatShortSubjectName(item.code, item.nameVi, item.shortName)
                "$name ${item.firstAttemptCorrect}/${item.total}"
            }
            append("Lần đầu: ")
            append(parts)
            if (hasRetry) {
                append(" · làm lại $retryCyclesUsed vòng")
            }
        } else if (hasRetry) {
            // With no breakdown, the retry note starts the string, so it is capitalised here.
            append("Làm lại $retryCyclesUsed vòng")
        }
    }
}

fun formatShortSubjectName(code: String, nameVi: String = "", shortName: String? = null): String {
    // 1. Use the explicit short name if provided (non-null and not just whitespace)
    if (shortName != null && shortName.isNotBlank()) {
        return shortName
    }

    // 2. Map known subject codes (e.g. MATH, CHEMISTRY) to short names
    return when (code.uppercase()) {
        "PHYSICAL_EDUCATION" -> "GDTC"
        "DEFENSE_SECURITY" -> "GDQP-AN"
        "ECONOMICS_LAW" -> "KT&PL"
        "HISTORY_GEOGRAPHY" -> "Sử – Địa"
        "TECHNOLOGY" -> "Công nghệ"
        "LIFE_SKILLS" -> "Kỹ năng sống"
        "EXPERIENTIAL" -> "HĐTN"
        "GLOBAL_KNOWLEDGE" -> "Kiến thức"
        "ICT_TECHNOLOGY" -> "Tin & CN"
        "CHEMISTRY" -> "Hóa"
        "MATH" -> "Toán"
        "PHYSICS" -> "Lí"
        "BIOLOGY" -> "Sinh"
        "VIETNAMESE_LITERATURE" -> if (nameVi == "Ngữ văn") "Văn" else "Tiếng Việt"
        "ENGLISH" -> "Tiếng Anh"
        "CIVICS_ETHICS" -> "GDCD"
        "INFORMATICS" -> "Tin"
        "HISTORY" -> "Sử"
        "GEOGRAPHY" -> "Địa"
        "SCIENCES" -> "Khoa học"
        "MUSIC" -> "Âm nhạc"

        // Secondary fallback logic using nameVi if code matching fails
        else -> {
            // Codes are uppercased only for matching, so this fallback returns the code exactly as
            // it was passed in.
            if (nameVi.isNotBlank()) nameVi else code
        }
    }
}

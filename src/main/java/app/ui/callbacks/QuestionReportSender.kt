package app.ui.callbacks

/** Sends a question report: the reason's code and the child's note, if any. */
typealias QuestionReportSender = (String, String?) -> Unit

package app.ui.screens

import app.quiz.QuizItem
import app.ui.components.ButtonLabelProvider

// The first argument is always null; the third one is not used.
private class ButtonLabelProviderFactory(
    private val source: QuizItem,
) : (Nothing?, Any?, Any?) -> Any? {
    /**
     * Only p2 reaches the provider, after the fixed 11 and source.
     */
    override fun invoke(p1: Nothing?, p2: Any?, p3: Any?): Any? =
        ButtonLabelProvider(
            11,
            source,
            p2,
        )
}

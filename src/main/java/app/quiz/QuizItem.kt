package app.quiz

/** A quiz question, as the quiz's item. */
typealias QuizItem = vn.ixvavo.app.data.model.QuizQuestion

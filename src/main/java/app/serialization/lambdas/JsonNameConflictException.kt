package app.serialization.lambdas

import kotlinx.serialization.SerializationException

/** Two elements of one descriptor claim the same alternative JSON name. */
class JsonNameConflictException(message: String) : SerializationException(message)

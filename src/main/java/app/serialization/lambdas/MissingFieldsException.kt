/*
 * Serialization error that carries the list of missing field names, with an optional cause of the
 * same type.
 */
package app.serialization.lambdas

import kotlinx.serialization.SerializationException

class MissingFieldsException(
    @JvmField val missingFields: ArrayList<String>,
    message: String,
    cause: MissingFieldsException?,
    ) : SerializationException(
    message,
    cause,
)

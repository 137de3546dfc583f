package jsonnames

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy

/** kotlinx-serialization-json's naming strategy lookup: it applies to class descriptors only. */
@OptIn(ExperimentalSerializationApi::class)
object JsonNamesSupport {
    fun namingStrategyOf(descriptor: SerialDescriptor, json: Json): JsonNamingStrategy? =
        if (descriptor.kind == StructureKind.CLASS) json.configuration.namingStrategy else null
}

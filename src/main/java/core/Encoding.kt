package core

/** The transport runtime's payload encoding (by name) and event priorities. */
class Encoding(val name: String)

enum class EventPriority { DEFAULT, VERY_LOW, HIGHEST }

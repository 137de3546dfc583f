package app.guard

/** What the protection does about a screen: nothing, leave it, or ask for the parent's PIN. */
enum class TamperAction { NONE, BLOCK, REQUIRE_PARENT_PIN }

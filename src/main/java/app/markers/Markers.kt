package app.markers

/** Marks the read-only collection classes by kind (as Kotlin's own read-only collections are marked). */
interface CollectionMarker

interface MapMarker

interface SetMarker

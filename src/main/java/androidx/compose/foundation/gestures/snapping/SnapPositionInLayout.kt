package androidx.compose.foundation.gestures.snapping

/** Where in the layout an item snaps to (Compose's, before 1.7 replaced it with SnapPosition). */
fun interface SnapPositionInLayout {
    fun position(layoutSize: Int, itemSize: Int, beforeContentPadding: Int, afterContentPadding: Int, itemIndex: Int): Int

    companion object
}

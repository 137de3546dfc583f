package androidx.compose.foundation.pager

/** A pager page's snap position: its start on the layout's start. */
fun startToStart(layoutSize: Int, itemSize: Int, beforeContentPadding: Int, afterContentPadding: Int, itemIndex: Int): Int = 0

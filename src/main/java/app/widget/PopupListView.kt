package app.widget

import android.content.Context
import android.widget.ListView

/** A popup's list, whose hover is resolved by a runnable ([pending]) that then refreshes its drawable state. */
class PopupListView(context: Context) : ListView(context) {
    var pending: Runnable? = null

    public override fun drawableStateChanged() = super.drawableStateChanged()
}

package app.ui.screens

import vn.ixvavo.app.data.model.RecentLearningSession

// index 0 yields the item key (session id); any other value yields a null content type
private class RecentSessionIdLookup(private val sessions: ArrayList<RecentLearningSession>, val index: Int) : (Int) -> Any? {

    override fun invoke(p1: Int): Any? {
        return when (index) {
            0 -> sessions[p1].id
            else -> {
                // The lookup still runs, so an out-of-range p1 throws here too. The element itself
                // is discarded.
                sessions[p1]
                null
            }
        }
    }
}

/*
 * Wraps one of two composable calls behind a single invoke. The constructor that was used sets a
 * variant tag, and that tag picks which call runs.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import app.billing.ActivityAction
import app.child.viewmodel.ParentControlViewModel
import vn.ixvavo.app.data.model.FamilyDashboardResponse

class DashboardContentLambda {
    // 0 renders the dashboard screen, 1 renders a titled section
    private val variant: Int
    private val index: Int
    /**
     * Each constructor leaves null the fields that its own variant does not use. invoke applies !!
     * to the fields of its branch, so those must be non-null.
     */
    private val viewModel: ParentControlViewModel?
    private val response: FamilyDashboardResponse?
    private val action: ActivityAction?
    private val title: String?
    private val subtitle: String?
    private val content: ComposableLambda?

    constructor(index: Int, title: String, subtitle: String, content: ComposableLambda) {
        variant = 1
        this.index = index
        this.title = title
        this.subtitle = subtitle
        this.content = content
        viewModel = null
        response = null
        action = null
    }

    constructor(
        viewModel: ParentControlViewModel,
        response: FamilyDashboardResponse,
        index: Int,
        action: ActivityAction
    ) {
        variant = 0
        this.viewModel = viewModel
        this.response = response
        this.index = index
        this.action = action
        title = null
        subtitle = null
        content = null
    }

    @Composable
    operator fun invoke() {
        // Any variant other than 0 falls to the section branch. The constructors only ever assign
        // 0 or 1, so this branch covers exactly the title-and-content form.
        when (variant) {
            0 -> parentDashboardScreen(viewModel!!, response!!, index, action!!)
            else -> section(index, title!!, subtitle!!, content!!)
        }
    }
}

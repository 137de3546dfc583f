package app.ui.screens

import vn.ixvavo.app.data.model.ChildJourneyResponse
import vn.ixvavo.app.data.model.ChildLocationResponse
import vn.ixvavo.app.data.model.ChildProfile
import androidx.compose.runtime.Composable

/**
 * locationLoading and journeyLoading are passed separately from location and journey, so the flags show
 * loading, not nullability.
 */
class ChildDetailScreenContent(
    private val profile: ChildProfile,
    private val location: ChildLocationResponse,
    private val journey: ChildJourneyResponse,
    private val locationLoading: Boolean,
    private val journeyLoading: Boolean,
    private val locationError: String,
    private val journeyError: String,
    private val onRefresh: ChildDeviceActions,
    private val onLoadJourney: ChildActionHandler,
    private val onTrackingToggle: ChildActionHandler,
    private val onMapLoaded: ViewModelActionHandler,
    private val onLocateStop: StopAddressLookup,
    private val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // This only forwards its arguments. onLoadJourney and onTrackingToggle share the type ChildActionHandler,
        // so swapping them still compiles. profile is passed under the parameter name
        // selectedChild.
        parentLocationAndJourneyScreen(
            selectedChild = profile,
            location = location,
            journey = journey,
            locationLoading = locationLoading,
            journeyLoading = journeyLoading,
            locationError = locationError,
            journeyError = journeyError,
            onRefresh = onRefresh,
            onLoadJourney = onLoadJourney,
            onTrackingToggle = onTrackingToggle,
            onMapLoaded = onMapLoaded,
            onLocateStop = onLocateStop,
            onBack = onBack,
        )
    }
}


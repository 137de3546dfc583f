package app.ui.screens

import vn.ixvavo.app.data.model.ChildJourneyResponse
import vn.ixvavo.app.data.model.ChildLocationResponse
import vn.ixvavo.app.data.model.ChildProfile
import androidx.compose.runtime.Composable

/**
 * hasLocation and hasJourney are passed separately from location and journey, so the flags decide
 * presence, not nullability.
 */
class ChildDetailScreenContent(
    private val profile: ChildProfile,
    private val location: ChildLocationResponse,
    private val journey: ChildJourneyResponse,
    private val hasLocation: Boolean,
    private val hasJourney: Boolean,
    private val childName: String,
    private val deviceName: String,
    private val statusA: ChildLocationActions,
    private val statusB: LocationCallbacks,
    private val statusC: LocationCallbacks,
    private val detailsState: LocationCallbacks2,
    private val actions: JourneyActions,
    private val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // This only forwards its arguments. statusB and statusC share the type LocationCallbacks,
        // so swapping them still compiles. detailsState is passed under the parameter name
        // legacyState.
        parentLocationAndJourneyScreen(
            profile = profile,
            location = location,
            journey = journey,
            hasLocation = hasLocation,
            hasJourney = hasJourney,
            childName = childName,
            deviceName = deviceName,
            statusA = statusA,
            statusB = statusB,
            statusC = statusC,
            legacyState = detailsState,
            actions = actions,
            onBack = onBack,
        )
    }
}

/**
 * The location and journey screen under the names this content gives the same thirteen
 * arguments, in the same order.
 */
@Composable
fun parentLocationAndJourneyScreen(
    profile: ChildProfile,
    location: ChildLocationResponse,
    journey: ChildJourneyResponse,
    hasLocation: Boolean,
    hasJourney: Boolean,
    childName: String,
    deviceName: String,
    statusA: ChildLocationActions,
    statusB: LocationCallbacks,
    statusC: LocationCallbacks,
    legacyState: LocationCallbacks2,
    actions: JourneyActions,
    onBack: () -> Unit,
) = parentLocationAndJourneyScreen(
    selectedChild = profile, location = location, journey = journey, serviceBusy = hasLocation, pinReady = hasJourney,
    pinError = childName, nameError = deviceName, onRefresh = statusA, onResendJourney = statusB, onClearResendPinAge = statusC,
    onClearChildJourneyError = legacyState, onCreateReportRequest = actions, onEnglishHandle = onBack,
)

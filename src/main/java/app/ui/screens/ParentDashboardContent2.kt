package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import app.child.viewmodel.ParentControlViewModel
import vn.ixvavo.app.data.model.ChildJourneyResponse
import vn.ixvavo.app.data.model.ChildLocationResponse
import vn.ixvavo.app.data.model.ChildProfile

@Composable
private fun ParentDashboardContent2(
    selectedChildState: MutableState<ChildProfile?>, 
    locationState: State<ChildLocationResponse?>, 
    journeyState: State<ChildJourneyResponse?>, 
    isLoadingState: State<Boolean>, 
    isEnabledState: State<Boolean>, 
    pinState: State<String?>, 
    nameState: State<String?>, 
    actions: ParentControlViewModel
) {
    // selectedChildState.value!! throws when no child is selected, so call this only after a
    // selection exists. The handlers receive the state holder itself, so they read the child
    // current at click time. Only onEnglishHandle is remembered; the other handlers are rebuilt on
    // every recomposition.
    parentLocationAndJourneyScreen(
        selectedChild = selectedChildState.value!!,
        location = locationState.value,
        journey = journeyState.value,
        serviceBusy = isLoadingState.value,
        pinReady = isEnabledState.value,
        pinError = pinState.value,
        nameError = nameState.value,
        onRefresh = ChildDeviceActions(actions, selectedChildState, 2),
        onResendJourney = ChildActionHandler(actions, selectedChildState, 1),
        onClearResendPinAge = ChildActionHandler(actions, selectedChildState, 2),
        onClearChildJourneyError = ViewModelActionHandler(actions, 2),
        onCreateReportRequest = ChildReportRequestLambda(actions, selectedChildState, 0),
        onEnglishHandle = remember { StateResetLambda(10, selectedChildState) }
    )
}

/** The location and journey screen of the child in [selectedChildState], on the view model's location and journey flows. */
@Composable
internal fun ChildLocationScreen(selectedChildState: MutableState<ChildProfile?>, vm: ParentControlViewModel) = ParentDashboardContent2(
    selectedChildState,
    vm.childLocationState.collectAsState(),
    vm.journeyState.collectAsState(),
    vm.locationLoadingState.collectAsState(),
    vm.journeyLoadingState.collectAsState(),
    vm.locationErrorState.collectAsState(),
    vm.journeyErrorState.collectAsState(),
    vm,
)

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
private fun ChildLocationScreenContent(
    selectedChildState: MutableState<ChildProfile?>, 
    locationState: State<ChildLocationResponse?>, 
    journeyState: State<ChildJourneyResponse?>, 
    locationLoadingState: State<Boolean>, 
    journeyLoadingState: State<Boolean>, 
    locationErrorState: State<String?>, 
    journeyErrorState: State<String?>, 
    vm: ParentControlViewModel
) {
    // selectedChildState.value!! throws when no child is selected, so call this only after a
    // selection exists. The handlers receive the state holder itself, so they read the child
    // current at click time. Only onBack is remembered; the other handlers are rebuilt on
    // every recomposition.
    parentLocationAndJourneyScreen(
        selectedChild = selectedChildState.value!!,
        location = locationState.value,
        journey = journeyState.value,
        locationLoading = locationLoadingState.value,
        journeyLoading = journeyLoadingState.value,
        locationError = locationErrorState.value,
        journeyError = journeyErrorState.value,
        onRefresh = ChildDeviceActions(vm, selectedChildState, 2),
        onLoadJourney = ChildActionHandler(vm, selectedChildState, 1),
        onTrackingToggle = ChildActionHandler(vm, selectedChildState, 2),
        onMapLoaded = ViewModelActionHandler(vm, 2),
        onLocateStop = StopAddressLookupAction(vm, selectedChildState, 0),
        onBack = remember { StateResetLambda(10, selectedChildState) }
    )
}

/** The location and journey screen of the child in [selectedChildState], on the view model's location and journey flows. */
@Composable
internal fun ChildLocationScreen(selectedChildState: MutableState<ChildProfile?>, vm: ParentControlViewModel) = ChildLocationScreenContent(
    selectedChildState,
    vm.childLocationState.collectAsState(),
    vm.journeyState.collectAsState(),
    vm.locationLoadingState.collectAsState(),
    vm.journeyLoadingState.collectAsState(),
    vm.locationErrorState.collectAsState(),
    vm.journeyErrorState.collectAsState(),
    vm,
)

package app.ui.screens

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.child.viewmodel.ParentControlViewModel
import app.ui.theme.AppColors
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import org.maplibre.android.MapLibre
import org.maplibre.android.annotations.Icon
import org.maplibre.android.annotations.IconFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import vn.ixvavo.app.data.model.ChildJourneyResponse
import vn.ixvavo.app.data.model.ChildLocationResponse
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.LocationStopItem

// The parent's location and journey screen for one child, and its map.

/** Looks up a journey stop's address: the stop's index, and the callback that gets the address (null when there is none). */
typealias StopAddressLookup = (Int, (String?) -> Unit) -> Unit

fun ChildActionHandler.onLocationToggleSelected(enabled: Boolean) = invoke(enabled)

/** The stop-address lookup for the child in [selectedChild]. */
class StopAddressLookupAction(
    private val viewModel: ParentControlViewModel,
    private val selectedChild: MutableState<ChildProfile?>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (Int, (String?) -> Unit) -> Unit {
    override fun invoke(stopIndex: Int, onResult: (String?) -> Unit) {
        selectedChild.value?.let { viewModel.fetchStopAddress(it.id, stopIndex, onResult) }
    }
}

/** A stop's address lookup has ended: a found address is kept under the stop's index, and the stop no longer shows as looked up. */
class StopActionCallback(
    private val item: LocationStopItem,
    private val locatingStopIndex: MutableState<Int?>,
    private val resolvedAddresses: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (String?) -> Unit {
    override fun invoke(address: String?) {
        val addresses = resolvedAddresses.retyped<Map<Int, String>>()
        if (address != null) addresses.value = addresses.value + (item.stopIndex to address)
        locatingStopIndex.value = null
    }
}

// The handlers above on the location screen's own states.
fun ChildActionHandler(viewModel: ParentControlViewModel, selectedChild: MutableState<ChildProfile?>, kind: Int) =
    ChildActionHandler(viewModel, selectedChild.retyped<Any?>(), kind)

fun ChildDeviceActions(viewModel: ParentControlViewModel, selectedChild: MutableState<ChildProfile?>, kind: Int) =
    ChildDeviceActions(viewModel, selectedChild.retyped<Any?>(), kind)

/** A day chip: picks the day, clears the picked stop and loads the day's journey. */
fun ConfirmSelectAction(
    selected: Boolean,
    day: String,
    onSelect: ChildActionHandler,
    selectedDay: MutableState<String?>,
    selectedStop: MutableState<LocationStopItem?>,
): () -> Unit = { ConfirmSelectAction(selected, day, onSelect, selectedDay, selectedStop.retyped<String?>())() }

/** A stop row: picks the stop, or unpicks it when it is [selected]. */
fun StateUpdater(selected: Boolean, stop: LocationStopItem, selectedStop: MutableState<LocationStopItem?>, kind: Int) =
    StateUpdater(selected, stop, selectedStop.retyped<Any?>(), kind)

/** Loads the picked day's journey again. */
fun ActionLambda(@Suppress("UNUSED_PARAMETER") kind: Int, onSelectDay: ChildActionHandler, selectedDay: MutableState<String?>): () -> Unit =
    { onSelectDay(selectedDay.value) }

private val VIETNAM_ZONE: ZoneId = ZoneId.of("Asia/Ho_Chi_Minh")

/** An ISO-8601 instant, or null when the text is not one. */
fun parseDate(iso: String?): Date? = iso?.let { runCatching { Date.from(Instant.parse(it)) }.getOrNull() }

/** An ISO-8601 instant as "HH:mm dd/MM/yyyy" in Vietnam time, or the text itself when it is not one. */
fun formatDateTime(iso: String?): String =
    iso?.let { runCatching { DateTimeFormatter.ofPattern("HH:mm dd/MM/yyyy").withZone(VIETNAM_ZONE).format(Instant.parse(it)) }.getOrNull() } ?: iso.orEmpty()

/** The location permission a child phone reports (always, while_in_use, none) as ALWAYS, WHEN_IN_USE or NONE. */
fun effectiveLocationPermissionLevel(permission: String?): String = when (permission?.lowercase()) {
    "always" -> "ALWAYS"
    "while_in_use" -> "WHEN_IN_USE"
    else -> "NONE"
}

/**
 * The location and journey screen: the tracking switch, the child's last place, the map, each
 * phone's location status, and a day's journey with its stops (today and the six days before,
 * as long as locations are kept). [locationLoading] and [locationError] are the location's
 * loading and error, [journeyLoading] and [journeyError] the journey's; [onTrackingToggle]
 * switches tracking, [onLoadJourney] loads a day, [onLocateStop] looks up a stop's address,
 * [onMapLoaded] runs once the map has loaded and [onBack] goes back.
 */
@Composable
fun parentLocationAndJourneyScreen(
    selectedChild: ChildProfile,
    location: ChildLocationResponse?,
    journey: ChildJourneyResponse?,
    locationLoading: Boolean,
    journeyLoading: Boolean,
    locationError: String?,
    journeyError: String?,
    onRefresh: ChildDeviceActions,
    onLoadJourney: ChildActionHandler,
    onTrackingToggle: ChildActionHandler,
    onMapLoaded: ViewModelActionHandler,
    onLocateStop: StopAddressLookup,
    onBack: () -> Unit,
) {
    val days = remember { LocalDate.now(VIETNAM_ZONE).let { today -> (0L..6L).map { today.minusDays(it).toString() } } }
    val day = remember { mutableStateOf<String?>(days.first()) }
    val selectedStop = remember { mutableStateOf<LocationStopItem?>(null) }
    // Stop numbers start again each day, so a day's looked-up addresses go with its journey.
    val addresses = remember(journey?.date) { mutableStateOf(emptyMap<Int, String>()) }
    val locating = remember(journey?.date) { mutableStateOf<Int?>(null) }
    val mapVisible = remember { mutableStateOf(true) }
    Scaffold(topBar = { TopAppBarLambda(selectedChild, onBack, 0)() }) { padding ->
        Column(
            Modifier.padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            ParentLocationCard(location, onTrackingToggle)
            if (location?.locationEnabled == false) LocationOffHintText()
            locationError?.let { LocationErrorBanner(it, onRefresh) }
            val latitude = location?.latitude
            val longitude = location?.longitude
            if (location == null || latitude == null || longitude == null) {
                if (locationLoading) LocationInfoNote("Đang tải vị trí…", true) else Card { NoLocationContent.instance() }
            } else {
                Card { LocationCardContent(location, selectedChild)(this) }
                OutlinedButton(onClick = { mapVisible.value = !mapVisible.value }) { with(MapToggleButtonContent(mapVisible)) { invoke() } }
                if (mapVisible.value) {
                    val route = journey?.path.orEmpty().map { LatLng(it.latitude, it.longitude) }
                    LocationMapCard(LatLng(latitude, longitude), journey?.stops.orEmpty(), route, selectedChild, onMapLoaded, selectedStop)
                }
            }
            location?.let { LocationDeviceStatusCard(it) }
            Card {
                JourneyCardContent(journey, journey?.stops.orEmpty(), journeyError, onLoadJourney, journeyLoading, days, day, selectedStop, addresses, onLocateStop, locating)
            }
        }
    }
}

/** The child card's button to this screen. */
@Composable
fun LocationButtonLabel() {
    Column(Modifier.padding(horizontal = 2.dp, vertical = 8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(Icons.Filled.LocationOn, contentDescription = null, modifier = Modifier.size(16.dp), tint = AppColors.Primary)
        Spacer(Modifier.height(2.dp))
        Text("Định Vị", color = AppColors.Primary, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
internal fun LocationErrorBanner(message: String, onRetry: () -> Unit) = ErrorBannerContent(message, onRetry)

/** A one-line note, with a spinner while [loading]. */
@Composable
fun LocationInfoNote(text: String, loading: Boolean) {
    Row(Modifier.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        if (loading) {
            CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
            Spacer(Modifier.width(8.dp))
        }
        Text(text, color = AppColors.TextSecondary, fontSize = 13.sp)
    }
}

/** A bordered label; a tap runs [onClick]. */
@Composable
fun BorderedLabel(text: String, backgroundColor: androidx.compose.ui.graphics.Color, contentColor: androidx.compose.ui.graphics.Color, borderColor: androidx.compose.ui.graphics.Color, onClick: ViewModelActionHandler) {
    Surface(Modifier.clickable { onClick() }, RoundedCornerShape(10.dp), backgroundColor, contentColor, border = BorderStroke(1.dp, borderColor)) {
        Text(text, Modifier.padding(horizontal = 12.dp, vertical = 6.dp), fontSize = 12.sp)
    }
}

/**
 * The Goong map (MapLibre with Goong's style) around [center], the child's current place: the
 * route through [routePoints], the stops in [locations] numbered, and [selectedStop] zoomed to.
 * [mapState] runs once the style has loaded.
 */
@Composable
fun GoongMapView(center: LatLng, locations: List<Any>, routePoints: List<Any>, selectedStop: LocationStopItem?, childName: String, mapState: ViewModelActionHandler, modifier: Modifier) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val map = remember { mutableStateOf<MapLibreMap?>(null) }
    val mapView = remember {
        MapLibre.getInstance(context)
        MapView(context)
    }
    DisposableEffect(lifecycleOwner, mapView) {
        val observer = ViewLifecycleObserver(mapView)
        lifecycleOwner.lifecycle.addObserver(observer)
        MapLifecycleEffect(lifecycleOwner, observer, mapView)
    }
    AndroidView(factory = { mapView.apply { getMapAsync(MapStyleLoader(mapState, map)) } }, modifier = modifier)
    LaunchedEffect(map.value, center, locations, routePoints, selectedStop) {
        MapOverlayUpdate(routePoints.filterIsInstance<LatLng>(), locations.filterIsInstance<LocationStopItem>(), center, context, childName, selectedStop, map)(this)
    }
}

@Composable
fun LocationStopCard(location: LatLng, stops: List<LocationStopItem>, waypoints: List<LatLng>, stopItem: LocationStopItem?, label: String, options: ViewModelActionHandler, modifier: Modifier) =
    GoongMapView(location, stops, waypoints, stopItem, label, options, modifier)

/** Passes the screen's lifecycle on to a map view, as MapLibre asks of the view's host. */
class ViewLifecycleObserver(private val mapView: MapView) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> mapView.onCreate(null)
            Lifecycle.Event.ON_START -> mapView.onStart()
            Lifecycle.Event.ON_RESUME -> mapView.onResume()
            Lifecycle.Event.ON_PAUSE -> mapView.onPause()
            Lifecycle.Event.ON_STOP -> mapView.onStop()
            Lifecycle.Event.ON_DESTROY -> mapView.onDestroy()
            else -> Unit
        }
    }
}

private const val ROUTE_COLOR = "#4F46E5"

/** A disc of [sizeDp] in [fill], drawn by [draw] after it. */
private fun markerIcon(context: Context, sizeDp: Int, fill: Int, draw: Canvas.(Float, Paint) -> Unit): Icon {
    val density = context.resources.displayMetrics.density
    val size = (sizeDp * density).toInt()
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = fill }
    canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
    paint.color = Color.WHITE
    canvas.draw(size / 2f, paint)
    return IconFactory.getInstance(context).fromBitmap(bitmap)
}

/** A stop's marker: its number in white on the route's colour. */
fun createNumberedIcon(context: Context, index: Int): Icon = markerIcon(context, 28, Color.parseColor(ROUTE_COLOR)) { middle, paint ->
    paint.textSize = 13 * context.resources.displayMetrics.density
    paint.textAlign = Paint.Align.CENTER
    paint.isFakeBoldText = true
    drawText(index.toString(), middle, middle - (paint.descent() + paint.ascent()) / 2, paint)
}

/** The child's current place: a red pin with a white centre. */
fun createRedPinIcon(context: Context): Icon = markerIcon(context, 32, Color.parseColor("#EF4444")) { middle, paint ->
    drawCircle(middle, middle, middle / 3, paint)
}

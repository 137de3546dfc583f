package app.ui.screens

import androidx.compose.foundation.b_2
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import compose.ComposeHelpers
import vn.ixvavo.app.data.model.LocationStopItem
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Lambda

/**
 * Row content for one journey stop: a numbered badge, a header with the title and arrival time,
 * then the address, or the coordinates with a lookup link. resolvedAddresses is keyed by
 * stopIndex; locatingStopIndex holds the stop whose lookup is running, or null when none is.
 */
class LocationStopRow(
    val isSelected: Boolean,
    val stopItem: LocationStopItem,
    val resolvedAddresses: MutableState<Map<Int, String>>,
    val onLocateStop: JourneyActions,
    val locatingStopIndex: MutableState<Int?>
) : Lambda<Any>(2),
    Function2<Any?, Any?, Any> {

    override
    fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        val changed = (p2 as Number).toInt()
        // 11 keeps bits 0, 1 and 3 of the changed flags. A result of exactly 2 while the composer
        // is skipping means nothing changed, so the previous output is kept and nothing below
        // runs.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace events are recorded only while a trace is active. The key and label identify
            // this group in the trace.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    895561226,
                    changed,
                    -1,
                    "vn.ixvavo.app.ui.screens.ParentLocationAndJourneyScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ParentScreens.kt:5409)"
                )
            }
            val rowModifier = Modifier.fillMaxWidth()
                .padding(10.dp)
            val centerVertically = Alignment.CenterVertically
            // Groups and nodes must close in reverse order of opening. The badge Box's groups and
            // node are closed right after its Text, before the Spacer.
            composer.startReplaceableGroup(693286680)
            val arrangement = Arrangement
            val rowMeasurePolicy = b_2.i(arrangement, centerVertically, composer, 48, -1323940314)
            val rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(
                composer,
                0
            )
            val rowLocalMap = composer.currentCompositionLocalMap
            val rowConstructor = ComposeUiNode.Constructor
            val composedModifier = LayoutKt.modifierMaterializerOf(rowModifier)
            // Layout nodes can only be emitted under a UI applier. Any other applier goes to
            // invalidApplier instead of building nodes.
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            // The node is created on first composition only. On recomposition the node already at
            // this slot is reused, so its state survives.
            if (composer.inserting) {
                composer.createNode(rowConstructor)
            } else {
                composer.useNode()
            }
            val rowUpdater = Updater.constructor_impl(composer)
            val setRowKeyHash = ComposeHelpers.m(
                ComposeUiNode.Companion,
                rowUpdater,
                rowMeasurePolicy,
                rowUpdater,
                rowLocalMap
            )
            // The key hash is written only for a new node or when it differs from the remembered
            // one. This avoids a write on every recomposition.
            if (rowUpdater.inserting || rowUpdater.rememberedValue() != rowKeyHash) {
                ComposeHelpers.w(rowKeyHash, rowUpdater, rowKeyHash, setRowKeyHash)
            }
            ComposeHelpers.x(
                0,
                composedModifier,
                SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)),
                composer,
                2058660585
            )
            val rowScope = RowScopeInstance
            // The badge is always 28dp. Only its fill changes: Primary when selected,
            // InactiveBadge otherwise.
            val badgeModifier = (if (isSelected) Modifier.size(28.dp)
                .background(AppColors.Primary, CircleShape) else Modifier.size(28.dp)
                .background(
                    AppColors.InactiveBadge,
                    CircleShape
                ))
            val center = Alignment.Center
            composer.startReplaceableGroup(733328855)
            val measurePolicy = BoxKt.rememberBoxMeasurePolicy(center, false, composer, 6)
            composer.startReplaceableGroup(-1323940314)
            val badgeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val badgeConstructor = ComposeUiNode.Constructor
            val badgeMaterializer = LayoutKt.modifierMaterializerOf(badgeModifier)
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(badgeConstructor)
            } else {
                composer.useNode()
            }
            val badgeUpdater = Updater.constructor_impl(composer)
            val setBadgeKeyHash = ComposeHelpers.m(
                ComposeUiNode.Companion,
                badgeUpdater,
                measurePolicy,
                badgeUpdater,
                currentCompositionLocalMap
            )
            if (badgeUpdater.inserting || badgeUpdater.rememberedValue() != badgeKeyHash) {
                ComposeHelpers.w(badgeKeyHash, badgeUpdater, badgeKeyHash, setBadgeKeyHash)
            }
            ComposeHelpers.x(
                0,
                badgeMaterializer,
                SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)),
                composer,
                2058660585
            )
            // The number follows the badge: white on the selected fill, InactiveBadgeText
            // otherwise.
            TextKt.Text__4IGK_g(
                stopItem.stopIndex.toString(),
                null,
                if (isSelected) Color.White else AppColors.InactiveBadgeText,
                12.sp,
                null,
                FontWeight.Bold,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                199680,
                0,
                131026
            )
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            SpacerKt.Spacer(
                Modifier.width(10.dp),
                composer,
                6
            )
            // weight(1f) gives the text column all the width left after the 28dp badge and the
            // 10dp spacer, inside the 10dp row padding.
            val weight = with(rowScope) {
                Modifier.weight(1.0f)
            }
            composer.startReplaceableGroup(-483455358)
            val columnMeasurePolicy = b_2.k(
                Alignment,
                arrangement.Top,
                composer,
                0,
                -1323940314
            )
            val columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val columnLocalMap = composer.currentCompositionLocalMap
            val columnConstructor = ComposeUiNode.Constructor
            val columnMaterializer = LayoutKt.modifierMaterializerOf(weight)
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(columnConstructor)
            } else {
                composer.useNode()
            }
            val columnUpdater = Updater.constructor_impl(composer)
            val setColumnKeyHash = ComposeHelpers.m(
                ComposeUiNode.Companion,
                columnUpdater,
                columnMeasurePolicy,
                columnUpdater,
                columnLocalMap
            )
            if (columnUpdater.inserting || columnUpdater.rememberedValue() != columnKeyHash) {
                ComposeHelpers.w(columnKeyHash, columnUpdater, columnKeyHash, setColumnKeyHash)
            }
            ComposeHelpers.x(
                0,
                columnMaterializer,
                SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)),
                composer,
                2058660585
            )
            val headerModifier = Modifier.fillMaxWidth()
            // SpaceBetween keeps the title at the start and the arrival time against the end of
            // the header.
            val spaceBetween = arrangement.SpaceBetween
            composer.startReplaceableGroup(693286680)
            val headerMeasurePolicy = b_2.B(
                Alignment,
                spaceBetween,
                composer,
                6,
                -1323940314
            )
            val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val compositionLocalMap = composer.currentCompositionLocalMap
            val headerConstructor = ComposeUiNode.Constructor
            val headerMaterializer = LayoutKt.modifierMaterializerOf(headerModifier)
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(headerConstructor)
            } else {
                composer.useNode()
            }
            val headerUpdater = Updater.constructor_impl(composer)
            val setHeaderKeyHash = ComposeHelpers.m(
                ComposeUiNode.Companion,
                headerUpdater,
                headerMeasurePolicy,
                headerUpdater,
                compositionLocalMap
            )
            if (headerUpdater.inserting || headerUpdater.rememberedValue() != compositeKeyHash) {
                ComposeHelpers.w(compositeKeyHash, headerUpdater, compositeKeyHash, setHeaderKeyHash)
            }
            ComposeHelpers.x(
                0,
                headerMaterializer,
                SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)),
                composer,
                2058660585
            )
            // The title is built only from stopIndex and durationMinutes plus the shown literals.
            val title = b_2.o(
                "Điểm dừng #",
                " · ",
                stopItem.stopIndex,
                stopItem.durationMinutes,
                " phút"
            )
            TextKt.Text__4IGK_g(
                title,
                null,
                AppColors.TextPrimary,
                13.sp,
                null,
                FontWeight.SemiBold,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                200064,
                0,
                131026
            )
            // Arrival time shown as HH:mm when it parses, otherwise the raw value.
            var arrivalFmt = stopItem.arrivedAt
            // If parsing fails the raw arrivedAt is shown as is. A null arrivedAt becomes an empty
            // string, so Text always gets a value.
            val arrivalDate: Date? = parseDate(arrivalFmt)
            if (arrivalDate == null) {
                if (arrivalFmt == null) {
                    arrivalFmt = ""
                }
            } else {
                // Locale.US keeps the digits Latin whatever the device locale is. HH gives 24-hour
                // time, for example 14:05. A new formatter is built on each pass, so no instance
                // is shared.
                val format: DateFormat = SimpleDateFormat("HH:mm", Locale.US)
                // The hour shown depends on this zone, not on the zone inside the parsed value.
                format.timeZone = timeZone
                arrivalFmt = format.format(arrivalDate)
            }
            TextKt.Text__4IGK_g(
                arrivalFmt,
                null,
                AppColors.TextSecondary,
                11.sp,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                3456,
                0,
                131058
            )
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            val address = stopItem.address
            // A stored address wins. resolvedAddresses is consulted only when stopItem.address is
            // null, so a blank stored address never falls back to it.
            val resolved = if (address == null) resolvedAddresses.value[stopItem.stopIndex] else address
            // A missing or blank address shows the coordinates and a lookup link instead.
            if (resolved == null || resolved.isBlank()) {
                // No address known: show the coordinates and a link to look the address up.
                composer.startReplaceableGroup(-1192792973)
                val coordsAlignment = Alignment.CenterVertically
                val coordsMeasurePolicy = RowKt.rowMeasurePolicy(
                    b_2.g(8, arrangement, composer, 693286680),
                    coordsAlignment,
                    composer,
                    54
                )
                composer.startReplaceableGroup(-1323940314)
                val keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val map = composer.currentCompositionLocalMap
                val coordsConstructor = ComposeUiNode.Constructor
                val coordsMaterializer = LayoutKt.modifierMaterializerOf(Modifier)
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(coordsConstructor)
                } else {
                    composer.useNode()
                }
                val coordsUpdater = Updater.constructor_impl(composer)
                val setCoordsKeyHash = ComposeHelpers.m(
                    ComposeUiNode.Companion,
                    coordsUpdater,
                    coordsMeasurePolicy,
                    coordsUpdater,
                    map
                )
                if (coordsUpdater.inserting || coordsUpdater.rememberedValue() != keyHash) {
                    ComposeHelpers.w(keyHash, coordsUpdater, keyHash, setCoordsKeyHash)
                }
                ComposeHelpers.x(
                    0,
                    coordsMaterializer,
                    SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)),
                    composer,
                    2058660585
                )
                // The coordinates are printed with the default Double formatting, at full
                // precision.
                val coordText = "Tọa độ: ${stopItem.latitude}, ${stopItem.longitude}"
                TextKt.Text__4IGK_g(
                    coordText,
                    null,
                    AppColors.TextHint,
                    11.sp,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    3456,
                    0,
                    131058
                )
                val locating = locatingStopIndex.value
                val stopIndex = stopItem.stopIndex
                // Only the stop whose index equals locatingStopIndex shows the in-progress label.
                // Every other stop keeps the lookup label.
                val lookupLabel = if (locating == null || locating != stopIndex) "Xem địa chỉ" else "Đang tra..."
                composer.startReplaceableGroup(1926362634)
                // The callback is rebuilt only when stopItem or onLocateStop changes. The two
                // MutableState objects are not part of the key.
                val invalid = composer.changed(stopItem) or composer.changed(onLocateStop)
                var remembered = composer.rememberedValue()
                // Composer.Empty means nothing has been remembered at this slot yet, as on first
                // composition.
                if (invalid || remembered == Composer.Empty) {
                    remembered = ActionCallback(
                        stopItem,
                        onLocateStop,
                        locatingStopIndex,
                        resolvedAddresses
                    )
                    composer.updateRememberedValue(remembered)
                }
                val onLookup = remembered as () -> Unit
                composer.endReplaceableGroup()
                TextKt.Text__4IGK_g(
                    lookupLabel,
                    Modifier.clickable(onClick = onLookup),
                    AppColors.Primary,
                    12.sp,
                    null,
                    FontWeight.Bold,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    200064,
                    0,
                    131024
                )
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-1193244147)
                // A 16.sp line height spaces wrapped lines of a long address evenly.
                TextKt.Text__4IGK_g(
                    resolved,
                    null,
                    AppColors.TextBody,
                    12.sp,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    16.sp,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    3456,
                    6,
                    130034
                )
                composer.endReplaceableGroup()
            }
            if (b_2.z(composer)) {
                ComposerKt.traceEventEnd()
            }
        }
        return Unit
    }
}

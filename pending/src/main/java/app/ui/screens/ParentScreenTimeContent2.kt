package app.ui.screens

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.BorderStrokeKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.b_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt
import app.readonly.CollectionUtils
import app.readonly.EmptyLists
import app.serialization.lambdas.ActionLambda
import app.ui.theme.AppColors
import app.util.ExpiryInfo
import app.util.UnitValue
import functions.ComposableAction
import functions.ComposeFunction1
import functions.ModifierMaterializer
import helpers.ComposeHelpers
import kotlin.jvm.internal.Lambda
import vn.ixvavo.app.data.model.ChildUsageStatsResponse
import vn.ixvavo.app.data.model.UsageStatItem

/**
 * Screen-time body, called with the outer padding, the composer and change bits. It shows one
 * permission card when permissionMissing is true, and otherwise the period tabs, notices, summary,
 * chart and per-app list.
 */
class ParentScreenTimeContent2(
    val permissionMissing: Boolean,
    val usageStats: ChildUsageStatsResponse?,
    val selectedPeriod: String,
    val onPeriodSelected: ScreenCallbacks,
    val onAppClick: ComposeFunction1,
) : Lambda(3), ModifierMaterializer {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val values = p1 as PaddingValues
        val composer = p2 as Composer
        var intValue = (p3 as Number).toInt()
        // When the padding's change state is unknown (bits 0xe clear), ask the composer. 4 means
        // changed and 2 means unchanged, so later checks can rely on these bits.
        if ((intValue and 0xe) == 0) {
            intValue = intValue or if (composer.changed(values)) 4 else 2
        }
        // Skip only when the masked bits equal 18 (0b10010), meaning the padding is known
        // unchanged, and the composer allows skipping. Any other combination recomposes the whole
        // body.
        if ((intValue and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -1360896413,
                    intValue,
                    -1,
                    "vn.ixvavo.app.ui.screens.ParentScreenTimeScreen.<anonymous> (ParentScreens.kt:4592)"
                )
            }
            val companion = Modifier
            // Used as the outer padding, the column gap between children and the corner radius of
            // the summary and chart cards. Changing it changes all three.
            val spacing = 16.0f
            // Order matters. The outer padding comes first so the background and scroll area sit
            // inside it. The inner 16 dp padding is applied after the scroll so it scrolls with
            // the content.
            val modifier = ScrollKt.verticalScroll(
                BackgroundKt.background(
                    SizeKt.fillMaxSize(
                        PaddingKt.padding(
                            companion,
                            values
                        )
                    ),
                    AppColors.ScreenBackground
                ),
                ScrollKt.rememberScrollState(0, composer, 0, 1),
                false,
                null,
                false
            )
            val modifier2 = PaddingKt.padding(modifier, Dp.constructor_impl(spacing))
            val arrangement = Arrangement
            val vertical = b_2.g(spacing, arrangement, composer, -483455358)
            val companion2 = Alignment
            val policy = b_2.j(
                companion2,
                vertical,
                composer,
                6,
                -1323940314
            )
            val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val companion3 = ComposeUiNode.Companion
            val constructor = companion3.constructor
            val materializer = LayoutKt.modifierMaterializerOf(modifier2)
            // Nodes can only be created when an applier is attached, so this fails early instead
            // of building a detached tree.
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a new layout node is built. On later passes the existing node
            // is reused, and only the policy, locals and modifiers are refreshed.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val composer2 = Updater.constructor_impl(composer)
            val keyHashSetter = ComposeHelpers.setPolicyAndLocals(
                companion3,
                composer2,
                policy,
                composer2,
                currentCompositionLocalMap
            )
            // The key hash is written only on insert or when it differs from the remembered one,
            // which avoids a redundant write on every recomposition.
            if (composer2.inserting || composer2.rememberedValue() != currentCompositeKeyHash) {
                ComposeHelpers.updateKeyHash(
                    currentCompositeKeyHash,
                    composer2,
                    currentCompositeKeyHash,
                    keyHashSetter
                )
            }
            ComposeHelpers.materialize(
                0,
                materializer,
                SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)),
                composer,
                2058660585
            )
            val instance = ColumnScopeInstance
            // Each branch opens its own group key, so switching permissionMissing replaces the
            // whole subtree rather than reusing slots across branches.
            if (!permissionMissing) {
                composer.startReplaceableGroup(201748436)
                composer.startReplaceableGroup(6501868)
                val stats = usageStats
                // The warning shows only when stats exist and the flag is exactly false. Null
                // stats show no warning.
                if (stats != null && stats.usagePermissionGranted == false) {
                    val colors = CardDefaults.cardColors_ro_MJ88(
                        AppColors.NoticeBackground,
                        0,
                        0,
                        0,
                        composer,
                        CardDefaults.`$stable` shl 12 or 6,
                        14
                    )
                    val stroke = BorderStrokeKt.BorderStroke_cXLIe8U(
                        Dp.constructor_impl(1f),
                        AppColors.NoticeBorder
                    )
                    val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(
                        Dp.constructor_impl(14f)
                    )
                    CardKt.Card(
                        SizeKt.fillMaxWidth(companion),
                        shape,
                        colors,
                        null,
                        stroke,
                        ComposableSlotsThird.usagePermissionWarningContent,
                        composer,
                        221190,
                        8
                    )
                }
                composer.endReplaceableGroup()
                val modifier3 = SizeKt.fillMaxWidth(companion)
                // Shared by the tab row background, the device notice card and every app card.
                val cornerRadius = 12.0f
                val modifier4 = PaddingKt.padding(
                    BackgroundKt.background(
                        modifier3,
                        AppColors.LightSurface,
                        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(
                            Dp.constructor_impl(cornerRadius)
                        )
                    ),
                    Dp.constructor_impl(4f)
                )
                val spaceBetween = Arrangement.spaceBetween
                composer.startReplaceableGroup(693286680)
                val policy2 = b_2.B(
                    companion2,
                    spaceBetween,
                    composer,
                    6,
                    -1323940314
                )
                val currentCompositeKeyHash2 =
                    ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMap2 = composer.currentCompositionLocalMap
                val constructor2 = companion3.constructor
                val rowMaterializer = LayoutKt.modifierMaterializerOf(modifier4)
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor2)
                } else {
                    composer.useNode()
                }
                val composer3 = Updater.constructor_impl(composer)
                val rowKeyHashSetter = ComposeHelpers.setPolicyAndLocals(
                    companion3,
                    composer3,
                    policy2,
                    composer3,
                    currentCompositionLocalMap2
                )
                if (composer3.inserting || composer3.rememberedValue() != currentCompositeKeyHash2) {
                    ComposeHelpers.updateKeyHash(
                        currentCompositeKeyHash2,
                        composer3,
                        currentCompositeKeyHash2,
                        rowKeyHashSetter
                    )
                }
                ComposeHelpers.materialize(
                    0,
                    rowMaterializer,
                    SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)),
                    composer,
                    2058660585
                )
                val instance2 = RowScopeInstance
                composer.startReplaceableGroup(-1690767116)
                // The keys must match the values that selectedPeriod takes. "7d" is also tested
                // further down to choose the chart, the title and the app list.
                val iterator = CollectionUtils.listOf(
                    arrayOf(
                        ExpiryInfo("today", "H\u00f4m Nay"),
                        ExpiryInfo("yesterday", "H\u00f4m Qua"),
                        ExpiryInfo("7d", "7 Ng\u00e0y")
                    )
                ).iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next() as ExpiryInfo
                    val key = entry.first as String
                    val label = entry.second as String
                    // An exact string match. If selectedPeriod matches none of the keys, no tab is
                    // highlighted.
                    val selected = selectedPeriod == key
                    // Every tab has weight 1, so each of the three takes one third of the row
                    // width.
                    val modifier5 = RowScope.weight(
                        instance2,
                        Modifier,
                        1.0f
                    )
                    // Passed to rounded and reused as the vertical padding of each tab. Horizontal
                    // padding is 0.
                    val tabSpacing = 8.0f
                    val modifier6 = BackgroundKt.background(
                        ComposeHelpers.rounded(
                            modifier5,
                            tabSpacing
                        ),
                        if (selected) Color.white_0d7_KjU else Color.transparent_0d7_KjU
                    )
                    composer.startReplaceableGroup(-498018726)
                    val callback = onPeriodSelected
                    // The click action is rebuilt only when the callback or this tab's key
                    // changes. Otherwise the remembered instance is reused, so the clickable
                    // modifier compares equal between passes.
                    val invalid = composer.changed(callback) or composer.changed(key)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick == Composer.Empty) {
                        onClick = ActionLambda(
                            key,
                            22,
                            callback
                        )
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceableGroup()
                    val modifier7 = PaddingKt.padding(
                        ClickableKt.clickable(
                            modifier6,
                            false,
                            null,
                            null,
                            onClick as ComposableAction
                        ),
                        0.0f,
                        Dp.constructor_impl(tabSpacing)
                    )
                    val center = Alignment.center
                    composer.startReplaceableGroup(733328855)
                    val policy3 =
                        BoxKt.rememberBoxMeasurePolicy(center, false, composer, 6)
                    composer.startReplaceableGroup(-1323940314)
                    val currentCompositeKeyHash3 =
                        ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val currentCompositionLocalMap3 = composer.currentCompositionLocalMap
                    val companion4 = ComposeUiNode.Companion
                    val constructor3 = companion4.constructor
                    val boxMaterializer = LayoutKt.modifierMaterializerOf(modifier7)
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor3)
                    } else {
                        composer.useNode()
                    }
                    val composer4 = Updater.constructor_impl(composer)
                    val boxKeyHashSetter = ComposeHelpers.setPolicyAndLocals(
                        companion4,
                        composer4,
                        policy3,
                        composer4,
                        currentCompositionLocalMap3
                    )
                    if (composer4.inserting || composer4.rememberedValue() != currentCompositeKeyHash3) {
                        ComposeHelpers.updateKeyHash(
                            currentCompositeKeyHash3,
                            composer4,
                            currentCompositeKeyHash3,
                            boxKeyHashSetter
                        )
                    }
                    ComposeHelpers.materialize(
                        0,
                        boxMaterializer,
                        SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)),
                        composer,
                        2058660585
                    )
                    val instance3 = BoxScopeInstance
                    // Selection changes both the colour and the weight (Bold vs Medium). The size
                    // stays 14 sp.
                    TextKt.Text(
                        label,
                        null,
                        if (selected) AppColors.SelectedText else AppColors.UnselectedText,
                        TextUnitKt.getSp(14),
                        null,
                        if (selected) FontWeight.Bold else FontWeight.Medium,
                        null,
                        0,
                        null,
                        null,
                        0,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        3072,
                        0,
                        131026
                    )
                    b_2.x(composer)
                }
                // These end calls close, in reverse order, the groups and the node opened for the
                // tab row. Adding or removing a start above needs a matching change here.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(6601355)
                // Shown when stats report an iOS device or carry a disclaimer. With null stats
                // both tests are false and the card is omitted.
                if ((stats != null && stats.hasIosDevice) || (stats?.deviceDisclaimer) != null) {
                    CardKt.Card(
                        null,
                        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(
                            Dp.constructor_impl(
                                cornerRadius
                            )
                        ),
                        CardDefaults.cardColors_ro_MJ88(
                            AppColors.NoticeBackground,
                            0,
                            0,
                            0,
                            composer,
                            CardDefaults.`$stable` shl 12 or 6,
                            14
                        ),
                        null,
                        BorderStrokeKt.BorderStroke_cXLIe8U(
                            Dp.constructor_impl(1f),
                            AppColors.NoticeBorder
                        ),
                        composableLambda(
                            composer,
                            -975833407,
                            true,
                            DeviceNoticeContent(stats)
                        ),
                        composer,
                        221184,
                        9
                    )
                }
                composer.endReplaceableGroup()
                val defaults = CardDefaults
                // The summary card is always shown, even when stats is null. It receives the
                // nullable stats as is.
                CardKt.Card(
                    SizeKt.fillMaxWidth(companion),
                    RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(spacing)),
                    defaults.cardColors_ro_MJ88(
                        Color.white_0d7_KjU,
                        0,
                        0,
                        0,
                        composer,
                        CardDefaults.`$stable` shl 12 or 6,
                        14
                    ),
                    null,
                    BorderStrokeKt.BorderStroke_cXLIe8U(
                        Dp.constructor_impl(1f),
                        AppColors.LightSurface
                    ),
                    composableLambda(
                        composer,
                        -1265048849,
                        true,
                        UsageStatsCardContent(stats)
                    ),
                    composer,
                    221190,
                    8
                )
                composer.startReplaceableGroup(6677768)
                // The daily chart appears only for the "7d" period, and only when stats and a
                // non-empty daily list exist.
                if (selectedPeriod == "7d") {
                    val collection = stats?.daily
                    if (collection != null && collection.isEmpty().not()) {
                        CardKt.Card(
                            SizeKt.fillMaxWidth(companion),
                            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(
                                Dp.constructor_impl(spacing)
                            ),
                            defaults.cardColors_ro_MJ88(
                                Color.white_0d7_KjU,
                                0,
                                0,
                                0,
                                composer,
                                CardDefaults.`$stable` shl 12 or 6,
                                14
                            ),
                            null,
                            BorderStrokeKt.BorderStroke_cXLIe8U(
                                Dp.constructor_impl(1.0f),
                                AppColors.LightSurface
                            ),
                            composableLambda(
                                composer,
                                1279670402,
                                true,
                                DailyUsageBarChart(stats)
                            ),
                            composer,
                            221190,
                            8
                        )
                    }
                }
                composer.endReplaceableGroup()
                val title =
                    if (selectedPeriod == "7d") "Top 10 \u1ee9ng d\u1ee5ng d\u00f9ng nhi\u1ec1u nh\u1ea5t" else "Chi ti\u1ebft \u1ee9ng d\u1ee5ng"
                TextKt.Text(
                    title,
                    null,
                    AppColors.TitleText,
                    TextUnitKt.getSp(16),
                    null,
                    FontWeight.Bold,
                    null,
                    0,
                    null,
                    null,
                    0,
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
                // "7d" lists topApps and every other period lists apps. Null stats or a null list
                // fall back to an empty list, so the empty-state text appears.
                val apps: List<UsageStatItem> =
                    if (selectedPeriod == "7d") stats?.topApps ?: EmptyLists.EMPTY else stats?.apps
                        ?: EmptyLists.EMPTY
                // Highest usage among the listed apps; 1 when there is none above zero.
                val items = apps as Iterable<*>
                val appIterator = items.iterator()
                var maxSeconds: Int? = null
                if (appIterator.hasNext()) {
                    var max = (appIterator.next() as UsageStatItem).usageSeconds
                    while (appIterator.hasNext()) {
                        val usageSeconds = (appIterator.next() as UsageStatItem).usageSeconds
                        if (max!!.compareTo(usageSeconds!!) < 0) {
                            max = usageSeconds
                        }
                    }
                    maxSeconds = max
                }
                // Worked numbers: usages 120, 300 and 0 give 300. All zeros, or an empty list,
                // give 1. The value passed on is therefore never below 1.
                val maxUsage: Int? =
                    maxSeconds?.let { if (it > 0) it else null }
                val safeMax = maxUsage ?: 1
                // With no apps a single hint line is shown instead of cards. The hint uses its own
                // group key, distinct from the list branch.
                if (apps.isEmpty()) {
                    composer.startReplaceableGroup(209738469)
                    TextKt.Text(
                        "Ch\u01b0a c\u00f3 d\u1eef li\u1ec7u s\u1eed d\u1ee5ng \u1ee9ng d\u1ee5ng n\u00e0o.",
                        null,
                        AppColors.HintText,
                        TextUnitKt.getSp(13),
                        null,
                        null,
                        null,
                        0,
                        null,
                        null,
                        0,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        3462,
                        0,
                        131058
                    )
                    composer.endReplaceableGroup()
                } else {
                    composer.startReplaceableGroup(209981850)
                    for (appItem in items) {
                        val item = appItem as UsageStatItem
                        val colors = CardDefaults.cardColors_ro_MJ88(
                            Color.white_0d7_KjU,
                            0,
                            0,
                            0,
                            composer,
                            CardDefaults.`$stable` shl 12 or 6,
                            14
                        )
                        val stroke = BorderStrokeKt.BorderStroke_cXLIe8U(
                            Dp.constructor_impl(1.0f),
                            AppColors.LightSurface
                        )
                        val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(
                            Dp.constructor_impl(cornerRadius)
                        )
                        val itemModifier = SizeKt.fillMaxWidth(Modifier)
                        // Each loop pass opens this group again, so every app keeps its own
                        // remembered click action, matched by its position in the list.
                        composer.startReplaceableGroup(-1690550485)
                        val callback = onAppClick
                        // The action is rebuilt when the callback or the item changes, so a click
                        // always reports the item currently shown at that position.
                        val invalid = composer.changed(callback) or composer.changed(item)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick == Composer.Empty) {
                            onClick = ActionLambda(
                                23,
                                callback,
                                item
                            )
                            composer.updateRememberedValue(onClick)
                        }
                        composer.endReplaceableGroup()
                        // Every card gets the same safeMax, so bars or shares across cards are
                        // scaled against one common maximum.
                        CardKt.Card(
                            ClickableKt.clickable(
                                itemModifier,
                                false,
                                null,
                                null,
                                onClick as ComposableAction
                            ),
                            shape,
                            colors,
                            null,
                            stroke,
                            composableLambda(
                                composer,
                                2123056253,
                                true,
                                AppUsageCardContent(item, safeMax)
                            ),
                            composer,
                            221184,
                            8
                        )
                    }
                    composer.endReplaceableGroup()
                }
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(198765399)
                // Shown instead of all usage content while permission is missing. Its corners are
                // 20 dp, unlike the other cards.
                CardKt.Card(
                    SizeKt.fillMaxWidth(companion),
                    RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(20f)),
                    CardDefaults.cardColors_ro_MJ88(
                        Color.white_0d7_KjU,
                        0,
                        0,
                        0,
                        composer,
                        CardDefaults.`$stable` shl 12 or 6,
                        14
                    ),
                    null,
                    BorderStrokeKt.BorderStroke_cXLIe8U(
                        Dp.constructor_impl(1f),
                        AppColors.LightSurface
                    ),
                    ComposableSlotsThird.permissionMissingContent,
                    composer,
                    221190,
                    8
                )
                composer.endReplaceableGroup()
            }
            // Closes the trace event opened at the top of this block when tracing was active.
            if (b_2.D(composer)) {
                ComposerKt.traceEventEnd()
            }
        }
        return UnitValue.INSTANCE
    }
}

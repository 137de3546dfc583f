/*
 * Lays out the screen-time screen from a nullable usage response plus the selected period key, and
 * reports taps back through the two callbacks without changing any state itself. The period key
 * drives several choices at once: which tab is highlighted, whether the daily chart appears, the
 * list title, and whether topApps or apps feeds the list. Before the list is drawn, the largest
 * usageSeconds among the listed apps is found and handed to every app card as a shared scale. A
 * null response still renders the tabs, the summary card and the empty-list hint.
 */
package app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildUsageStatsResponse
import vn.ixvavo.app.data.model.UsageStatItem

/**
 * Screen-time body, called with the outer padding. It shows one
 * permission card when permissionMissing is true, and otherwise the period tabs, notices, summary,
 * chart and per-app list.
 */
class ScreenTimeUsageContent(
    val permissionMissing: Boolean,
    val usageStats: ChildUsageStatsResponse?,
    val selectedPeriod: String,
    val onPeriodSelected: (String) -> Unit,
    val onAppClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(values: PaddingValues) {
            val companion = Modifier
            // The 16dp value serves as the content padding, the gap between stacked children and
            // the corner radius of the summary and chart cards.
            val spacing = 16.0f
            // Outer padding comes before the background so the backdrop stays inside the insets,
            // and scrolling is applied after it. The 16dp inner padding on modifier2 then sits
            // inside the scrolled content rather than around the viewport.
            val modifier = companion
                .padding(values)
                .fillMaxSize()
                .background(
                    AppColors.ScreenBackground
                )
                .verticalScroll(rememberScrollState())
            val modifier2 = modifier.padding(spacing.dp)
            val arrangement = Arrangement
            val vertical = arrangement.spacedBy(spacing.dp)
            Column(modifier2, vertical) {
            // Each branch is its own subtree, so switching permissionMissing replaces the whole
            // content rather than reusing it across branches.
            if (!permissionMissing) {
                val stats = usageStats
                // The warning needs a response whose permission flag equals false, so while the
                // response is null nothing is shown here.
                if (stats != null && stats.usagePermissionGranted == false) {
                    val colors = CardDefaults.cardColors(
                        AppColors.NoticeBackground,
                    )
                    val stroke = BorderStroke(
                        1.dp,
                        AppColors.NoticeBorder
                    )
                    val shape = RoundedCornerShape(
                        14.dp
                    )
                    Card(
                        companion.fillMaxWidth(),
                        shape,
                        colors,
                        border = stroke,
                        content = ComposableSlotsThird.usagePermissionWarningContent,
                    )
                }
                val modifier3 = companion.fillMaxWidth()
                val cornerRadius = 12.0f
                // Segmented tab strip: a light rounded track with a 4dp inset, inside which the
                // selected tab is drawn as a white rounded pill.
                val modifier4 = modifier3
                    .background(
                        AppColors.LightSurface,
                        RoundedCornerShape(
                            cornerRadius.dp
                        )
                    )
                    .padding(4.dp)
                val spaceBetween = Arrangement.SpaceBetween
                Row(modifier4, spaceBetween) {
                // The first value of each pair is the key compared with selectedPeriod and passed
                // to onPeriodSelected, and the second is the visible label. If selectedPeriod
                // matches none of the keys, no tab is highlighted.
                val iterator = listOf(
                        Pair("today", "H\u00f4m Nay"),
                        Pair("yesterday", "H\u00f4m Qua"),
                        Pair("7d", "7 Ng\u00e0y")
                ).iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    val key = entry.first
                    val label = entry.second
                    val selected = selectedPeriod == key
                    val modifier5 = Modifier.weight(
                        1.0f
                    )
                    // Used for the rounded corners and reused as the vertical padding of each tab.
                    // Horizontal padding is 0.
                    val tabSpacing = 8.0f
                    // Clipping before the background keeps the white fill inside the rounded
                    // corners. Clickable comes after the clip so its ripple is clipped too, and
                    // the padding after clickable makes the whole padded area tappable.
                    val modifier6 = modifier5
                        .clip(RoundedCornerShape(tabSpacing.dp))
                        .background(
                        if (selected) Color.White else Color.Transparent
                    )
                    val callback = onPeriodSelected
                    // Keyed on the callback and the period key, the lambda keeps its identity
                    // across recompositions, so the clickable modifier is not rebuilt each time. A
                    // new onPeriodSelected produces a fresh lambda.
                    val onClick = remember(callback, key) { { callback(key) } }
                    val modifier7 = modifier6
                        .clickable(
                            onClick = onClick
                        )
                        .padding(
                            vertical = tabSpacing.dp
                        )
                    val center = Alignment.Center
                    Box(modifier7, center) {
                    Text(
                        label,
                        color = if (selected) AppColors.SelectedText else AppColors.UnselectedText,
                        fontSize = 14.sp,
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
                    )
                    }
                }
                }
                // Shown when the response reports an iOS device or carries a non-null
                // deviceDisclaimer. With a null response both tests fail, so the card is skipped.
                if ((stats != null && stats.hasIosDevice) || (stats?.deviceDisclaimer) != null) {
                    Card(
                        shape = RoundedCornerShape(
                                cornerRadius.dp
                        ),
                        colors = CardDefaults.cardColors(
                            AppColors.NoticeBackground,
                        ),
                        border = BorderStroke(
                            1.dp,
                            AppColors.NoticeBorder
                        ),
                    ) {
                        DeviceNoticeContent(stats)
                    }
                }
                val defaults = CardDefaults
                Card(
                    companion.fillMaxWidth(),
                    RoundedCornerShape(spacing.dp),
                    defaults.cardColors(
                        Color.White,
                    ),
                    border = BorderStroke(
                        1.dp,
                        AppColors.LightSurface
                    ),
                ) {
                    // The summary card is drawn for every period and receives the response even
                    // when it is null.
                    UsageStatsCardContent(stats).Content()
                }
                // The daily chart appears only for the 7d key and only when the response has a
                // non-empty daily list. For example, the today key or an empty list skips it.
                if (selectedPeriod == "7d") {
                    val collection = stats?.daily
                    if (collection != null && collection.isEmpty().not()) {
                        Card(
                            companion.fillMaxWidth(),
                            RoundedCornerShape(
                                spacing.dp
                            ),
                            defaults.cardColors(
                                Color.White,
                            ),
                            border = BorderStroke(
                                1.0f.dp,
                                AppColors.LightSurface
                            ),
                        ) {
                            UsageBarChart(stats)(this)
                        }
                    }
                }
                val title =
                    if (selectedPeriod == "7d") "Top 10 \u1ee9ng d\u1ee5ng d\u00f9ng nhi\u1ec1u nh\u1ea5t" else "Chi ti\u1ebft \u1ee9ng d\u1ee5ng"
                Text(
                    title,
                    color = AppColors.TitleText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
                // The seven-day view lists topApps and the other periods list apps. A missing
                // response or a missing list becomes empty, which leads to the hint text below.
                val apps: List<UsageStatItem> =
                    if (selectedPeriod == "7d") stats?.topApps ?: emptyList() else stats?.apps
                        ?: emptyList()
                // Highest usage among the listed apps; 1 when there is none above zero.
                val items = apps as Iterable<*>
                val appIterator = items.iterator()
                // Manual maximum over usageSeconds: the first item seeds max, and each later item
                // replaces it when larger. With two or more items every usageSeconds must be
                // non-null, since both sides of the comparison are unwrapped.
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
                val maxUsage: Int? =
                    maxSeconds?.let { if (it > 0) it else null }
                // Worked cases: usages of 120, 300 and 45 give a safeMax of 300. All zeros give a
                // maxSeconds of 0, which is dropped, so safeMax is 1, and an empty list also gives
                // 1. The floor of 1 keeps the shared scale from being zero.
                val safeMax = maxUsage ?: 1
                // With no apps a single hint line is shown instead of cards.
                if (apps.isEmpty()) {
                    Text(
                        "Ch\u01b0a c\u00f3 d\u1eef li\u1ec7u s\u1eed d\u1ee5ng \u1ee9ng d\u1ee5ng n\u00e0o.",
                        color = AppColors.HintText,
                        fontSize = 13.sp,
                    )
                } else {
                    for (appItem in items) {
                        val item = appItem as UsageStatItem
                        val colors = CardDefaults.cardColors(
                            Color.White,
                        )
                        val stroke = BorderStroke(
                            1.0f.dp,
                            AppColors.LightSurface
                        )
                        val shape = RoundedCornerShape(
                            cornerRadius.dp
                        )
                        val itemModifier = Modifier.fillMaxWidth()
                        // Each app keeps its own remembered click action, matched by its position
                        // in the list.
                        val callback = onAppClick
                        // The item is also a key, so if the item at a slot changes, the lambda is
                        // rebuilt and reports the new packageName.
                        val onClick = remember(callback, item) { { callback(item.packageName) } }
                        Card(
                            itemModifier.clickable(
                                onClick = onClick
                            ),
                            shape,
                            colors,
                            border = stroke,
                        ) {
                            // Every card receives the same safeMax as a common reference.
                            AppUsageCardContent(item, safeMax)
                        }
                    }
                }
            } else {
                // Permission-missing branch: a single white card with 20dp corners whose body
                // comes from a fixed slot, with no tabs, stats or list.
                Card(
                    companion.fillMaxWidth(),
                    RoundedCornerShape(20.dp),
                    CardDefaults.cardColors(
                        Color.White,
                    ),
                    border = BorderStroke(
                        1.dp,
                        AppColors.LightSurface
                    ),
                    content = ComposableSlotsThird.permissionMissingContent,
                )
            }
            }
    }
}

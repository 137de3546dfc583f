package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChartKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import functions.ComposeFunction2
import helpers.ComposeHelpers
import app.ui.theme.AppColors
import app.util.UnitValue

// Column with a bar chart icon above the report label.
class ReportTitleLambda(
    arity: Int
) : kotlin.jvm.internal.Lambda<Any?>(arity), ComposeFunction2 {
    /**
     * Single shared instance with arity 2, matching the composer and change-flags arguments that
     * invoke takes.
     */
    companion object {
        @JvmField
        val instance = ReportTitleLambda(2)
    }

    override fun invoke(arg0: Any?, arg1: Any?): Any? {
        val composer = arg0 as Composer
        val changed = (arg1 as Number).toInt()
        // When the change flags report nothing changed and the composer allows skipping, the body
        // is skipped and the previous output is kept.
        if ((changed and 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -86389414,
                    changed,
                    -1,
                    "com.example.app.ui.screens.ComposableSingletons\$ParentScreensKt.lambda-40.<anonymous> (ParentScreens.kt:2857)"
                )
            }
            val companion = Modifier.Companion
            // Used for both the horizontal padding and the spacer before the label, so changing it
            // moves both.
            val spacing = 2f
            // 2dp horizontal and 8dp vertical padding around the whole column.
            val padding = PaddingKt.padding_VpY3zN4(
                companion,
                Dp.constructor_impl(spacing),
                Dp.constructor_impl(8f)
            )
            val centerHorizontally = Alignment.Companion.getCenterHorizontally()
            composer.startReplaceableGroup(-483455358)
            val measurePolicy = androidx.compose.foundation.b_2.h(
                Arrangement.INSTANCE,
                centerHorizontally,
                composer,
                48,
                -1323940314
            )
            val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val localMap = composer.getCurrentCompositionLocalMap()
            val factory = ComposeUiNode.Companion.getConstructor()
            val modifier = LayoutKt.modifierMaterializerOf(padding)
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            // A new layout node is created only on first insertion. On recomposition the existing
            // node is reused.
            if (composer.getInserting()) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val constructorImpl = Updater.constructor_impl(composer)
            val modifier2 = ComposeHelpers.setMeasurePolicyAndLocals(
                ComposeUiNode.Companion,
                constructorImpl,
                measurePolicy,
                constructorImpl,
                localMap
            )
            // The key hash is rewritten only on insertion or when it differs from the stored one,
            // which avoids redundant writes.
            if (constructorImpl.getInserting() || constructorImpl.rememberedValue() != compositeKeyHash) {
                ComposeHelpers.updateCompositeKeyHash(compositeKeyHash, constructorImpl, compositeKeyHash, modifier2)
            }
            ComposeHelpers.materializeAndStartContent(
                0,
                modifier,
                SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)),
                composer,
                2058660585
            )
            val columnScopeInstance = ColumnScopeInstance.INSTANCE
            // A null content description keeps the 16dp icon decorative, so accessibility reads
            // only the label text below it.
            IconKt.Icon_ww6aTOc(
                BarChartKt.getBarChart(Icons.INSTANCE.getDefault()),
                null,
                SizeKt.size_3ABfNKs(
                    companion,
                    Dp.constructor_impl(16f)
                ),
                AppColors.Accent,
                composer,
                3504,
                0
            )
            val fontSize = ComposeHelpers.spacerThenSp(spacing, companion, composer, 6, 11)
            val bold = FontWeight.Companion.getBold()
            TextKt.Text__4IGK_g(
                "Báo Cáo",
                null,
                AppColors.LabelText,
                fontSize,
                null,
                bold,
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
                200070,
                0,
                131026
            )
            if (androidx.compose.foundation.b_2.D(composer)) {
                ComposerKt.traceEventEnd()
            }
        }
        return UnitValue.INSTANCE
    }
}

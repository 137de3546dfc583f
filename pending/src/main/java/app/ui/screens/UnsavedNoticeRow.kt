package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ErrorOutlineKt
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
import androidx.compose.ui.unit.TextUnitKt
import functions.ComposeFunction2
import helpers.ComposeHelpers
import app.ui.theme.AppColors
import app.util.UnitValue

/**
 * A row with an error icon and the save-failure message. errorDetail is appended after a fixed
 * prefix.
 */
class UnsavedNoticeRow(
    @JvmField val errorDetail: String
) : kotlin.jvm.internal.Lambda<Any?>(2), ComposeFunction2 {
    override fun invoke(arg0: Any?, arg1: Any?): Any? {
        val composer = arg0 as Composer
        val changed = (arg1 as Number).toInt()
        // The body is skipped when nothing changed and skipping is allowed, keeping the previously
        // shown message.
        if ((changed and 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -1107771410,
                    changed,
                    -1,
                    "com.example.app.ui.screens.ParentScreenTimeTab.<anonymous>.<anonymous>.<anonymous> (ParentScreens.kt:1565)"
                )
            }
            val companion = Modifier.Companion
            // 14dp horizontal and 12dp vertical padding around the row.
            val modifier = PaddingKt.padding_VpY3zN4(
                companion,
                Dp.constructor_impl(14f),
                Dp.constructor_impl(12f)
            )
            val centerVertically = Alignment.Companion.getCenterVertically()
            val horizontalArrangement = androidx.compose.foundation.b_2.g(10f, Arrangement.INSTANCE, composer, 693286680)
            // Children are centered vertically, so the 20dp icon stays level with the middle of a
            // multi-line message.
            val measurePolicy = RowKt.rowMeasurePolicy(horizontalArrangement, centerVertically, composer, 54)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val localMap = composer.getCurrentCompositionLocalMap()
            val factory = ComposeUiNode.Companion.getConstructor()
            val modifier2 = LayoutKt.modifierMaterializerOf(modifier)
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            // The row node is created on first insertion and reused on recomposition.
            if (composer.getInserting()) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val constructorImpl = Updater.constructor_impl(composer)
            val modifier3 = ComposeHelpers.setMeasurePolicyAndLocals(
                ComposeUiNode.Companion,
                constructorImpl,
                measurePolicy,
                constructorImpl,
                localMap
            )
            // The key hash is written only on insertion or when it no longer matches the stored
            // value.
            if (constructorImpl.getInserting() || constructorImpl.rememberedValue() != compositeKeyHash) {
                ComposeHelpers.updateCompositeKeyHash(compositeKeyHash, constructorImpl, compositeKeyHash, modifier3)
            }
            ComposeHelpers.materializeAndStartContent(
                0,
                modifier2,
                SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)),
                composer,
                2058660585
            )
            val rowScopeInstance = RowScopeInstance.INSTANCE
            IconKt.Icon_ww6aTOc(
                ErrorOutlineKt.getErrorOutline(Icons.INSTANCE.getDefault()),
                null,
                SizeKt.size_3ABfNKs(
                    companion,
                    Dp.constructor_impl(20f)
                ),
                AppColors.ErrorColor,
                composer,
                3504,
                0
            )
            // Weight 1 gives the text whatever width is left after the icon, so a long errorDetail
            // wraps instead of pushing the icon aside. An empty errorDetail leaves only the
            // prefix.
            TextKt.Text__4IGK_g(
                "Chưa lưu được: " + errorDetail,
                RowScope.`weight$default`(
                    rowScopeInstance,
                    companion,
                    1.0f,
                    false,
                    2,
                    null
                ),
                AppColors.ErrorColor,
                TextUnitKt.getSp(13),
                null,
                FontWeight.Companion.getSemiBold(),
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
            if (androidx.compose.foundation.b_2.D(composer)) {
                ComposerKt.traceEventEnd()
            }
        }
        return UnitValue.INSTANCE
    }
}

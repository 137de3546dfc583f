package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt
import functions.ComposableAction
import functions.ComposeFunction2
import helpers.ComposeHelpers
import app.ui.theme.AppColors
import app.util.UnitValue
import vn.ixvavo.app.data.model.QuizLimits

/**
 * One subject block. It holds a row with the subject label and a count stepper, followed by a
 * warning when the selected count exceeds the pool.
 */
class QuizLimitsSection(
    @JvmField val selectedCount: Int,
    @JvmField val poolSize: Int,
    @JvmField val subject: String,
    @JvmField val limits: QuizLimits,
    @JvmField val limit: Int,
    @JvmField val selectionState: MutableState<Int>,
    @JvmField val countState: MutableIntState,
    @JvmField val selectedBySubject: Map<String, Int>,
    @JvmField val poolBySubject: Map<String, Int>
) : kotlin.jvm.internal.Lambda<Any?>(2), ComposeFunction2 {
    override fun invoke(arg0: Any?, arg1: Any?): Any? {
        val composer = arg0 as Composer
        val changed = (arg1 as Number).toInt()
        if ((changed and 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    384891416,
                    changed,
                    -1,
                    "com.example.app.ui.screens.QuizConfigDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (QuizConfigScreen.kt:356)"
                )
            }
            val column = Modifier.Companion
            val padding = PaddingKt.padding_VpY3zN4(
                column,
                Dp.constructor_impl(10f),
                Dp.constructor_impl(6f)
            )
            // The outer column group. It stays open through the warning below and is closed by the
            // final end call.
            composer.startReplaceableGroup(-483455358)
            val arrangement = Arrangement.INSTANCE
            val top = arrangement.getTop()
            val alignment = Alignment.Companion
            val measurePolicy = androidx.compose.foundation.b_2.k(alignment, top, composer, 0, -1323940314)
            val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val localMap = composer.getCurrentCompositionLocalMap()
            val factory = ComposeUiNode.Companion.getConstructor()
            val modifier = LayoutKt.modifierMaterializerOf(padding)
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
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
            val verticalAlignment = alignment.getCenterVertically()
            // The inner row group, nested in the column. It is closed right after countStepper,
            // before the warning group starts.
            composer.startReplaceableGroup(693286680)
            val measurePolicy2 = androidx.compose.foundation.b_2.i(
                arrangement,
                verticalAlignment,
                composer,
                48,
                -1323940314
            )
            val compositeKeyHash2 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val localMap2 = composer.getCurrentCompositionLocalMap()
            val factory2 = ComposeUiNode.Companion.getConstructor()
            val modifier3 = LayoutKt.modifierMaterializerOf(column)
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.getInserting()) {
                composer.createNode(factory2)
            } else {
                composer.useNode()
            }
            val constructorImpl2 = Updater.constructor_impl(composer)
            val modifier4 = ComposeHelpers.setMeasurePolicyAndLocals(
                ComposeUiNode.Companion,
                constructorImpl2,
                measurePolicy2,
                constructorImpl2,
                localMap2
            )
            if (constructorImpl2.getInserting() || constructorImpl2.rememberedValue() != compositeKeyHash2) {
                ComposeHelpers.updateCompositeKeyHash(compositeKeyHash2, constructorImpl2, compositeKeyHash2, modifier4)
            }
            ComposeHelpers.materializeAndStartContent(
                0,
                modifier3,
                SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)),
                composer,
                2058660585
            )
            val rowScopeInstance = RowScopeInstance.INSTANCE
            TextKt.Text__4IGK_g(
                androidx.compose.foundation.b_2.p(
                    QuizConfigScreen.subjectEmoji(selectedBySubject, poolBySubject, subject),
                    " ",
                    QuizConfigScreen.subjectDisplayName(selectedBySubject, poolBySubject, subject)
                ),
                RowScope.`weight$default`(rowScopeInstance, column, 1.0f, false, 2, null),
                AppColors.TextPrimary,
                TextUnitKt.getSp(14),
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
            // Decrement is enabled only while selectedCount is above the subject minimum. With a
            // minimum of 1 and selectedCount 1, the minus button is disabled.
            val canDecrement = selectedCount > limits.getMinPerSubject()
            // Increment is enabled only while limit is below countState's current value. With
            // limit 10 and a value of 10, the plus button is disabled.
            val canIncrement = limit < countState.getIntValue()
            composer.startReplaceableGroup(-1626668099)
            // Every value captured by DecreaseSubjectCount is a key here. Leaving one out would
            // keep a remembered action that holds a stale value.
            val decrementInvalid = composer.changed(selectedCount) or composer.changed(limits) or
                composer.changed(selectionState) or composer.changed(subject)
            var decrementAction = composer.rememberedValue()
            // The action is also built when nothing is remembered yet, which happens on first
            // composition.
            if (decrementInvalid || decrementAction == Composer.Companion.getEmpty()) {
                decrementAction = DecreaseSubjectCount(selectedCount, limits, subject, selectionState)
                composer.updateRememberedValue(decrementAction)
            }
            val onDecrement = decrementAction as ComposableAction
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-1626663333)
            // These keys match exactly the values captured by IncreaseSubjectCount, for the same
            // reason as the decrement keys.
            val incrementInvalid = composer.changed(limit) or composer.changed(countState) or
                composer.changed(selectionState) or composer.changed(subject) or composer.changed(selectedCount)
            var incrementAction = composer.rememberedValue()
            if (incrementInvalid || incrementAction == Composer.Companion.getEmpty()) {
                val created = IncreaseSubjectCount(limit, subject, selectedCount, countState, selectionState)
                composer.updateRememberedValue(created)
                incrementAction = created
            }
            val onIncrement = incrementAction as ComposableAction
            composer.endReplaceableGroup()
            QuizConfigScreen.countStepper(
                selectedCount,
                null,
                canDecrement,
                canIncrement,
                onDecrement,
                onIncrement,
                composer,
                48
            )
            // Closes the inner row in reverse order of opening: content group, node, then its two
            // outer groups. The column stays open for the warning.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // A separate group lets the warning appear or vanish without shifting the slots of
            // anything composed after it.
            composer.startReplaceableGroup(252138738)
            // Warn when more questions are selected than the pool holds.
            if (selectedCount > poolSize) {
                // The check is strict. With poolSize 10, a selectedCount of 12 shows the warning
                // and a selectedCount of 10 does not.
                val warning = androidx.compose.foundation.b_2.l(
                    poolSize,
                    "\u26a0\ufe0f Kho m\u1edbi c\u00f3 ",
                    " c\u00e2u t\u1edbi b\u00e0i \u0111\u00e3 ch\u1ecdn \u2014 con c\u00f3 th\u1ec3 g\u1eb7p l\u1ea1i c\u00e2u c\u0169."
                )
                TextKt.Text__4IGK_g(
                    warning,
                    null,
                    AppColors.Accent,
                    TextUnitKt.getSp(11),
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
            }
            if (ComposeHelpers.endGroupsAndIsTracing(composer)) {
                ComposerKt.traceEventEnd()
            }
        }
        return UnitValue.INSTANCE
    }
}

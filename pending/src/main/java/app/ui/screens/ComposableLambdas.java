package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Shared composable lambda instances, created together in declaration order the first time this
 * class is used.
 */
public abstract class ComposableLambdas {


    /**
     * The int is the key Compose uses to identify this lambda's group. A changed key makes Compose
     * see a different group, so state remembered inside it starts over.
     */
    public static final ComposableLambda composableBlock28 = ComposableLambdaKt.composableLambdaInstance(-489290086, false, PauseLessonTitle.INSTANCE);

    /**
     * ComposableSlotGroup and ComposableContentGroup each supply content for several blocks. Every
     * field passes a different member, and they must not be swapped between fields.
     */
    public static final ComposableLambda composableBlock29 = ComposableLambdaKt.composableLambdaInstance(1863498745, false, ComposableSlotGroup.forBlock29);

    public static final ComposableLambda composableBlock30 = ComposableLambdaKt.composableLambdaInstance(1026411440, false, ComposableContentGroup.forBlock30);

    public static final ComposableLambda composableBlock31 = ComposableLambdaKt.composableLambdaInstance(-2136653028, false, ReportSentLabel.INSTANCE);

    public static final ComposableLambda composableBlock32 = ComposableLambdaKt.composableLambdaInstance(216135803, false, ComposableSlotGroup.forBlock32);

    public static final ComposableLambda composableBlock33 = ComposableLambdaKt.composableLambdaInstance(1161132779, false, CloseIconLambda.instance);

    public static final ComposableLambda composableBlock34 = ComposableLambdaKt.composableLambdaInstance(-801641815, false, TimerRowLambda.INSTANCE);

    public static final ComposableLambda composableBlock35 = ComposableLambdaKt.composableLambdaInstance(-828178444, false, ComposableSlotGroup.forBlock35);

    public static final ComposableLambda composableBlock36 = ComposableLambdaKt.composableLambdaInstance(-1920444798, false, ComposableContentGroup.forBlock36);

    public static final ComposableLambda composableBlock37 = ComposableLambdaKt.composableLambdaInstance(1249392961, false, PreviousQuestionLabel.instance);
    /**
     * Numbering does not follow declaration order. Block 01 is created after block 37, and blocks
     * 38 to 56 after block 27.
     */
    public static final ComposableLambda composableBlock01 = ComposableLambdaKt.composableLambdaInstance(181257421, false, UnderstoodButtonLabel.instance);

    public static final ComposableLambda composableBlock02 = ComposableLambdaKt.composableLambdaInstance(-888683994, false, TechLimitNoticeComposable.INSTANCE);

    public static final ComposableLambda composableBlock03 = ComposableLambdaKt.composableLambdaInstance(233595205, false, SafetyTipsContent.instance);
    public static final ComposableLambda composableBlock04 = ComposableLambdaKt.composableLambdaInstance(-1815039197, false, Block04Content.instance);
     public static final ComposableLambda composableBlock05 = ComposableLambdaKt.composableLambdaInstance(1540277308, false, CancelButtonContent.instance);

     public static final ComposableLambda composableBlock06 = ComposableLambdaKt.composableLambdaInstance(-1395614407, false, HistoryIconComposable.instance);

    public static final ComposableLambda composableBlock07 = ComposableLambdaKt.composableLambdaInstance(-456238365, false, StudyHistoryTitle.instance);

    public static final ComposableLambda composableBlock08 = ComposableLambdaKt.composableLambdaInstance(-1631142885, false, ComposableContentGroup.forBlock08);
    public static final ComposableLambda composableBlock09 = ComposableLambdaKt.composableLambdaInstance(-793550142, false, ScanQrButtonContent.instance);

    public static final ComposableLambda composableBlock10 = ComposableLambdaKt.composableLambdaInstance(782571449, false, ResetButtonContent.buttonContent);

    public static final ComposableLambda composableBlock11 = ComposableLambdaKt.composableLambdaInstance(1603041882, false, OkButtonLabel.instance);

    public static final ComposableLambda composableBlock12 = ComposableLambdaKt.composableLambdaInstance(-183744488, false, ComposableContentGroup.forBlock12);

    public static final ComposableLambda composableBlock13 = ComposableLambdaKt.composableLambdaInstance(644149275, false, LocationNoticeContent.instance);

    public static final ComposableLambda composableBlock14 = ComposableLambdaKt.composableLambdaInstance(-693545759, false, LockStatusContent.INSTANCE);

    public static final ComposableLambda composableBlock15 = ComposableLambdaKt.composableLambdaInstance(-1835461186, false, UnderstoodButtonLabel2.instance);

    public static final ComposableLambda composableBlock16 = ComposableLambdaKt.composableLambdaInstance(454911399, false, ViewGuideTextLambda.instance);

    public static final ComposableLambda composableBlock17 = ComposableLambdaKt.composableLambdaInstance(-623869892, false, ReceivedLabelContent.INSTANCE);

    public static final ComposableLambda composableBlock18 = ComposableLambdaKt.composableLambdaInstance(-931864041, false, ImageLoadingLambda.INSTANCE);

    public static final ComposableLambda composableBlock19 = ComposableLambdaKt.composableLambdaInstance(1951378989, false, CloseIconContent2.INSTANCE);

    public static final ComposableLambda composableBlock20 = ComposableLambdaKt.composableLambdaInstance(-902167323, false, ComposableContentGroup.forBlock20);

    public static final ComposableLambda composableBlock21 = ComposableLambdaKt.composableLambdaInstance(-950105896, false, LoadingBoxLambda.INSTANCE);

    public static final ComposableLambda composableBlock22 = ComposableLambdaKt.composableLambdaInstance(-1778527578, false, ComposableContentGroup.forBlock22);

    public static final ComposableLambda composableBlock23 = ComposableLambdaKt.composableLambdaInstance(1437521780, false, ComposableContentGroup.forBlock23);

    public static final ComposableLambda composableBlock24 = ComposableLambdaKt.composableLambdaInstance(1022382393, false, BadAnswerTitleLambda.instance);

    public static final ComposableLambda composableBlock25 = ComposableLambdaKt.composableLambdaInstance(923244554, false, ComposableSlotGroup.forBlock25);

    public static final ComposableLambda composableBlock26 = ComposableLambdaKt.composableLambdaInstance(-1621192914, false, ComposableContentGroup.forBlock26);

    public static final ComposableLambda composableBlock27 = ComposableLambdaKt.composableLambdaInstance(-1803634625, false, ComposableContentGroup.forBlock27);
    public static final ComposableLambda composableBlock38 = ComposableLambdaKt.composableLambdaInstance(-52689383, false, OutlinedButtonLabelLambda.instance);

    public static final ComposableLambda composableBlock39 = ComposableLambdaKt.composableLambdaInstance(1924214857, false, EnabledLabelComposable.instance);

    public static final ComposableLambda composableBlock40 = ComposableLambdaKt.composableLambdaInstance(1082593633, false, ComposableContentGroup.forBlock40);

    public static final ComposableLambda composableBlock41 = ComposableLambdaKt.composableLambdaInstance(-800891598, false, ComposableContentGroup.forBlock41);

    public static final ComposableLambda composableBlock42 = ComposableLambdaKt.composableLambdaInstance(856547789, false, UnlockEmergencyTitle.instance);

    public static final ComposableLambda composableBlock43 = ComposableLambdaKt.composableLambdaInstance(-1244411811, false, ComposableSlotGroup.forBlock43);
    public static final ComposableLambda composableBlock44 = ComposableLambdaKt.composableLambdaInstance(2131118838, false, ComposableContentGroup.forBlock44);

    public static final ComposableLambda composableBlock45 = ComposableLambdaKt.composableLambdaInstance(675357061, false, ComposableContentGroup.forBlock45);

    public static final ComposableLambda composableBlock46 = ComposableLambdaKt.composableLambdaInstance(-1786866934, false, UnlinkDeviceRow.INSTANCE);

    public static final ComposableLambda composableBlock47 = ComposableLambdaKt.composableLambdaInstance(-915905926, false, ComposableSlotGroup.forBlock47);

    public static final ComposableLambda composableBlock48 = ComposableLambdaKt.composableLambdaInstance(1022640150, false, ComposableSlotGroup.forBlock48);
    public static final ComposableLambda composableBlock49 = ComposableLambdaKt.composableLambdaInstance(-840541867, false, LaterButtonLabel.instance);

    public static final ComposableLambda composableBlock50 = ComposableLambdaKt.composableLambdaInstance(1875749146, false, SubjectBannerSingleton.instance);

    public static final ComposableLambda composableBlock51 = ComposableLambdaKt.composableLambdaInstance(1211933421, false, SettingsButtonContent.instance);

    public static final ComposableLambda composableBlock52 = ComposableLambdaKt.composableLambdaInstance(-1220249104, false, UnpairButtonContent.INSTANCE);

    public static final ComposableLambda composableBlock53 = ComposableLambdaKt.composableLambdaInstance(-768402207, false, ComposableContentGroup.forBlock53);

    public static final ComposableLambda composableBlock54 = ComposableLambdaKt.composableLambdaInstance(1321572838, false, PinLockLabel.instance);
    public static final ComposableLambda composableBlock55 = ComposableLambdaKt.composableLambdaInstance(-1345577225, false, ComposableSlotGroup.forBlock55);
    public static final ComposableLambda composableBlock56 = ComposableLambdaKt.composableLambdaInstance(-1492982909, false, HomeButtonLabel.instance);
    /**
     * Getters exist only for blocks 28, 29 and 31 to 37. Other blocks are read through their
     * public fields. Each call returns the same shared instance.
     */
    public static ComposableLambda getComposableBlock29() {
        return composableBlock29;
    }

    public static ComposableLambda getComposableBlock28() {
        return composableBlock28;
    }

    public static ComposableLambda getComposableBlock31() {
        return composableBlock31;
    }

    public static ComposableLambda getComposableBlock32() {
        return composableBlock32;
    }

    public static ComposableLambda getComposableBlock33() {
        return composableBlock33;
    }

    public static ComposableLambda getComposableBlock34() {
        return composableBlock34;
    }

    public static ComposableLambda getComposableBlock35() {
        return composableBlock35;
    }

    public static ComposableLambda getComposableBlock36() {
        return composableBlock36;
    }

    public static ComposableLambda getComposableBlock37() {
        return composableBlock37;
    }
}

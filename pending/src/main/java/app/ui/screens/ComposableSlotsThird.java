package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Holder for about a hundred composable lambda singletons. All are public static final, so the
 * whole list is built in declaration order on the first access to any field or getter, and that
 * also initializes every content holder named below. A holder that reads back into this class
 * during its own static setup would see these fields still null.
 */
public abstract class ComposableSlotsThird {
    /**
     * Every entry has the same shape: a fixed integer key that Compose uses as the lambda's group
     * key, false for tracking, and a block read from a static field of a content holder. Tracking
     * stays off because each block is set once and never replaced. The key travels with its block,
     * so keep the pair together when moving a slot.
     */
    public static final ComposableLambda lambdaA = ComposableLambdaKt.composableLambdaInstance(-1505738324, false, FingerprintButtonContent.INSTANCE);
    /**
     * SlotContents also feeds ComposableSlots. Its field names encode the target, forThirdLambdaB
     * for lambdaB here and forSlotsLambdaA for lambdaA there, so a rename on either side must be
     * matched in the holder.
     */
    public static final ComposableLambda lambdaB = ComposableLambdaKt.composableLambdaInstance(1342242114, false, SlotContents.forThirdLambdaB);
    public static final ComposableLambda lambdaC = ComposableLambdaKt.composableLambdaInstance(258270911, false, LogoutButtonLambda.instance);
    public static final ComposableLambda lambdaD = ComposableLambdaKt.composableLambdaInstance(1155808086, false, ConfirmButtonLabelComposable.instance);
    public static final ComposableLambda lambdaE = ComposableLambdaKt.composableLambdaInstance(1328623768, false, ParentUpdateButtonLabel.instance);
    public static final ComposableLambda lambdaF = ComposableLambdaKt.composableLambdaInstance(-791041133, false, AddMemberButtonLambda.instance);
    /**
     * ThirdAndFourthSlotContents feeds both this class and ComposableSlotsFourth; the forThird
     * prefix keeps these fields apart from its forFourth ones.
     */
    public static final ComposableLambda lambdaG = ComposableLambdaKt.composableLambdaInstance(1451039014, false, ThirdAndFourthSlotContents.forThirdLambdaG);
    public static final ComposableLambda lambdaH = ComposableLambdaKt.composableLambdaInstance(-1274233289, false, ThirdAndFourthSlotContents.forThirdLambdaH);
    public static final ComposableLambda lambdaI = ComposableLambdaKt.composableLambdaInstance(1566302354, false, RemoveDeviceTitleText.instance);
    public static final ComposableLambda lambdaJ = ComposableLambdaKt.composableLambdaInstance(1370893960, false, PremiumHeaderBanner.INSTANCE);
    /**
     * ThirdSlotContents fields carry no class prefix: forLambdaK fills lambdaK, and forLambdaCapA
     * fills lambdaCapA.
     */
    public static final ComposableLambda lambdaK = ComposableLambdaKt.composableLambdaInstance(-1194774999, false, ThirdSlotContents.forLambdaK);
    public static final ComposableLambda lambdaL = ComposableLambdaKt.composableLambdaInstance(1813324605, false, NoticeTitleLabel.instance);
    public static final ComposableLambda lambdaM = ComposableLambdaKt.composableLambdaInstance(-192166274, false, SlotContents.forThirdLambdaM);
    public static final ComposableLambda lambdaN = ComposableLambdaKt.composableLambdaInstance(-1946324152, false, ThirdSlotContents.forLambdaN);
    public static final ComposableLambda lambdaO = ComposableLambdaKt.composableLambdaInstance(1061775452, false, RestoreTitleLambda.instance);
    public static final ComposableLambda lambdaP = ComposableLambdaKt.composableLambdaInstance(-185239917, false, SlotContents.forThirdLambdaP);
    public static final ComposableLambda lambdaQ = ComposableLambdaKt.composableLambdaInstance(1550793340, false, SlotContents.forThirdLambdaQ);
    public static final ComposableLambda lambdaR = ComposableLambdaKt.composableLambdaInstance(812349194, false, SaveCurfewButtonLabel.instance);
    /**
     * Holders expose their block under either INSTANCE or instance, depending on the holder; each
     * reference must match that holder's own field name.
     */
    public static final ComposableLambda lambdaS = ComposableLambdaKt.composableLambdaInstance(-733861360, false, AppLockButtonLabel.INSTANCE);
    public static final ComposableLambda lambdaT = ComposableLambdaKt.composableLambdaInstance(1544505186, false, SlotContents.forThirdLambdaT);
    public static final ComposableLambda lambdaU = ComposableLambdaKt.composableLambdaInstance(-1527859485, false, SearchIconContent.instance);
    public static final ComposableLambda lambdaV = ComposableLambdaKt.composableLambdaInstance(58252626, false, TechLimitNoticeRow.instance);
    public static final ComposableLambda lambdaW = ComposableLambdaKt.composableLambdaInstance(-1813837189, false, ChangePinRowContent.INSTANCE);
    public static final ComposableLambda lambdaX = ComposableLambdaKt.composableLambdaInstance(-862005350, false, SyncFamilyRowLambda.INSTANCE);
    /**
     * Holders with similar names, such as LogoutButtonLambda at lambdaC, LogoutButtonContent here
     * and LogoutLabelLambda at lambdaCapC, are separate blocks with separate keys. Swapping one
     * for another changes what that slot shows.
     */
    public static final ComposableLambda lambdaY = ComposableLambdaKt.composableLambdaInstance(-994466735, false, LogoutButtonContent.INSTANCE);
    public static final ComposableLambda lambdaZ = ComposableLambdaKt.composableLambdaInstance(1931408934, false, DeleteAccountButtonComposable.INSTANCE);
    /**
     * After lambdaZ the names continue with a Cap prefix, lambdaCapA to lambdaCapZ. The same two
     * runs then repeat with a 0 suffix and finally a 1 suffix.
     */
    public static final ComposableLambda lambdaCapA = ComposableLambdaKt.composableLambdaInstance(-1899562851, false, ThirdSlotContents.forLambdaCapA);
    public static final ComposableLambda lambdaCapB = ComposableLambdaKt.composableLambdaInstance(-1833210900, false, ThirdSlotContents.forLambdaCapB);
    public static final ComposableLambda lambdaCapC = ComposableLambdaKt.composableLambdaInstance(81564081, false, LogoutLabelLambda.INSTANCE);
    public static final ComposableLambda lambdaCapD = ComposableLambdaKt.composableLambdaInstance(-1732228622, false, SlotContents.forThirdLambdaCapD);
    public static final ComposableLambda lambdaCapE = ComposableLambdaKt.composableLambdaInstance(-1894367900, false, ThirdSlotContents.forLambdaCapE);
    public static final ComposableLambda lambdaCapF = ComposableLambdaKt.composableLambdaInstance(471224193, false, VipPurchaseLabel.instance);
    public static final ComposableLambda lambdaCapG = ComposableLambdaKt.composableLambdaInstance(-494146774, false, BuyVipButtonLabel.INSTANCE);
    public static final ComposableLambda lambdaCapH = ComposableLambdaKt.composableLambdaInstance(2115231854, false, SettingsIcon.instance);
    public static final ComposableLambda lambdaCapI = ComposableLambdaKt.composableLambdaInstance(835356439, false, DeleteIconContent.INSTANCE);
    public static final ComposableLambda lambdaCapJ = ComposableLambdaKt.composableLambdaInstance(-288962568, false, ProgressRowLambda.instance);
    public static final ComposableLambda lambdaCapK = ComposableLambdaKt.composableLambdaInstance(-583727555, false, LocationRowLambda.INSTANCE);
    public static final ComposableLambda lambdaCapL = ComposableLambdaKt.composableLambdaInstance(-1849603940, false, ScreenTimeHeader2.instance);
    public static final ComposableLambda lambdaCapM = ComposableLambdaKt.composableLambdaInstance(1179486971, false, MenuBookLabelLambda.instance);
    public static final ComposableLambda lambdaCapN = ComposableLambdaKt.composableLambdaInstance(-86389414, false, ReportTitleLambda.instance);
    public static final ComposableLambda lambdaCapO = ComposableLambdaKt.composableLambdaInstance(1877457822, false, RescanHint.instance);
    public static final ComposableLambda lambdaCapP = ComposableLambdaKt.composableLambdaInstance(-691229973, false, ThirdSlotContents.forLambdaCapP);
    public static final ComposableLambda lambdaCapQ = ComposableLambdaKt.composableLambdaInstance(1527031090, false, SlotContents.forThirdLambdaCapQ);
    public static final ComposableLambda lambdaCapR = ComposableLambdaKt.composableLambdaInstance(-860169869, false, ScreenTimeHelpText.INSTANCE);
    public static final ComposableLambda lambdaCapS = ComposableLambdaKt.composableLambdaInstance(-2135551078, false, HistoryIconContent.instance);
    public static final ComposableLambda lambdaCapT = ComposableLambdaKt.composableLambdaInstance(-1186462077, false, RemoveDeviceIconContent.instance);
    public static final ComposableLambda lambdaCapU = ComposableLambdaKt.composableLambdaInstance(780406272, false, WarningRowSingleton.instance);
    public static final ComposableLambda lambdaCapV = ComposableLambdaKt.composableLambdaInstance(825596824, false, AddDeviceButtonContent.instance);
    public static final ComposableLambda lambdaCapW = ComposableLambdaKt.composableLambdaInstance(-1451740920, false, ConfirmButtonContent.INSTANCE);
    public static final ComposableLambda lambdaCapX = ComposableLambdaKt.composableLambdaInstance(1323187033, false, ThirdSlotContents.forLambdaCapX);
    public static final ComposableLambda lambdaCapY = ComposableLambdaKt.composableLambdaInstance(-985989260, false, UnlockDeviceHeader.instance);
    public static final ComposableLambda lambdaCapZ = ComposableLambdaKt.composableLambdaInstance(-51574013, false, SlotContents.forThirdLambdaCapZ);
    /**
     * The 0 suffix run starts here, lowercase lambdaA0 to lambdaZ0 first, then lambdaCapA0 onward.
     */
    public static final ComposableLambda lambdaA0 = ComposableLambdaKt.composableLambdaInstance(781356548, false, SlotContents.forThirdLambdaA0);
    public static final ComposableLambda lambdaB0 = ComposableLambdaKt.composableLambdaInstance(-1754547585, false, ButtonLabelComposable.instance);
    public static final ComposableLambda lambdaC0 = ComposableLambdaKt.composableLambdaInstance(2071491728, false, ThirdSlotContents.forLambdaC0);
    public static final ComposableLambda lambdaD0 = ComposableLambdaKt.composableLambdaInstance(-843801109, false, PinConfirmTitle.instance);
    public static final ComposableLambda lambdaE0 = ComposableLambdaKt.composableLambdaInstance(408754624, false, LockNowButtonLabel.instance);
    public static final ComposableLambda lambdaF0 = ComposableLambdaKt.composableLambdaInstance(-60173359, false, ThirdSlotContents.forLambdaF0);
    public static final ComposableLambda lambdaG0 = ComposableLambdaKt.composableLambdaInstance(1319501100, false, ConfirmRelockLabel.instance);
    public static final ComposableLambda lambdaH0 = ComposableLambdaKt.composableLambdaInstance(-768465910, false, ChangeCodeButtonContent.instance);
    public static final ComposableLambda lambdaI0 = ComposableLambdaKt.composableLambdaInstance(-1274865587, false, ParentDeviceButtonLabel.instance);
    public static final ComposableLambda lambdaJ0 = ComposableLambdaKt.composableLambdaInstance(1855294304, false, ThirdSlotContents.forLambdaJ0);
    public static final ComposableLambda lambdaK0 = ComposableLambdaKt.composableLambdaInstance(-1320870044, false, ThirdSlotContents.forLambdaK0);
    public static final ComposableLambda lambdaL0 = ComposableLambdaKt.composableLambdaInstance(568426612, false, ConnectionRequestHeader.INSTANCE);
    public static final ComposableLambda lambdaM0 = ComposableLambdaKt.composableLambdaInstance(-1115390023, false, RemoveButtonLabel.instance);
    public static final ComposableLambda lambdaN0 = ComposableLambdaKt.composableLambdaInstance(1484096749, false, AddProfileButtonLambda.instance);
    public static final ComposableLambda lambdaO0 = ComposableLambdaKt.composableLambdaInstance(2048299480, false, ThirdSlotContents.forLambdaO0);
    public static final ComposableLambda lambdaP0 = ComposableLambdaKt.composableLambdaInstance(-130642647, false, ThirdAndFourthSlotContents.forThirdLambdaP0);
    public static final ComposableLambda lambdaQ0 = ComposableLambdaKt.composableLambdaInstance(849824836, false, QrPairingTitleLambda.instance);
    public static final ComposableLambda lambdaR0 = ComposableLambdaKt.composableLambdaInstance(1972104035, false, SlotContents.forThirdLambdaR0);
    public static final ComposableLambda lambdaS0 = ComposableLambdaKt.composableLambdaInstance(59094369, false, ThirdAndFourthSlotContents.forThirdLambdaS0);
    public static final ComposableLambda lambdaT0 = ComposableLambdaKt.composableLambdaInstance(-641430288, false, ThirdAndFourthSlotContents.forThirdLambdaT0);
    public static final ComposableLambda lambdaU0 = ComposableLambdaKt.composableLambdaInstance(-158422667, false, PrimaryParentLabel.INSTANCE);
    public static final ComposableLambda lambdaV0 = ComposableLambdaKt.composableLambdaInstance(-940605434, false, SlotContents.forThirdLambdaV0);
    public static final ComposableLambda lambdaW0 = ComposableLambdaKt.composableLambdaInstance(130441568, false, ThirdAndFourthSlotContents.forThirdLambdaW0);
    public static final ComposableLambda lambdaX0 = ComposableLambdaKt.composableLambdaInstance(290262831, false, ThirdAndFourthSlotContents.forThirdLambdaX0);
    public static final ComposableLambda lambdaY0 = ComposableLambdaKt.composableLambdaInstance(1338722420, false, AddChildLabel.INSTANCE);
    /**
     * ThirdSlotGroupContents supplies five consecutive slots, lambdaZ0 through lambdaCapD0. Its
     * fields follow the ThirdSlotContents naming, with no class prefix.
     */
    public static final ComposableLambda lambdaZ0 = ComposableLambdaKt.composableLambdaInstance(-905871163, false, ThirdSlotGroupContents.forLambdaZ0);
    public static final ComposableLambda lambdaCapA0 = ComposableLambdaKt.composableLambdaInstance(1150941180, false, ThirdSlotGroupContents.forLambdaCapA0);
    public static final ComposableLambda lambdaCapB0 = ComposableLambdaKt.composableLambdaInstance(-2137103427, false, ThirdSlotGroupContents.forLambdaCapB0);
    public static final ComposableLambda lambdaCapC0 = ComposableLambdaKt.composableLambdaInstance(-1130180738, false, ThirdSlotGroupContents.forLambdaCapC0);
    public static final ComposableLambda lambdaCapD0 = ComposableLambdaKt.composableLambdaInstance(-123258049, false, ThirdSlotGroupContents.forLambdaCapD0);
    public static final ComposableLambda lambdaCapE0 = ComposableLambdaKt.composableLambdaInstance(415384290, false, ThirdAndFourthSlotContents.forThirdLambdaCapE0);
    public static final ComposableLambda lambdaCapF0 = ComposableLambdaKt.composableLambdaInstance(1938249650, false, ThirdAndFourthSlotContents.forThirdLambdaCapF0);
    public static final ComposableLambda lambdaCapG0 = ComposableLambdaKt.composableLambdaInstance(1732255975, false, LockButtonContent.instance);
    public static final ComposableLambda lambdaCapH0 = ComposableLambdaKt.composableLambdaInstance(-371647337, false, ThirdAndFourthSlotContents.forThirdLambdaCapH0);
    public static final ComposableLambda lambdaCapI0 = ComposableLambdaKt.composableLambdaInstance(-614398122, false, ReviewHintTextContent.instance);
    public static final ComposableLambda lambdaCapJ0 = ComposableLambdaKt.composableLambdaInstance(-1728885061, false, ThirdAndFourthSlotContents.forThirdLambdaCapJ0);
    public static final ComposableLambda lambdaCapK0 = ComposableLambdaKt.composableLambdaInstance(-1045287513, false, ScheduleHintTextContent.instance);
    public static final ComposableLambda lambdaCapL0 = ComposableLambdaKt.composableLambdaInstance(-334445963, false, HintTextComposable.instance);
    public static final ComposableLambda lambdaCapM0 = ComposableLambdaKt.composableLambdaInstance(477371718, false, ThirdAndFourthSlotContents.forThirdLambdaCapM0);
    public static final ComposableLambda lambdaCapN0 = ComposableLambdaKt.composableLambdaInstance(-1895999849, false, ThirdAndFourthSlotContents.forThirdLambdaCapN0);
    /**
     * ConfirmDeleteTextContent exposes its block as confirmDeleteContent rather than an instance
     * field; DeleteAccountTextContent does the same with deleteAccountContent at lambdaI1.
     */
    public static final ComposableLambda lambdaCapO0 = ComposableLambdaKt.composableLambdaInstance(670728114, false, ConfirmDeleteTextContent.confirmDeleteContent);
    public static final ComposableLambda lambdaCapP0 = ComposableLambdaKt.composableLambdaInstance(645039030, false, ThirdAndFourthSlotContents.forThirdLambdaCapP0);
    public static final ComposableLambda lambdaCapQ0 = ComposableLambdaKt.composableLambdaInstance(-1166763017, false, MinusIconContent.instance);
    public static final ComposableLambda lambdaCapR0 = ComposableLambdaKt.composableLambdaInstance(2045849632, false, AddTimeIconLambda.instance);
    /**
     * BackIconContent2 here and BackIconContent at lambdaCapX0 are distinct holders with distinct
     * keys, so they are not interchangeable.
     */
    public static final ComposableLambda lambdaCapS0 = ComposableLambdaKt.composableLambdaInstance(-178906575, false, BackIconContent2.instance);
    public static final ComposableLambda lambdaCapT0 = ComposableLambdaKt.composableLambdaInstance(1161529510, false, ScreenTimePrivacyCard.INSTANCE);
    public static final ComposableLambda lambdaCapU0 = ComposableLambdaKt.composableLambdaInstance(-705927606, false, PermissionWarningCardContent.instance);
    public static final ComposableLambda lambdaCapV0 = ComposableLambdaKt.composableLambdaInstance(760121553, false, MapConfigMissingContent.instance);
    public static final ComposableLambda lambdaCapW0 = ComposableLambdaKt.composableLambdaInstance(-327132149, false, NoLocationContent.instance);
    public static final ComposableLambda lambdaCapX0 = ComposableLambdaKt.composableLambdaInstance(-412542447, false, BackIconContent.instance);
    public static final ComposableLambda lambdaCapY0 = ComposableLambdaKt.composableLambdaInstance(-544915344, false, RetryButtonContent.instance);
    public static final ComposableLambda lambdaCapZ0 = ComposableLambdaKt.composableLambdaInstance(-1767003803, false, LocationOffHintText.instance);
    /**
     * The 1 suffix run ends at lambdaJ1; a new slot continues from lambdaK1 so no existing name or
     * key pairing is disturbed.
     */
    public static final ComposableLambda lambdaA1 = ComposableLambdaKt.composableLambdaInstance(190742801, false, ThirdSlotContents.forLambdaA1);
    public static final ComposableLambda lambdaB1 = ComposableLambdaKt.composableLambdaInstance(-2085654336, false, ThirdSlotContents.forLambdaB1);
    public static final ComposableLambda lambdaC1 = ComposableLambdaKt.composableLambdaInstance(335879490, false, ThirdSlotContents.forLambdaC1);
    public static final ComposableLambda lambdaD1 = ComposableLambdaKt.composableLambdaInstance(351460381, false, ChangePinTitleLabel.instance);
    public static final ComposableLambda lambdaE1 = ComposableLambdaKt.composableLambdaInstance(1573154668, false, SlotContents.forThirdLambdaE1);
    public static final ComposableLambda lambdaF1 = ComposableLambdaKt.composableLambdaInstance(2039196053, false, SlotContents.forThirdLambdaF1);
    public static final ComposableLambda lambdaG1 = ComposableLambdaKt.composableLambdaInstance(-545120396, false, SlotContents.forThirdLambdaG1);
    public static final ComposableLambda lambdaH1 = ComposableLambdaKt.composableLambdaInstance(-785843627, false, ThirdSlotContents.forLambdaH1);
    public static final ComposableLambda lambdaI1 = ComposableLambdaKt.composableLambdaInstance(906210864, false, DeleteAccountTextContent.deleteAccountContent);
    public static final ComposableLambda lambdaJ1 = ComposableLambdaKt.composableLambdaInstance(716210815, false, SlotContents.forThirdLambdaJ1);

    /**
     * Only lambdaF and lambdaI have getters. Every other slot is read straight from its public
     * field, so renaming a field breaks those readers, not just a getter. Each getter returns the
     * same object on every call.
     */
    public static ComposableLambda getLambdaF() {
        return lambdaF;
    }

    public static ComposableLambda getLambdaI() {
        return lambdaI;
    }
}

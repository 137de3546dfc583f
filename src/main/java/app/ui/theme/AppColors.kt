package app.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * The app's colours. One colour often stands under several names, each saying what it colours
 * (TextMuted/MutedText/HintText/…); each name points at one value of the small palette below
 * (Tailwind shades, like the literal colours used in the screens).
 */
object AppColors {
    // Brand: indigo.
    val Primary = Color(0xFF4F46E5)
    val Accent = Primary
    val accentColor = Primary
    val ButtonPrimary = Primary
    val PrimaryButton = Primary
    val primaryButtonColor = Primary
    val buttonContainer = Primary
    val dialogButton = Primary
    val guideButton = Primary
    val storeButton = Primary
    val childQuizButton = Primary
    val accountButtonColor = Primary
    val changePinButton = Primary
    val primaryDeviceButton = Primary
    val RotateQrButtonColor = Primary
    val ActiveButton = Primary
    val Highlight = Primary
    val IconActive = Primary
    val iconAccent = Primary
    val iconColor = Primary
    val IconTint = Primary
    val personIconTint = Primary
    val keyIconTint = Primary
    val questionIconTint = Primary
    val menuBookIconTint = Primary
    val shieldIconTint = Primary
    val bulletIconColor = Primary
    val badgeIconTint = Primary
    val NavSelected = Primary
    val selectedColor = Primary
    val RadioSelected = Primary
    val SwitchThumbChecked = Primary
    val CheckMark = Primary
    val ProgressIndicator = Primary
    val ProgressFill = Primary
    val progressDefault = Primary
    val UsageBar = Primary
    val Selected = Primary
    val SelectedText = Primary
    val SelectedLabel = Primary
    val ChipSelectedText = Primary
    val SelectedOptionText = Primary
    val SelectedBorder = Primary
    val SelectedOptionBorder = Primary
    val ActiveButtonBorder = Primary
    val OutlinedButtonContent = Primary
    val outlineContent = Primary
    val notificationAction = Primary
    val PairingOutlinedContentColor = Primary
    val secondaryButtonTextColor = Primary
    val AccentText = Primary
    val ButtonContent = Primary
    val OnPrimary = Color.White

    // Brand, dark: strong accents and text on light brand fills.
    val accentStrong = Color(0xFF4338CA)
    val BadgeText = accentStrong
    val ChapterTitle = accentStrong
    val CurrentLessonText = accentStrong
    val SectionHeader = accentStrong
    val menuBookLabelColor = accentStrong

    // Brand, light: selected and accent fills.
    val PrimaryLight = Color(0xFFC7D2FE)
    val HighlightBorder = PrimaryLight
    val CurrentLessonBorder = PrimaryLight
    val PrimaryPale = Color(0xFFE0E7FF)
    val SurfaceAccent = PrimaryPale
    val IconBackground = PrimaryPale
    val iconCircle = PrimaryPale
    val NavIndicator = PrimaryPale
    val indicatorColor = PrimaryPale
    val SelectedBackground = PrimaryPale
    val toggleActiveBackground = PrimaryPale
    val AutoBadge = PrimaryPale
    val AccentBackground = PrimaryPale
    val SelectedOptionFill = Color(0xFFEEF2FF)
    val HighlightBackground = SelectedOptionFill
    val CurrentLessonFill = SelectedOptionFill
    val AppCountCard = SelectedOptionFill
    val ProgressTrack = SelectedOptionFill

    // Text, darkest: titles and main text.
    val TextPrimary = Color(0xFF0F172A)
    val PrimaryText = TextPrimary
    val primaryTextColor = TextPrimary
    val TitleText = TextPrimary
    val titleTextColor = TextPrimary
    val titleColor = TextPrimary
    val TextTitle = TextPrimary
    val HeadingText = TextPrimary
    val DialogTitle = TextPrimary
    val TextDark = TextPrimary
    val StrongText = TextPrimary
    val TextEmphasis = TextPrimary
    val ProfileNameText = TextPrimary
    val statValue = TextPrimary
    val questionTitleColor = TextPrimary
    val SubjectName = TextPrimary
    val bannerTitle = TextPrimary
    val textColor = TextPrimary
    val onSurface = TextPrimary

    // Text, body.
    val BodyText = Color(0xFF334155)
    val bodyTextColor = BodyText
    val bodyColor = BodyText
    val TextBody = BodyText
    val DialogText = BodyText
    val questionBodyColor = BodyText
    val optionText = BodyText
    val LabelText = BodyText
    val TextLabel = BodyText
    val CheckboxLabel = BodyText
    val defaultText = BodyText
    val deviceNameColor = BodyText
    val lessonText = BodyText
    val ExplanationText = BodyText
    val StatusText = BodyText
    val ScoreText = BodyText
    val SubjectLabel = BodyText
    val TopicLabel = BodyText
    val usageText = BodyText
    val stepText = BodyText

    // Text, secondary.
    val TextSecondary = Color(0xFF475569)
    val SecondaryText = TextSecondary
    val secondaryTextColor = TextSecondary
    val SubtitleText = TextSecondary
    val CaptionText = TextSecondary
    val SectionTitle = TextSecondary

    // Text, muted: hints, notes, unselected and inactive things.
    val TextMuted = Color(0xFF64748B)
    val MutedText = TextMuted
    val muted = TextMuted
    val SubtleText = TextMuted
    val TextSubtle = TextMuted
    val TextHint = TextMuted
    val HintText = TextMuted
    val hintColor = TextMuted
    val NoteText = TextMuted
    val noteColor = TextMuted
    val ageHint = TextMuted
    val agreedAtColor = TextMuted
    val scheduleHintText = TextMuted
    val IconMuted = TextMuted
    val ExpandIcon = TextMuted
    val CloseIconTint = TextMuted
    val icon = TextMuted
    val neutral = TextMuted
    val IconInactive = TextMuted
    val NavUnselected = TextMuted
    val unselectedColor = TextMuted
    val Unselected = TextMuted
    val UnselectedText = TextMuted
    val UnselectedLabel = TextMuted
    val ChipUnselectedText = TextMuted
    val InactiveText = TextMuted
    val InactiveContent = TextMuted
    val InactiveBadgeText = TextMuted
    val androidIcon = Color(0xFF16A34A)
    val appleIcon = TextMuted

    // Surfaces.
    val CardBackground = Color.White
    val cardSurface = CardBackground
    val cardSurfaceColor = CardBackground
    val surface = CardBackground
    val surfaceColor = CardBackground
    val bright = CardBackground
    val SwitchTrackChecked = PrimaryLight
    val LightSurface = Color(0xFFF1F5F9)
    val ScreenBackground = Color(0xFFF8FAFC)
    val surfaceVariant = LightSurface
    val ChipBackground = LightSurface
    val InactiveButton = LightSurface
    val iconDefault = LightSurface
    val pickerBackground = ScreenBackground
    val OptionFill = pickerBackground
    val PromptBackground = pickerBackground
    val CategoryCountCard = pickerBackground
    val LimitCountCard = pickerBackground

    // Borders and dividers.
    val Border = Color(0xFFE2E8F0)
    val BorderColor = Border
    val BorderGray = Border
    val CardBorder = Border
    val cardBorderColor = Border
    val Outline = Border
    val OutlineBorder = Border
    val OutlinedButtonBorder = Border
    val Divider = Border
    val dividerColor = Border
    val OptionBorder = Border
    val pickerBorder = Border
    val PromptBorder = Border
    val InactiveBadge = Border
    val BorderLight = LightSurface

    // Success: green.
    val Success = Color(0xFF16A34A)
    val SuccessIcon = Success
    val approveButton = Success
    val unlockButton = Success
    val unlockIconTint = Success
    val SuccessText = Color(0xFF166534)
    val completedText = SuccessText
    val enabledLabelColor = SuccessText
    val SuccessBackground = Color(0xFFF0FDF4)
    val UnlockBackground = SuccessBackground
    val unlockButtonBackground = Color(0xFFFEF3C7)
    val learningText = Color(0xFF047857)
    val progressLearning = Color(0xFF10B981)
    val iconLearning = Color(0xFFD1FAE5)

    // Warning: amber.
    val Warning = Color(0xFFF59E0B)
    val WarningIcon = Warning
    val warningColor = Warning
    val WeakAccent = Warning
    val rescanBadge = Warning
    val PremiumGold = Warning
    val WarningText = Color(0xFFB45309)
    val caution = WarningText
    val GoldPrimary = WarningText
    val alertTitle = Color(0xFF92400E)
    val NoticeText = alertTitle
    val reviewBadgeText = alertTitle
    val WarningBackground = Color(0xFFFFFBEB)
    val warningSurface = WarningBackground
    val NoticeBackground = WarningBackground
    val PremiumBackground = Primary
    val BadgeBackground = WarningBackground
    val EmergencyUnlockBackground = unlockButtonBackground
    val WarningBorder = Color(0xFFFDE68A)
    val NoticeBorder = WarningBorder

    // Error and destructive actions: red.
    val Danger = Color(0xFFDC2626)
    val error = Danger
    val ErrorColor = Danger
    val Failure = Danger
    val DeleteTint = Danger
    val deleteIcon = Danger
    val DeleteButtonColor = Danger
    val deleteAccountButton = Danger
    val LogoutColor = Danger
    val unpairButtonColor = Danger
    val declineButton = Danger
    val emergencyButton = Danger
    val alertAccent = Danger
    val alertIconTint = Danger
    val badge = Danger
    val lock = Danger
    val lockTint = Danger
    val lockAccent = Danger
    val ErrorText = Color(0xFFB91C1C)
    val DangerText = ErrorText
    val blockedText = ErrorText
    val alertText = ErrorText
    val ErrorContent = ErrorText
    val ErrorBackground = Color(0xFFFEF2F2)
    val ErrorContainer = ErrorBackground
    val FailureBackground = ErrorBackground
    val lockBackground = ErrorBackground
    val lockButtonBackground = Color(0xFFFEE2E2)
    val ErrorBorder = Color(0xFFFECACA)
    val ErrorButtonBorder = ErrorBorder

    // Information: blue.
    val InfoIcon = Color(0xFF2563EB)
    val InfoTint = InfoIcon
    val InfoAccent = InfoIcon
    val locationIconColor = InfoIcon
    val emailIconColor = InfoIcon
    val InfoText = Color(0xFF1E40AF)
    val InfoBackground = Color(0xFFEFF6FF)
    val InfoCardBackground = InfoBackground
    val infoBorder = Color(0xFFBFDBFE)

    // The quiz configuration sits on a light teal surface.
    val QuizTeal = Color(0xFFF0FDFA)

    val StudentGradient: Brush = Brush.linearGradient(listOf(Color(0xFF0EA5E9), Color(0xFF6366F1)))
    val ParentGradient: Brush = Brush.linearGradient(listOf(Color(0xFF4F46E5), Color(0xFF7C3AED)))
    val primaryGradient: Brush = ParentGradient
}

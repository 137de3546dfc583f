package app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Colours some screens import one by one; each is the AppColors value of the same meaning.
val TextHeading = AppColors.HeadingText
val TextStrong = AppColors.StrongText
val TextBody = AppColors.BodyText
val TextMuted = AppColors.TextMuted
val CardSurface = AppColors.cardSurface
val CardBorder = AppColors.CardBorder
val AccentColor = AppColors.accentColor

// Badge colours of the protection events: Primary for the text, Secondary for the fill.
val AlertPrimary = AppColors.ErrorText
val AlertSecondary = AppColors.ErrorBackground
val WarningPrimary = AppColors.WarningText
val WarningSecondary = AppColors.WarningBackground
val SuccessPrimary = AppColors.SuccessText
val SuccessSecondary = AppColors.SuccessBackground
val NeutralPrimary = AppColors.TextSecondary
val NeutralSecondary = AppColors.LightSurface

/** The app's Material theme, built from [AppColors]. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = AppColors.Primary,
            onPrimary = Color.White,
            primaryContainer = AppColors.PrimaryPale,
            onPrimaryContainer = AppColors.accentStrong,
            secondary = AppColors.TextSecondary,
            background = AppColors.ScreenBackground,
            onBackground = AppColors.TextPrimary,
            surface = AppColors.CardBackground,
            onSurface = AppColors.TextPrimary,
            surfaceVariant = AppColors.ScreenBackground,
            onSurfaceVariant = AppColors.TextSecondary,
            outline = AppColors.Border,
            error = AppColors.Danger,
            errorContainer = AppColors.ErrorBackground,
            onErrorContainer = AppColors.ErrorText,
        ),
        content = content,
    )
}

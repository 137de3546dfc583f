/*
 * One brand's guide: title, ordered steps and button labels.
 */
package app.oem

data class OemGuide(
    val brand: OemBrand,
    val displayName: String,
    val title: String,
    val steps: List<String>,
    val autostartButtonText: String,
    val batteryButtonText: String,
)

package app.oem

/** Phone makers whose battery and autostart settings need their own guide. */
enum class OemBrand { XIAOMI, OPPO_REALME, VIVO, SAMSUNG, HUAWEI, OTHER }

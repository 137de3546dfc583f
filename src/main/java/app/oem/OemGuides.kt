package app.oem

/** The maker of a phone from its manufacturer name (Build.MANUFACTURER, or a device's report of it). */
fun oemBrand(manufacturer: String?): OemBrand = when (manufacturer?.lowercase()) {
    "xiaomi", "redmi", "poco" -> OemBrand.XIAOMI
    "oppo", "realme", "oneplus" -> OemBrand.OPPO_REALME
    "vivo", "iqoo" -> OemBrand.VIVO
    "samsung" -> OemBrand.SAMSUNG
    "huawei", "honor" -> OemBrand.HUAWEI
    else -> OemBrand.OTHER
}

/**
 * The battery and autostart guide for a phone of [manufacturer]. The steps lead to the screens the
 * permission buttons open for that maker (OemSettingsAction kinds 1 and 2): the maker's autostart
 * list, then the battery restriction of the app; any other maker gets the app's own settings page.
 */
fun oemGuide(manufacturer: String?): OemGuide {
    val brand = oemBrand(manufacturer)
    val battery = "Tắt tối ưu pin"
    val autostart = "Bật tự khởi chạy"
    return when (brand) {
        OemBrand.XIAOMI -> OemGuide(
            brand, "Xiaomi / Redmi / POCO", "Máy Xiaomi tự tắt ứng dụng chạy nền",
            listOf(
                "Mở ứng dụng Bảo mật → Quyền → Tự khởi chạy, bật Học Cùng Con.",
                "Trong Bảo mật → Pin (Tiết kiệm pin), chọn Học Cùng Con → Không hạn chế.",
                "Vào Cài đặt → Ứng dụng → Học Cùng Con → Tối ưu hóa pin, chọn Không tối ưu hóa.",
            ),
            autostart, battery,
        )
        OemBrand.OPPO_REALME -> OemGuide(
            brand, "OPPO / realme / OnePlus", "Máy OPPO, realme tự tắt ứng dụng chạy nền",
            listOf(
                "Mở Trung tâm bảo mật (Quản lý ứng dụng) → Tự khởi động, bật Học Cùng Con.",
                "Vào Cài đặt → Pin → Học Cùng Con, bật Cho phép hoạt động nền.",
                "Vào Cài đặt → Ứng dụng → Học Cùng Con → Tối ưu hóa pin, chọn Không tối ưu hóa.",
            ),
            autostart, battery,
        )
        OemBrand.VIVO -> OemGuide(
            brand, "vivo / iQOO", "Máy vivo tự tắt ứng dụng chạy nền",
            listOf(
                "Mở i Quản lý → Quản lý ứng dụng → Khởi động nền (Tự khởi động), bật Học Cùng Con.",
                "Trong i Quản lý, thêm Học Cùng Con vào danh sách trắng (được chạy nền).",
                "Vào Cài đặt → Pin → Học Cùng Con, cho phép tiêu thụ điện ở chế độ nền.",
            ),
            autostart, battery,
        )
        OemBrand.SAMSUNG -> OemGuide(
            brand, "Samsung", "Máy Samsung cho ứng dụng chạy nền vào giấc ngủ",
            listOf(
                "Mở Cài đặt → Chăm sóc thiết bị → Pin → Giới hạn sử dụng nền.",
                "Gỡ Học Cùng Con khỏi Ứng dụng đang ngủ, thêm vào Ứng dụng không bao giờ ngủ.",
                "Vào Cài đặt → Ứng dụng → Học Cùng Con → Pin, chọn Không hạn chế.",
            ),
            autostart, battery,
        )
        OemBrand.HUAWEI -> OemGuide(
            brand, "Huawei / Honor", "Máy Huawei tự quản lý ứng dụng khởi chạy",
            listOf(
                "Mở Trình quản lý điện thoại → Khởi chạy ứng dụng, tắt Quản lý tự động của Học Cùng Con.",
                "Bật cả Tự khởi chạy, Khởi chạy phụ và Chạy trong nền.",
                "Vào Cài đặt → Ứng dụng → Học Cùng Con → Pin, tắt tối ưu hóa pin.",
            ),
            autostart, battery,
        )
        OemBrand.OTHER -> OemGuide(
            brand, manufacturer?.takeIf { it.isNotBlank() } ?: "Android", "Máy có thể tự tắt ứng dụng chạy nền",
            listOf(
                "Vào Cài đặt → Ứng dụng → Học Cùng Con.",
                "Mở Pin, chọn Không hạn chế (hoặc tắt Tối ưu hóa pin).",
                "Nếu có mục Tự khởi chạy hoặc Chạy nền, hãy bật cho Học Cùng Con.",
            ),
            autostart, battery,
        )
    }
}

package vn.ixvavo.app.receiver

import android.app.admin.DeviceAdminReceiver
import android.content.Context
import app.receiver.DeviceAdminHelper

/** The device admin that keeps the child from uninstalling the app while the phone is protected. */
class IxvaVoDeviceAdminReceiver : DeviceAdminReceiver() {
    companion object {
        /** Drops the admin when the phone leaves its family (unpaired or revoked). */
        fun removeAdmin(context: Context) = DeviceAdminHelper.removeAdmin(context)
    }
}

package vn.ixvavo.app.receiver

import android.app.admin.DeviceAdminReceiver
import android.content.Context
import android.content.Intent
import app.receiver.DeviceAdminHelper
import vn.ixvavo.app.worker.IxvaVoProtectionEventWorker

/** The device admin that keeps the child from uninstalling the app while the phone is protected. */
class IxvaVoDeviceAdminReceiver : DeviceAdminReceiver() {
    /** The parent is told when the admin is turned off. */
    override fun onDisabled(context: Context, intent: Intent) {
        IxvaVoProtectionEventWorker.enqueueProtectionEvent(context, "DEVICE_ADMIN_DISABLED", "{}")
    }

    companion object {
        /** Drops the admin when the phone leaves its family (unpaired or revoked). */
        fun removeAdmin(context: Context) = DeviceAdminHelper.removeAdmin(context)
    }
}

package vn.ixvavo.app.service

import android.Manifest
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.BatteryManager
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import app.adapter.DispatchAdapter
import app.data.parse.RemoteApi
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import vn.ixvavo.app.data.model.LocationPoint

/**
 * Foreground service on the child phone that uploads its location while the parent has tracking
 * on (the policy's locationEnabled) and location is granted.
 */
class LocationTrackingService : Service(), LocationListener {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL, NotificationManagerCompat.IMPORTANCE_LOW).setName("Thông tin").build()
        )
        val notification = NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(android.R.drawable.ic_menu_mylocation)
            .setContentTitle("Bảo Vệ 📍 Định Vị Con")
            .setOngoing(true)
            .build()
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        val manager = getSystemService(LocationManager::class.java)
        val provider = manager?.getBestProvider(Criteria(), true)
        try {
            if (provider == null) throw IllegalStateException("no location provider")
            manager.requestLocationUpdates(provider, INTERVAL_MS, MIN_DISTANCE_M, this, Looper.getMainLooper())
            isRunning = true
            // The last known place goes up at once; a failure to read it is only logged (DispatchAdapter kind 6).
            try {
                manager.getLastKnownLocation(provider)?.let(::onLocationChanged)
            } catch (e: SecurityException) {
                DispatchAdapter(6).onFailure(e)
            }
        } catch (e: Exception) {
            Log.e("LocationTrackingService", "requestLocationUpdates lỗi: ${e.message}")
            stopSelf()
        }
        return START_STICKY
    }

    override fun onLocationChanged(location: Location) {
        val api = RemoteApi.getInstance(this)
        val deviceId = api.session.getDeviceId() ?: return
        val battery = getSystemService(BatteryManager::class.java)?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        val point = LocationPoint(location.latitude, location.longitude, location.accuracy.toDouble(), battery, Instant.ofEpochMilli(location.time).toString())
        scope.launch { api.uploadLocations(deviceId, listOf(point)) }
    }

    override fun onDestroy() {
        isRunning = false
        getSystemService(LocationManager::class.java)?.removeUpdates(this)
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL = "ixvavo_channel_info"
        private const val NOTIFICATION_ID = 7301
        private const val INTERVAL_MS = 5 * 60_000L
        private const val MIN_DISTANCE_M = 50f

        @Volatile
        var isRunning = false

        fun hasLocationPermission(context: Context): Boolean =
            listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

        fun startTrackingIfPermitted(context: Context) {
            if (hasLocationPermission(context)) {
                ContextCompat.startForegroundService(context, Intent(context, LocationTrackingService::class.java))
            }
        }

        /** Stores the parent's choice (read by ChildViewModel) and starts or stops tracking. */
        fun setLocationEnabled(context: Context, enabled: Boolean) {
            context.getSharedPreferences("ixvavo_location_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("policy_location_enabled", enabled).apply()
            if (enabled) startTrackingIfPermitted(context) else context.stopService(Intent(context, LocationTrackingService::class.java))
        }
    }
}

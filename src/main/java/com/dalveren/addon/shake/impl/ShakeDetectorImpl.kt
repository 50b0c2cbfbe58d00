package com.dalveren.addon.shake.impl

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.dalveren.addon.shake.ShakeDetector
import com.dalveren.addon.shake.proto.ShakeRequest
import kotlin.math.sqrt

/**
 * Counts a shake when the acceleration exceeds [SHAKE_THRESHOLD] g, at most once per [SHAKE_GAP_MS].
 */
class ShakeDetectorImpl(context: Context) : ShakeDetector, SensorEventListener {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private var listener: ShakeDetector.ShakeListener? = null
    private var lastShakeAt = 0L

    override fun startShakeDetection(request: ShakeRequest, listener: ShakeDetector.ShakeListener): Boolean {
        val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return false
        stopShakeDetection()
        this.listener = listener
        return sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
    }

    override fun stopShakeDetection(): Boolean {
        if (listener == null) {
            return false
        }
        sensorManager?.unregisterListener(this)
        listener = null
        return true
    }

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = Triple(event.values[0], event.values[1], event.values[2])
        val g = sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH
        val now = System.currentTimeMillis()
        if (g > SHAKE_THRESHOLD && now - lastShakeAt > SHAKE_GAP_MS) {
            lastShakeAt = now
            listener?.onShake()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    companion object {
        const val SHAKE_THRESHOLD = 2.7f
        const val SHAKE_GAP_MS = 500L
    }
}

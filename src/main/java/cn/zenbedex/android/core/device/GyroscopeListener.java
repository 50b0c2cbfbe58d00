package cn.zenbedex.android.core.device;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import cn.zenbedex.android.core.reflectprobe.SensorCallback;

public final class GyroscopeListener implements SensorEventListener {

    public SensorManager sensorManager;
    public SensorCallback callback;

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        Sensor sensor = event.sensor;
        if (sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            callback.onGyroscopeChanged(values[0], values[1], values[2]);
        }
        // one reading is enough
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }


}

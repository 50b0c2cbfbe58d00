/*
 * Tracks how the device is held by listening to the accelerometer and sorting each reading into
 * one of four Rotation values. start registers the listener at most once. Other code reads
 * rotation directly.
 */
package com.dalveren.sz.mediacamera.video.mms;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationSensor {
    public SensorManager sensorManager = null;
    public boolean started = false;
    public enum Rotation {
        Deg0(0),
        Deg90(1),
        Deg180(2),
        Deg270(3);

        public int degrees; // Quarter-turn index, 0..3

        private Rotation(int degrees) {
            this.degrees = degrees;
        }
    }

    /**
     * Reset to Deg90 by the constructor and by start, and kept at that value until a reading is
     * decisive.
     */
    public Rotation rotation;

    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float[] values = event.values;
                // Acceleration along each axis
                float x = values[0];
                float y = values[1];
                float z = values[2];
                // When neither x nor y exceeds 3 m/s², as when the device lies flat, rotation
                // stays as it was. Otherwise the larger axis and its sign decide: x = -8, y = 2
                // gives Deg180.
                if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                    if (Math.abs(x) > Math.abs(y)) {
                        if (x > 0) {
                            rotation = Rotation.Deg0;
                        } else {
                            rotation = Rotation.Deg180;
                        }
                    } else {
                        if (y > 0) {
                            rotation = Rotation.Deg90;
                        } else {
                            rotation = Rotation.Deg270;
                        }
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public OrientationSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        rotation = Rotation.Deg90;
    }

    public void start() {
        // Repeated start calls register only one listener. AbstractRenderer.release clears started
        // when it unregisters.
        if (started) {
            return;
        }
        started = true;
        rotation = Rotation.Deg90;
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

}

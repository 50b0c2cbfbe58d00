package cn.zenbedex.android.core.device;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the latest reading of each registered sensor during a collection; reset clears them.
 */
public class SensorListener implements SensorEventListener {

    private static final Map<Integer, float[]> readings = new LinkedHashMap<>();

    public static void reset() {
        synchronized (readings) {
            readings.clear();
        }
    }

    /**
     * The readings so far, keyed by sensor type.
     */
    public static JSONObject snapshot() {
        JSONObject json = new JSONObject();
        synchronized (readings) {
            for (Map.Entry<Integer, float[]> entry : readings.entrySet()) {
                JSONArray values = new JSONArray();
                for (float v : entry.getValue()) {
                    try {
                        values.put((double) v);
                    } catch (JSONException e) {
                    }
                }
                try {
                    json.put(String.valueOf(entry.getKey()), values);
                } catch (JSONException e) {
                }
            }
        }
        return json;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.sensor == null || event.values == null) {
            return;
        }
        synchronized (readings) {
            readings.put(event.sensor.getType(), event.values.clone());
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

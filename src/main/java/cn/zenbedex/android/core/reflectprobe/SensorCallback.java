package cn.zenbedex.android.core.reflectprobe;

/**
 * Receives the gyroscope's x, y and z rates as they change.
 */
public interface SensorCallback {
    void onGyroscopeChanged(float x, float y, float z);
}

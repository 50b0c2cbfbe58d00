package cn.zenbedex.android.core.reflectprobe;

/**
 * Collected sensor data that goes into the report as its JSON text.
 */
public abstract class BaseSensorData
{
  /** The data's JSON text, as the report stores it. */
  public String getRawData()
  {
    return toString();
  }
}

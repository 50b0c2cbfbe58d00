package cn.zenbedex.android.core.reflectprobe;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoRecord
{
  private String name = "";
  private int code;
  private String value = "";
  public final SensorDataBuilder builder;

  public DeviceInfoRecord(SensorDataBuilder infoBuilder, String name, String value, int code)
  {
    builder = infoBuilder;
    this.name = name;
    this.value = value;
    this.code = code;
  }

  public JSONObject toJson()
  {
    JSONObject jsonobject = new JSONObject();
    try
    {
      jsonobject.put(SensorDataBuilder.decodeString("", 68), name);
      jsonobject.put(SensorDataBuilder.decodeString("", 104), code);
      jsonobject.put(SensorDataBuilder.decodeString("", 32), value);
      return jsonobject;
    }
    catch (JSONException e)
    {
    }
    return null;
  }
}

package cn.zenbedex.android.core.reflectprobe;

import org.json.JSONException;
import org.json.JSONObject;

public class OrientationRecord extends SensorRecord
{
  private int firstValue;
  private int secondValue;
  private int thirdValue;
  private int flags;
  private int fifthValue;
  private int sixthValue;
  public final SensorDataBuilder builder2;

  public OrientationRecord(SensorDataBuilder data, int firstValue, int secondValue, int thirdValue, int flags, int fifthValue, int sixthValue)
  {
    super(data);
    builder2 = data;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.thirdValue = thirdValue;
    this.flags = flags;
    this.fifthValue = fifthValue;
    this.sixthValue = sixthValue;
  }

  @Override
  public JSONObject toJson()
  {
    JSONObject jsonobject = new JSONObject();
    try
    {
      if (firstValue != -1)
        jsonobject.put(SensorDataBuilder.decodeString("", 2), firstValue);
      if (secondValue != 2147483647)
        jsonobject.put(SensorDataBuilder.decodeString("", 17), secondValue);
      if (thirdValue != 2147483647)
        jsonobject.put(SensorDataBuilder.decodeString("", 44), thirdValue);
      if (flags != 0)
        jsonobject.put(SensorDataBuilder.decodeString("", 36), flags);
      if (sixthValue != -2147483648)
        jsonobject.put(SensorDataBuilder.decodeString("", 43), sixthValue);
      jsonobject.put(SensorDataBuilder.decodeString("", 0), SensorDataBuilder.decodeString("", 36));
      return jsonobject;
    }
    catch (JSONException e)
    {
    }
    return null;
  }
}

package cn.zenbedex.android.core.reflectprobe;

import org.json.JSONException;
import org.json.JSONObject;

public class AccelerationRecord extends SensorRecord
{
  private int firstValue;
  private int secondValue;
  private int thirdValue;
  private int fourthValue;
  private int fifthValue;
  private int sixthValue;
  public final SensorDataBuilder builder3;

  public AccelerationRecord(SensorDataBuilder data, int firstValue, int secondValue, int thirdValue, int fourthValue, int fifthValue, int sixthValue)
  {
    super(data);
    builder3 = data;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.thirdValue = thirdValue;
    this.fourthValue = fourthValue;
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
        jsonobject.put(SensorDataBuilder.decodeString("", 91), firstValue);
      jsonobject.put(SensorDataBuilder.decodeString("", 8), secondValue);
      jsonobject.put(SensorDataBuilder.decodeString("", 108), thirdValue);
      if (fourthValue != 0)
        jsonobject.put(SensorDataBuilder.decodeString("", 30), fourthValue);
      if (fifthValue != 0)
        jsonobject.put(SensorDataBuilder.decodeString("", 79), fifthValue);
      if (sixthValue != -2147483648)
        jsonobject.put(SensorDataBuilder.decodeString("", 28), sixthValue);
      jsonobject.put(SensorDataBuilder.decodeString("", 113), SensorDataBuilder.decodeString("", 87));
      return jsonobject;
    }
    catch (JSONException e)
    {
    }
    return null;
  }
}

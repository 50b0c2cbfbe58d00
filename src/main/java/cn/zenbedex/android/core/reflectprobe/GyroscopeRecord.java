package cn.zenbedex.android.core.reflectprobe;

import org.json.JSONException;
import org.json.JSONObject;

public class GyroscopeRecord extends SensorRecord
{
  private int firstValue;
  private int secondValue;
  private int thirdValue;
  private int fourthValue;
  private int fifthValue;
  private int sixthValue;
  public final SensorDataBuilder builder4;

  public GyroscopeRecord(SensorDataBuilder skdata, int firstValue, int secondValue, int thirdValue, int fourthValue, int fifthValue, int sixthValue)
  {
    super(skdata);
    builder4 = skdata;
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
      jsonobject.put(SensorDataBuilder.decodeString("", 56), firstValue);
      jsonobject.put(SensorDataBuilder.decodeString("", 100), secondValue);
      jsonobject.put(SensorDataBuilder.decodeString("", 65), thirdValue);
      if ((fourthValue != 2147483647) && (fifthValue != 2147483647))
      {
        jsonobject.put(SensorDataBuilder.decodeString("", 104), fourthValue);
        jsonobject.put(SensorDataBuilder.decodeString("", 107), fifthValue);
      }
      if (sixthValue != -2147483648)
        jsonobject.put(SensorDataBuilder.decodeString("", 3), sixthValue);
      jsonobject.put(SensorDataBuilder.decodeString("", 88), SensorDataBuilder.decodeString("", 0));
      return jsonobject;
    }
    catch (JSONException e)
    {
    }
    return null;
  }
}

package cn.zenbedex.android.core.reflectprobe;

import org.json.JSONArray;

public class SensorDataBuilder extends BaseSensorData
{
  private JSONArray records;
  private int sensorType;

  public SensorDataBuilder()
  {
    records = new JSONArray();
  }

  // Six or five values fill every field; three or two values fill only the middle fields.
  public void addRecord(int type, int... values)
  {
    if (values[0] == 2147483647)
      return;
    sensorType = type;
    if ((type == 0) && (values.length == 6))
    {
      AccelerationRecord record = new AccelerationRecord(this, values[0], values[1], values[2], values[3], values[4], values[5]);
      records.put(record.toJson());
    }
    else if ((type == 0) && (values.length == 3))
    {
      AccelerationRecord record = new AccelerationRecord(this, -1, values[0], values[1], 0, 0, values[2]);
      records.put(record.toJson());
    }
    else if ((type == 1) && (values.length == 6))
    {
      GyroscopeRecord record = new GyroscopeRecord(this, values[0], values[1], values[2], values[3], values[4], values[5]);
      records.put(record.toJson());
    }
    else if ((type == 2) && (values.length == 6))
    {
      ProbeJsonEntry entry = new ProbeJsonEntry(this, values[0], values[1], values[2], values[3], values[4], values[5]);
      records.put(entry.toJson());
    }
    else if ((type == 2) && (values.length == 3))
    {
      ProbeJsonEntry entry = new ProbeJsonEntry(this, -1, values[0], values[1], 0, 0, values[2]);
      records.put(entry.toJson());
    }
    else if ((type == 3) && (values.length == 6))
    {
      OrientationRecord record = new OrientationRecord(this, values[0], values[1], values[2], values[3], values[4], values[5]);
      records.put(record.toJson());
    }
    else if ((type == 3) && (values.length == 3))
    {
      OrientationRecord record = new OrientationRecord(this, -1, values[0], values[1], 0, 0, values[2]);
      records.put(record.toJson());
    }
    else if ((type == 0) && (values.length == 5))
    {
      AccelerationRecord record = new AccelerationRecord(this, values[0], values[1], values[2], values[3], values[4], -2147483648);
      records.put(record.toJson());
    }
    else if ((type == 0) && (values.length == 2))
    {
      AccelerationRecord record = new AccelerationRecord(this, -1, values[0], values[1], 0, 0, -2147483648);
      records.put(record.toJson());
    }
    else if ((type == 1) && (values.length == 5))
    {
      GyroscopeRecord record = new GyroscopeRecord(this, values[0], values[1], values[2], values[3], values[4], -2147483648);
      records.put(record.toJson());
    }
    else if ((type == 2) && (values.length == 5))
    {
      ProbeJsonEntry entry = new ProbeJsonEntry(this, values[0], values[1], values[2], values[3], values[4], -2147483648);
      records.put(entry.toJson());
    }
    else if ((type == 2) && (values.length == 2))
    {
      ProbeJsonEntry entry = new ProbeJsonEntry(this, -1, values[0], values[1], 0, 0, -2147483648);
      records.put(entry.toJson());
    }
    else if ((type == 3) && (values.length == 5))
    {
      OrientationRecord record = new OrientationRecord(this, values[0], values[1], values[2], values[3], values[4], -2147483648);
      records.put(record.toJson());
    }
    else if ((type == 3) && (values.length == 2))
    {
      OrientationRecord record = new OrientationRecord(this, -1, values[0], values[1], 0, 0, -2147483648);
      records.put(record.toJson());
    }
  }

  @Override
  public String toString()
  {
    return records.toString();
  }

  // Turns each character pair into a byte, then unmasks every byte with the previous raw byte and the key.
  public static String decodeString(String encoded, int key)
  {
    String result;
    try
    {
      int length = encoded.length() / 2;
      char[] chars = encoded.toCharArray();
      byte[] raw = new byte[length];
      for (int i = 0; i < length; i++)
        raw[i] = (byte)("".indexOf(chars[(i * 2)]) << 4 | "".indexOf(chars[(1 + i * 2)]));
      byte[] decoded = new byte[length];
      byte mask = (byte)(key ^ 0x7C);
      decoded[0] = (byte)(0x4C ^ raw[0]);
      byte previous = decoded[0];
      for (int i = 1; i < length; i++)
      {
        byte current = raw[i];
        decoded[i] = (byte)(previous ^ raw[i] ^ mask);
        previous = current;
      }
      result = new String(decoded, "");
      return result;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return "";
  }
}

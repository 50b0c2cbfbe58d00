package cn.zenbedex.android.core.reflectprobe;

import org.json.JSONObject;

public abstract class SensorRecord
{
    public final SensorDataBuilder builder;

    public SensorRecord(SensorDataBuilder data)
    {
        builder = data;
    }

    public abstract JSONObject toJson();
}

package cn.zenbedex.android.core.reflectprobe;

import org.json.JSONException;
import org.json.JSONObject;

public class ProbeJsonEntry extends SensorRecord {
    private int optionalId;
    private int firstValue;
    private int secondValue;
    private int firstOptional;
    private int secondOptional;
    private int signedOptional;
    public final SensorDataBuilder probe;

    public ProbeJsonEntry(SensorDataBuilder probe, int optionalId, int firstValue, int secondValue,
            int firstOptional, int secondOptional, int signedOptional) {
        super(probe);
        this.probe = probe;

        this.optionalId = optionalId;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.firstOptional = firstOptional;
        this.secondOptional = secondOptional;
        this.signedOptional = signedOptional;
    }

    @Override
    public JSONObject toJson() {
        JSONObject p = new JSONObject();
        try {
            if(optionalId!=-1){
                p.put(SensorDataBuilder.decodeString("", 26), optionalId);
            }
            p.put(SensorDataBuilder.decodeString("", 19), firstValue);
            p.put(SensorDataBuilder.decodeString("", 52), secondValue);
            if(firstOptional != 0) {
                p.put(SensorDataBuilder.decodeString("", 86), firstOptional);
            }
            if(secondOptional != 0) {
                p.put(SensorDataBuilder.decodeString("", 10), secondOptional);
            }
            if(signedOptional != Integer.MIN_VALUE) {
                p.put(SensorDataBuilder.decodeString("", 100), signedOptional);
            }
            p.put(SensorDataBuilder.decodeString("", 58), SensorDataBuilder.decodeString("", 101));
            return p;
        } catch (JSONException e) {
            return null;
        }
    }
}

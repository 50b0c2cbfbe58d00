package cn.zenbedex.android.collect;

import android.text.TextUtils;

import cn.zenbedex.android.identifier.provider.BaseCollector;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectRecord {
	public String vaid;
	public String imsi;
	public String macAddress;
	public String serialNumber;
	public String androidId;
	public String collectorType;
	public long costTime;
	
	
	private CollectRecord(BaseCollector collector, long costTime) {
		this.vaid = collector.getVaid();
		this.imsi = collector.getAaid();
		this.macAddress = collector.getOaid();
		this.collectorType = collector.getClass().getSimpleName().replace(decodeString("", 69), "").toUpperCase();
		this.androidId = collector.getFallbackId();
		this.serialNumber = collector.getCollectedInfo();
		this.costTime = costTime;
	}
	private CollectRecord(String error, long costTime) {
		this.serialNumber = error;
		this.costTime = costTime;
	}
	public static CollectRecord of(BaseCollector collector, long costTime) {
		return new CollectRecord(collector, costTime);
	}
	
	public static CollectRecord of(String error, long costTime) {
		return new CollectRecord(error, costTime);
	}
	
	public boolean isEmpty() {
		return this.vaid == null && this.imsi == null && this.macAddress == null
				&& TextUtils.isEmpty(this.androidId) && TextUtils.isEmpty(this.serialNumber);
	}
	
	public boolean hasValue() {
		return this.vaid != null || this.imsi != null || this.macAddress != null;
	}
	
	public JSONObject toJson() {
		if (!isEmpty()) {
			try {
				JSONObject json = new JSONObject();
				json.put(decodeString("", 100), vaid);
				json.put(decodeString("", 41), imsi);
				json.put(decodeString("", 127), macAddress);
				json.put(decodeString("", 12), collectorType);
				json.put(decodeString("", 68), androidId);
				json.put(decodeString("", 127), serialNumber);
				json.put(decodeString("", 7), costTime);
				return json;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
    // Decodes an obfuscated hex string with a chained XOR.
    public static String decodeString(String string, int b) {
        try {
            char[] hexChars = string.toCharArray();
            final int onSecond = string.length() / 2;
            byte[] data = new byte[onSecond];
            for (int i = 0; i < onSecond; i++) {
                int pos = i * 2;
                data[i] = (byte) (("".indexOf(hexChars[pos])) << 4 | ("".indexOf(hexChars[pos + 1])));
            }
            final byte key2 = (byte) (b ^ 0x66);
            byte first = data[0];
            data[0] = (byte) (first ^ 0x70);
            first = data[0];
            for (int i = 1; i < onSecond; i++) {
                final byte current = data[i];
                data[i] =  (byte) (first ^ current ^ key2);
                first = current;
            }
            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}

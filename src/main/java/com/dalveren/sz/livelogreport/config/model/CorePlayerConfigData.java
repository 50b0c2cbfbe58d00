package com.dalveren.sz.livelogreport.config.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Which player SDK each business scene uses, by codec, from the remote player config:
 * {"codec_name": "...", "biz_sdk_types": [{"biz_id": n, "codec": "...", "sdk_type": n}, ...],
 * "soft_decode_codecs": ["..."]}.
 * A scene or codec the config doesn't name uses SDK type 0 (ExoPlayer).
 */
public class CorePlayerConfigData {
    public String configCodecName = "H264";
    public final Map<String, Integer> sdkTypes = new HashMap<>();
    public final Set<String> softDecodeCodecs = new HashSet<>();

    public static CorePlayerConfigData parse(JSONObject json) {
        CorePlayerConfigData data = new CorePlayerConfigData();
        if (json == null) {
            return data;
        }
        data.configCodecName = json.optString("codec_name", data.configCodecName);
        JSONArray softCodecs = json.optJSONArray("soft_decode_codecs");
        if (softCodecs != null) {
            for (int i = 0; i < softCodecs.length(); i++) {
                data.softDecodeCodecs.add(softCodecs.optString(i));
            }
        }
        JSONArray types = json.optJSONArray("biz_sdk_types");
        if (types != null) {
            for (int i = 0; i < types.length(); i++) {
                JSONObject item = types.optJSONObject(i);
                if (item != null) {
                    data.sdkTypes.put(key(item.optInt("biz_id"), item.optString("codec", data.configCodecName)),
                            item.optInt("sdk_type"));
                }
            }
        }
        return data;
    }

    static String key(int bizId, String codec) {
        return bizId + "/" + codec;
    }

    /** Whether hardware decoding is on (1) or off (0) for a codec; on unless "soft_decode_codecs" names it. */
    public int getEnableHardwareDecode(String codecName) {
        return softDecodeCodecs.contains(codecName) ? 0 : 1;
    }

    public String getConfigCodecName() {
        return configCodecName;
    }

    public int getSDKTypeByBizId(int bizId, String codecName) {
        Integer type = sdkTypes.get(key(bizId, codecName));
        return type != null ? type : 0;
    }
}

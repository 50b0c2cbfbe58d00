/*
 * Report record whose setters each assign their field and then, except setExtra, hand a string
 * form of the value to s.newStringCall together with a fixed hex code that differs for every
 * setter. Plain strings are passed as is; arrays go through joinStrings; FrameStats, SceneData,
 * JSONObject and lists of ParamBundle are first turned into JSON text by
 * JsonSerializer.toJsonStringOrDefault. The fields are public, so assigning one directly changes
 * the object without the matching call to s, and only the setters keep the two in step.
 */
package com.dalveren.spspdt.model;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.annotation.SPSerializedName;
import com.dalveren.spspdt.utils.JsonSerializer;
import com.dalveren.spspdt.utils.s;

import java.util.List;

import org.json.JSONObject;

/**
 * 上报数据结构
 */
public class ReportPayload {

    @SPSerializedName("S0")
    public String appId;
    @SPSerializedName("S1")
    public String sessionId;
    @SPSerializedName("S3")
    public String userId;
    @SPSerializedName("S8")
    public long timestamp;
    @SPSerializedName("S11")
    public String osVersion;
    @SPSerializedName("S13")
    public String deviceId;
    @SPSerializedName("S14")
    public String brand;
    @SPSerializedName("S15")
    public String country;
    @SPSerializedName("S16")
    public String locale;
    @SPSerializedName("S18")
    public String[] labels;
    @SPSerializedName("S23")
    public String carrier;
    @SPSerializedName("S24")
    public String[] pages;
    @SPSerializedName("S31")
    public String regionCode;
    @SPSerializedName("S33")
    public JSONObject jsonPayload;
    @SPSerializedName("S34")
    public String[] tags;
    @SPSerializedName("S35")
    public String appVersion;
    @SPSerializedName("S36")
    public String label;
    @SPSerializedName("S37")
    public String channel;
    @SPSerializedName("S38")
    public String[] keywords;
    @SPSerializedName("S42")
    public String sourceName;
    @SPSerializedName("S43")
    public SceneData sceneData;
    @SPSerializedName("S44")
    public String pageName;
    @SPSerializedName("S45")
    public String networkType;
    @SPSerializedName("S55")
    public FrameStats frameStats;
    @SPSerializedName("S56")
    public List<ParamBundle> paramGroups;
    @SPSerializedName("S57")
    public String extra;
    @SPSerializedName("S62")
    public String sessionKey;

    /**
     * A non-empty array becomes JSON text; null and a zero-length array both fall back to the same
     * fixed StringGuard string, so s cannot tell those two cases apart.
     */
    public static String joinStrings(String[] values) {
        if (values != null && values.length > 0) {
            return JsonSerializer.toJsonStringOrDefault(values);
        }
        return StringGuard.decrypt("6B32", "0oo0o0o00");
    }

    /**
     * 设置时间戳, 0x1008
     */
    public void setTimestamp(long timestamp) {
        // The field is set before s is called, and the long reaches s as its decimal text, for
        // example 42 becomes "42".
        this.timestamp = timestamp;
        s.newStringCall(0x1008, Long.toString(timestamp));
    }

    /**
     * 设置系统版本, 0x100B
     */
    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        s.newStringCall(0x100B, osVersion);
    }

    /**
     * 设置会话ID, 0x1001
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        // The raw string reaches s unchanged, null included; the same holds for every other plain
        // string setter here.
        s.newStringCall(0x1001, sessionId);
    }

    /**
     * 设置会话密钥, 0x103E
     */
    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
        s.newStringCall(0x103E, sessionKey);
    }

    /**
     * 设置用户ID, 0x1003
     */
    public void setUserId(String userId) {
        this.userId = userId;
        s.newStringCall(0x1003, userId);
    }

    /**
     * 设置额外信息
     */
    public void setExtra(String extra) {
        // Only stored. Unlike the other setters, extra is never passed to s.
        this.extra = extra;
    }

    /**
     * 设置运营商, 0x1017
     */
    public void setCarrier(String carrier) {
        this.carrier = carrier;
        s.newStringCall(0x1017, carrier);
    }

    /**
     * 设置页面栈标识列表, 0x1018
     */
    public void setPages(String[] pages) {
        this.pages = pages;
        // Null and an empty array send identical text through joinStrings, while the field still
        // keeps whichever of the two was given.
        s.newStringCall(0x1018, joinStrings(pages));
    }

    /**
     * 设置区域, 0x1010
     */
    public void setLocale(String locale) {
        this.locale = locale;
        s.newStringCall(0x1010, locale);
    }

    /**
     * 设置网络类型, 0x102D
     */
    public void setNetworkType(String networkType) {
        this.networkType = networkType;
        s.newStringCall(0x102D, networkType);
    }

    /**
     * 设置标签, 0x1024
     */
    public void setLabel(String label) {
        this.label = label;
        s.newStringCall(0x1024, label);
    }

    /**
     * 设置帧率相关统计信息, 0x1037
     */
    public void setFrameStats(FrameStats frameStats) {
        this.frameStats = frameStats;
        // Unlike setSceneData there is no null check here, so a null frameStats is handed straight
        // to toJsonStringOrDefault and s receives whatever it returns.
        s.newStringCall(0x1037, JsonSerializer.toJsonStringOrDefault(frameStats));
    }

    /**
     * 设置来源名, 0x102A
     */
    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
        s.newStringCall(0x102A, sourceName);
    }

    /**
     *设置国家, 0x100F
     */
    public void setCountry(String country) {
        this.country = country;
        s.newStringCall(0x100F, country);
    }

    /**
     *设置app版本, 0x1023
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        s.newStringCall(0x1023, appVersion);
    }

    /**
     *设置渠道, 0x1025
     */
    public void setChannel(String channel) {
        this.channel = channel;
        s.newStringCall(0x1025, channel);
    }

    /**
     *设置页面名字, 0x102C
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
        s.newStringCall(0x102C, pageName);
    }

    /**
     *设置分组参数, 0x1038
     */
    public void setParamGroups(List<ParamBundle> paramGroups) {
        this.paramGroups = paramGroups;
        // An empty list is sent as joinStrings(null), the same fallback text an empty array field
        // sends, rather than being serialized; the field still keeps the empty list.
        String payload = paramGroups == null || paramGroups.isEmpty()
                ? joinStrings(null)
                : JsonSerializer.toJsonStringOrDefault(paramGroups);
        s.newStringCall(0x1038, payload);
    }

    /**
     * 设置场景数据, 0x102B
     */
    public void setSceneData(SceneData sceneData) {
        this.sceneData = sceneData;
        // Null scene data sends its own StringGuard constant instead of the joinStrings fallback
        // used for empty arrays and lists.
        s.newStringCall(0x102B,
                sceneData == null ? StringGuard.decrypt("3412", "Oo0OOoO0o") : JsonSerializer.toJsonStringOrDefault(sceneData));
    }

    /**
     *设置地区代码, 0x101F
     */
    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
        s.newStringCall(0x101F, regionCode);
    }

    /**
     *设置额外信息, 0x1021
     */
    public void setJsonPayload(JSONObject jsonPayload) {
        this.jsonPayload = jsonPayload;
        // The JSONObject is serialized at call time; later edits to the same object change the
        // field but not the text s already received.
        s.newStringCall(0x1021, JsonSerializer.toJsonStringOrDefault(jsonPayload));
    }

    /**
     *设置应用ID, 0x1000
     */
    public void setAppId(String appId) {
        this.appId = appId;
        s.newStringCall(0x1000, appId);
    }

    /**
     *设置关键词, 0x1026
     */
    public void setKeywords(String[] keywords) {
        this.keywords = keywords;
        s.newStringCall(0x1026, joinStrings(keywords));
    }

    /**
     *设置设备ID, 0x100D
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        s.newStringCall(0x100D, deviceId);
    }

    /**
     *设置标签, 0x1012
     */
    public void setLabels(String[] labels) {
        this.labels = labels;
        // Handled like setPages, setKeywords and setTags: every array setter goes through
        // joinStrings, so null and empty behave alike.
        s.newStringCall(0x1012, joinStrings(labels));
    }

    /**
     *设置品牌, 0x100E
     */
    public void setBrand(String brand) {
        this.brand = brand;
        s.newStringCall(0x100E, brand);
    }

    /**
     *设置标签, 0x1022
     */
    public void setTags(String[] tags) {
        this.tags = tags;
        s.newStringCall(0x1022, joinStrings(tags));
    }
}

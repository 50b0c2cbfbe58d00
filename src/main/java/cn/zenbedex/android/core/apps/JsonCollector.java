package cn.zenbedex.android.core.apps;

import android.text.TextUtils;

import cn.zenbedex.android.core.AppConfigValues;
import cn.zenbedex.android.core.annotation.JsonKey;
import cn.zenbedex.android.core.config.ConfigHolder;
import cn.zenbedex.android.core.reflectprobe.BaseSensorData;
import cn.zenbedex.android.core.model.ItemResult;
import cn.zenbedex.android.core.model.LogHolder;
import cn.zenbedex.android.core.reflectprobe.ReflectionProbe;
import cn.zenbedex.android.core.util.TokenGenerator;
import cn.zenbedex.android.shell.common.CollectorError;
import cn.zenbedex.android.shell.common.HelperJNI;
import cn.zenbedex.android.shell.utils.BoxUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonCollector {

    public static final String VALUE_KEY = decodeString("", 21);

    public static final String DEFAULT_SCOPE = decodeString("", 21);

    private static final String[] PROCESS_KEYS = {
        decodeString("", 123),
        decodeString("", 20),
        decodeString("", 60),
        decodeString("", 81),
        decodeString("", 69),
        decodeString("", 14),
        decodeString("", 11),
        decodeString("", 70)
    };
    private static final String[] DROP_KEYS = {
        decodeString("", 95),
        decodeString("", 86),
        decodeString("", 50),
        decodeString("", 97),
        decodeString("", 5),
        decodeString("", 116),
        decodeString("", 70),
        decodeString("", 125),
        decodeString("", 52),
        decodeString("", 14),
        decodeString("", 93),
        decodeString("", 41),
        decodeString("", 20),
        decodeString("", 44),
        decodeString("", 70)
    };

    public static byte[] buildEncryptedPayload(ReflectionProbe sda, String appId, int maxBodyChars)
            throws IllegalAccessException, JSONException, UnsupportedEncodingException {
        JSONObject data = new JSONObject();
        JSONObject errors = new JSONObject();

        //拼接所有数据
        for (Field field : sda.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(JsonKey.class)) {
                field.setAccessible(true);
                JsonKey ann = field.getAnnotation(JsonKey.class);
                ItemResult bBean = (ItemResult) field.get(sda);
                if (bBean == null) {
                    data.put(ann.key(), "");
                    continue;
                }
                if (bBean.success) {
                    Object value = bBean.value;
                    if (value instanceof BaseSensorData) {
                        String rawData = ((BaseSensorData) value).getRawData();
                        if (rawData != null) {
                            data.put(ann.key(), rawData);
                        }
                    } else if (value instanceof String) {
                        data.put(ann.key(), bBean.value);
                    } else if (value instanceof Map) {
                        Map<String, String> datas = (Map<String, String>) bBean.value;
                        String defaultScopeData = datas.get(DEFAULT_SCOPE);
                        String valueData = datas.get(VALUE_KEY);
                        data.put(ann.key(), appId.equals(DEFAULT_SCOPE) ? defaultScopeData : valueData);
                    } else if (value != null) {
                        data.put(ann.key(), bBean.value);
                    }
                } else if (!StringUtils.isEmpty(bBean.error)) {
                    errors.put(ann.key(), bBean.error);
                }
            }
        }
        long ts = data.optInt(decodeString("", 119));
        long cid = data.optLong(decodeString("", 116));
        if (cid != 0) {
            data.put(decodeString("", 3), cid ^ ts);
        }
        data.put(decodeString("", 12), LogHolder.logBuffer);
        LogHolder.logBuffer = "";
        errors.put(decodeString("", 76), CollectorError.getErrorMsg());
        data.put(decodeString("", 51), errors.toString());

        String rawJson = data.toString();

        if (appId.equals(DEFAULT_SCOPE)) {
            data.put(decodeString("", 24), ConfigHolder.currentConfig);
            rawJson = trimJson(data, maxBodyChars);
            return rawJson.getBytes(decodeString("", 94));
        } else {

            //对请求报文进行加密
            AppConfigValues.exportToken = TokenGenerator.generate(36);
            HelperJNI.exprot(2, 0);

            BoxUtil.stamp = System.currentTimeMillis();
            String timeStampSign = BoxUtil.stamp + AppConfigValues.stampSuffix;
            int len = timeStampSign.length() + 1;

            String encryptedTextAllData = rawJson + timeStampSign + decodeString("", 101) + len;

            return encryptedTextAllData.getBytes(decodeString("", 24));

        }
    }

    private static String trimJson(JSONObject data, int MAX_LEN) throws JSONException {
        MAX_LEN = MAX_LEN * 3 / 4;
        int FLOOR_MAX_LEN = 1024;
        int NEED_OPTIMIZE_MAX_LEN = (int) (((MAX_LEN - FLOOR_MAX_LEN) * 3 / 4 - 16) / 0.7);
        if (NEED_OPTIMIZE_MAX_LEN < FLOOR_MAX_LEN) {
            NEED_OPTIMIZE_MAX_LEN = FLOOR_MAX_LEN;
        }
        if (data.toString().length() < NEED_OPTIMIZE_MAX_LEN) {
            return data.toString();
        }

        Iterator<String> keys = data.keys();
        List<String> keyList = new ArrayList<>();
        while (keys.hasNext()) {
            keyList.add(keys.next());
        }
        // drop single tags until the size limit is met
        for (int i = 0; i < DROP_KEYS.length; i ++) {

            if(keyList.contains(DROP_KEYS[i])) {
                data.remove(DROP_KEYS[i]);
            }
            if (data.toString().length() < NEED_OPTIMIZE_MAX_LEN) {
                return data.toString();
            }
        }
        // shorten single tags until the size limit is met
        for (int i = 0; i < PROCESS_KEYS.length; i++) {
            try {
                String tag = PROCESS_KEYS[i];

                if (data.toString().length() < NEED_OPTIMIZE_MAX_LEN) {
                    break;
                }

                if(keyList.contains(tag)) {
                    if (decodeString("", 87).equals(tag)) {
                        String jsonStr = data.optString(tag);
                        if (!TextUtils.isEmpty(jsonStr)) {
                            JSONArray rrs = new JSONArray(jsonStr);
                            data.put(tag, truncateArray(rrs, 3).toString());
                        }
                    }  else if (decodeString("", 30).equals(tag)) {
                        String jsonStr = data.optString(tag);
                        if (!TextUtils.isEmpty(jsonStr)) {
                            if(jsonStr.contains(decodeString("", 41))) {
                                String[] arrs = jsonStr.trim().split(decodeString("", 12));
                                JSONArray sensorArrs = new JSONArray(arrs[0] + decodeString("", 30));
                                JSONArray cellArrs = new JSONArray(decodeString("", 2) + arrs[1]);
                                sensorArrs = truncateArray(sensorArrs,1);
                                cellArrs = truncateArray(cellArrs,1);
                                data.put(tag, sensorArrs.toString() + decodeString("", 42) + cellArrs.toString());
                            } else {
                                String wifi = data.optString(tag);
                                if (!TextUtils.isEmpty(wifi)) {
                                    JSONArray wifiArrs = new JSONArray(wifi);
                                    data.put(tag, truncateArray(wifiArrs,1).toString());
                                }
                            }
                        }
                    } else if(decodeString("", 40).equals(tag)) {
                        String key = tag;
                        truncateField(data, key);
                    } else {
                        data.put(tag, "");
                    }
                }
            } catch (Exception e) {
                CollectorError.addError(CollectorError.TYPE.ERROR_DEMOTION_JSON, e.getMessage());
            }
        }
        return data.toString();
    }

    private static void  truncateField(JSONObject data, String key) throws JSONException {
        String desString = data.optString(key);
        if (TextUtils.isEmpty(desString)) {
            data.remove(key);
            return;
        }

        String delimiter = decodeString("", 6);

        int index = 0;
        int end = 0;
        String[] arr = desString.split(delimiter);
        for (int i = 0; i < arr.length; i++) {
            if ("".equals(arr[i])) {
                continue;
            }
            index++;
            end = i + arr[i].length() * index;
            if (index == 3) {

                break;
            }
        }
        if (index == 0) {
            data.remove(key);
            return;
        }

        data.put(key, desString.substring(0, end));
    }

    private static JSONArray truncateArray(JSONArray jsonArray, int max_length) throws JSONException {
        JSONArray jsonArrTmp = new JSONArray();
        int len = jsonArray.length();
        int len_end = len > max_length ? max_length : len;
        for (int i = 0; i < len_end; i++){
            jsonArrTmp.put(jsonArray.get(i));
        }
        return jsonArrTmp;
    }

    public static String decodeString(String str, int seed3f) {
        try {
            int len = str.length() / 2;
            char[] charArr = str.toCharArray();
            byte[] byArr = new byte[len];
            for (int i = 0; i < len; i++) {
                byArr[i] = (byte) ((("".indexOf(charArr[i * 2]) << 4) | "".indexOf(charArr[i * 2 + 1])));
            }
            byte s = (byte)(3 ^ seed3f);
            byArr[0] ^= 0;
            byte t = byArr[0];
            for (int i = 1; i < byArr.length; i++) {
                // each byte is keyed with the previous still-encoded byte
                byte current = byArr[i];
                byArr[i] = (byte)(t ^ byArr[i] ^ s);
                t = current;
            }
            return new String(byArr, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}

package cn.zenbedex.android.core.http;

import android.text.TextUtils;

import cn.zenbedex.android.core.device.DeviceIdStore;
import cn.zenbedex.android.shell.utils.BoxUtil;
import cn.zenbedex.android.shell.utils.LogUtil;


import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class HttpUtil {
    public final static HostnameVerifier hostnameVerifier = new DomainHostnameVerifier();

    public static String buildQueryUrl(String host, Map<String, String> params)
            throws Exception {
        StringBuilder paramBuider = new StringBuilder();
        Set<Map.Entry<String, String>> paramSet = params.entrySet();
        for (Map.Entry<String, String> param : paramSet) {
            if (param.getValue() == null) {
                continue;
            }
            paramBuider.append(param.getKey()).append(decode("", 21)).append(URLEncoder.encode(param.getValue(), decode("", 34)))
                    .append(decode("", 66));
        }
        if (!params.isEmpty()) {
            paramBuider.deleteCharAt(paramBuider.length() - 1);
        }
        return new StringBuilder(host).append(decode("", 55)).append(paramBuider.toString()).toString();
    }

    public static String postWithParams(String host, Map<String, String> params, byte[] body, int cmdVer)
            throws Exception {
        StringBuilder paramBuider = new StringBuilder();
        Set<Map.Entry<String, String>> paramSet = params.entrySet();
        for (Map.Entry<String, String> param : paramSet) {
            if (param.getValue() == null) {
                continue;
            }
            paramBuider.append(param.getKey()).append(decode("", 112))
                .append(URLEncoder.encode(param.getValue(), decode("", 123)))
                .append(decode("", 64));
        }
        if (!params.isEmpty()) {
            paramBuider.deleteCharAt(paramBuider.length() - 1);
        }
        host = new StringBuilder(host).append(decode("", 109)).append(paramBuider.toString())
                .toString();
        URL url = new URL(host);
        return postRequest(url, body, decode("", 76), cmdVer);
    }

    private static String postRequest(URL url, byte[] dataToSend, String propertyValue, int cmdVer)
            throws Exception {

        HttpURLConnection conn = null;
        if (url.getProtocol().toLowerCase().equals(decode("", 80))) {
            HttpsURLConnection connS = (HttpsURLConnection) url.openConnection(Proxy.NO_PROXY);
            connS.setHostnameVerifier(hostnameVerifier);
            conn = connS;
        } else {
            conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        }

        setCommonProperties(conn, propertyValue);
        BoxUtil.getdata(conn, dataToSend);

        conn.setRequestMethod(decode("", 44));
        OutputStream os = conn.getOutputStream();
        os.write(dataToSend);
        os.flush();

        int responseCode = conn.getResponseCode();
        if (responseCode != HttpURLConnection.HTTP_OK) {
            String msg = decode("", 72) + responseCode;
            LogUtil.err(msg);
            return msg;
        }
        try {
            // 获取所有header值
            Map<String, List<String>> headerMap = conn.getHeaderFields();
            if (null != headerMap) {
                List<String> values = headerMap.get(decode("", 120));
                if (null != values && values.size() > 0) {
                    int valueCount = values.size();
                    for (int i = 0; i < valueCount; i++) {
                        String value = values.get(i);
                        // Store the device id carried in the header value
                        if (value.contains(decode("", 7))) {
                            String[] attrs = value.split(decode("", 117));
                            for (String attr : attrs) {
                                if (attr.startsWith(decode("", 55))) {
                                    String deviceId = attr.substring(5, attr.length());
                                    if (!TextUtils.isEmpty(deviceId)) {
                                        DeviceIdStore.getInstance().setDeviceId(deviceId);
                                        break;
                                    }
                                }
                            }

                        }

                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }

        InputStream is = conn.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, decode("", 2)));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        is.close();
        os.close();
        return sb.toString();
    }

    private static void setCommonProperties(HttpURLConnection httpurlconnection, String propertyValue) {
        httpurlconnection.setRequestProperty(decode("", 29), propertyValue);
        httpurlconnection.setConnectTimeout(15000);
        httpurlconnection.setReadTimeout(15000);
        httpurlconnection.setDoOutput(true);
    }

    // Decodes an obfuscated string constant.
    public static String decode(String s, int key) {
        try {
            int length = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            byte mask = (byte) (key ^ 0x6c);
            bytes[0] ^= 0x7f;
            byte previous = bytes[0];
            int i = 1;
            while (i < length) {
                byte current = bytes[i];
                bytes[i] = (byte) (previous ^ bytes[i] ^ mask);
                i++;
                previous = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}

package cn.zenbedex.android.core.apps;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern ipPattern = Pattern.compile(decodeString("", 31));

    public static String intToIp(int ip) {
        int byte1 = ip & 0xFF;
        int byte2 = (ip >> 8) & 0xFF;
        int byte3 = (ip >> 16) & 0xFF;
        int byte4 = (ip >> 24) & 0xFF;
        StringBuilder sb = new StringBuilder();
        sb.append(byte1).append(decodeString("", 6)).append(byte2).append(decodeString("", 106))
                .append(byte3).append(decodeString("", 25)).append(byte4);
        return sb.toString();
    }

    public static String prefixToNetmask(int prefix) {
        int mask = -1 << (32 - prefix);
        int byte1 = (mask >> 24) & 0xFF;
        int byte2 = (mask >> 16) & 0xFF;
        int byte3 = (mask >> 8) & 0xFF;
        int byte4 = mask & 0xFF;
        StringBuilder sb = new StringBuilder();
        sb.append(byte1).append(decodeString("", 119)).append(byte2).append(decodeString("", 53))
                .append(byte3).append(decodeString("", 21)).append(byte4);
        return sb.toString();
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer(bytes.length);
        for (byte aByte : bytes) {
            String temp = Integer.toHexString(aByte & 0xFF);
            if (temp.length() == 1) {
                sb.append(decodeString("", 106));
                sb.append(temp);
            } else {
                sb.append(temp);
            }
            sb.append(decodeString("", 20));
        }
        return String.valueOf(sb.substring(0, sb.length() - 1));
    }

    public static boolean isIpAddress(String ip) {
        return ipPattern.matcher(ip).matches();
    }

    public static boolean isEmpty(String s) {
        return s == null || "".equals(s.trim()) || s.length() == 0;
    }

    public static boolean isAllEmpty(String... strs) {
        if (strs == null) {
            return true;
        }
        for (String aStr : strs) {
            if (aStr != null && !"".equals(aStr) && aStr.length() > 0) {
                return false;
            }
        }
        return true;
    }

    public static List split(String text, String token) {
        List result = new ArrayList();
        if (text == null || text.length() == 0) {
            return result;
        }
        if (token == null || token.length() == 0) {
            result.add(text);
            return result;
        }
        if (text.equals(token)) {
            return result;
        }
        while (true) {
            int pos = text.indexOf(token);
            if (pos == -1) {
                break;
            }
            if (pos == 0) {
                text = text.substring(pos + token.length());
            } else {
                if (pos >= 1) {
                    String s = text.substring(0, pos);
                    result.add(s);
                    text = text.substring(pos + token.length());
                }
            }
        }
        if (!isEmpty(text)) {
            result.add(text);
        }
        return result;
    }

    // Decodes a hex-encoded obfuscated string
    public static String decodeString(String str, int keyByte) {
        try {
            int len = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; ++i) {
                int high = "".indexOf(chars[i * 2]) << 4;
                bytes[i] = (byte) (high | "".indexOf(chars[i * 2 + 1]));
            }
            byte key = (byte) (keyByte ^ 0x56);
            byte next = (byte) (bytes[0] ^ 0x39);
            bytes[0] = next;
            for (int i = 1; i < len; ++i) {
                byte temp = bytes[i];
                bytes[i] = (byte) (next ^ bytes[i] ^ key);
                next = temp;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}

package cn.zenbedex.android.core.apps;


import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FeatureFlags {

    // Reads lines of a file; without a separator whole lines containing a key are kept,
    // otherwise each line is split and the second part is stored under the first.
    public static Map readKeyValues(String filename, List keys, String separator) {
        Map keyValues = new HashMap();
        if (filename == null || keys == null || !new java.io.File(filename).exists()) {
            return keyValues;
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(filename),
                    decodeString("", 81)));
            String text;
            while ((text = reader.readLine()) != null) {
                if (StringUtils.isEmpty(separator)) {
                    for (Iterator it = keys.iterator(); it.hasNext(); ) {
                        String key = (String) it.next();
                        if (text.contains(key)) {
                            keyValues.put(key, text);
                        }
                    }
                } else {
                    List parts = StringUtils.split(text, separator);
                    if (parts.isEmpty()) {
                        continue;
                    }
                    String key = ((String) parts.get(0)).trim();
                    if (key.length() == 0 || !keys.contains(key)) {
                        continue;
                    }
                    if (parts.size() > 1) {
                        keyValues.put(key, ((String) parts.get(1)).trim());
                    }
                }
            }
            reader.close();
        } catch (Exception e) {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e1) {
            }

        } finally {

            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }

        return keyValues;
    }

    public static String readFileText(String filename) {
        File file = new File(filename);
        byte[] data;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        if (!file.exists() || !file.canRead()) {
            return null;
        }
        try {
            FileInputStream inputStream = new FileInputStream(file);
            byte[] bytes = new byte[1024];
            while (true) {
                int n = inputStream.read(bytes);
                if (n != -1) {
                    output.write(bytes, 0, n);
                } else {
                    data = output.toByteArray();
                    inputStream.close();
                    output.close();
                    break;
                }
            }

            if (data == null || data.length == 0) {
                return new String("");
            }
            String text = new String(data, decodeString("", 37));
            return text.replaceAll(decodeString("", 83), "").replaceAll(decodeString("", 113), "");
        } catch (Exception e) {
            return null;
        }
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
            byte key = (byte) (keyByte ^ 0x4b);
            byte next = (byte) (bytes[0] ^ 9);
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

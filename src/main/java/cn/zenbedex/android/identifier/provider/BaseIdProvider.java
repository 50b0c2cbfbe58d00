package cn.zenbedex.android.identifier.provider;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseIdProvider implements BaseCollector {

    private static final String tag = decodeString("", 84);

    public Context context;

    private List messages;

    public CollectCallback callback;

    public BaseIdProvider(Context context, CollectCallback callback) {
        this.messages = new ArrayList();
        this.context = context;
        this.callback = callback;
    }

    @Override
    public String getFallbackId() {
        return null;
    }

    public String runShellCommand(String name) {
        try {
            Process process = Runtime.getRuntime().exec(decodeString("", 74) + name);
            BufferedReader buffer = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line = buffer.readLine();
            buffer.close();
            return line;
        } catch (IOException e) {
            return "";
        }
    }

    public void addMessage(String msg) {
        this.messages.add(msg);
    }

    @Override
    public String getCollectedInfo() {
        StringBuilder sb = new StringBuilder();
        for (Object message : this.messages) {
            sb.append(message);
            sb.append('\n');
        }
        String result = sb.toString();
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        return result;
    }

    public void addError(Exception e) {
        messages.add(decodeString("", 59) + e);
    }

    public static String decodeString(String string, int iteration) {
        try {
            final byte b = (byte) (iteration ^ 85);
            final int length = string.length() / 2;
            final char[] d = string.toCharArray();
            final byte[] r = new byte[length];
            final String chars = "";
            for (int i = 0; i < length; i++) {
                r[i] = (byte) (("" + "").indexOf(d[i * 2]) << 4 | chars.indexOf(d[i * 2 + 1]));
            }
            r[0] = (byte) (r[0] ^ 112);
            // each byte is unmasked with the preceding still-encoded byte and the key
            byte previous = r[0];
            for (int i = 1; i < length; i++) {
                final byte current = r[i];
                r[i] = (byte) (previous ^ r[i] ^ b);
                previous = current;
            }
            return new String(r, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}

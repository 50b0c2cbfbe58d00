package cn.zenbedex.android.identifier.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class BindingIdProvider extends BaseIdProvider {

    private ServiceConnection connection;
    private static final String errorTag = decodeConfig("", 100);

    public BindingIdProvider(Context context, CollectCallback callback) {
        super(context, callback);
    }

    private void notifyCallback() {
        final CollectCallback callback = this.callback;
        if (callback != null) {
            callback.onFinished(this);
        }
    }

    public static void finishBinding(BindingIdProvider bindingIdProvider) {
        bindingIdProvider.notifyCallback();
    }

    public static String decodeConfig(String string, int iteration) {
        try {
            final byte b = (byte) (iteration ^ 56);
            final int length = string.length() / 2;
            final char[] d = string.toCharArray();
            final byte[] r = new byte[length];
            final String chars = "";
            for (int i = 0; i < length; i++) {
                r[i] = (byte) (("" + "").indexOf(d[i * 2]) << 4 | chars.indexOf(d[i * 2 + 1]));
            }
            r[0] = (byte) (r[0] ^ 77);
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

    @Override
    public void start() {
        bindService();
    }

    public void bindService() {
        final Intent intent = createIntent();
        connection = createConnection();
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            decodeConfig("", 89);
            notifyCallback();
        }
    }

    public abstract void onBound(ComponentName name, IBinder service);

    public ServiceConnection createConnection() {
        return new ServiceConnectionListener(this);
    }

    public abstract Intent createIntent();
}

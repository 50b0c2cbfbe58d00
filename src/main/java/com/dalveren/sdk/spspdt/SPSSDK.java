package com.dalveren.sdk.spspdt;

import android.content.Context;

import com.dalveren.sdk.spspdt.utils.SpspdtManager;

import java.util.List;

/**
 * The risk SDK's entry for the app: built once with the report host, app id, toggle and
 * listener; then answers the device fingerprint, signed data and risk kinds.
 */
public final class SPSSDK {
    private static volatile SPSSDK instance;

    private SPSSDK() {
    }

    public static SPSSDK getInstance() {
        if (instance == null) {
            synchronized (SPSSDK.class) {
                if (instance == null) {
                    instance = new SPSSDK();
                }
            }
        }
        return instance;
    }

    public String getDeviceFingerPrint(Context context) {
        return SpspdtManager.getInstance().getDeviceFingerprint(context);
    }

    public String getSHPSECData(Context context, String input) {
        return SpspdtManager.getInstance().getSecureData(context, input);
    }

    public List<SPSType> getRiskTypes() {
        return SpspdtManager.getInstance().getRiskTypes();
    }

    public boolean isInitialized() {
        return SpspdtManager.getInstance().isInitialized();
    }

    public static final class Builder {
        private final SpspdtManager.InitParams params = new SpspdtManager.InitParams();

        public Builder(Context context) {
            params.context = context;
        }

        /** The report host ("https://host"). */
        public Builder api(String api) {
            params.extras.put("api", api);
            return this;
        }

        public Builder appId(int appId) {
            params.appId = String.valueOf(appId);
            return this;
        }

        /** Whether the SDK's optional collection is switched on. */
        public Builder toggle(boolean on) {
            params.extras.put("toggle", String.valueOf(on));
            return this;
        }

        public Builder callback(SPSCallback callback) {
            params.callback = callback;
            return this;
        }

        /** Starts the SDK with these settings and returns its entry. */
        public SPSSDK build() {
            SpspdtManager.getInstance().initWithParams(params);
            return getInstance();
        }
    }
}

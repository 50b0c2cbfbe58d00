package com.dalveren.sdk.spspdt.utils;

import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.util.Log;

import com.dalveren.sdk.spspdt.SPSCallback;
import com.dalveren.sdk.spspdt.SPSSDK;
import com.dalveren.sdk.spspdt.SPSType;
import com.dalveren.shopeexlog.config.XLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SpspdtManagerTest {

    @Test
    public void aLogLineFromTheSdkIsWrittenWhileTheLoggerIsOn() {
        XLogger.init();
        new SPSSDK.Builder(RuntimeEnvironment.getApplication()).callback(new SPSCallback() {
            @Override
            public void isReady(boolean ready) {
            }

            @Override
            public void pollResult(SPSType type) {
            }

            @Override
            public void spsLog(int level, String text) {
            }

            @Override
            public void onGetDeviceFingerprintFail(int code, String message) {
            }

            @Override
            public void onGetDeviceFingerprintSuccess(String fingerprint) {
            }

            @Override
            public void onVerifyCertificationFail(String message) {
            }
        }).build();
        Message message = Message.obtain();
        message.what = 6;
        message.arg1 = Log.WARN;
        message.obj = "probe finished";

        SpspdtManager.getInstance().handleMessage(message);
        ShadowLooper.idleMainLooper();

        boolean written = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            written |= item.type == Log.WARN && "probe finished".equals(item.msg);
        }
        assertTrue(written);
    }
}

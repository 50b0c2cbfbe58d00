package com.dalveren.spspdt.utils.packageprobe;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.net.core.part.CursorCloser;
import com.dalveren.spspdt.utils.LogUtil2;
import com.dalveren.spspdt.utils.deviceid.provider.IdCallback;

/**
 * ContentProvider 조회로 ID를 가져옵니다
 */
public class ContentProviderProbe extends BaseProbe {

    public ContentProviderProbe(Context context) {
        super(context);
    }

    /**
     * 리플렉션으로 정적 조회 메서드를 호출하고, 실패하면 기본값을 반환합니다
     */
    private String reflectLookup(String key, String defaultValue) {
        // Any failure, including a missing class or method, returns defaultValue.
        try {
            Class<?> clz = Class.forName(StringGuard.decrypt("0E5E0B1D00590B61201C1E3C161C440A221F1D5F1F0A1D44062A3C", "o0ooo0oOO"));
            // The method is static, so the receiver passed to invoke is ignored.
            return (String) clz.getMethod(StringGuard.decrypt("282A44", "OO0oO0o0O"), String.class, String.class).invoke(clz, key, defaultValue);
        } catch (Throwable ignore) {
            LogUtil2.logThrowable(ignore);
            ignore.printStackTrace();
        }
        return defaultValue;
    }

    @Override
    public void fetchIds(IdCallback idCallback) {
        if (idCallback == null || context == null) {
            return;
        }
        final boolean supported = isSupported();
        if (!supported) {
            idCallback.onError(supported, null);
            return;
        }
        Cursor query = null;
        try {
            query = context.getContentResolver().query(
                    Uri.parse(StringGuard.decrypt("53205E1B0A013B551F1F2C5F02411926195F1E395D1C41262B3F425F39590B0A1D6026545521440609062A1D7954607F2E262B", "0O0oooOo0")), null, null,
                    null, null);
            // A null or empty cursor calls neither onSuccess nor onError. Only the first row is
            // read.
            if (query != null && query.moveToNext()) {
                // A missing column gives index -1, getString then throws, and the catch reports
                // onError.
                String id = query.getString(query.getColumnIndex(StringGuard.decrypt("3951233A55", "O0OO0o0o0")));
                if (TextUtils.isEmpty(id)) {
                    idCallback.onError(supported, StringGuard.decrypt("2A5D3F4449", "O0O00OoOo"));
                } else {
                    idCallback.onSuccess(id);
                }
            }
        } catch (Throwable ignore) {
            LogUtil2.logThrowable(ignore);
            ignore.printStackTrace();
            idCallback.onError(supported, ignore.toString());
        } finally {
            // Runs on every path, including when query stayed null.
            CursorCloser.closeQuietly(query);
        }
    }

    @Override
    public boolean isSupported() {
        // Supported only when the looked-up value equals the expected literal; a failed lookup
        // returns the default literal instead.
        return TextUtils.equals(reflectLookup(StringGuard.decrypt("402A424359433B6143493C1E595455213B59562655425954613C45403F5F4244552B", "0O0000OO0"), StringGuard.decrypt("00", "0O00oo00O")), StringGuard.decrypt("01", "0Ooo0OOO0"));
    }
}

/*
 * Exposes a preferences store to other processes through a ContentProvider, with an operation type
 * and a key carried as path segments of the URI. Each override splits the path and hands the work
 * to SpPreferences: getType serves as a synchronous read that answers with text, insert writes one
 * value, delete clears the store or removes one key, and query returns every entry as rows.
 * onCreate registers the context with SpspdtInterface, SpspdtManager and SpCache, and records this
 * process's name for isInMainProcess. Exceptions inside the overrides are printed and swallowed,
 * so callers get null, 0 or an empty string instead.
 */
package com.dalveren.sdk.spspdt.utils.sp;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.sdk.spspdt.utils.SpspdtManager;
import com.dalveren.spspdt.SpspdtInterface;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SPSSPContentProvider extends ContentProvider {

    /**
     * Set once in onCreate; until then it is null, and isInMainProcess then returns false for any
     * non-empty process name.
     */
    private static String sMainProcessName;

    /**
     * Tries Application.getProcessName on API 28 and later, or a reflective static call on older
     * releases. If that gives null or empty, it scans the running app processes for this pid. The
     * result can still be null or empty when no source yields a name, and any throwable leaves
     * whatever was found so far.
     */
    public static String getProcessName(Context context) {
        String processName = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            } else {
                Class<?> activityThread = Class.forName(StringGuard.decrypt("51012B425F590B1E0E401F6171534406460644161B5842550E54", "0oO000o0o"));
                Method currentProcess = activityThread.getDeclaredMethod(StringGuard.decrypt("2C1A42420A011B1F3D200C55431C210E222A", "Oo00oooOO"));
                // setAccessible lets the reflective call reach a method that is not public;
                // invoke(null) works only because the target method is static.
                currentProcess.setAccessible(true);
                processName = (String) currentProcess.invoke(null);
            }
            if (TextUtils.isEmpty(processName)) {
                int pid = android.os.Process.myPid();
                // A null manager or an unexpected service type throws here, and the outer catch
                // turns that into the value found so far.
                ActivityManager manager = (ActivityManager) context.getSystemService(StringGuard.decrypt("2E0C3B5939594436", "OoO0O00O0"));
                List<ActivityManager.RunningAppProcessInfo> infoList = manager.getRunningAppProcesses();
                if (infoList == null || infoList.isEmpty()) {
                    return processName;
                }
                for (ActivityManager.RunningAppProcessInfo info : infoList) {
                    if (info.pid == pid) {
                        processName = info.processName;
                        break;
                    }
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    /**
     * A null context or an unresolved name counts as the main process, so callers fall back to
     * main-process behaviour when detection fails.
     */
    public static boolean isInMainProcess(Context context) {
        if (context == null) {
            return true;
        }
        String currentProcessName = getProcessName(context);
        if (TextUtils.isEmpty(currentProcessName)) {
            return true;
        }
        return TextUtils.equals(sMainProcessName, currentProcessName);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            // The type is expected in element 1 and the key in element 2 of the split path; a path
            // with too few segments throws ArrayIndexOutOfBoundsException, which the catch
            // swallows.
            String[] splitUri = uri.getPath().split(StringGuard.decrypt("1F", "00OO0o000"));
            String type = splitUri[1];
            // One decoded type value wipes the whole store; any other type treats element 2 as the
            // key to remove.
            if (type.equals(StringGuard.decrypt("0C5C550E01", "o00oooOo0"))) {
                SpPreferences.clear(getContext());
            } else {
                String key = splitUri[2];
                if (SpPreferences.contains(getContext(), key)) {
                    SpPreferences.remove(getContext(), key);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reports 0 whether or not anything was removed, so callers cannot use the count.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        try {
            String path = uri.getPath();
            String[] splitUri = path.split(StringGuard.decrypt("60", "OoO0oo0oO"));
            String type = splitUri[1];
            String key = splitUri[2];
            // For one decoded type the reply is "true" or "false" for key presence; otherwise the
            // type segment is passed to getCachedString. String concatenation turns a null result
            // into the text "null".
            if (type.equals(StringGuard.decrypt("0C205E3B2E595E", "oO0OO00oo"))) {
                return "" + SpPreferences.contains(getContext(), key);
            } else {
                return "" + SpPreferences.getCachedString(getContext(), key, type);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // A failure, including a path without a key segment, answers with an empty string
            // rather than null.
            return "";
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            String[] splitUri = uri.getPath().split(StringGuard.decrypt("40", "o0O00OO00"));
            String type = splitUri[1];
            String key = splitUri[2];
            // Only the value under the decoded column name is read, and a null value writes
            // nothing, so an entry cannot be set to null this way.
            Object val = values.get(StringGuard.decrypt("390E031A55", "Oooo00O0O"));
            if (val != null) {
                SpPreferences.put(getContext(), key, val);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Setting up SpCache here lets SpCache's client-side calls work in this process without a
     * separate init. When getApplicationContext is null, the provider context itself is stored.
     */
    @Override
    public boolean onCreate() {
        try {
            Context context = getContext();
            if (context != null) {
                SpspdtInterface.set(context);
                Context appContext = context.getApplicationContext();
                if (appContext == null) {
                    SpspdtManager.getInstance().setAppContext(context);
                } else {
                    SpspdtManager.getInstance().setAppContext(context.getApplicationContext());
                }
                SpCache.init(context);
            }
            // Runs last, so if an earlier step throws, sMainProcessName stays null; onCreate still
            // returns true and the provider is reported as loaded.
            sMainProcessName = getProcessName(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            String[] splitUri = uri.getPath().split(StringGuard.decrypt("1F", "00ooO0o0o"));
            String type = splitUri[1];
            // Only this one decoded type is answered; any other path, a null map or a failure
            // returns null.
            if (type.equals(StringGuard.decrypt("570A1B6F0E0303", "0oo0ooooo"))) {
                Map<String, ?> all = SpPreferences.getAll2(getContext());
                if (all != null) {
                    // Columns are filled by position as key, type label and value, so their order
                    // must match the indices used below; SpCache.getAll looks them up by name.
                    MatrixCursor cursor = new MatrixCursor(new String[]{StringGuard.decrypt("531A1D43003D305E2E5D0A", "0oo0oOo0O"), StringGuard.decrypt("2C4542435F423044363F55", "O00000o0O"), StringGuard.decrypt("0C3A4243204210190E033A55", "oO00O0Ooo")});
                    Set<String> keySet = all.keySet();
                    for (String s : keySet) {
                        Object[] values = new Object[3];
                        values[0] = s;
                        // The value is stored first so the instanceof chain can inspect it; a
                        // value of any other class leaves the type cell null.
                        values[2] = all.get(s);

                        if (values[2] instanceof Boolean) {
                            values[1] = StringGuard.decrypt("52200023550E01", "0OoO0oooo");
                        } else if (values[2] instanceof String) {
                            values[1] = StringGuard.decrypt("3C1B1D060157", "Ooooo00O0");
                        } else if (values[2] instanceof Integer) {
                            values[1] = StringGuard.decrypt("595E3B", "00O0Oo0oo");
                        } else if (values[2] instanceof Long) {
                            values[1] = StringGuard.decrypt("235F0157", "O0o00ooO0");
                        } else if (values[2] instanceof Float) {
                            values[1] = StringGuard.decrypt("295C005144", "O0o00o0OO");
                        }

                        cursor.addRow(values);
                    }
                    return cursor;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // A no-op returning 0; writes go through insert.
        return 0;
    }

}

/*
 * Runs a detection query in two ways. detect hands this class and the app's package name to
 * ShellCommandRunner on a background thread and parses the text it returns. main takes a package
 * name, runs queryDetector and prints the result. queryDetector fetches a binder through a
 * reflective static lookup, sends a transaction, reads a second binder from the reply and passes
 * it to queryItems for a typed list. It then renders that list as a prefixed, separator-joined
 * string. The callback runs on the background thread and only for output that passes the checks.
 */
package com.dalveren.spspdt.utils;

import com.dalveren.sdk.spspdt.utils.ReflectUtils;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;

import com.dalveren.detector.DetectedItem;
import com.dalveren.sdk.spspdt.StringGuard;

import java.util.Collections;
import java.util.List;

public class LSPosedDetector {

    private static final String INTERFACE_TOKEN = StringGuard.decrypt("033C1F5F1C0A2B","OoO0ooOoo");
    private static final int TRANSACTION_DETECT = 0x5f4c5350;
    private static final int DETECT_FLAG = 2;

    private static final String RESULT_PREFIX = StringGuard.decrypt("431A530C553C43","0o0o0O00O");
    private static final String LIST_PREFIX = StringGuard.decrypt("4C4C4C13","ooo0o00OO");
    private static final String LIST_SEPARATOR = StringGuard.decrypt("43","oO00oOo0o");

    public interface ResultCallback {
        void onResult(String result);
    }

    /**
     * Sends the interface token and package name under transaction code DETECT_FLAG (2). It
     * returns the unparcelled list, or null if anything throws; both parcels are recycled in every
     * case.
     */
    private static List<DetectedItem> queryItems(IBinder proxy, String packageName) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        List<DetectedItem> resultList = null;
        try {
            String interfaceStr = StringGuard.decrypt("203D28415C1C3F003C2A2B6103431F2B413C2A3D3906530A6126031C1F0E1F4003260C2E3B262001630A3D19262C2A","OOOo0oOoO");
            data.writeInterfaceToken(interfaceStr);
            data.writeString(packageName);

            proxy.transact(DETECT_FLAG, data, reply, 0);

            // Rethrows any exception written by the remote side, which the catch turns into a null
            // result.
            reply.readException();
            resultList = reply.createTypedArrayList(DetectedItem.CREATOR);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }finally {
            reply.recycle();
            data.recycle();
        }
        return resultList;
    }

    public static void main(String[] args) {
        // args[0] must exist, or an ArrayIndexOutOfBoundsException is thrown; a null result is
        // printed as "null".
        String packageName = args[0];
        String result = queryDetector(packageName);
        System.out.println(result);
    }

    /**
     * Reflectively calls a static one-String-argument method on a class named by a decrypted
     * string, and casts the return to IBinder; the result may be null.
     */
    private static IBinder getService(String name) {
        String manageClass = StringGuard.decrypt("512154425F26541E2043616355423959532A7D2E5E51572A42","0O000O00O");
        String methodName = StringGuard.decrypt("080A441C0A3D19262C0A","oo0OoOoOO");
        return (IBinder) ReflectUtils.invokeStaticMethodByNameOneArg(manageClass, methodName, String.class, name);
    }

    public static void detect(final Context context, final ResultCallback callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks this background thread until the command's output is available.
                    String result = ShellCommandRunner.runDetectionCommand(context, LSPosedDetector.class, Collections.singletonList(context.getPackageName()));
                    // Empty output, or output equal to one fixed sentinel, ends the task with no
                    // callback.
                    if(TextUtils.isEmpty(result) || StringGuard.decrypt("213A5C5C","OO00oo0o0").equals(result)) {
                        return;
                    }

                    String[] results = result.split(StringGuard.decrypt("4C13134C","o00oO00oO"));
                    if(results.length <= 0) {
                        return;
                    }

                    // A first field that does not match the expected marker also ends the task
                    // silently.
                    if (!StringGuard.decrypt("431A0C532A1C43","0oo0Oo0Oo").equals(results[0])) {
                        return;
                    }

                    // With the marker alone, the callback gets ""; with marker, separator and
                    // text, it gets that text. Because split drops trailing empty strings, a
                    // marker followed only by the separator also yields "".
                    if(results.length == 1) {
                        callback.onResult("");
                    } else {
                        callback.onResult(results[1]);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns null when the service lookup gives nothing, when transact returns false, or when
     * anything throws; otherwise the result always starts with RESULT_PREFIX.
     */
    private static String queryDetector(String packageName) {
        IBinder binder = getService(StringGuard.decrypt("2E2C1B0619591B16","OOooo0ooo"));
        if (binder == null) {
            return null;
        }

        Parcel reply = null;
        Parcel data = null;
        String result = null;
        data = Parcel.obtain();
        reply = Parcel.obtain();

        try {
            data.writeInterfaceToken(INTERFACE_TOKEN);
            data.writeInt(DETECT_FLAG);
            data.writeString(packageName);
            data.writeStrongBinder(new Binder());

            boolean transacted = binder.transact(TRANSACTION_DETECT, data, reply, 0);
            if (!transacted) {
                return null;
            }

            // readException
            reply.readException();

            StringBuilder res = new StringBuilder(RESULT_PREFIX);
            // The reply carries a binder that is queried directly for the detected items.
            List<DetectedItem> items = queryItems(reply.readStrongBinder(), packageName);
            if(items != null && items.size() > 0) {
                res.append(LIST_PREFIX);
                for (DetectedItem item : items) {
                    res.append(item.value).append(LIST_SEPARATOR);
                }
                // Removes the last character, the separator added after the final item: "v1 SEP v2
                // SEP" becomes "v1 SEP v2".
                res.setLength(res.length() - 1);
            }
            result = res.toString();
        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            data.recycle();
            reply.recycle();
        }

        return result;
    }
}

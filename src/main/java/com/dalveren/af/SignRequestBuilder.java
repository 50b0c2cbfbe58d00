/*
 * Static entry points that gather device-risk signals and hand request signing to a native
 * library. The static initializer loads that library when the class is initialized, and both
 * native methods need it. Several check methods store what they found in fields of shared
 * singletons (EmulatorDetector, EnvChecker, SecurityChecker, NetworkInfo2), and the getter methods
 * read those fields back. A getter therefore reflects only what an earlier check call stored, and
 * most getters turn null into an empty string through StorageUtils.nullToEmpty.
 */
package com.dalveren.af;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import com.dalveren.af.der.StorageUtils;
import com.dalveren.af.security.EnvChecker;
import com.dalveren.af.security.DebugResult;
import com.dalveren.af.security.EmulatorDetector;
import com.dalveren.af.security.HookDetector;
import com.dalveren.af.security.NativeMethodChecker;
import com.dalveren.af.security.NetworkInfo2;
import com.dalveren.af.security.RiskResult;
import com.dalveren.af.security.SecurityChecker;
import com.dalveren.af.security.ShellChecker;
import com.dalveren.af.security.SignatureChecker;

public class SignRequestBuilder {

    static {
        // A failed load is caught so that class initialization still succeeds, but calling either
        // native method afterwards throws UnsatisfiedLinkError.
        try {
            System.loadLibrary(StringDecryptor.decrypt("17111715", "vwvvuuuvv"));
        } catch (Throwable e) {
            new StringBuilder().append(StringDecryptor.decrypt("1B181712391C140517050E56134F55", "wwvvuuvwv")).append(e.toString());
            SignConstants.defaultCode();
        }
    }

    /**
     * Checks run in a fixed order and the first match decides the result: operator, then Build
     * fields, then system properties, then the QEMU marker, the su file and the network interface.
     * If nothing matches it returns false and leaves detector.state unchanged, so getRiskLevel
     * keeps any earlier value.
     */
    public static boolean checkDeviceState(Context context) {
        EmulatorDetector detector = EmulatorDetector.getInstance();
        RiskResult result;
        if (EmulatorDetector.isEmulatorOperator(context)) {
            result = RiskResult.OPERATOR_EMULATOR;
        } else {
            String op1;
            String op2;
            String hardware;
            int flag;
            // Build fields that typically identify an emulator image
            if (Build.FINGERPRINT.startsWith(StringDecryptor.decrypt("11101B10041E16", "vuuuvwuvv")) || (op1 = Build.MODEL).contains(StringDecryptor.decrypt("101818101A122805131C", "wwwwvwwvw")) || op1.contains(StringDecryptor.decrypt("04111D", "wuvwvuwvw")) || op1.contains(StringDecryptor.decrypt("331A031A17011805", "vwvvvuwww")) || op1.contains(StringDecryptor.decrypt("341811051A1C135526313D5515001C1B0155131907570D4D41", "uvuwuuwuu")) || Build.MANUFACTURER.contains(StringDecryptor.decrypt("3212180F1A19011F1A1B", "uwvvwvuvu")) || (Build.BRAND.startsWith(StringDecryptor.decrypt("11121810071C16", "vwvuuuuvv")) && Build.DEVICE.startsWith(StringDecryptor.decrypt("12131B12071E16", "uvuwuwuvw"))) || (op2 = Build.PRODUCT).contains(StringDecryptor.decrypt("101A181219122A06121C", "wuwuuwuuv")) || op2.contains(StringDecryptor.decrypt("05131E", "vwuwwvvvw")) || (hardware = Build.HARDWARE).contains(StringDecryptor.decrypt("111A1A11111C061E", "vuvuwuuvu")) || hardware.contains(StringDecryptor.decrypt("051618161D02", "wwvuuwvuu")) || Build.ID.contains(StringDecryptor.decrypt("3324334E44", "uvuwuuvuu")) || Build.TAGS.contains(StringDecryptor.decrypt("011305035A1C120E04", "uvvwwwwww"))) {
                // A single matching Build test sets flag to 1. The chain stops at its first true
                // test, so op1, op2 and hardware are assigned inside the condition only when every
                // test before them was false.
                flag = 1;
            } else {
                flag = 0;
            }
            if (flag != 0) {
                result = RiskResult.BUILD_EMULATOR;
            } else if (StringDecryptor.decrypt("11191912101F061D", "vvuvvvuuu").equals(EmulatorDetector.getSystemProperty(context, StringDecryptor.decrypt("071A591F14041100160710", "uuwwuvuww"))) || StringDecryptor.decrypt("041718151E03", "vvvvvvuvv").equals(EmulatorDetector.getSystemProperty(context, StringDecryptor.decrypt("071A5B1E16041200160710", "uuuvwvvww"))) || StringDecryptor.decrypt("12121B12071F16", "uwuwuvuuv").equals(EmulatorDetector.getSystemProperty(context, StringDecryptor.decrypt("071A58060518130314015B1213011E1413", "uuvvwwwvw"))) || StringDecryptor.decrypt("44", "uwuvwuuvw").equals(EmulatorDetector.getSystemProperty(context, StringDecryptor.decrypt("0719581D10071B131A5B07131B00", "uvvvuuuvv"))) || StringDecryptor.decrypt("47", "wwwwwwvww").equals(EmulatorDetector.getSystemProperty(context, StringDecryptor.decrypt("071A5B041016000512", "uuuwuuuww")))) {
                // Reached when any of five system properties equals its expected constant. Calling
                // equals on the constant means a null from getSystemProperty gives false instead
                // of throwing.
                result = RiskResult.PROPERTY_EMULATOR;
            } else if (EmulatorDetector.hasQemuMarker()) {
                result = RiskResult.QEMU;
            } else if (detector.hasSuFile()) {
                result = RiskResult.SU_FILE;
            } else {
                // This is the last check, so a missing interface here is the only path that
                // returns false.
                if (!EmulatorDetector.hasEmulatorNetInterface()) {
                    return false;
                }
                result = RiskResult.NET_INTERFACE;
            }
        }
        // The value of whichever RiskResult matched first is stored for getRiskLevel.
        detector.state = result.value;
        return true;
    }

    public static boolean checkFlag(boolean enableFlag) {
        return ShellChecker.hasCommandOutputOrFile(enableFlag);
    }

    public static boolean isSupported(Context context) {
        return SignatureChecker.hasForeignSignature(context);
    }

    /**
     * Checks run in order: property, secure setting, attached debugger, status value. If none
     * holds and Build.TAGS equals the constant, it returns false and records nothing. If the tags
     * differ, it records DebugResult.NONE and still returns true.
     */
    public static boolean checkDebugState(Context context) {
        EnvChecker detector = EnvChecker.getInstance();
        DebugResult result;
        if (EnvChecker.isPropertyMatched()) {
            result = DebugResult.FLAG;
        } else if (EnvChecker.isSecureSettingEnabled(context)) {
            result = DebugResult.ADB;
        } else if (Debug.isDebuggerConnected()) {
            result = DebugResult.DEBUGGER;
        } else if (EnvChecker.isStatusValueSet()) {
            result = DebugResult.PROPERTY;
        } else {
            if (Build.TAGS.equals(StringDecryptor.decrypt("04121912160610581D130E06", "vwuwwuuuv"))) {
                return false;
            }
            result = DebugResult.NONE;
        }
        // getDebugCode reads back the code stored here.
        detector.counter = result.code;
        return true;
    }

    public static int getDebugCode() {
        return EnvChecker.getInstance().counter;
    }

    public static String getDeviceId() {
        // Returns the path that findRootPath stored in unusedName, or an empty string if
        // findRootPath has not found one.
        String id = StorageUtils.nullToEmpty(SecurityChecker.getInstance().unusedName);
        return id;
    }

    public static int getRiskLevel() {
        return EmulatorDetector.getInstance().state;
    }

    public static boolean isRooted() {
        HookDetector hook = HookDetector.getInstance();
        // The three checks short-circuit, so once one is true the later ones never run.
        return hook.checkProcMaps() || hook.checkHookLibrary(StringDecryptor.decrypt("2D051A05121135041F111210581D1405", "uuuvwuwvv")) || hook.hasXposedStackTrace();
    }

    public static boolean isVirtualEnv() {
        return NetworkInfo2.getInstance().detectInterface();
    }

    public static String getVersionName() {
        // hostAddress is filled by initSystemProps from a system property.
        String version = StorageUtils.nullToEmpty(NetworkInfo2.getInstance().hostAddress);
        return version;
    }

    public static int getVersionCode() {
        return NetworkInfo2.getInstance().ipAddress;
    }

    /**
     * Both native methods are implemented in the library loaded by the static initializer.
     */
    public static native String vuwuuvwu(Context context, boolean requireFlag);

    public static native String vuwuuwvw(Context context,
                                         byte[] body, int bodyLength, long timeStamp, boolean riskEnabled, boolean platformCompat);

    /**
     * The sign JSON of a request body from the native library; the arguments go to it as given.
     */
    public static String generateSignJson(Context context, byte[] body, int bodyLength, long timeStamp, boolean riskEnabled, boolean platformCompat) {
        return vuwuuwvw(context, body, bodyLength, timeStamp, riskEnabled, platformCompat);
    }

    /**
     * The environment info from the native library.
     */
    public static String collectEnvInfo(Context context, boolean requireFlag) {
        return vuwuuvwu(context, requireFlag);
    }

    public static String getAppKey() {
        // Returns EmulatorDetector's suPath, or an empty string when it is null.
        String key = StorageUtils.nullToEmpty(EmulatorDetector.getInstance().suPath);
        return key;
    }

    public static String getDeviceName() {
        String name = StorageUtils.nullToEmpty(SecurityChecker.getInstance().foundPackageName);
        return name;
    }

    public static String getSdkName() {
        String name = StorageUtils.nullToEmpty(NetworkInfo2.getInstance().ssid);
        return name;
    }

    public static String getChannel() {
        String channel = StorageUtils.nullToEmpty(NetworkInfo2.getInstance().bssid);
        return channel;
    }

    public static boolean isTampered(Context context) {
        SignatureChecker checker = SignatureChecker.getInstance();
        boolean tampered = checker.checkApkSignatures(context);
        return tampered;
    }

    public static boolean isXposed() {
        return NativeMethodChecker.getInstance().hasNativeHook();
    }

    public static boolean isProxyEnabled(Context context) {
        return SecurityChecker.getInstance().checkNativeLibrary(context);
    }

    /**
     * Scans the known su paths and records the first one found.
     *
     * @return whether any path in the scan lists exists.
     */
    public static boolean findRootPath() {
        // SECONDARY_NAMES are checked in full before TERTIARY_NAMES, so a hit in the first list
        // wins. The first path found is stored in unusedName, which getDeviceId returns.
        SecurityChecker info = SecurityChecker.getInstance();
        StringDecryptor.decrypt("131B0213055516181B02141F18251C061C311F0705", "vuvvwuuwu");
        SignConstants.defaultCode();
        for (String path : SecurityChecker.SECONDARY_NAMES) {
            if (StorageUtils.fileExists(path)) {
                info.unusedName = path;
                return true;
            }
        }
        for (String path : SecurityChecker.TERTIARY_NAMES) {
            new StringBuilder().append(StringDecryptor.decrypt("041E051D2412141604124D56", "vwvvwvwwv")).append(path);
            SignConstants.defaultCode();
            // The second list is tested with externalFileExists instead of fileExists.
            if (StorageUtils.externalFileExists(path)) {
                info.unusedName = path;
                return true;
            }
        }
        return false;
    }

    public static boolean isDebugBuild(Context context) {
        return EnvChecker.isDebuggable(context);
    }

    public static String getProcessName() {
        String name = StorageUtils.nullToEmpty(SecurityChecker.getInstance().foundLibraryName);
        return name;
    }

    public static String getPackageName() {
        String processName = StorageUtils.nullToEmpty(NetworkInfo2.getInstance().interfaceName);
        return processName;
    }

    public static boolean isAdbEnabled(Context context) {
        // Returns the result of EmulatorDetector.isGpsEnabled.
        return EmulatorDetector.isGpsEnabled(context);
    }

    public static boolean isNotInstalled(Context context) {
        // Negated, so the result is true whenever isSimAbsent reports false.
        return !EmulatorDetector.isSimAbsent(context);
    }

    public static boolean isHookDetected(Context context) {
        return SecurityChecker.getInstance().checkInstalledPackages(context);
    }

    public static boolean initSystemProps(Context context) {
        NetworkInfo2 wrapper = NetworkInfo2.getInstance();
        // Both fields are assigned even when a property is missing, so a failed lookup can
        // overwrite an earlier value with null. TextUtils.isEmpty treats null as empty, so the
        // method returns true only when both properties are present and non-empty.
        wrapper.macAddress = System.getProperty(StringDecryptor.decrypt("1F0103075B0605180D0E3D180401", "wuwwuvwwu"));
        wrapper.hostAddress = System.getProperty(StringDecryptor.decrypt("1E0302055905071A0E0F27190703", "vwvuwuuuv"));
        return !TextUtils.isEmpty(wrapper.macAddress) && !TextUtils.isEmpty(wrapper.hostAddress);
    }

    public static boolean isBlocked(Context context) {
        // Returns loadWifiInfo's result. ssid and bssid, read by getSdkName and getChannel, are
        // fields of the same NetworkInfo2 instance.
        return NetworkInfo2.getInstance().loadWifiInfo(context);
    }

    public static String getBuildId() {
        // Unlike most getters here, the value is returned without nullToEmpty, so callers can
        // receive null.
        String methodName = NativeMethodChecker.getInstance().nativeMethodName;
        return methodName;
    }

    public static String getBuildTag() {
        // macAddress is filled by initSystemProps.
        String macAddress = StorageUtils.nullToEmpty(NetworkInfo2.getInstance().macAddress);
        return macAddress;
    }

    public static String getMetaInfo() {
        // Returns SignatureChecker's apkSignature, or an empty string when it is null.
        String metaInfo = StorageUtils.nullToEmpty(SignatureChecker.getInstance().apkSignature);
        return metaInfo;
    }

    public static String getOptionalString() {
        String optionalString = HookDetector.getInstance().detectedHook;
        // Null is mapped to an empty string inline, which gives the same result as nullToEmpty.
        return optionalString == null ? "" : optionalString;
    }

    public static boolean isSafeMode(Context context) {
        // Returns the result of EnvChecker.isSystemFlagSet.
        return EnvChecker.isSystemFlagSet(context);
    }
}

package com.dalveren.af.security;

import android.content.Context;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import com.dalveren.af.DebugLog;
import com.dalveren.af.StringDecryptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Detection checks for the running environment. The static checks are independent and keep no
 * state. An instance holds the path list and records, in suPath, the path found by hasSuFile.
 */
public class EmulatorDetector {

    public int state = 0;
    private static EmulatorDetector instance;

    /**
     * Each entry is decrypted once, when an instance is built. hasSuFile probes them in array
     * order and stops at the first path that exists, so the order decides which path ends up in
     * suPath.
     */
    private String[] rootPaths = new String[]{
            StringDecryptor.decrypt("58060F055907121A03280104171513", "wuvvvvwwv"),
            StringDecryptor.decrypt("59050F0502101B58151F18590713180313", "vvvvvuvww"),
            StringDecryptor.decrypt("5A040C04591210011C16120658001F070300141B5A1A1F05165804101A0028061F0512", "uwuwvvuwu"),
            StringDecryptor.decrypt("58040E04011318591A1E155812121A5A1A1F1532303B2A1318031A16031E181B580619", "wwwwuvuvv"),
            StringDecryptor.decrypt("59040F04591A1913001A12590114180E041359595858", "vwvwvwvwu"),
            StringDecryptor.decrypt("58060C060313185912051A1C11430E", "wuuuwvuvv"),
            StringDecryptor.decrypt("58040F0601131A59141E19591107191E12420F5A00171A0E5A0510", "wwvuuvwvv"),
            StringDecryptor.decrypt("5A040E0403121A581A1C155812101B581B1F1732303B28031E1618011E1619213A590419", "uwwwwwwwv"),
            StringDecryptor.decrypt("5A060F0502131B5A151C1B590202203B5801171A0E5B0510", "uuvvvvvuw"),
            StringDecryptor.decrypt("59060C0403131B591B1F175A1B1E1418190F58061A", "vuuwwvvvw"),
            StringDecryptor.decrypt("58060E0601121B59171E1B581B1A0F5B0017180D5A0613", "wuwuuwvvu"),
            StringDecryptor.decrypt("5A040E0602121B59171C1958141813041923385A0117190F5B0513", "uwwuvwvvu"),
            StringDecryptor.decrypt("5803120112180312590114180F4F40590414", "wvwwwvwvw"),
            StringDecryptor.decrypt("59040F0658151A170605581B1C04155907101B0229051E0613", "vwvuwvvvu"),
            StringDecryptor.decrypt("5A1312005814191B58171B0213040317151D0659040307120403051005591216121B1918", "uwwvwwvvv"),
            StringDecryptor.decrypt("59040C050313185A13041618130019071E5A1A1E1707121B002A021A59010E03", "vwuvwvuuu"),
            StringDecryptor.decrypt("58060E050110185A1A1E17581A1C17162A1B16191B19162A111014021228071018005B051858160418",
                    "wuwvuuuuv"),
            StringDecryptor.decrypt("5A12140214591318021B1A1A17110558061018032A1A1C050359010D02", "uvuvuvwwu"),
            StringDecryptor.decrypt("5A060F0401101B58141C1B590E1C0217195B05071907", "uuvwuuvwv"),
            StringDecryptor.decrypt("59060F0602131859151F1B590C1F0114185A0513", "vuvuvvuvw"),
            StringDecryptor.decrypt("5A1212005807121A022A061E0612", "uvwvwvwww"),
            StringDecryptor.decrypt("58131000590619141C12035A0713180313", "wwuvvuvww"),
            StringDecryptor.decrypt("58131403165A0E190200160312281C13", "wwuwwuwvw"),
            StringDecryptor.decrypt("5A1212015A00171A0F1203120401595B5B58", "uvwwuvuuw"),
            StringDecryptor.decrypt("59111201590314180D03061205595B5858", "vuwwvuvwu"),
            StringDecryptor.decrypt("581819025905071014021B131A1311140506045A151A0310060117141E045806071A055818071E11",
                    "wuwvvuuuv"),
            StringDecryptor.decrypt("591819035805051015031B131B1211160507055A07051805111C1B1306581E140659171B0310040316161C065906071807591B180112",
                    "vuwwwuwuw"),
            StringDecryptor.decrypt("591818015905041217031B12191311170705055A06071905101E191306591C15065815190310050117161D045B06071905580644",
                    "vuvuvuvwu"),
            StringDecryptor.decrypt("591A190258070510150319131A1213160507055807041807111C1B1304581F140459171B0312040216141C065906051806590444",
                    "vwwvwwwuw"),
            StringDecryptor.decrypt("59050F065A1402065A06151F5A11041E03100405590317190F1200130502", "vvvuuvwuu"),
            StringDecryptor.decrypt("5A040E045A17020558051B1603131A051B5811051E011007045906101A0228051C0713", "uwwwuuwvw"),
            StringDecryptor.decrypt("58060C055A1402055A071914021319051B5A13071C001004045904121800290104161510", "wuuvuvwvu"),
            StringDecryptor.decrypt("59040E045A151A1606055815131C5900151A0E04115A16", "vwwwuvvwu"),
            StringDecryptor.decrypt("59050C0659151A16060559181C0515590117190E1200130502", "vvuuvvvwu"),
            StringDecryptor.decrypt("5A050C065A141B16050659181C06145801141A0E00061005", "uvuuuwwwv"),
            StringDecryptor.decrypt("59040E065A1112001E1512045A031C050202171B5817111C580015190F04135816", "vwwuuuwvw"),
            StringDecryptor.decrypt("59050F06581313001C1513055A011E040200171A59181E0415590314190E1202120502", "vvvuwwvvu"),
            StringDecryptor.decrypt("58060E045A1313011F14100458031E0403031619581A1C04155800151A0F02061204", "wuwwuwvwv"),
            StringDecryptor.decrypt("58040E0558181A13031B125800151A0D1003120403", "wwwvwuuwv"),
            StringDecryptor.decrypt("58060C045A1A1911021B105A0117180E031E13101A", "wuuwuwvuw"),
            StringDecryptor.decrypt("59060F050112185A171F1B59171B13071A233B5806041A07", "vuvvuwuuu"),
            StringDecryptor.decrypt("59050F050212185A151F1859171813071A213B2905130207071A07", "vvvvvwuuw"),
            StringDecryptor.decrypt("59060F0401121A58151F1B591010032816191207192138281F180402", "vuvwuwwww"),
            StringDecryptor.decrypt("59050E0501131858141F18581B1A031B03580014180E0610", "vvwvuvuwv"),
            StringDecryptor.decrypt("59050E0503131858100215581F191F01591418120519213B5B041D", "vvwvwvuwu"),
            StringDecryptor.decrypt("5A060E0601131A581B1C17581D02591602131C1A5905071F1A16050C5B01171A0E4F4159061A",
                    "uuwuuvwww"),
            StringDecryptor.decrypt("58040E0601121A5A191E15581D02581414181205165B0315180D4D4159041A", "wwwuuwwuu"),
            StringDecryptor.decrypt("5A060E0403101B5A1B1C17581F005A1105045B0315180F4D405B041A", "uuwwwuvuw"),
            StringDecryptor.decrypt("59060C0403101B58191F175A1F005A1105141A191A14590314180D4E435B0418", "vuuwwuvwu"),
            StringDecryptor.decrypt("58060C0603121B58191E175A1D005805121B041A0706590114180D4F435B0618", "wuuuwwvwu"),
            StringDecryptor.decrypt("58060E0602101B581A1E1758181911031B13045A445B465B4E5A171911051A1F115B0F4E415E58100E010416590117180D1100130402",
                    "wuwuvuvwv"),
            StringDecryptor.decrypt("58050C0601131B5A1A1E145A181A120319130459465B45584E58171912071A1C125B0D4E415D5A100D0204145901141A0D0610",
                    "wvuuuvvuv"),
            StringDecryptor.decrypt("59040E0502121B581B1F15580014180E1002130403581D18", "vwwvvwvww"),
            StringDecryptor.decrypt("59040F0401101A5A191F155901171A0F0613581C19", "vwvwuuwuu"),
            StringDecryptor.decrypt("58060E060212185A191E17580314180D031C1310185B1D18", "wuwuvwuuu"),
            StringDecryptor.decrypt("58050F0602131B59000404591C121559171B130419233B29201F0703031719293F18060003581F1115",
                    "wvvuvvvvu"),
            StringDecryptor.decrypt("5A060E0602121B5A000607581E130E1A140C1A00035A171912071A233828231F05020014192A3E1B0602025B1E19",
                    "uuwuvwvuu"),
            StringDecryptor.decrypt("59050F04031318580F141F18581A19001903580014180F0513", "vvvwwvuww"),
            StringDecryptor.decrypt("590313001019031158171812041A1E132A0E4E40580416", "vvvvuwwuv"),
            StringDecryptor.decrypt("5A001201121B02115B121A1B13111C051D5B0716", "uuwwwuvuu"),
            StringDecryptor.decrypt("5A11040216145B03141A0F4F40", "uwwvwvuuv"),
            StringDecryptor.decrypt("5A1C191E02590115190D4D41590414", "uuwwvwwwv"),
            StringDecryptor.decrypt("5A060E0658181A110019105812181911131C061D281402111C1A", "uuwuwuuuu"),
            StringDecryptor.decrypt("5A050E06591B19130019135812191A12111C061E28060F1815", "uvwuvvvwu"),
            StringDecryptor.decrypt("591116011758141B0013060314151C055905041A07", "vuwuvwvwu")
    };

    public EmulatorDetector() {

    }

    /**
     * Loads a class by name through the context's class loader and reflectively calls a method on
     * it that takes one String. Any failure returns an empty string instead of throwing: a missing
     * class or method, or an error raised by the invoke. A null returned by the invoked method is
     * passed through as null.
     */
    public static String getSystemProperty(Context context, String key) {
        try {
            Class<?> clazz = context.getClassLoader().loadClass(StringDecryptor.decrypt("161B1104181C125919045B050418051305021E1006", "wuuvwuvwv"));
            Method get = clazz.getMethod(StringDecryptor.decrypt("121202", "uwvvuwvuw"), String.class);
            return (String) (get.invoke(clazz, key));
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Lazily creates one shared instance. The second null check inside the lock stops two racing
     * threads from each building one.
     */
    public static EmulatorDetector getInstance() {
        if (instance == null) {
            synchronized (EmulatorDetector.class) {
                if (instance == null) {
                    instance = new EmulatorDetector();
                }
            }
        }
        return instance;
    }

    /**
     * Only SIM state 1 (TelephonyManager.SIM_STATE_ABSENT) counts as absent. Unknown, not-ready,
     * locked and ready states all give false.
     */
    public static boolean isSimAbsent(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt("071D191B12", "wuvuwvuuu"));
        int simState = manager.getSimState();
        new StringBuilder().append(StringDecryptor.decrypt("061F1825011602124D55", "uvuvuwvww")).append(simState);
        DebugLog.log();

        if (simState == 1) {
            return true;
        }
        return false;
    }


    /**
     * Scans the file line by line and returns true on the first line that contains the marker. A
     * missing or unreadable file, or any read error, gives false.
     */
    public static boolean hasQemuMarker() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(StringDecryptor.decrypt("5A070419165A1507021C191019", "uwvvuuvww")));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains(StringDecryptor.decrypt("31191A11111C061F", "vvvuwuuwu"))) {
                    reader.close();
                    return true;
                }
            }
            reader.close();
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Only an exact, case-sensitive match on an interface name counts. A SocketException while
     * listing interfaces gives false.
     */
    public static boolean hasEmulatorNetInterface() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                String name = interfaces.nextElement().getName();
                if (name.equals(StringDecryptor.decrypt("12031E45", "wwvuwwwuu"))) {
                    return true;
                }
            }
        } catch (SocketException ignored) {
        }
        return false;
    }

    /**
     * Each constant is on the left of equals, so a null from a telephony getter compares as false
     * rather than throwing. Any exception makes the whole check false. A SecurityException from
     * reading the line number is one example, raised when the caller lacks the needed phone
     * permission.
     */
    public static boolean isEmulatorOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt("051F181913", "uwwwvuvvv"));

            String phoneNum;
            // each telephony value is only read when the earlier checks did not match
            return StringDecryptor.decrypt("341B1307181E13", "uuwuwwwuu").equals(tm.getNetworkOperatorName())
                || StringDecryptor.decrypt("36191204181C11", "wwvvwuuwv").equals(tm.getSimOperator())
                || ((phoneNum = tm.getLine1Number()) != null && phoneNum.startsWith(StringDecryptor.decrypt("464040424044464340", "wuuwuvwvu")))
                || StringDecryptor.decrypt("444343434746424045414F", "uvvvuwuuu").equals(tm.getVoiceMailNumber());
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * If the location service is unavailable the method returns false without querying the
     * provider.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = ((LocationManager) context.getSystemService(StringDecryptor.decrypt("19181516031C181B", "uwvwwuwuu")));
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(StringDecryptor.decrypt("100606", "wvuuvwvww"));
    }
    /**
     * Set only when hasSuFile finds a path. A later call that finds nothing does not clear it, so
     * the value from an earlier match can remain.
     */
    public String suPath;
    /**
     * An exception while probing, such as a SecurityException from exists, ends the scan with
     * false. Paths not yet checked are skipped.
     */
    public final boolean hasSuFile() {
        try {
            for (String path : rootPaths) {
                File file = new File(path);
                if (file.exists()) {
                    suPath = path;
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}

/*
 * Reports whether the device holds any file or app whose name appears in fixed name lists, built
 * when the class loads by passing hex strings and keys through StringDecryptor.decrypt. One
 * shared, lazily created instance exposes two checks. The first matches the lowercased names of
 * files in the app's native library directory against NATIVE_LIBRARY_NAMES. The second looks up
 * each entry of PACKAGE_NAMES through the PackageManager, then scans the installed application
 * list. Each check returns true on its first match and stores the matched name in a public field,
 * which the caller reads after a true result. Exceptions are caught inside the checks rather than
 * thrown to the caller.
 */
package com.dalveren.af.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dalveren.af.SignConstants;
import com.dalveren.af.StringDecryptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SecurityChecker {
    /**
     * Matching uses exact string equality against lowercased file names, so only entries whose
     * decrypted text is already lowercase can ever match.
     */
    public static final ArrayList<String> NATIVE_LIBRARY_NAMES = new ArrayList<>(Arrays.asList(new String[]{StringDecryptor.decrypt("1A1C1714070514191A1810075B041A", "vuuuwuwuu"), StringDecryptor.decrypt("191C17051418131D181A1E5B051A", "uuuvuvwuw"), StringDecryptor.decrypt("1A1E1506171B121E1A191C5A1B17011F0010580418", "vwwuvuvvu")}));
    /**
     * Both phases of checkInstalledPackages compare against these entries with exact,
     * case-sensitive package-name equality.
     */
    private static String[] PACKAGE_NAMES = new String[]{StringDecryptor.decrypt("111359041A140158161B1205191C12590E071A0512125B1F190503141A1B1307", "uvwvuvwvw"), StringDecryptor.decrypt("18051258181319001516035B13110E06180512135B1B141817101305", "wwuvuvvwv"), StringDecryptor.decrypt("141A1B590600121A14181113590600121A1F1E1113", "wuvwuuvuw"), StringDecryptor.decrypt("1519185B151F10051F18115B161F1719111304", "vvuuwvwvv"), StringDecryptor.decrypt("141A1859041A13035B16051E47474D03", "wuuwwuuwu"), StringDecryptor.decrypt("14191859061813025816061E47454F2119191B", "wvuwuwuvv"), StringDecryptor.decrypt("141A1B59121A001512125B1F10", "wuvwvuuww"), StringDecryptor.decrypt("161A1A59150F1F1F5B181A151E1A1314191F1C1419", "uuwwvvuwu"), StringDecryptor.decrypt("1519185B07001A1E02171F5B071E0110161F", "vvuuuuuuw"), StringDecryptor.decrypt("16191A590218051F191D180002581A14121F061D", "uvwwvwuuv"), StringDecryptor.decrypt("161A1B581D1F1911051A1A02581D1F191102061004", "uuvvvvwvw"), StringDecryptor.decrypt("1619185B051403051C1E58060014060205140113", "uvuuvuvwu"), StringDecryptor.decrypt("141A1A58021800151D0405051F02125B171B1307181F12", "wuwvvwuvu"), StringDecryptor.decrypt("14181B580602140411020402580615071F05031304191C12", "wwvvuvuvu"), StringDecryptor.decrypt("14181B5B181A171C1A1202181619105B0119181B1E10071A", "wwvuuuuuv"), StringDecryptor.decrypt("16181A5B1F031A000E1C165912161B1301191A1B04", "uwwuwvvuv"), StringDecryptor.decrypt("16181B59111B141F1B5B1F131611191A5816051C13131F021A0459050519", "uwvwvvuvw"), StringDecryptor.decrypt("141A1858061A1B190E025B0D061A061211591F1A1A1D5B181811121B5B111303", "wuuvuuwuw"), StringDecryptor.decrypt("16181858010D0E58171B0E021E100712", "uwuvuuwvv"), StringDecryptor.decrypt("0707185B1400041010050F59020518581A141914101004", "wuwuvuvwu"), StringDecryptor.decrypt("15191A59001C040200171A1305191C1258191915", "vvwwvuvvu"), StringDecryptor.decrypt("14181B59011C070302161B1205181C1159030F1B", "wwvwwuuww"), StringDecryptor.decrypt("15191B5B011E050303171A1207181E1359010C05", "vvvuwwwwv"), StringDecryptor.decrypt("15181A5B031C040200171B13071A1C12581E1F03", "vwwuuuvvu"), StringDecryptor.decrypt("141A1859031C050200161911051A1C1358020F12", "wuuwuuwvu"), StringDecryptor.decrypt("15181A59001E040200171B1305191E1258120604", "vwwwvwvvu"), StringDecryptor.decrypt("031A06591747454443150C021205581819141C1919145815145807051A", "wuvwvvuvw"), StringDecryptor.decrypt("14181B5B131307001E161E581202171B120C1E59181A05191A0144", "wwvuwvuuv"), StringDecryptor.decrypt("141A1A591A161B1A191D1815590E121117", "wuwwwuvuw"), StringDecryptor.decrypt("0F1E161E10590F061305011207", "wwwuuwwuv"), StringDecryptor.decrypt("151A1B5B1207141607170C055B10141E10191916", "vuvuvuuuu"), StringDecryptor.decrypt("1910035B16190F1A1A1414031C1819580319030716", "wuwuwwvvu"), StringDecryptor.decrypt("151A1859001F101F4E4F5B14191304191F1358191A1416021F1919151D1016031304", "vuuwwvvvw"), StringDecryptor.decrypt("161A185B131C181101101C0F061F1A03", "uuuuwuvvv"), StringDecryptor.decrypt("021A06591746474443140C021205591A19141D1919145814165807041A", "vuvwvwwvw"), StringDecryptor.decrypt("161A185B010E0C59161B0C021D1004105914191A1B10", "uuuuuvuww"), StringDecryptor.decrypt("16191A581107161407140F045813141C12191A1514", "uvwvuuwwu"), StringDecryptor.decrypt("141A1B59021718120E5914181304191F12591A1A151C010E1A191416011F1818", "wuvwvvvvw"), StringDecryptor.decrypt("16181B5B051C121A162A05025B021A01161B16181801041A19", "uwvuvuuww"), StringDecryptor.decrypt("15191858141E02171911121C1719581E061D1A44", "vvuvwvwvw"), StringDecryptor.decrypt("1F1958001659100E05190513124143", "vvvvwwuvu"), StringDecryptor.decrypt("1F185B011E070302161A160507", "vwuwwuwww"), StringDecryptor.decrypt("161A1A581218161F1B5B1D1217121A185816051E12121C01180459050718", "uuwvuuwvw"), StringDecryptor.decrypt("141A1A591A19171E19120019141B135B031A18191F1205195B1B1C0310", "wuwwwvuwu")};
    public static String[] SECONDARY_NAMES = new String[]{StringDecryptor.decrypt("5B040F0601101A5A46454F3B1A1110", "uwvuuuwuv"), StringDecryptor.decrypt("59050C0401131A5847474E3A3C", "wvuwuvwww"), StringDecryptor.decrypt("5B060E0403101B5A45454D040E04011318", "uuwwwuvuu"), StringDecryptor.decrypt("1F30051F18171410", "vwwvuvwuv")};
    public static String[] TERTIARY_NAMES = new String[]{StringDecryptor.decrypt("59131601145A13140117581910015B161C06131914105B211800161E121B051007", "vwwuuuwuu"), StringDecryptor.decrypt("591B18015906111417041259011900161F131A10590615071C07020559", "vvvuvuuwv"), StringDecryptor.decrypt("58181B01590611161405115A211900161D2607071C01135A190014", "wuuuvuuuu"), StringDecryptor.decrypt("5A1B19035A05121414071258231A03151F2605041E0310591A1812", "uvwwuvvwu"), StringDecryptor.decrypt("591314031758121403175816181B590E0D3605041C0402161801", "vwuwvwvuw"), StringDecryptor.decrypt("5A1B1901580412161707125816181A580D0E3405041C0403171B025A0514071E0702", "uvwuwwvuv"), StringDecryptor.decrypt("591216031459121701175914181858150F1F1E581A18171F1A1314181C1E161B", "vvwwuvvvu")};
    /**
     * Written only when checkInstalledPackages returns true and never cleared, so after a false
     * result it still holds whatever an earlier true run left.
     */
    public String foundPackageName;
    /**
     * Written only when checkNativeLibrary returns true and never reset, so a later false run
     * leaves the previous value in place.
     */
    public String foundLibraryName;
    public String unusedName;
    /**
     * Static, so every caller of getInstance shares one instance and therefore shares the
     * found-name fields.
     */
    private static SecurityChecker instance = null;

    /**
     * Private, so instances can only be obtained through getInstance.
     */
    private SecurityChecker() {
    }

    /**
     * The outer null test skips locking once the instance exists. The inner test, made while
     * holding the class lock, stops two threads that both saw null from each creating an instance.
     */
    public static SecurityChecker getInstance() {
        if (instance == null) {
            synchronized(SecurityChecker.class) {
                if (instance == null) {
                    instance = new SecurityChecker();
                }
            }
        }

        return instance;
    }

    // Looks for a known native library file in the app's native library directory.
    public final boolean checkNativeLibrary(Context context) {
        try {
            // Looks up this app's own package with no flags. A failed lookup throws, lands in the
            // catch below and yields false.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            new StringBuilder().append(StringDecryptor.decrypt("17051E2514011E4F55", "vuuuuuvuu")).append(applicationInfo.sourceDir);
            SignConstants.defaultCode();
            String nativeLibraryDir = applicationInfo.nativeLibraryDir;
            new StringBuilder().append(StringDecryptor.decrypt("1B16031E00133B1F150716050E321F054C57", "uwwwvvwvw")).append(nativeLibraryDir);
            SignConstants.defaultCode();
            // listFiles returns null when the path is not a readable directory. In that case the
            // loop is skipped and the method returns false.
            File[] files = new File(nativeLibraryDir).listFiles();
            if (files != null) {
                for(int i = 0; i < files.length; ++i) {
                    // Subdirectories are ignored; only regular files are compared.
                    if (files[i].isFile()) {
                        new StringBuilder().append(StringDecryptor.decrypt("1B17011C00123A1C0714040C4F56", "uvuuvwvuu")).append(files[i].getName());
                        SignConstants.defaultCode();
                        // Lowercasing uses the default locale. For example, a file named "LibX.SO"
                        // is compared as "libx.so".
                        String fileNameLower = files[i].getName().toLowerCase();
                        if (NATIVE_LIBRARY_NAMES.contains(fileNameLower)) {
                            // Only the first matching file is recorded; the remaining files are
                            // not examined.
                            this.foundLibraryName = fileNameLower;
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception raised during the lookup or the listing ends the check here with
            // false.
            new StringBuilder().append(StringDecryptor.decrypt("24193A1E040223141157130E141206031C19194C56", "wvvwwvwuv")).append(e.toString());
            SignConstants.defaultCode();
        }

        return false;
    }

    // Checks for listed packages, first by direct lookup, then by scanning installed applications.
    public final boolean checkInstalledPackages(Context context) {
        PackageManager pm = context.getPackageManager();
        // Start time for the direct-lookup phase; its elapsed time is computed once that phase
        // finishes.
        long pmListBefore = System.currentTimeMillis();

        for (String p : PACKAGE_NAMES) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed
                // rather than returning null. So the catch below is the usual path for each absent
                // name, and the loop continues with the next entry.
                if (pm.getPackageInfo(p, 0) != null) {
                    this.foundPackageName = p;
                    return true;
                }
            } catch (Exception e) {
                new StringBuilder().append(StringDecryptor.decrypt("32130157140707571C1B101A5710050518074F56", "uvuwuwwwu")).append(e.toString());
                SignConstants.defaultCode();
            }
        }

        // Also serves as the start time of the scanning phase, whose duration is computed after
        // the scan.
        long pmListAfter = System.currentTimeMillis();
        new StringBuilder().append(StringDecryptor.decrypt("14191B03161C18271C041D340707065611000517011E181B474F55", "wvuwwuvuu")).append(pmListAfter - pmListBefore);
        SignConstants.defaultCode();

        try {
            // The scan runs only when no entry was found by direct lookup. Each installed
            // application costs one linear search of this list.
            List<String> protectedPkgList = Arrays.asList(PACKAGE_NAMES);
            for (ApplicationInfo pkg : pm.getInstalledApplications(0)) {
                if (protectedPkgList.contains(pkg.packageName)) {
                    new StringBuilder().append(StringDecryptor.decrypt("031705121201550514141D1612123B1418104D56", "wvwuwuuuu")).append(pkg.packageName);
                    SignConstants.defaultCode();
                    // The package name recorded here comes from the installed application, which
                    // equals the matched list entry.
                    this.foundPackageName = pkg.packageName;
                    return true;
                }
            }

            // Reached only when no installed application matched any entry.
            long scanAfter = System.currentTimeMillis();
            new StringBuilder().append(StringDecryptor.decrypt("16191902161C18251E061D360607065613020717031F181B444D57", "uvwvwuvww")).append(scanAfter - pmListAfter);
            SignConstants.defaultCode();
        } catch (Exception e) {
            // A failure while fetching or scanning the installed applications falls through to the
            // false result below.
            new StringBuilder().append(StringDecryptor.decrypt("10100255170506561F1913195513070419044D55", "wuvuvuvvv")).append(e.toString());
            SignConstants.defaultCode();
        }

        // Returned when neither phase matched, including when every direct lookup threw and the
        // scan failed.
        return false;
    }

}

package com.dalveren.af.security;

import com.dalveren.af.DebugLog;
import com.dalveren.af.StringDecryptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Returns true when any listed command prints output or any listed path exists.
 */
public final class ShellChecker {
    private static String[] shellCommands = {
        StringDecryptor.decrypt("001D1C141D550600", "wuuwuuuuw"),
        StringDecryptor.decrypt("071855191F0502570616161E14111305570A57120710065605020612070600", "wuuuvvvwv"),
        StringDecryptor.decrypt("0518571B1F0403570714161C16111204570B551205120657040207100702041305", "uuwwvwwww"),
        StringDecryptor.decrypt("051B551B1F0401560514151E16111206560955110712065714181107191C13580400", "uvuwvwuvu"),
        StringDecryptor.decrypt("071856191F0501560716161D14111306560B57120410065601131A0707191A0204101B1801101C17", "wuvuvvuvw"),
        StringDecryptor.decrypt("061B561A1C0602550717151D17121005550B5611041305551906592C0F111901103F1B1E02", "vvvvuuvuw"),
        StringDecryptor.decrypt("061A561B1C0603550517141D161210045509561004120555041400041E1D590600150601041602125B38245147", "vwvwuuwuu"),
        StringDecryptor.decrypt("0518571B1E0501570614161C16101306570A5512051207560D0719061013", "uuwwwvuwv")
    };

    private static String[] filePaths = {
        StringDecryptor.decrypt("5A050E06011218580E171F195A1116101A191B0502", "uvwuuwuwv"),
        StringDecryptor.decrypt("59050C0503101B5A1002155A1F191C025B11594F4C250205130726233214131A1A18", "vvuvwuvuu"),
        StringDecryptor.decrypt("58040C0601101A581607075A2600051205020412075B14051C", "wwuuuuwww"),
        StringDecryptor.decrypt("5A04171F1B580502", "uwuvuwvwv"),
        StringDecryptor.decrypt("5A060C0501101858171C1B5A0500", "uuuvuuuwu"),
        StringDecryptor.decrypt("58040F0602121B5A0E151E185A0502", "wwvuvwvuv"),
        StringDecryptor.decrypt("5811140114591B1A1616195A0D171F195A0602", "wuuuuvwuu"),
        StringDecryptor.decrypt("5813160117581A1916161B58171F19590500", "wwwuvwvvu"),
        StringDecryptor.decrypt("58050F0602121B590413590E171F19590502", "wvvuvwvvw"),
        StringDecryptor.decrypt("58040C0503101A59171E195A10161C1B051411125A0502", "wwuvwuwvu"),
        StringDecryptor.decrypt("58121603145A1B1916161A580400", "wvwwuuwvu"),
        StringDecryptor.decrypt("58040058141C1B580402", "wwuwvuuww")
    };

    /**
     * With skipCommands set, only the file paths are checked. The file check also runs after every
     * command has come back empty or a command has failed.
     */
    public static boolean hasCommandOutputOrFile(boolean skipCommands) {
        if (!skipCommands) {
            try {
                for (String command : shellCommands) {
                    new StringBuilder().append(StringDecryptor.decrypt("161B133B1F19134C55", "uvwwvwvvu")).append(command);
                    DebugLog.log();
                    // An exception from one command skips the commands after it. The file check
                    // still runs.
                    Process process = Runtime.getRuntime().exec(command);
                    new StringBuilder().append(StringDecryptor.decrypt("050519161305054D56", "uwvuvvvwv")).append(process);
                    DebugLog.log();
                    BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    new StringBuilder().append(StringDecryptor.decrypt("15031110120710132712171313054F55", "wvwvwuuwu")).append(in);
                    DebugLog.log();
                    // Only the first output line is read, and the call blocks until a line or end
                    // of stream arrives. No output gives null, which counts as a miss.
                    String line;
                    try {
                        line = in.readLine();
                    } finally {
                        in.close();
                        process.destroy();
                    }
                    new StringBuilder().append(StringDecryptor.decrypt("1A1C19124C55", "vuwwvuuvv")).append(line);
                    DebugLog.log();
                    if (line != null && !line.isEmpty()) return true;
                }
            } catch (Exception e) {
                new StringBuilder().append(StringDecryptor.decrypt("330D141306031C18194C55", "vuwvvwuww")).append(e.toString());
                DebugLog.log();
            }
        }
        try {
            // Stops at the first existing path, so list order only affects speed.
            for (String path : filePaths) {
                File f = new File(path);
                if (f.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
}

/*
 * Runs a shell command built from an encoded format template and returns its standard output.
 * runDetectionCommand fills the template with the app's code path, the given class's name and the
 * space-joined params. executeShellCommand then runs the command and gathers its output lines.
 */
package com.dalveren.spspdt.utils;

import android.content.Context;

import com.dalveren.sdk.spspdt.StringGuard;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class ShellCommandRunner {
    private static final String COMMAND_TEMPLATE = StringGuard.decrypt("0E3F1F6F4042202C2A1C3C4F1D745A2E392E412C03514343613F2E1B2752154310603C361C3B0A5D1F5226216F4A3C4F1543", "oOo000OOO");

    /**
     * Puts the separator only between items, so [a, b] with a space gives "a b"; a null or empty
     * list gives an empty string.
     */
    private static String joinWithSeparator(String separator, List<String> paramList) {
        if (paramList != null && !paramList.isEmpty()) {
            final StringBuilder desc = new StringBuilder();
            for (int i = 0; i < paramList.size(); i++) {
                final String item = paramList.get(i);
                desc.append(item);
                if (i != paramList.size() - 1) {
                    desc.append(separator);
                }
            }
            return desc.toString();
        } else {
            return "";
        }
    }

    /**
     * Returns an empty string when context or class is null, and null when formatting or execution
     * throws, so callers must handle both.
     */
    public static String runDetectionCommand(final Context context, final Class<LSPosedDetector> registedClass, final List<String> params) {
        try {
            if (context != null && registedClass != null) {
                String command = String.format(COMMAND_TEMPLATE,
                        context.getPackageCodePath(),
                        registedClass.getName(),
                        joinWithSeparator(" ", params)
                );
                return executeShellCommand(command);
            } else {
                return "";
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * execute shell command
     */
    private static String executeShellCommand(String cmd) {
        // Runtime.exec with a single string splits it on whitespace, so an argument containing
        // spaces is not kept together. Output lines are concatenated without line breaks, and only
        // standard output is read. On IOException the output read so far is returned, and the
        // finally block closes the streams and destroys the process either way.
        Process p = null;
        StringBuilder strBuild = new StringBuilder();
        BufferedReader in = null;
        String s;
        try {
            p = Runtime.getRuntime().exec(cmd);
            in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            while ((s = in.readLine()) != null) {
                strBuild.append(s);
            }
            in.close();
            return strBuild.toString();
        } catch (IOException e) {
            // Return whatever output was read before the failure
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignore) {
                }
            }
            if (p != null) {
                try {
                    p.getErrorStream().close();
                } catch (IOException ignore) {
                }
                p.destroy();
            }
        }
        return strBuild.toString();
    }
}

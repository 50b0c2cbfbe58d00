/*
 * Holds the process-wide data the checks read: the accepted fingerprint list, the native-library
 * file names treated as suspicious, and the registry of checks. It also offers a null-tolerant
 * entry point for running one check. All three fields are static finals built when the class
 * loads, so the strings are decoded only once.
 */
package com.dalveren.security.integrity.checks;

import android.content.Context;

import com.dalveren.security.StringDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public final class CheckRunner
{
  /**
   * Accepted certificate fingerprints; SignatureCheck and ApkEntryCheck pass only when their
   * computed fingerprint equals one of these strings, so entries must be in the exact format that
   * ByteUtils.fingerprint produces.
   */
  public static final ArrayList<String> signatureHashes = new ArrayList<>(Arrays.asList(new String[] { StringDecoder.decode("4F46364F44343235334545413030373330404737334E4F463033374337363332", "vuwvvvvvu"), StringDecoder.decode("3545413633444335403446343730464D4F454F45463743334241353447454133", "vvuuuvuvw"), StringDecoder.decode("463341453744314C3346434E4130334F4644344F4E30464734454D3746334545", "uwvuuvwuu"), StringDecoder.decode("3033454733324C364E4734453441354C464E474F313347434C31344644334443", "vwwvvwuuw"), StringDecoder.decode("4430344F40323335434C453342463442414D433431333740344F454047464F34", "uvuvvvuwu"), StringDecoder.decode("4C373432374241444C464D4743444342333145424646424636454D4346423030", "uuvvuwuuu"), StringDecoder.decode("4532303232464644364041463047433137404632474E3133474534364F373036", "uwvvwwwuw"), StringDecoder.decode("3542474E444032463133364F3333434F444234344E4743313245444544454530", "wuwwvwvvw"), StringDecoder.decode("324634463744343633403640404D3534434634424645374132354F324230334C", "wuvvuwwww") }));
  /**
   * Compared against lowercased file names from the native library directory, so an entry can only
   * ever match if it is lowercase.
   */
  public static final ArrayList<String> suspiciousFileNames = new ArrayList<>(Arrays.asList(new String[] { StringDecoder.decode("1B1E15140705161B181912055B041A", "wwwuwuuww"), StringDecoder.decode("191F15051418121F191A1D59051A", "uvwvuvvwv"), StringDecoder.decode("1A1E17041418131F18191C581914021E011258041A", "vwuwuvwww") }));
  public static final Map<CheckType, Check> checks = new CheckRegistry();
  
  /**
   * Returns -1 for a null check, for example when checks.get is given a type with no registered
   * entry, which matches the error code the checks themselves use.
   */
  public static int runCheck(Check paramCheck, Context paramContext)
  {
    if (paramCheck != null) {
      return paramCheck.run(paramContext);
    }
    return -1;
  }
}

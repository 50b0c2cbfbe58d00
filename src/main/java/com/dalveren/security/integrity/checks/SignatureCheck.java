/*
 * Fingerprints the first signing signature that the package manager reports for this app. It
 * returns 1 if that fingerprint is in CheckRunner.signatureHashes, 2 if it is not, and -1 if the
 * lookup throws.
 */
package com.dalveren.security.integrity.checks;

import android.content.Context;

import com.dalveren.security.StringDecoder;
import com.dalveren.security.integrity.Logger2;
import com.dalveren.security.integrity.util.ByteUtils;

public final class SignatureCheck
  implements Check
{
  @Override
  public final int run(Context paramContext)
  {
    boolean bool;
    try
    {
      // Flag 64 is PackageManager.GET_SIGNATURES, without which signatures is not filled; only the
      // first signature is compared.
      String str = ByteUtils.fingerprint(paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 64).signatures[0].toByteArray());
      new StringBuilder().append(StringDecoder.decode("051C123F17051F4C56", "vuuwvvwvv")).append(str);
      Logger2.log();
      bool = CheckRunner.signatureHashes.contains(str);
    }
    catch (Exception localException)
    {
      return -1;
    }
    if (bool) {
      return 1;
    }
    return 2;
  }
}

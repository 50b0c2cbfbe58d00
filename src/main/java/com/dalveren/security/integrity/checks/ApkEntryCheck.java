/*
 * Opens the installed package file as a zip and looks for the first entry whose name matches a
 * decoded prefix and a decoded suffix. It parses the certificates from that entry and compares the
 * first certificate's fingerprint against CheckRunner.signatureHashes. It returns 1 when the
 * fingerprint is listed or when no entry matches, 2 when a matching entry's fingerprint is not
 * listed, and -1 when any step throws.
 */
package com.dalveren.security.integrity.checks;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.dalveren.security.StringDecoder;
import com.dalveren.security.integrity.Logger2;
import com.dalveren.security.integrity.cert.CertificateParser;
import com.dalveren.security.integrity.util.ByteUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ApkEntryCheck
  implements Check
{
  @Override
  public final int run(Context paramContext)
  {
    // Declared outside the try so the finally block can close it even when opening or reading
    // fails.
    ZipFile localZipFile = null;
    try
    {
      ApplicationInfo localApplicationInfo = paramContext.getPackageManager().getApplicationInfo(paramContext.getPackageName(), 0);
      new StringBuilder().append(StringDecoder.decode("14071E2717031D4F56", "uwuwvwuuv")).append(localApplicationInfo.sourceDir);
      Logger2.log();
      File localFile = new File(localApplicationInfo.sourceDir);
      localZipFile = new ZipFile(localFile);
      Enumeration<? extends ZipEntry> localEnumeration = localZipFile.entries();
      while (localEnumeration.hasMoreElements())
      {
        ZipEntry localZipEntry = localEnumeration.nextElement();
        String str = localZipEntry.getName();
        new StringBuilder().append(StringDecoder.decode("121B02040E38161B124D55", "wuvvwvwvw")).append(str);
        Logger2.log();
        // Only the first entry that passes both name tests is examined, because the method returns
        // from inside the loop and never reads later matching entries.
        if ((str.startsWith(StringDecoder.decode("3A322234583F3B305A", "wwvuuvuvu"))) && (str.endsWith(StringDecoder.decode("59242637", "wvuvuwwvw"))))
        {
          InputStream localInputStream = localZipFile.getInputStream(localZipEntry);
          new StringBuilder().append(StringDecoder.decode("151304033C1805000325020412141B4F55", "vvvwuvuuw")).append(localInputStream);
          Logger2.log();
          byte[] arrayOfByte = ByteUtils.readBytes(localInputStream);
          // Only index 0 of the parsed certificate array is fingerprinted; an empty array throws
          // here and the catch turns it into -1.
          String str2 = ByteUtils.fingerprint(new CertificateParser(arrayOfByte).getCertificates()[0].getEncoded());
          new StringBuilder().append(StringDecoder.decode("050314191F153C130C3C18101A4C56", "uvvuvvwvu")).append(str2);
          Logger2.log();
          if (CheckRunner.signatureHashes.contains(str2)) {
            return 1;
          }
          return 2;
        }
      }
    }
    catch (Exception localException)
    {
      new StringBuilder().append(StringDecoder.decode("14071D3512040356130D141306031F18184C55", "uwvvwvwvv")).append(localException.toString());
      Logger2.log();
      return -1;
    }
    finally
    {
      // Closing the zip file also closes any entry stream opened from it.
      if (localZipFile != null) {
        try
        {
          localZipFile.close();
        }
        catch (IOException localIOException) {}
      }
    }
    // Reached only when no entry passed the name tests, which is counted as a pass.
    return 1;
  }
}

/*
 * Lists the app's native library directory and returns 2 if any regular file's lowercased name
 * appears in CheckRunner.suspiciousFileNames, or 1 otherwise. It returns -1 if fetching the
 * application info or listing the directory throws.
 */
package com.dalveren.security.integrity.checks;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dalveren.security.StringDecoder;
import com.dalveren.security.integrity.Logger2;

import java.io.File;

public final class NativeLibCheck
  implements Check
{
  @Override
  public final int run(Context paramContext)
  {
    try
    {
      PackageManager localPackageManager = paramContext.getPackageManager();
      String str = paramContext.getPackageName();
      str = localPackageManager.getApplicationInfo(str, 0).nativeLibraryDir;
      File[] arrayOfFile = new File(str).listFiles();
      // listFiles returns null when the directory is missing or unreadable, and that case is
      // treated as a pass.
      if (arrayOfFile != null)
      {
        int j = arrayOfFile.length;
        int i = 0;
        while (i < j)
        {
          if (arrayOfFile[i].isFile())
          {
            // Lowercasing lets names match regardless of case, provided the list entries are
            // lowercase.
            str = arrayOfFile[i].getName().toLowerCase();
            if (CheckRunner.suspiciousFileNames.contains(str)) {
              return 2;
            }
          }
          i += 1;
        }
      }
      return 1;
    }
    catch (Exception localException)
    {
      new StringBuilder().append(StringDecoder.decode("2519391F040321161256130D151207011E1A184C55", "vvuvwwuwu")).append(localException.toString());
      Logger2.log();
      return -1;
    }
  }
}

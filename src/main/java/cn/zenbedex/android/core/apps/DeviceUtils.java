package cn.zenbedex.android.core.apps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class DeviceUtils {
   public DeviceUtils() {}
   public static String execCommand(String command) {
      StringBuilder output = new StringBuilder();
      if (!StringUtils.isEmpty(command)) {
         Process process = null;

         readOutput: {
            try {
               process = Runtime.getRuntime().exec(command);
               BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), decodeString("", 109)));

               while(true) {
                  String line = reader.readLine();
                  if (line == null) {
                     break readOutput;
                  }

                  if (!StringUtils.isEmpty(line)) {
                     if (output.length() > 0) {
                        output.append(decodeString("", 10));
                     }

                     output.append(line);
                  }
               }
            } catch (IOException e) {
               if (process == null) {
                  break readOutput;
               }
            } finally {
               if (process != null) {
                  try {
                     process.waitFor();
                  } catch (InterruptedException e) {
                     process.destroy();
                  }
               }

            }
         }
      }

      return output.toString();
   }

   public static PackageInfo getPackageInfo(PackageManager packageManager, String packageName) {
      PackageInfo pInfo = null;
      try {
         pInfo = packageManager.getPackageInfo(packageName, 0);
      } catch (Exception e) {
      }
      return pInfo;
   }

   public static String getMacAddress() {
      String result = "";

      if (Build.VERSION.SDK_INT > 23) {
         try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
               if (!nif.getName().equalsIgnoreCase(decodeString("", 2))) continue;

               byte[] macBytes = nif.getHardwareAddress();
               if (macBytes == null) {
                  return "";
               }

               StringBuilder res1 = new StringBuilder();
               for (byte b : macBytes) {
                  res1.append(String.format(decodeString("", 82), b));
               }

               if (res1.length() > 0) {
                  res1.deleteCharAt(res1.length() - 1);
               }
               result = res1.toString();
               result = result.toLowerCase();
               return result;
            }
         } catch (Exception onlyhandle) {}
      }

      return result;
   }

   public static boolean isDebuggable(Context context) {
      return (context.getApplicationInfo() != null) && ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
   }

   public static String decodeString(String str, int seed3f) {
      try {
         int len = str.length() / 2;
         char[] charArr = str.toCharArray();
         byte[] byArr = new byte[len];
         for (int i = 0; i < len; i++) {
            byArr[i] = (byte) ((("".indexOf(charArr[i * 2]) << 4) | "".indexOf(charArr[i * 2 + 1])));
         }
         byte s = (byte)(0x36 ^ seed3f);
         byArr[0] ^= 0x3D;
         byte t = byArr[0];
         for (int i = 1; i < byArr.length; i++) {
            // each byte is keyed with the previous still-encoded byte
            byte current = byArr[i];
            byArr[i] = (byte)(t ^ byArr[i] ^ s);
            t = current;
         }
         return new String(byArr, "");
      } catch (Exception e) {
         e.printStackTrace();
      }
      return "";
   }
}

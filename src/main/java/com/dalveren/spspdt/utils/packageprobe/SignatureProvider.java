/*
 * Sends the calling app's identity to a fixed service component. The data Parcel carries an
 * interface token, then the app's package name, the hex digest of its first signing certificate
 * and a fixed token. createIntent gives the component and action. isSupported requires a named
 * package with version code at least 1.
 */
package com.dalveren.spspdt.utils.packageprobe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Parcel;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.LogUtil2;

import java.security.MessageDigest;

public class SignatureProvider extends BaseProbe {

  public SignatureProvider(Context context){
    super(context);
  }

  /**
   * Constant third value in the data Parcel.
   */
  private String getFixedToken() {
    return StringGuard.decrypt("7F1A060B", "0OOO0oooO");
  }

  /**
   * Null when context is missing; that null is then written into the Parcel as a null string.
   */
  private String readPackageName() {
    if (context != null) {
      return context.getPackageName();
    }
    return null;
  }

  // Hex digest of the app's first signing certificate
  private String computeSignatureHash() {
    // Returns null when the package lookup fails, when there are no signatures, or when the digest
    // algorithm is unavailable.
    Signature[] signatures = null;
    try {
      signatures = context.getPackageManager()
          .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
    } catch (Throwable tr) {
      LogUtil2.logThrowable(tr);
      tr.printStackTrace();
    }
    if (signatures != null && signatures.length > 0) {
      byte[] build = signatures[0].toByteArray();
      try {
        MessageDigest alginstance = MessageDigest
            .getInstance(StringGuard.decrypt("6307717E", "0O0O0ooOO"));
        if (alginstance != null) {
          byte[] digBuild = alginstance.digest(build);
          StringBuilder hex = new StringBuilder();
          for (byte transform : digBuild) {
            // Each byte becomes exactly two lowercase hex digits: -1 becomes 255, then 0x1FF,
            // which is "1ff" and gives "ff"; 10 becomes 0x10A, which is "10a" and gives "0a".
            hex.append(Integer.toHexString((transform & 0xFF) | 0x100).substring(1, 3));
          }
          return hex.toString();
        }
      } catch (Throwable tr) {
        LogUtil2.logThrowable(tr);
        tr.printStackTrace();
      }
    }
    return null;
  }

  @Override
  public Intent createIntent() {
    Intent intent = new Intent();
    intent.setComponent(new ComponentName(
        StringGuard.decrypt("53000261270A163B514041003F2A01062B", "0ooOOooO0"),
        StringGuard.decrypt("2C5F5D41070A161B513F1E5F1F0A01060B1E065455011B060916632A4246060C0A", "O00ooooo0")));
    intent.setAction(StringGuard.decrypt("2E2C1B06005E410C202261070A16440E1F61203F0A01065441201F0A0130262B6F3C2A1D19062C2A", "OOooo0ooO"));
    return intent;
  }

  @Override
  public Parcel newDataParcel() {
    Parcel data = super.newDataParcel();
    // Parcel values are positional, so changing the order of these writes changes what the
    // receiver reads for each field.
    data.writeInterfaceToken(StringGuard.decrypt("5320021E585516442E40610040555E06546179001F555E792B", "0Oo000o0O"));
    data.writeString(readPackageName());
    data.writeString(computeSignatureHash());
    data.writeString(getFixedToken());
    return data;
  }

  @Override
  public boolean isSupported() {
    boolean isSupported = false;
    try {
      if (context != null) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pkg = pm
            .getPackageInfo(StringGuard.decrypt("2C5F021E5855491B2E3F1E0040555E590B", "O0o0000oO"), 0);
        long vc;
        // getLongVersionCode exists only from API 28; older releases fall back to the int
        // versionCode.
        if (Build.VERSION.SDK_INT >= 28) {
          vc = pkg.getLongVersionCode();
        } else {
          vc = pkg.versionCode;
        }
        // Version code 0 counts as unsupported; a missing package throws NameNotFoundException and
        // the result stays false.
        isSupported = pkg != null && vc >= 1;
      }
    } catch (Throwable tr) {
      LogUtil2.logThrowable(tr);
      tr.printStackTrace();
    }
    return isSupported;
  }
}

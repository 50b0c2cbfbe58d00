/*
 * Points BaseProbe at a service found by action and package. It supplies that Intent and an
 * interface token for the data Parcel. isSupported needs both conditions: the package is installed
 * and at least one service answers the action.
 */
package com.dalveren.spspdt.utils.packageprobe;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Parcel;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.LogUtil2;

import java.util.List;

public final class ServicePackageProvider extends BaseProbe {
  public ServicePackageProvider(Context base) {
    super(base);
  }

  @Override
  public Intent createIntent() {
    Intent intent = new Intent(StringGuard.decrypt("53205D611A2054593C1E20402A012B554626532A1E003F0A7E790B6310630A3D1979730A", "0O0OoO00O"));
    intent.setPackage(StringGuard.decrypt("2C5F2261271A2E472A261E2738260B", "O0OOOoO0O"));
    return intent;
  }

  @Override
  public Parcel newDataParcel() {
    Parcel data = super.newDataParcel();
    // Written after the base parcel's contents, so the super call must come first.
    data.writeInterfaceToken(StringGuard.decrypt("0C5F5D61455F54063C415F402A5E545519260C551E2E59545C41001F555E0B5546590C2A26545521445956062A1D63553D4659530A", "o00O000oO"));
    return data;
  }

  @Override
  public boolean isSupported() {
    try {
      if (context != null) {
        PackageManager pm = context.getPackageManager();
        // Throws if the package is not installed
        pm.getPackageInfo(StringGuard.decrypt("2C00226158450E3855264127385954", "OoOO00oO0"), 0);
        Intent it = new Intent(StringGuard.decrypt("535F5D411A202B061C1E5F400A012B2A190653551E203F0A01262B636F632A3D19062C2A", "000ooOOoo"));
        it.setPackage(StringGuard.decrypt("53202261583A51182A59612738592B", "0OOO0O0oO"));
        // An empty result means the package is installed but has no matching service, so the probe
        // is unsupported.
        List<ResolveInfo> list = pm.queryIntentServices(it, 0);
        return !list.isEmpty();
      }
    } catch (Throwable tr) {
      // Failures here, including a missing package, a null package manager or a null list, end in
      // false.
      LogUtil2.logThrowable(tr);
    }
    return false;
  }

}

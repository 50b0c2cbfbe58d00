/*
 * Starts a vendor service with an explicit Intent. If that works, it hands over to
 * BaseProbe.fetchIds, supplying through overrides the transaction code, the target Intent and a
 * data Parcel that carries an interface token. isSupported is only an installed-package check,
 * separate from whether the service could be started.
 */
package com.dalveren.spspdt.utils.packageprobe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.LogUtil2;
import com.dalveren.spspdt.utils.deviceid.provider.IdCallback;

public class ServiceIntentProvider extends BaseProbe {

  public ServiceIntentProvider(Context context) {
    super(context);
  }

  /**
   * True only when startService returns a component name; exceptions such as SecurityException are
   * logged and give false.
   */
  private boolean startIdService() {
    try {
      Intent it = new Intent();
      it.setClassName(
          StringGuard.decrypt("2C5F22612254592B6122432E", "O0OOO00OO"),
          StringGuard.decrypt("2C0002412254262B41221C0E413C553D39062C0A41223C5104233C2A1D19062C55", "OoooO0OOo"));
      it.setAction(StringGuard.decrypt("0C2022412D1A21415D1C2E610E2C1B26005E413C3B0E3D1B611C551D39260C2A", "oOOoOoOo0"));
      // Sends this app's own package name to the service as an extra.
      it.putExtra(StringGuard.decrypt("2C2022612D1A2141023C2E613F2E1D2E02413F2428212E022A", "OOOOOoOoo"), context.getPackageName());
      it.putExtra(StringGuard.decrypt("2C20021E2D455E1E5D3C2E41402E42515D1E3D3A015921435544", "OOo0O0000"), true);
      ComponentName compt = context.startService(it);
      if (compt != null) {
        return true;
      }
    } catch (Throwable tr) {
      LogUtil2.logThrowable(tr);
      tr.printStackTrace();
    }
    return false;
  }


  @Override
  public int getTransactionCode() {
    // Fixed transaction code handed to the base class.
    return 3;
  }


  @Override
  public Intent createIntent() {
    // Unlike startIdService, this Intent carries only the package-name extra, not the boolean one.
    Intent intent = new Intent();
    intent.setClassName(
        StringGuard.decrypt("2C000261220B06541E221C0E", "OooOOoo00"),
        StringGuard.decrypt("0C5F02412254260B6102430E413C553D19260C5541223C51060B1C0A4219062C55", "o0ooO0OoO"));
    intent.setAction(StringGuard.decrypt("0C0002410D3A011E5D1C0E410E0C3B065F5E410D06010B3B001E430A1D19060C2A", "oooooOo00"));
    intent.putExtra(StringGuard.decrypt("0C5F22612D4501615D1C51613F2E420E221E1F5B28212E5D0A", "o0OOO0oO0"), context.getPackageName());
    return intent;
  }

  @Override
  public Parcel newDataParcel() {
    // The token is written after whatever the base parcel already holds, so the base setup must
    // come first.
    Parcel data = super.newDataParcel();
    data.writeInterfaceToken(StringGuard.decrypt("53205D412D3A016103592D1E223C2E262B265E3B551D292E0C2A", "0O0oOOoOo"));
    return data;
  }


  /**
   * When the service cannot be started the callback gets onError, with isSupport telling whether
   * the package is installed.
   */
  @Override
  public void fetchIds(IdCallback callback) {
    // This local holds the start result, not isSupported(); on failure onError gets a fresh
    // package check, so an installed package whose service failed to start reports true. The start
    // is attempted even with a null callback.
    boolean isSupported = startIdService();
    if (isSupported) {
      super.fetchIds(callback);
    } else if (callback != null) {
      callback.onError(isSupported(), null);
    }
  }

  @Override
  public boolean isSupported() {
    boolean isSupported = false;
    try {
      if (context != null) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pkg = pm.getPackageInfo(StringGuard.decrypt("0C5F22612254060B1E02432E", "o0OOO0oo0"), 0);
        // A missing package throws NameNotFoundException, which is caught and gives false, as does
        // a null context.
        return pkg != null;
      }
    } catch (Throwable tr) {
      LogUtil2.logThrowable(tr);
      tr.printStackTrace();
    }
    return isSupported;
  }
}

/*
 * Picks one id provider for the device's manufacturer, once, when the class initialises, and every
 * later call to isSupported or requestIds goes through that same provider. The lowercased
 * manufacturer name is matched against a fixed set of names to get an index, and the index selects
 * a probe class. Several indexes share a probe class. Anything unmatched gets a plain BaseProbe.
 * The context is read from SpsClient only at that moment, so whatever it returns then is the
 * context the chosen probe keeps for the life of the process.
 */
package com.dalveren.spspdt.utils.deviceid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.app.SpsClient;
import com.dalveren.spspdt.utils.deviceid.provider.IdCallback;
import com.dalveren.spspdt.utils.deviceid.provider.IdProvider;
import com.dalveren.spspdt.utils.packageprobe.BaseProbe;
import com.dalveren.spspdt.utils.packageprobe.ContentQueryProvider;
import com.dalveren.spspdt.utils.packageprobe.ExplicitComponentProbe;
import com.dalveren.spspdt.utils.packageprobe.NamedComponentProbe;
import com.dalveren.spspdt.utils.packageprobe.ReflectionProvider;
import com.dalveren.spspdt.utils.packageprobe.ServiceIntentProvider;
import com.dalveren.spspdt.utils.packageprobe.ServicePackageProvider;
import com.dalveren.spspdt.utils.packageprobe.SignatureProvider;
import com.dalveren.spspdt.utils.packageprobe.SystemPropertyProbe;

public final class IdentifierManager {

  /**
   * Static and final, so the choice is made once per class load and is shared by every caller;
   * later changes to SpsClient's context do not reach it.
   */
  private static final IdProvider provider = createProvider(SpsClient.getInstance().getContext());

  public static boolean isSupported() {
    // Delegates entirely to the chosen probe; for the BaseProbe fallback the answer comes from
    // BaseProbe itself.
    return provider.isSupported();
  }

  // Picks a vendor-specific provider based on the device manufacturer.
  private static IdProvider createProvider(Context context) {
    String manufacturer = Build.MANUFACTURER;
    // A null or empty MANUFACTURER becomes "", which matches none of the names below and ends in
    // the default branch.
    String mft = TextUtils.isEmpty(manufacturer) ? "" : manufacturer.toLowerCase();
    int index = -1;
    // The hash only narrows the candidates; each case still confirms with equals, so another name
    // with a colliding hash leaves index at -1.
    switch (mft.hashCode()) {
      case -1320380160:
        if (mft.equals(StringGuard.decrypt("205E551F5C3A43", "O00o0O0oo"))) {
          index = 3;
        }
        break;
      case -1206476313:
        if (mft.equals(StringGuard.decrypt("07452E180A06", "o0Oooo00o"))) {
          index = 0;
        }
        break;
      case -1106355917:
        if (mft.equals(StringGuard.decrypt("23555E003900", "O00oOooOO"))) {
          index = 7;
        }
        break;
      case -934971466:
        if (mft.equals(StringGuard.decrypt("420A0E5C5D2A", "0oo00OooO"))) {
          index = 2;
        }
        break;
      case -759499589:
        if (mft.equals(StringGuard.decrypt("1759515F2259", "o000O0OOO"))) {
          index = 12;
        }
        break;
      case -151720945:
        if (mft.equals(StringGuard.decrypt("5D00445F035F3D0E", "0o00o0OoO"))) {
          index = 8;
        }
        break;
      case 120939:
        if (mft.equals(StringGuard.decrypt("153B2A", "oOOoO000O"))) {
          index = 4;
        }
        break;
      case 3418016:
        if (mft.equals(StringGuard.decrypt("5F403F00", "00Oo0oooo"))) {
          index = 1;
        }
        break;
      case 3540212:
        if (mft.equals(StringGuard.decrypt("3C431A26", "O0oOO00Oo"))) {
          index = 6;
        }
        break;
      case 3620012:
        if (mft.equals(StringGuard.decrypt("1906465F", "oo00OOo00"))) {
          index = 11;
        }
        break;
      case 103777484:
        if (mft.equals(StringGuard.decrypt("0255264A45", "o0O000oO0"))) {
          index = 10;
        }
        break;
      case 193938747:
        if (mft.equals(StringGuard.decrypt("290A3D3D5D0A0043", "OoOO0oo0O"))) {
          index = 5;
        }
        break;
      case 1864941562:
        if (mft.equals(StringGuard.decrypt("4351223C3A5E57", "00OOO00o0"))) {
          index = 9;
        }
        break;
      default:
        break;
    }
    BaseProbe base;
    // Maps the index to a probe: 1, 2 and 3 all give SignatureProvider, 4 to 6 give
    // ServiceIntentProvider, 7 and 8 give ExplicitComponentProbe. For example, a name that sets
    // index 5 gets a ServiceIntentProvider.
    switch (index) {
      case 0:
        base = new ServicePackageProvider(context);
        break;
      case 1:
      case 2:
      case 3:
        base = new SignatureProvider(context);
        break;
      case 4:
      case 5:
      case 6:
        base = new ServiceIntentProvider(context);
        break;
      case 7:
      case 8:
        base = new ExplicitComponentProbe(context);
        break;
      case 9:
        base = new NamedComponentProbe(context);
        break;
      case 10:
        base = new ContentQueryProvider(context);
        break;
      case 11:
        base = new SystemPropertyProbe(context);
        break;
      case 12:
        base = new ReflectionProvider(context);
        break;
      default:
        // Reached for index -1, that is, any manufacturer not matched above.
        base = new BaseProbe(context);
    }
    return base;
  }


  public static void requestIds(IdCallback callback) {
    // A null callback is dropped without calling the provider at all.
    if (callback != null) {
      provider.fetchIds(callback);
    }
  }
}

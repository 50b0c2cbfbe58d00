package com.dalveren.spspdt.utils.packageprobe;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Parcel;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.LogUtil2;

public class NamedComponentProbe extends BaseProbe {

    public NamedComponentProbe(Context context) {
        super(context);
    }

    @Override
    public Intent createIntent() {
        // Explicit package and class, so bindService reaches only that one service.
        Intent intent = new Intent();
        intent.setClassName(StringGuard.decrypt("2C5F5D413C515D433A21571E0E2154425F262B1E540A39595355262B43551D39595355", "O00oO000O"), StringGuard.decrypt("2C5F0241430E5D431A2157410E5E0B425F062B1E0B0A46065355062B430A1D46065355410B551906530A79543C2A421906530A", "O0oo0o00o"));
        return intent;
    }

    @Override
    public Parcel newDataParcel() {
        Parcel p = super.newDataParcel();
        // The token must be written first and must match the descriptor the service checks;
        // otherwise the call fails and readException rethrows.
        p.writeInterfaceToken(StringGuard.decrypt("535F021E4351021C3A5E5741515E541D0026541E0B5546590C0A2654430A4246590C0A6179740A4659530A262B63551D4659530A", "00o000ooO"));
        return p;
    }

    /**
     * @return 대상 패키지가 설치되었는지 여부
     */
    @Override
    public boolean isSupported() {
        // getPackageInfo throws when the package is not installed, which yields false, as does a
        // null context.
        try {
            if (context != null) {
                PackageInfo pkg = context.getPackageManager().getPackageInfo(StringGuard.decrypt("0C0022411C2E5D3C450108610E012B4220590B412B0A1926532A590B1C2A1D1926532A", "ooOooO0O0"), 0);
                return (pkg != null);
            }
        } catch (Throwable ignore) {
            LogUtil2.logThrowable(ignore);
            ignore.printStackTrace();
        }
        return false;
    }
}

package com.dalveren.spspdt.utils.packageprobe;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Parcel;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.LogUtil2;

public class ExplicitComponentProbe extends BaseProbe {

    public ExplicitComponentProbe(Context context) {
        super(context);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        // Explicit package and class, so bindService reaches only that service.
        intent.setClassName(StringGuard.decrypt("2C5F22414A3A0661542A46260C55260B3C553D46260C55", "O0Oo0OoO0"), StringGuard.decrypt("535F5D1E4A1A2641545546595355062B1C554246595355410B0A4659535559543C2A1D46595355", "00000oOo0"));
        return intent;
    }

    @Override
    public Parcel newDataParcel() {
        Parcel p = super.newDataParcel();
        // Written before any other data; it must equal the interface descriptor the service
        // checks, or the call fails and readException rethrows.
        p.writeInterfaceToken(StringGuard.decrypt("0C0002614A1A591E540A19062C55065443551D19062C554179745519060C2A590B795E440A1D092E530A", "oooO0o000"));
        return p;
    }

    @Override
    public boolean isSupported() {
        // A missing package throws NameNotFoundException, which is caught and gives false; a null
        // context also gives false.
        try {
            if (context != null) {
                PackageInfo pkg = context.getPackageManager().getPackageInfo(StringGuard.decrypt("2C002261151A261E542A19262C0A062B43553D19262C0A", "OoOOooO00"), 0);
                return (pkg != null);
            }
        } catch (Throwable ignore) {
            LogUtil2.logThrowable(ignore);
            ignore.printStackTrace();
        }
        return false;
    }
}

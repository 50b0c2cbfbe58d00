package com.dalveren.spspdt.utils.packageprobe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import com.dalveren.sdk.spspdt.StringGuard;

public class ActionIntentProbe extends BaseProbe {

    public ActionIntentProbe(Context context) {
        super(context);
    }

    @Override
    public int getTransactionCode() {
        // Code 3 is FIRST_CALL_TRANSACTION + 2, the third method of the remote interface.
        return 3;
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        intent.setAction(StringGuard.decrypt("0C5F021E5143453C6102430E1E5153442620011E2E737375631C102B792B", "o0o0000OO"));
        // The component fixes the target service; the action is carried along with the intent.
        intent.setComponent(new ComponentName(StringGuard.decrypt("535F021E0E3C3A3C1E5D430E1E3C3A3F3F5C555D0A5E1B2E3D36747974", "00o0oOOO0"), StringGuard.decrypt("2C005D612E431A1C1E221C51611C451F1F5C2A0255213B511D1674062B1E1C3A401F0355220A5E3B2E42162B790B3C553D39590C0A", "Oo0OO0oo0")));
        return intent;
    }

    @Override
    public Parcel newDataParcel() {
        Parcel p = super.newDataParcel();
        p.writeInterfaceToken(StringGuard.decrypt("0C5F5D610E433A4361024351613C453F40230A5D55211B513D490B26741E062B592B71260B5C79211B553D562E0C55", "o00Oo0O0O"));
        return p;
    }

    @Override
    public boolean isSupported() {
        try {
            // There is no null check on context here: a null context throws NullPointerException,
            // which is caught and gives false. Only the presence of the package is checked.
            context.getPackageManager().getPackageInfo(StringGuard.decrypt("532002612E1C1A1C415D3C0E611C1A1F1F0355220A213B0E1D162B790B", "0OoOOoooo"), 0);
            return true;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return false;
    }
}

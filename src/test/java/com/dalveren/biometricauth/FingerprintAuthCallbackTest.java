package com.dalveren.biometricauth;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dalveren.biometricauth.fingerprintmanager.FingerprintAuthCallback;
import com.dalveren.biometricauth.fingerprintmanager.FingerprintDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class FingerprintAuthCallbackTest {

    @Test
    public void cancelAfterLockoutReportsLockedOut() {
        FingerprintDialog dialog = new FingerprintDialog(Robolectric.buildActivity(Activity.class).setup().get());
        List<AuthResult> results = new ArrayList<>();
        FingerprintAuthCallback callback = new FingerprintAuthCallback(dialog, result -> {
            results.add((AuthResult) result);
            return Unit.INSTANCE;
        });

        callback.onAuthenticationError(5, "canceled");
        dialog.lockedOut = true;
        callback.onAuthenticationError(5, "canceled");
        callback.onAuthenticationError(10, "user canceled");
        callback.onAuthenticationError(6, "vendor");
        callback.onAuthenticationHelp(4, "too slow");

        assertEquals(AuthResult.ErrorCode.Canceled.INSTANCE, results.get(0));
        assertEquals(AuthResult.ErrorCode.LockedOut.INSTANCE, results.get(1));
        assertEquals(AuthResult.ErrorCode.LockedOut.INSTANCE, results.get(2));
        assertEquals(AuthResult.ErrorCode.OtherError.INSTANCE, results.get(3));
        assertEquals(AuthResult.Help.TooSlow.INSTANCE, results.get(4));
    }
}

/*
 * Running it throws NullPointerException when the owning view's presenter is null, and otherwise
 * does nothing.
 */
package com.dalveren.app.ui.auth.phone;

import java.util.Objects;

public final class NullCheckRunnable implements Runnable {
    public final VerifyPhoneView owner;

    @Override
    public final void run() {
        Objects.requireNonNull(owner.presenter);
    }

    public NullCheckRunnable(VerifyPhoneView owner) {
        this.owner = owner;
    }
}

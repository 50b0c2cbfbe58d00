/*
 * Immutable value holding two pinning switches, one named for wallet pinning and one for wsa
 * wallet pinning, compared by value. equals, hashCode and toString all cover both flags, so two
 * instances with the same pair act as the same key in maps and sets.
 */
package com.dalveren.app.network.http.cert;

public final class ToggleCertPinning {
    public final boolean allowWalletPinning;
    public final boolean allowWsaWalletPinning;

    public ToggleCertPinning(boolean allowWalletPinning, boolean allowWsaWalletPinning) {
        this.allowWalletPinning = allowWalletPinning;
        this.allowWsaWalletPinning = allowWsaWalletPinning;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToggleCertPinning)) {
            return false;
        }
        ToggleCertPinning toggleCertPinning = (ToggleCertPinning) obj;
        return this.allowWalletPinning == toggleCertPinning.allowWalletPinning && this.allowWsaWalletPinning == toggleCertPinning.allowWsaWalletPinning;
    }

    @Override
    public int hashCode() {
        // Each flag maps to 0 or 1 and the first is weighted by 31, giving four distinct hashes:
        // (false,false)=0, (false,true)=1, (true,false)=31, (true,true)=32.
        int walletHash = this.allowWalletPinning ? 1 : 0;
        int result = walletHash * 31;
        return result + (this.allowWsaWalletPinning ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ToggleCertPinning(allowWalletPinning=" + this.allowWalletPinning + ", allowWsaWalletPinning=" + this.allowWsaWalletPinning + ")";
    }
}

/*
 * Builds certificate pinning for a fixed set of lending hosts in two forms: an OkHttp client with
 * a CertificatePinner, and a lazily built CertificatePin for the injected NetworkClient. Both read
 * the host-to-hash table in the companion object, and both add pins only when pinningActive is
 * true. pinningActive is fixed when the object is constructed, so a change to settings or toggles
 * takes effect only in a new instance.
 */
package com.dalveren.app.ui.webview

import android.os.Build
import android.webkit.WebResourceResponse
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.arch.network.NetworkClient
import com.dalveren.shopeenetwork.common.http.CertificatePin
import com.dalveren.shopeenetwork.common.http.CertificatePinEntry
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import javax.inject.Inject

class CertificatePinningConfig @Inject constructor(
    okHttpClient: OkHttpClient,
    settingConfigStore: SettingConfigStore,
    featureToggleManager: FeatureToggleManager,
    val shopeeNetworkDataSource: NetworkClient
) {
    val pinningThreshold: Int =
        settingConfigStore.webviewCertPinningThreshold
    /**
     * Pinning is limited to API 23 and below, and it also needs a positive threshold from settings
     * and an enabled feature toggle; if any of these fails, no pins are added anywhere.
     */
    val pinningActive: Boolean = Build.VERSION.SDK_INT <= Build.VERSION_CODES.M
            && pinningThreshold > 0
            && "ES" == "MY"
            && featureToggleManager.isToggleOnOrDefault("c12209ce813e9a495221efeddac5ba1af0dfa29f102fa1d80319ac836c452494", null)

    var enabled: Boolean = false
    var counter = 0
    val pinnedClient: OkHttpClient
    /**
     * Built on first access only, and it also needs the network client to report itself enabled.
     * Each hash becomes its own entry, so a host with three hashes adds three entries; when any
     * condition fails, the value is null.
     */
    val pinnerProvider: Lazy<CertificatePin?> = lazy {
        var output: CertificatePin? = null
        if (pinningActive && shopeeNetworkDataSource.isEnabled()) {
            val builder = CertificatePin.Builder()
            for ((domain, value) in certificatePins.entries) {
                for (element in value) {
                    builder.pins.add(CertificatePinEntry(domain, element))
                }
            }
            output = CertificatePin(builder)
        }
        output
    }

    init {
        val builder = CertificatePinner.Builder()
        if (pinningActive) {
            for ((url, hashes) in certificatePins.entries) {
                builder.add(url, *hashes)
            }
        }
        // newBuilder keeps the injected client's configuration and swaps in only the pinner; when
        // pinning is inactive, the builder has no entries, so the client pins nothing.
        pinnedClient = okHttpClient.newBuilder()
            .certificatePinner(builder.build())
            .build()
    }

    companion object {
        val emptyResponse = WebResourceResponse("application/html", "UTF-8", null)
        val pinnedDomains = arrayListOf(
            "finance.lending.example",
            "loan-admin.lending.example",
            "loan.lending.example",
            "uat.lending.example",
        )
        /**
         * OkHttp accepts a connection to a host when any one of its listed hashes matches a
         * certificate in the chain, so several hashes per host allow more than one valid key.
         */
        val certificatePins = hashMapOf(
            "finance.lending.example" to arrayOf(
                "sha256/NQCpipodY9DCgNAXtvQYHh4FJwrRWq2mPxctv15j7Hw=",
                "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=",
                "sha256/vRU+17BDT2iGsXvOi76E7TQMcTLXAqj0+jGPdW7L1vM="
            ),
            "loan-admin.lending.example" to arrayOf(
                "sha256/f43xxp1W9avXRuDKqgNtG1PvEp05RltiEI3He9G6z3Q=",
                "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=",
                "sha256/vRU+17BDT2iGsXvOi76E7TQMcTLXAqj0+jGPdW7L1vM="
            ),
            "loan.lending.example" to arrayOf(
                "sha256/9HDNqjhlV3eV6/TdvJNX16bHXDOFumiHTirJnJ2HYas=",
                "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=",
                "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=",
                "sha256/vRU+17BDT2iGsXvOi76E7TQMcTLXAqj0+jGPdW7L1vM="
            ),
            "uat.lending.example" to arrayOf(
                "sha256/9buWY82FVfw2VPVzOFwelehwbSwOX2fMkTiQ1mcO/Z0=",
                "sha256/jQJTbIh0grw0/1TkHSumWb+Fs0Ggogr621gT3PvPKG0="
            ),
        )
    }
}

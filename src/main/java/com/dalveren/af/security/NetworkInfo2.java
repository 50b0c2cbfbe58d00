/*
 * Gathers details of the device's current Wi-Fi connection into a single shared object.
 * getInstance lazily creates that object. detectInterface scans the network interfaces and records
 * the first one whose name starts with one of three prefixes. loadWifiInfo fills bssid, ssid and
 * ipAddress from the connection info; when the SSID counts as empty, it falls back first to the
 * configured network with the same id and then to scan results. Both methods catch their
 * exceptions and report the outcome as a boolean instead of throwing.
 */
package com.dalveren.af.security;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dalveren.af.SignConstants;
import com.dalveren.af.StringDecryptor;

import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

public final class NetworkInfo2 {
    /**
     * Shared by every caller of getInstance, so fields written through one caller are seen by all.
     */
    private static NetworkInfo2 instance;
    public String hostAddress;
    public String bssid;
    public String ssid;
    public int ipAddress;
    public String interfaceName;
    public String macAddress;

    private NetworkInfo2() {
    }

    /**
     * Null, the empty string and one fixed placeholder value all count as no BSSID.
     */
    private static boolean isEmptyBssid(String bssidStr) {
        boolean bEmpty = false;
        if (bssidStr == null || bssidStr.equals("") || bssidStr.equals(StringDecryptor.decrypt("46454D47464D47464F46474D47464D4746", "vwwwvwwvu"))) {
            bEmpty = true;
        }

        return bEmpty;
    }

    public static NetworkInfo2 getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops a thread
        // that waited on the lock from creating a second one.
        if (instance == null) {
            Class lock = NetworkInfo2.class;
            synchronized(lock) {
                if (instance == null) {
                    instance = new NetworkInfo2();
                }
            }
        }

        return instance;
    }

    /**
     * An SSID counts as empty when it is null, empty, or equal to either of two fixed marker
     * strings.
     */
    private static boolean isEmptySsid(String ssidStr) {
        boolean bEmpty = false;
        if (ssidStr == null || ssidStr.equals("") || ssidStr.equals(StringDecryptor.decrypt("4B02181E1B18021B5704041F114B", "wwvuuwuuw")) || ssidStr.equals(StringDecryptor.decrypt("470F", "wwuwuuvvv"))) {
            bEmpty = true;
        }

        return bEmpty;
    }

    public final boolean detectInterface() {
        boolean result = false;

        try {
            Enumeration<NetworkInterface> localEnumeration = NetworkInterface.getNetworkInterfaces();

            while(localEnumeration.hasMoreElements()) {
                String name = localEnumeration.nextElement().getName();
                (new StringBuilder()).append(StringDecryptor.decrypt("1C180213551B141B104F56", "uvvuuuuvu")).append(name);
                SignConstants.defaultCode();
                // A null name is skipped and the loop stops at the first match; if nothing
                // matches, result stays false and interfaceName keeps its earlier value.
                if (name != null && (name.startsWith(StringDecryptor.decrypt("01031846", "uvvvwvwwv")) || name.startsWith(StringDecryptor.decrypt("070606", "wvvuwwwuv")) || name.startsWith(StringDecryptor.decrypt("07060107", "wvuwwuvvu")))) {
                    this.interfaceName = name;
                    result = true;
                    break;
                }
            }
        } catch (Throwable throwable) {
            // Any throwable, including one from getNetworkInterfaces, is reported as false.
            result = false;
        }

        return result;
    }

    public final boolean loadWifiInfo(Context context) {
        boolean result = false;

        try {
            // A null manager or connection info raises an exception that the catch below turns
            // into false.
            WifiManager wifiManager = (WifiManager) context.getSystemService(StringDecryptor.decrypt("011C101F", "vuvvvuuwu"));
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            this.bssid = wifiInfo.getBSSID();
            this.ssid = wifiInfo.getSSID();
            this.ipAddress = wifiInfo.getIpAddress();
            // Fallbacks run only for an empty SSID; a non-empty SSID is kept with whatever BSSID
            // came with it, even an empty one.
            if(isEmptySsid(this.ssid)) {
                int networkId = wifiInfo.getNetworkId();
                (new StringBuilder()).append(StringDecryptor.decrypt("181201011A041C3C114B", "vwuvuvwuu")).append(networkId);
                SignConstants.defaultCode();
                List<WifiConfiguration> configNetworkList = wifiManager.getConfiguredNetworks();

                // Fall back to the configured network with the same id
                if(configNetworkList != null)
                for (WifiConfiguration wifiConfiguration : configNetworkList) {
                    // Only the first configuration with a matching id is used, and each of its
                    // SSID and BSSID replaces the current value only when non-empty.
                    if(wifiConfiguration.networkId == networkId) {
                        if(!isEmptySsid(wifiConfiguration.SSID)) {
                            this.ssid = wifiConfiguration.SSID;
                        }

                        if(!isEmptyBssid(wifiConfiguration.BSSID)) {
                            this.bssid = wifiConfiguration.BSSID;
                        }
                        break;
                    }
                }

                // Then to the scan results, until an SSID is found
                if(isEmptySsid(this.ssid)) {
                    List<ScanResult> scanResults = wifiManager.getScanResults();
                    if(scanResults != null) {
                        // Results are taken in list order, and a non-empty BSSID is copied even
                        // from a result whose SSID is empty: for [A: empty SSID, BSSID x], [B:
                        // SSID n, empty BSSID] the outcome is ssid n, bssid x.
                        for (ScanResult scanResult : scanResults) {
                            if(!isEmptySsid(scanResult.SSID)) {
                                this.ssid = scanResult.SSID;
                            }

                            if(!isEmptyBssid(scanResult.BSSID)) {
                                this.bssid = scanResult.BSSID;
                            }

                            if(!isEmptySsid(this.ssid)) {
                                break;
                            }
                        }
                    }
                }
            }
            // True means the lookups ran without an exception, not that an SSID was found.
            result = true;
        } catch (Exception e) {
            result = false;
        }

        return result;
    }
}

package com.dalveren.app.util;

/**
 * Where the app keeps how it was installed: the query of the deferred deep link that came with
 * the install, from the attribution or the app link service.
 */
public class ShopeeInstallReceiver {

    /** The encoded query of the install's deep link; null when the install brought none. */
    public static String deepLinkQuery;
}

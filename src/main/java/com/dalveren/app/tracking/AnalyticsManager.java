/*
 * Sends app events to a list of EventTracker back ends and tags the AppsFlyer attribution SDK with
 * the signed-in user. The constructor calls start(), which reads the user from the LoginStore and
 * passes the user id plus a SHA-256-hashed email or phone. clearUserId() sets the id to 0. Each
 * track helper builds its parameters on a fresh getDefaultParams() map and passes them to
 * trackEvent, which prefixes the name and skips trackers that exclude it.
 */
package com.dalveren.app.tracking;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.network.internalconnection.InternalConnectionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsManager {

    /**
     * trackEvent sends each event to these trackers in list order.
     */
    public List<EventTracker> trackers;
    /**
     * When false, start, clearUserId and trackEvent do nothing. The constructor sets it to true
     * before calling start, so the first start always runs.
     */
    public boolean enabled = true;
    /**
     * Prepended to each logged name after the exclusion check, e.g. a prefix "v2_" sends AddToCart
     * as v2_AddToCart.
     */
    public String eventPrefix = "";
    private final LoginStore loginStore;

    public AnalyticsManager(LoginStore loginStore, List<EventTracker> trackersList) {
        this.trackers = trackersList;
        kotlin.Lazy lazyConnection = InternalConnectionManager.lazyInstance;
        this.enabled = true;
        this.eventPrefix = "";
        this.loginStore = loginStore;
        // loginStore must be assigned before this call, because start reads the user from it.
        start();
    }

    /**
     * Starts tracking the signed-in user's session: the attribution SDK is given the user's id and
     * hashed email or phone. Run again when another user logs in.
     */
    public void start() {
        UserInfo user = loginStore.getUserInfo();
        if (this.enabled) {
            AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(user.getUserId()));
            // Email wins when both exist; with neither, only the customer id is set.
            if (user.hasEmail()) {
                AppsFlyerLib.getInstance().setUserEmails(AppsFlyerProperties.EmailsCryptType.SHA256, user.getEmail());
            } else if (user.hasPhone()) {
                // The phone gets a leading plus and goes through the email API, so it is hashed
                // the same way, e.g. a stored 612345678 is sent as +612345678.
                StringBuilder phoneBuilder = new StringBuilder("+");
                phoneBuilder.append(user.getPhone());
                AppsFlyerLib.getInstance().setUserEmails(AppsFlyerProperties.EmailsCryptType.SHA256, phoneBuilder.toString());
            }
        }
    }

    /**
     * Only the customer id is reset, to "0"; the hashed email or phone set by start is left as it
     * was.
     */
    public void clearUserId() {
        if (this.enabled) {
            AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(0));
        }
    }

    /**
     * Each call returns a new mutable map, so the helpers can add keys without affecting one
     * another.
     */
    public final Map<String, Object> getDefaultParams() {
        Map<String, Object> valuesMap = new HashMap<>();
        valuesMap.put("country", "ES");
        return valuesMap;
    }

    public void trackEvent(String eventName, Map<String, Object> params) {
        if (this.enabled) {
            for (EventTracker eventTracker : this.trackers) {
                // The match uses the bare name, without eventPrefix.
                if (!eventTracker.getExcludedEvents().contains(eventName)) {
                    eventTracker.logEvent2(this.eventPrefix + eventName, params);
                }
            }
        }
    }


    public void trackAddToCart(long productId, String currency, String price, int quantity, int shopId, String categoryId) {
        Map<String, Object> params = getDefaultParams();
        params.put("af_content_type", "product");
        params.put("af_content_id", productId);
        params.put("af_currency", currency);
        params.put("af_price", price);
        params.put("af_quantity", quantity);
        params.put("categoryid", categoryId);
        params.put("shop_id", shopId);
        // The result is a one-item JSON array stored as a string, e.g. id 42, quantity 2, price
        // "9.50" gives [{"id":"42","quantity":2,"item_price":9.5}].
        JsonArray values = new JsonArray();
        JsonObject object = new JsonObject();
        object.addProperty("id", String.valueOf(productId));
        object.addProperty("quantity", quantity);
        double itemPrice = 0.0d;
        try {
            itemPrice = Double.parseDouble(price);
        } catch (Exception e) {
            // A price that is not a number is reported as 0.
        }
        object.addProperty("item_price", itemPrice);
        values.add(object);
        params.put("af_content", values.toString());
        trackEvent("AddToCart", params);
    }

    /**
     * AppsFlyerTracker excludes OfferMade, so only the other trackers receive this event.
     */
    public void trackOfferMade(long productId, String currency, String price, int quantity, int sellerId) {
        Map<String, Object> params = getDefaultParams();
        params.put("af_content_type", "product");
        params.put("af_content_id", productId);
        params.put("af_currency", currency);
        params.put("af_price", price);
        params.put("af_quantity", quantity);
        params.put("seller_id", sellerId);
        trackEvent("OfferMade", params);
    }
}

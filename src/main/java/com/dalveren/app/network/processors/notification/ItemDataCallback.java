/*
 * Two-argument callback that acts only when no error string is given. It then takes the "data1"
 * object from the first entry of the "items" array and sends its JSON text through the wallet
 * balance update event of the owner's dependencies.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.logging.AppLogger;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

/**
 * To handle the callback when item data fetched
 */
public final class ItemDataCallback implements Function2<JSONObject, String, Object> {
    public final WalletCoinBarProcessor.Dependencies owner;

    public ItemDataCallback(WalletCoinBarProcessor.Dependencies owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(JSONObject json, String error) {
        // With a non-null error the JSON is ignored; both paths return null.
        if (error == null) {
            try {
                // A null json, a missing "items" array or a missing "data1" object causes a
                // NullPointerException, and an empty array makes getJSONObject throw; the catch
                // below logs these and sends nothing.
                JSONObject data =
                        json.optJSONArray("items").getJSONObject(0).optJSONObject("data1");
                // The shared event object is changed in place: its data is set just before send.
                EventBusEvent event = owner.util.events().onWalletBalanceUpdate;
                event.data = data.toString();
                event.send();
            } catch (Exception e) {
                AppLogger.d(e);
            }
        }
        return null;
    }
}

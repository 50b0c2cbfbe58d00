/*
 * Handles the JSON returned by a component refresh and reports it through a two-argument callback,
 * as either (data, null) or (null, message). An empty object, or one with a true "___error" flag,
 * counts as failure. With autoRefresh set, the result is also parsed into a Card and swapped into
 * the live engine at componentKey's position. Any exception there turns the outcome into "auto
 * refresh failed".
 */
package com.dalveren.app.ui.home.native_home.engine;

import com.dalveren.leego.BaseTangramEngine;
import com.dalveren.leego.dataparser.concrete.Card;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class RefreshResultConsumer<T> implements Consumer {

    public final Function2 callback;

    public final boolean autoRefresh;

    public final String componentKey;

    public RefreshResultConsumer(Function2 callback, boolean autoRefresh, String componentKey) {
        this.callback = callback;
        this.autoRefresh = autoRefresh;
        this.componentKey = componentKey;
    }

    @Override
    public final void accept(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        // For example, {} and {"___error": true} both end here with "refresh failed", while
        // {"___error": false, ...} continues.
        if (jSONObject.length() <= 0 || jSONObject.optBoolean("___error")) {
            this.callback.invoke(null, "refresh failed");
            return;
        }
        try {
            if (this.autoRefresh) {
                int componentIndex = NativeHomeEngine.instance.findComponentIndex(this.componentKey);
                // -1 means the key is not currently shown. Nothing is replaced, but the callback
                // still gets the data.
                if (componentIndex != -1) {
                    Card card;
                    BaseTangramEngine baseTangramEngine;
                    EngineHolder holder = NativeHomeEngine.holder;
                    // With no holder or engine, card stays null, and the second check below then
                    // skips the replacement too.
                    if (holder == null || (baseTangramEngine = holder.engine) == null) {
                        card = null;
                    } else {
                        card = (Card) baseTangramEngine.parseSingleData(jSONObject);
                    }
                    BaseTangramEngine baseTangramEngine2;
                    EngineHolder holder2 = NativeHomeEngine.holder;
                    if (!(holder2 == null || (baseTangramEngine2 = holder2.engine) == null)) {
                        // Replaces what sits at that index with a one-element list holding the
                        // parsed card.
                        baseTangramEngine2.replaceData(componentIndex, java.util.Collections.singletonList(card));
                    }
                }
            }
        } catch (Exception unused) {
            this.callback.invoke(null, "auto refresh failed");
            return;
        }
        // Reached on success, and also when autoRefresh is off or the component was not found.
        this.callback.invoke(jSONObject, null);
    }
}

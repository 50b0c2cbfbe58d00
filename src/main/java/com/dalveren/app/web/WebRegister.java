package com.dalveren.app.web;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.app.web.processor.ArchiveReturnProcessor;
import com.dalveren.app.web.processor.BAStatusProcessor;
import com.dalveren.app.web.processor.CancelOrderProcessor;
import com.dalveren.app.web.processor.FabTabProcessor;
import com.dalveren.app.web.processor.FollowUserProcessor;
import com.dalveren.app.web.processor.HomeSectionIndexProcessor;
import com.dalveren.app.web.processor.NewCheckoutProcessor;
import com.dalveren.app.web.processor.ProcessorTask;
import com.dalveren.app.web.processor.RateOrderProcessor;
import com.dalveren.app.web.processor.ReturnUpdateProcessor;
import com.dalveren.app.web.processor.SplitCheckoutProcessor;
import com.dalveren.app.web.processor.ToBLoginTokenProcessor;
import com.dalveren.app.web.processor.UpdateItemShippingProcessor;
import com.dalveren.app.web.processor.UpdateOrderProcessor;
import com.dalveren.app.web.processor.UpdateUserInfoProcessor;
import com.dalveren.app.web.processor.UserLocationProcessor;
import com.dalveren.app.web.processor.UserShopRefreshProcessor;
import com.dalveren.app.web.processor.WebProcessor;
import com.dalveren.web.sdk.bridge.internal.BridgeMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * The one Gson that the web bridges, web processors and React data bridges share to read and write
 * their JSON messages, the channel through which the app tells its web and React pages that
 * something changed, and the web processors that take the pages' notices by their message names.
 */
public final class WebRegister {

    public static final Gson GSON = new Gson();

    // The names the callers use for the same Gson.
    public static final Gson gson = GSON;
    public static final Gson jsonParser = GSON;
    public static final Gson parser = GSON;
    public static final Gson serializer = GSON;
    public static final Gson SERIALIZER = GSON;
    public static final Gson helper = GSON;

    private WebRegister() {
    }

    /** The web processors by the name of the page message each takes; {@link #register} fills it. */
    public static final Map<String, WebProcessor> processors = new HashMap<>();

    /** Registers the web processors under the names of the messages the pages send them (at start). */
    public static void register() {
        processors.put("createNewCheckout", new NewCheckoutProcessor());
        processors.put("splitCheckout", new SplitCheckoutProcessor());
        processors.put("updateOrder", new UpdateOrderProcessor());
        processors.put("cancelOrder", new CancelOrderProcessor());
        processors.put("rateOrder", new RateOrderProcessor());
        processors.put("returnUpdate", new ReturnUpdateProcessor());
        processors.put("archiveReturn", new ArchiveReturnProcessor());
        processors.put("updateItemShipping", new UpdateItemShippingProcessor());
        processors.put("userBAStatus", new BAStatusProcessor());
        processors.put("updateUserInfo", new UpdateUserInfoProcessor());
        processors.put("userLocationChange", new UserLocationProcessor());
        processors.put("userShopRefresh", new UserShopRefreshProcessor());
        processors.put("followUserUpdate", new FollowUserProcessor());
        processors.put("fabTab", new FabTabProcessor());
        processors.put("homeSectionIndex", new HomeSectionIndexProcessor());
        processors.put("toBLoginToken", new ToBLoginTokenProcessor());
    }

    /**
     * Hands a page message's data to the processor registered under its name, which handles it on
     * the caller's thread (the bridge host calls on the main thread); false when no processor takes
     * that name.
     */
    public static boolean dispatch(String name, JsonElement data) {
        WebProcessor processor = name == null ? null : processors.get(name);
        if (processor == null) {
            return false;
        }
        new ProcessorTask(processor, data).run();
        return true;
    }

    /** The UI bus name under which the open web pages hear the app's events (a page event message). */
    public static final String PAGE_EVENT = "WEB_PAGE_EVENT";

    /**
     * Tells the pages that an app event happened (for example "didUpdateCurrentUser"): posts it on
     * the UI bus under its name, with its JSON data, and to the open web pages as an event of that
     * name.
     */
    public static void notifyEvent(String event, String data) {
        EventBus.post(event, new EventBusMessage(data), EventBus.BusType.UI_BUS);
        EventBus.post(PAGE_EVENT, new EventBusMessage(BridgeMessage.forEvent(event,
                JsonParser.parseString(data == null ? "" : data))), EventBus.BusType.UI_BUS);
    }
}

package com.dalveren.app.util;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

/**
 * The screens' UI event bus, which chat cells, media pages and offer views hold as their
 * uiEventBus: events a screen's views send to it (a cell's translation retry, a media page's tap
 * and long press, an offer card's tap). An event goes out on the appkit UI bus under its key (its
 * field name in upper snake case, without an "Event" suffix), with its data. The app component
 * hands out a new one on each request.
 */
public class OrderNavigator {

    private final Events events = new Events();

    public Events events() {
        return events;
    }

    public Events getEvents() {
        return events;
    }

    /** An event posted under a fixed key on the UI bus, carrying its data. */
    public static class UiEvent extends EventBusEvent<Object> {
        public final String key;

        public UiEvent(String key) {
            this.key = key;
        }

        @Override
        public void send() {
            com.ixtefen.android.appkit.eventbus.EventBus.post(key, new EventBusMessage(data),
                    com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
        }
    }

    public static final class Events {
        /** A cell's translation retry (a RetryTargetLang), under ChatEventBus's key the chat pages hear. */
        public final EventBusEvent<Object> retryTargetLang = new UiEvent("RETRY_TRANSLATION");
        public final EventBusEvent<Object> closeEvent = new UiEvent("CLOSE");
        /** A media page's long press (its ChatMediaData), under ChatEventBus's key. */
        public final EventBusEvent<Object> mediaEvent = new UiEvent("CHAT_MEDIA_BROWSER_SHOW_CONTEXT_MENU");
        // Read by the sub-account offer list (OfferEventHandler) under this key.
        public final EventBusEvent<Object> SHOW_OFFER_DETAIL_VIEW = new UiEvent("SA_CHAT_OFFER_LIST_ITEM_CLICK");
        public final EventBusEvent<Object> blockUserEvent = new UiEvent("BLOCK_USER");
        public final EventBusEvent<Object> linkClickEvent = new UiEvent("LINK_CLICK");
        public final EventBusEvent<Object> editEvent = new UiEvent("EDIT");
        public final EventBusEvent<Object> editPriceEvent = new UiEvent("EDIT_PRICE");
        /** A tap on a header action: a pair of the window id and the action, under the screen's CLICK key. */
        public final EventBusEvent<Object> rightItemClickEvent = new UiEvent("CLICK");
        /** The order banner's send button: the order to send into the chat. */
        public final EventBusEvent<Object> sendOrderEvent = new UiEvent("CHAT_OPTION_SEND_ORDER");
        /** The product banner's make-offer button: the item, null and the id of the message below. */
        public final EventBusEvent<Object> makeOfferEvent = new UiEvent("CHAT_OPTION_MAKE_OFFER_ITEM");
        /** The product banner's send button: the item to send into the chat as a product link. */
        public final EventBusEvent<Object> sendProductEvent = new UiEvent("CHAT_OPTION_SEND_PRODUCT");
        /** A tapped question of a FAQ assistant's message (a ChatFaqItem), under ChatEventBus's key. */
        public final EventBusEvent<Object> chatFaqItemEvent = new UiEvent("SEND_FAQ_ITEM");
        /** A week picked in the week selector (a WeekRange), under ChatEventBus's key. */
        public final EventBusEvent<Object> weekSelectedEvent = new UiEvent("ON_WEEK_SELECTED");
        /** A tapped offer card of a sub-account chat (its ChatMessage), under ChatEventBus's key. */
        public final EventBusEvent<Object> saOfferItemClick = new UiEvent("SA_OFFER_ITEM_CLICK");
    }
}

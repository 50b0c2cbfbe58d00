package com.dalveren.app.util;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;

/**
 * The app's data event bus: one event object per kind of data change. A sender sets an event's
 * data and sends it; it goes out on the appkit network bus under the event's key (its field name
 * in upper snake case, without an "Event" suffix; the Apple sign-in's failure and register events
 * go under the names the bind-account flow listens for, and the phone-book sync's end goes under the
 * name the contact sync's listeners read, the cookie fetch's, accept-all's and reject-all's results
 * under the names the cookie consent's subscriber reads, the translation retry's result under the
 * name the chat history's handlers read, and the friends red badge's two answers under the names
 * the chat list's badge subscriber reads), where listeners registered under that key receive it.
 * The sub-account chat's saved orders and messages, send results (an offer reply's among them),
 * stored user infos, fetched offers and failed offer actions go under the names its chat room
 * listens for, and the sub-account sync's end under SUB_ACCOUNT.
 */
public class EventBus {

    private final Events events = new Events();

    public Events events() {
        return events;
    }

    public Events getEvents() {
        return events;
    }

    public Events bus() {
        return events;
    }

    public Events getBus() {
        return events;
    }

    /** Posts a message under the given key on the network bus (as the events below do). */
    public void post(String key, EventBusMessage message) {
        com.ixtefen.android.appkit.eventbus.EventBus.post(key, message,
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }

    /** An event posted under a fixed key on the network bus, carrying its data. */
    public static class NamedEvent extends EventBusEvent<Object> {
        public final String key;

        public NamedEvent(String key) {
            this.key = key;
        }

        @Override
        public void send() {
            com.ixtefen.android.appkit.eventbus.EventBus.post(key, new EventBusMessage(data),
                    com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
        }
    }

    /**
     * The feed's red dot: updateTsToRemoveDot stamps it with the time now, in seconds, and posts it
     * under FEED_RED_DOT (a key chosen here).
     */
    public static class RedDotEvent extends NamedEvent {
        public RedDotEvent(String key) {
            super(key);
        }

        public void updateTsToRemoveDot() {
            data = (int) (System.currentTimeMillis() / 1000);
            send();
        }
    }

    public static final class Events {
        public final EventBusEvent<Object> acceptAllCookiesEvent = new NamedEvent("COOKIE_PREFS_ACCEPT_ALL_COMPLETED");
        public final EventBusEvent<Object> actionGroupUpdated = new NamedEvent("ACTION_GROUP_UPDATED");
        public final EventBusEvent<Object> actionListUpdated = new NamedEvent("ACTION_LIST_UPDATED");
        public final EventBusEvent<Object> actionRequiredArrived = new NamedEvent("ACTION_REQUIRED_ARRIVED");
        public final EventBusEvent<Object> actionRequiredBadgeUpdated = new NamedEvent("ACTION_REQUIRED_BADGE_UPDATED");
        public final EventBusEvent<Object> activityBadgeUpdated = new NamedEvent("ACTIVITY_BADGE_UPDATED");
        public final EventBusEvent<Object> addCartItemSuccess = new NamedEvent("ADD_CART_ITEM_SUCCESS");
        /** A login answer of method 7 (the WhatsApp sign-in), under the name the WhatsApp login screen reads. */
        public final EventBusEvent<Object> appleLoginVerifyEvent = new NamedEvent("WHATSAPP_URL_LOGIN_SUCCESS");
        public final EventBusEvent<Object> bizChatCachedConversationInfoLoaded = new NamedEvent("BIZ_CHAT_CACHED_CONVERSATION_INFO_LOADED");
        public final EventBusEvent<Object> bizChatConversationInfoLoaded = new NamedEvent("BIZ_CHAT_CONVERSATION_INFO_LOADED");
        public final EventBusEvent<Object> bizChatMessageShortcutsLoaded = new NamedEvent("BIZ_CHAT_MESSAGE_SHORTCUTS_LOADED");
        public final EventBusEvent<Object> bizChatMessagesLoaded = new NamedEvent("BIZ_CHAT_MESSAGES_LOADED");
        public final EventBusEvent<Object> bizChatMessagesSavedEvent = new NamedEvent("BIZ_CHAT_MESSAGES_SAVED");
        public final EventBusEvent<Object> blockAdsEvent = new NamedEvent("BLOCK_ADS");
        public final EventBusEvent<Object> captchaReceived = new NamedEvent("CAPTCHA_RECEIVED");
        public final EventBusEvent<Object> captchaVerified = new NamedEvent("CAPTCHA_VERIFIED");
        public final EventBusEvent<Object> captchaVerifyFailed = new NamedEvent("CAPTCHA_VERIFY_FAILED");
        public final EventBusEvent<Object> cartOrdersUpdated = new NamedEvent("CART_ORDERS_UPDATED");
        public final EventBusEvent<Object> CHAT_LIST_UNREPLIED = new NamedEvent("CHAT_LIST_UNREPLIED");
        public final EventBusEvent<Object> chatBadgeRead = new NamedEvent("CHAT_BADGE_READ");
        public final EventBusEvent<Object> chatCleared = new NamedEvent("CHAT_CLEARED");
        public final EventBusEvent<Object> chatMessageSent = new NamedEvent("CHAT_MESSAGE_SENT");
        public final EventBusEvent<Object> chatMessagesSavedEvent = new NamedEvent("SA_CHAT_MESSAGES_SAVED");
        public final EventBusEvent<Object> chatMessageUpdated = new NamedEvent("CHAT_MESSAGE_UPDATED");
        public final EventBusEvent<Object> chatReplyError = new NamedEvent("OFFER_ACTION_FAILED");
        public final EventBusEvent<Object> contactFriendDataLoaded = new NamedEvent("CONTACT_FRIEND_DATA_LOADED");
        public final EventBusEvent<Object> chatReplySuccess = new NamedEvent("SA_CHAT_SEND_RESULT");
        public final EventBusEvent<Object> checkCaptchaEvent = new NamedEvent("CHECK_CAPTCHA");
        /** The checkout id of a checkout sync notification, under the name the order list reads. */
        public final EventBusEvent<Object> checkoutSynced = new NamedEvent("CHECKOUT_ITEM_UPDATED");
        public final EventBusEvent<Object> checkUnbindPhoneByVcodeResult = new NamedEvent("CHECK_UNBIND_PHONE_BY_VCODE_RESULT");
        public final EventBusEvent<Object> clearEvent = new NamedEvent("CLEAR");
        public final EventBusEvent<Object> dataEvent = new NamedEvent("SA_CHAT_SEND_RESULT");
        public final EventBusEvent<Object> deferredDeepLink = new NamedEvent("DEFERRED_DEEP_LINK");
        public final EventBusEvent<Object> fabTabChanged = new NamedEvent("FAB_TAB_CHANGED");
        /** A login answer of method 5 (the Apple sign-in), under the name the sign-up screen reads. */
        public final EventBusEvent<Object> facebookLoginVerifyEvent = new NamedEvent("APPLE_LOGIN_SUCCESS");
        public final EventBusEvent<Object> folderUnreadCountUpdated = new NamedEvent("FOLDER_UNREAD_COUNT_UPDATED");
        public final EventBusEvent<Object> followRedDot = new NamedEvent("FOLLOW_RED_DOT");
        public final RedDotEvent redDot = new RedDotEvent("FEED_RED_DOT");
        public final EventBusEvent<Object> friendInfoUpdated = new NamedEvent("FRIEND_INFO_UPDATED");
        public final EventBusEvent<Object> FRIENDS_ERROR_CODE_AND_CAUSE = new NamedEvent("FRIENDS_ERROR_CODE_AND_CAUSE");
        public final EventBusEvent<Object> FRIENDS_FRIEND_PRIVACY_SETTING = new NamedEvent("FRIENDS_FRIEND_PRIVACY_SETTING");
        public final EventBusEvent<Object> FRIENDS_RED_BADGE_RESPONSE = new NamedEvent("CHAT_ACTION_BAR_RED_DOT_AMOUNT");
        public final EventBusEvent<Object> getContactInteractorErrorEvent = new NamedEvent("GET_CONTACT_INTERACTOR_ERROR");
        public final EventBusEvent<Object> getCookiesEvent = new NamedEvent("COOKIE_PREFS_GET_COMPLETED");
        /** A login answer of method 3 (the Facebook sign-in), under the name the sign-up screen reads. */
        public final EventBusEvent<Object> googleLoginVerifyEvent = new NamedEvent("FACEBOOK_LOGIN_SUCCESS");
        public final EventBusEvent<Object> instagramImagesEvent = new NamedEvent("INSTAGRAM_IMAGES");
        public final EventBusEvent<Object> instagramInfoEvent = new NamedEvent("INSTAGRAM_INFO");
        /** The chat items fetched in one batch are stored (the number stored). */
        public final EventBusEvent<Object> itemDataLoaded = new NamedEvent("BATCH_ITEM_LOAD");
        public final EventBusEvent<Object> livestreamStatusEvent = new NamedEvent("LIVESTREAM_STATUS");
        public final EventBusEvent<Object> loginFailEvent = new NamedEvent("APPLE_LOGIN_FAIL");
        public final EventBusEvent<Object> loginVerifyEvent = new NamedEvent("LOGIN_VERIFY");
        public final EventBusEvent<Object> managedShopOrderEvent = new NamedEvent("SA_ORDER_LIST_FOR_USER_SAVED");
        public final EventBusEvent<Object> massMarkUnreadEvent = new NamedEvent("MASS_MARK_UNREAD");
        public final EventBusEvent<Object> notiUnreadCountUpdated = new NamedEvent("NOTI_UNREAD_COUNT_UPDATED");
        public final EventBusEvent<Object> offerActionFailed = new NamedEvent("OFFER_ACTION_FAILED");
        public final EventBusEvent<Object> offerCancelFailed = new NamedEvent("OFFER_CANCEL_FAILED");
        public final EventBusEvent<Object> offerCancelled = new NamedEvent("OFFER_CANCELLED");
        public final EventBusEvent<Object> offerCountUpdated = new NamedEvent("OFFER_COUNT_UPDATED");
        public final EventBusEvent<Object> offerListLoaded = new NamedEvent("OFFER_LIST_LOADED");
        public final EventBusEvent<Object> offerMessageUpdated = new NamedEvent("OFFER_MESSAGE_UPDATED");
        public final EventBusEvent<Object> offersLoaded = new NamedEvent("CMD_GET_OFFER_SUCCESS");
        /** The wallet bar's data (a JSON string), which the home screen's wallet bar reads. */
        public final EventBusEvent<Object> onWalletBalanceUpdate = new NamedEvent("ON_WALLET_BALANCE_UPDATE");
        public final EventBusEvent<Object> pChatIdReceived = new NamedEvent("P_CHAT_ID_RECEIVED");
        public final EventBusEvent<Object> phoneBoundChecked = new NamedEvent("PHONE_BOUND_CHECKED");
        public final EventBusEvent<Object> redDotContextEvent = new NamedEvent("RED_DOT_CONTEXT");
        public final EventBusEvent<Object> redDotEvent = new NamedEvent("DISPATCH_RED_DOT_RESPONSE");
        public final EventBusEvent<Object> registerRequiredEvent = new NamedEvent("APPLE_LOGIN_REGISTER");
        public final EventBusEvent<Object> rejectAllCookiesEvent = new NamedEvent("COOKIE_PREFS_REJECT_ALL_COMPLETED");
        public final EventBusEvent<Object> retryTranslationEvent = new NamedEvent("RETRY_TRANSLATION_RESULT");
        public final EventBusEvent<Object> searchEvent = new NamedEvent("SEARCH");
        public final EventBusEvent<Object> searchItemEvent = new NamedEvent("SEARCH_ITEM");
        public final EventBusEvent<Object> sellerOrderEvent = new NamedEvent("SELLER_ORDER");
        public final EventBusEvent<Object> SA_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS = new NamedEvent("SA_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS");
        /** A page of a sub-account buyer chat's history, loaded for the history screen. */
        public final EventBusEvent<Object> SA_LOAD_PRE_CHAT_MESSAGE_LIST = new NamedEvent("SA_TO_BUYER_CHAT_HISTORY_LOAD");
        public final EventBusEvent<Object> SA_ORDER_LIST_FOR_XX_LOCAL_LOAD = new NamedEvent("SA_ORDER_LIST_FOR_XX_LOCAL_LOAD");
        public final EventBusEvent<Object> SA_ORDER_LIST_FOR_XX_LOCAL_LOAD_PROBE = new NamedEvent("SA_ORDER_LIST_FOR_XX_LOCAL_LOAD_PROBE");
        public final EventBusEvent<Object> sendOtpFail = new NamedEvent("SEND_OTP_FAIL");
        public final EventBusEvent<Object> sendOtpSuccess = new NamedEvent("SEND_OTP_SUCCESS");
        public final EventBusEvent<Object> shopOrderEvent = new NamedEvent("SHOP_ORDER");
        public final EventBusEvent<Object> showRedDotEvent = new NamedEvent("SHOW_RED_DOT");
        public final EventBusEvent<Object> stickerListEvent = new NamedEvent("STICKER_LIST");
        public final EventBusEvent<Object> subAccountEvent = new NamedEvent("SA_CHAT_SEND_RESULT");
        public final EventBusEvent<Object> subAccountOfferListLoaded = new NamedEvent("SA_GET_OFFER_LIST_SUCCUSS");
        public final EventBusEvent<Object> subAccountSynced = new NamedEvent("SUB_ACCOUNT");
        public final EventBusEvent<Object> TAB_TOP_RED_DOT_UPDATE = new NamedEvent("CHAT_ACTION_BAR_CIRCLE_RED_DOT");
        public final EventBusEvent<Object> tabReselected = new NamedEvent("TAB_RESELECTED");
        /** A login answer of method 4 (the Google sign-in), under the name the sign-up screen reads. */
        public final EventBusEvent<Object> twitterLoginVerifyEvent = new NamedEvent("GOOGLE_LOGIN_SUCCESS");
        public final EventBusEvent<Object> unbindPhoneByVcodeResult = new NamedEvent("UNBIND_PHONE_BY_VCODE_RESULT");
        public final EventBusEvent<Object> updateContactsEvent = new NamedEvent("GET_CONTACT_INTERACTOR_DONE");
        public final EventBusEvent<Object> userInfoListEvent = new NamedEvent("GET_USER_INFO_LOCAL_LOAD");
        public final EventBusEvent<Object> userLatestActivityChatLoaded = new NamedEvent("USER_LATEST_ACTIVITY_CHAT_LOADED");
        public final EventBusEvent<Object> usernameCheckFailed = new NamedEvent("USERNAME_CHECK_FAILED");
        public final EventBusEvent<Object> usernameCheckSuccess = new NamedEvent("USERNAME_CHECK_SUCCESS");
        public final EventBusEvent<Object> userProfileUpdated = new NamedEvent("USER_PROFILE_UPDATED");
        public final EventBusEvent<Object> whatsAppRegistrationStatus = new NamedEvent("WHATS_APP_REGISTRATION_STATUS");
    }
}

/*
 * Turns stored chat rows (DBChatMessage) into view-model ChatMessage objects carrying display text
 * and a notification hint. parseMessageWithType decodes the row's Wire-encoded content according
 * to its type and builds a type-specific subclass. It resolves the sender through getUserData,
 * which reads the user info and user brief tables through ORMLite DAOs taken from DatabaseManager.
 * Types without a built-in case go first to a registered SubParser, then to the chat SDK through
 * buildSdkMessage, and last to the unsupported-message fallback. Common fields are then copied,
 * and the final type may be overridden for censored, deleted or raw-type requests.
 */
package com.dalveren.app.domain.data;

import android.text.TextUtils;

import com.ixtefen.android.appkit.database.dao.ChatDaoHolder;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.IdHelper;
import com.j256.ormlite.dao.Dao;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.utils.ChatLanguageUtils;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.data.viewmodel.chat.ChatFaqHistoryMessage;
import com.dalveren.app.data.viewmodel.chat.ChatFaqMessage;
import com.dalveren.app.data.viewmodel.chat.ChatFeedbackPromptMessage;
import com.dalveren.app.data.viewmodel.chat.ChatImageMessage;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatMessageTranslationInfo;
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage;
import com.dalveren.app.data.viewmodel.chat.ChatOrderMessage;
import com.dalveren.app.data.viewmodel.chat.ChatProductMessage;
import com.dalveren.app.data.viewmodel.chat.ChatSdkMessage;
import com.dalveren.app.data.viewmodel.chat.ChatStickerMessage;
import com.dalveren.app.data.viewmodel.chat.ChatVideoMessage;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.bean.DBUserBrief;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.database.orm.dao.ChatP2PDao;
import com.dalveren.app.database.orm.dao.ShopInfoDao;
import com.dalveren.app.database.orm.dao.UserBriefDao;
import com.dalveren.app.database.orm.dao.UserInfoDao;
import com.dalveren.app.domain.data.subparser.DefaultSubParser;
import com.dalveren.app.domain.data.subparser.SubParser;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.es.R;
import com.dalveren.protocol.shop.ChatGeneralText;
import com.dalveren.protocol.shop.ChatImageInfo;
import com.dalveren.protocol.shop.ChatMsgFaq;
import com.dalveren.protocol.shop.ChatMsgFaqFeedback;
import com.dalveren.protocol.shop.ChatMsgFaqFeedbackPrompt;
import com.dalveren.protocol.shop.ChatMsgFaqQuestion;
import com.dalveren.protocol.shop.ChatMsgLiveAgent;
import com.dalveren.protocol.shop.ChatOfferInfo;
import com.dalveren.protocol.shop.ChatOrderInfo;
import com.dalveren.protocol.shop.ChatProductInfo;
import com.dalveren.protocol.shop.ChatStickerInfo;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.dalveren.protocol.shop.ChatTextTranslated;
import com.dalveren.protocol.shop.ChatVideoInfo;
import com.dalveren.protocol.shop.ChatWebViewInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatBundleMessage;
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sdk.modules.chat.ChatSdkHintProvider;
import com.dalveren.sdk.modules.chat.ChatSdkManager;
import com.dalveren.sdk.modules.chat.ChatSdkProcessor;
import com.dalveren.sdk.modules.chat.ChatSdkReplyHandler;
import com.dalveren.sdk.modules.chat.ChatSdkTextProcessor;
import com.squareup.wire.Message;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * All members are static. The only state is the two registries below, and every database access
 * goes through the DAO map held by DatabaseManager.
 */
public class ChatMessageParser {
   /**
    * Maps a stored message type to a factory for a SubParser. parseMessageWithType looks here only
    * for types that no built-in case handles. It calls create() once per message, so each parse
    * gets a new parser instance. The map is a public mutable HashMap, so entries added after class
    * initialisation are seen by later parses.
    */
   public static final HashMap<Integer, SubParser.SubParserSupplier<DBChatMessage>> subParsers = new HashMap<>();
   /**
    * Types in this list get a fixed "not supported" text and type 112 before any decoding, so they
    * never reach the sub-parsers or buildSdkMessage. Arrays.asList gives a fixed-size list, so
    * calling add or remove on it throws.
    */
   public static final List<Integer> unsupportedTypes = Arrays.asList(1001);

   static {
      // Type 9 is the only type registered here. It reaches the map lookup because the switch
      // below has no case 9.
      subParsers.put(9, DefaultSubParser::new);
   }

   /**
    * Returns null for any type outside 1001..1999 and whenever a step inside throws. That includes
    * a type with no registry entry: get returns null, so reading .processor throws.
    * parseMessageWithType treats null as "unsupported". Example: type 2500 skips the whole block
    * and returns null at once.
    */
   public static ChatSdkMessage buildSdkMessage(int type, DBChatMessage dbMessage) {
      // Types 1001..1999 are handled by the chat SDK modules
      if (type >= 1001 && type <= 1999) {
         try {
            ChatSdkMessage sdkMessage = new ChatSdkMessage();
            // The registry entry chosen by the message type supplies the processor that both
            // decodes the raw bytes and builds the preview text.
            ChatSdkProcessor processor = ChatSdkManager.getInstance().registry.entries.get(type).processor;
            Message wireMessage = processor.parseContent(dbMessage.getContent());
            ChatMessage2 chatMessage = new ChatMessage2();
            chatMessage.wireMessage = wireMessage;
            chatMessage.messageType = type;
            chatMessage.messageId = dbMessage.getMessageId();
            // Both ends of the message are resolved. The sender decides isSender, and the other
            // party feeds the reply handler for text processors.
            UserData senderData = getUserData(dbMessage.getFromUserId());
            UserData receiverData = getUserData(dbMessage.getToUserId());
            boolean isMe = senderData.isMe();
            chatMessage.isSender = isMe;
            String text;
            // Text processors need the peer's identity. When the current user sent the message the
            // peer is the receiver, otherwise the sender. The peer's user id, name and shop id go
            // into the SdkUserInfo that the reply handler wraps.
            if (processor instanceof ChatSdkTextProcessor) {
               SdkUserInfo sdkUserInfo;
               if (isMe) {
                  SdkUserInfo.Builder builder = new SdkUserInfo.Builder();
                  builder.userId = receiverData.getUserId();
                  builder.username = receiverData.getUserName();
                  builder.shopId = receiverData.getShopId();
                  sdkUserInfo = builder.build();
               } else if (!isMe) {
                  SdkUserInfo.Builder builder = new SdkUserInfo.Builder();
                  builder.userId = senderData.getUserId();
                  builder.username = senderData.getUserName();
                  builder.shopId = senderData.getShopId();
                  sdkUserInfo = builder.build();
               } else {
                  sdkUserInfo = null;
               }

               ChatSdkReplyHandler replyHandler = new ChatSdkReplyHandler(sdkUserInfo);
               text = ((ChatSdkTextProcessor) processor).getPreviewText(wireMessage, isMe, replyHandler);
            } else {
               text = processor.buildText(wireMessage, isMe);
            }

            // Only type 1051 loads the chat row keyed by the message's chat id and attaches its
            // data. If the query fails, the failure is logged and the message is still returned
            // without chat data. If the DAO is missing, requireNonNull throws and the outer catch
            // returns null.
            if (type == 1051) {
               long chatId = dbMessage.getChatId();
               ChatDaoHolder dao = (ChatP2PDao) DatabaseManager.getInstance().getDaoMap().get("CHAT_P2P_DAO");
               Objects.requireNonNull(dao);
               DBChat data;
               try {
                  data = (DBChat) dao.getDao().queryForId(chatId);
               } catch (Exception e) {
                  AppLogger.logException(e);
                  data = null;
               }
               if (data != null) {
                  chatMessage.chatData = data.getData();
               }
            }

            // The same text goes into both the SDK payload and the wrapper. The hint uses the
            // processor's own hint when it provides one and otherwise repeats the text.
            chatMessage.text = text;
            sdkMessage.setSDKMessage(chatMessage);
            sdkMessage.setText(text);
            if (processor instanceof ChatSdkHintProvider) {
               sdkMessage.setHintText(((ChatSdkHintProvider) processor).getHintText(wireMessage));
            } else {
               sdkMessage.setHintText(text);
            }

            return sdkMessage;
         } catch (Exception e) {
            // Every failure, from decoding, the registry or the user lookups, collapses to null,
            // so callers cannot tell a bad payload from an unregistered type.
            return null;
         }
      }
      return null;
   }

   /**
    * Picks the notification hint for an offer message. Statuses 0 and 2 share the accept hint, and
    * any status outside 0..4 yields the empty string.
    */
   public static String getOfferHintText(int offerStatus) {
      String hintText = "";
      switch (offerStatus) {
      case 0:
      case 2:
         hintText = AppTools.getString(R.string.sp_chat_hint_accept_offer_msg);
         break;
      case 1:
         hintText = AppTools.getString(R.string.sp_chat_hint_make_offer_msg);
         break;
      case 3:
         hintText = AppTools.getString(R.string.sp_chat_hint_decline_offer_msg);
         break;
      case 4:
         hintText = AppTools.getString(R.string.sp_chat_hint_cancel_offer_msg);
         break;
      default:
         break;
      }

      return hintText;
   }

   /**
    * Builds the offer line from one of two switches chosen by fromMe. With fromMe, status 0
    * matches no case and yields "". Without fromMe, statuses 0 and 2 give the same "accepted"
    * text. Example: fromMe false, status 1, price string "10", quantity 2 formats
    * sp_you_offer_n_price_x_n_quantity with "10" and "2".
    */
   public static String getOfferText(ChatOfferMessage offer, int senderID, int offerStatus, boolean fromMe) {
      String offerText = "";
      if (fromMe) {
         ChatDaoHolder userInfoDao = (UserInfoDao) DatabaseManager.getInstance().getDaoMap().get("USER_INFO_DAO");
         ShopInfoDao shopInfoDao = (ShopInfoDao) DatabaseManager.getInstance().getDaoMap().get("SHOP_INFO_DAO");
         Objects.requireNonNull(userInfoDao);
         DBUserInfo userInfo = null;
         DBUserInfo cachedInfo;
         try {
            Dao dao = userInfoDao.getDao();
            // Looks up the sender's cached user info directly, so a fresh record supplies the name
            // without going through getUserData.
            cachedInfo = (DBUserInfo) dao.queryForId(senderID);
            AppUtil.onDaoQueryResult(dao, cachedInfo);
         } catch (SQLException e) {
            AppLogger.logException(e);
            cachedInfo = null;
         }

         // For a stale record only the cache time is rewritten and userInfo stays null, so the
         // name comes from getUserData(senderID). A missing record also falls back to getUserData.
         if (cachedInfo != null) {
            // Cached user info older than a day is not used; its cache time is refreshed instead
            if (IdHelper.getCurrentTime() - cachedInfo.getCacheTime() > 86400) {
               try {
                  Dao dao = userInfoDao.getDao();
                  cachedInfo.setCacheTime(IdHelper.getCurrentTime());
                  dao.createOrUpdate(cachedInfo);
               } catch (SQLException e) {
                  AppLogger.logException(e);
               }
            } else {
               userInfo = cachedInfo;
            }
         }

         String name = userInfo != null ? userInfo.getUserName() : getUserData(senderID).getUserName();
         switch (offerStatus) {
         case 1:
            // Statuses 1 and 4 embed the resolved name, while 2 and 3 use fixed texts without it.
            offerText = AppTools.getStringFormat(R.string.sp_a_offer_n_x_n, name, offer.getPriceString(), String.valueOf(offer.getQuantity()));
            break;
         case 2:
            offerText = AppTools.getString(R.string.sp_you_accept_offer);
            break;
         case 3:
            offerText = AppTools.getString(R.string.sp_you_decline_offer);
            break;
         case 4:
            offerText = AppTools.getStringFormat(R.string.sp_a_cancel_order, name);
            break;
         default:
            break;
         }

         return offerText;
      }

      switch (offerStatus) {
      case 0:
      case 2:
         offerText = AppTools.getString(R.string.sp_your_order_accepted);
         break;
      case 1:
         offerText = AppTools.getStringFormat(R.string.sp_you_offer_n_price_x_n_quantity, offer.getPriceString(), String.valueOf(offer.getQuantity()));
         break;
      case 3:
         offerText = AppTools.getString(R.string.sp_your_offer_declined);
         break;
      case 4:
         offerText = AppTools.getString(R.string.sp_you_cancel_offer);
         break;
      default:
         break;
      }

      return offerText;
   }

   /**
    * Resolves a user in order: cached user info if it was cached within the last 86400 units of
    * IdHelper time, then the user brief table, then a placeholder built from the id. The non-null
    * paths return a new UserData. A missing DAO in the map makes requireNonNull throw
    * NullPointerException rather than fall back.
    */
   public static UserData getUserData(int userId) {
      ChatDaoHolder userInfoDao = (UserInfoDao) DatabaseManager.getInstance().getDaoMap().get("USER_INFO_DAO");
      ShopInfoDao shopInfoDao = (ShopInfoDao) DatabaseManager.getInstance().getDaoMap().get("SHOP_INFO_DAO");
      Objects.requireNonNull(userInfoDao);
      DBUserBrief userBrief = null;
      DBUserInfo userInfo;
      try {
         Dao dao = userInfoDao.getDao();
         // A query failure is logged and treated like a missing record, so the lookup continues
         // with the brief table.
         userInfo = (DBUserInfo) dao.queryForId(userId);
         AppUtil.onDaoQueryResult(dao, userInfo);
      } catch (SQLException e) {
         AppLogger.logException(e);
         userInfo = null;
      }

      if (userInfo != null) {
         // Cached user info older than a day is not used; its cache time is refreshed instead
         if (IdHelper.getCurrentTime() - userInfo.getCacheTime() > 86400) {
            Objects.requireNonNull(userInfoDao);
            try {
               Dao dao = userInfoDao.getDao();
               userInfo.setCacheTime(IdHelper.getCurrentTime());
               dao.createOrUpdate(userInfo);
            } catch (SQLException e) {
               AppLogger.logException(e);
            }
            // Clearing userInfo here is what sends a stale record down the brief-table path below.
            userInfo = null;
         }
      }

      if (userInfo != null) {
         UserData data = new UserData();
         // A fresh user info record is copied whole through copyUserInfo. The brief path below
         // sets only six fields.
         AppTools.copyUserInfo(userInfo, data);
         return data;
      }

      ChatDaoHolder userBriefDao = (UserBriefDao) DatabaseManager.getInstance().getDaoMap().get("USER_BRIEF_DAO");
      Objects.requireNonNull(userBriefDao);
      try {
         Dao dao = userBriefDao.getDao();
         DBUserBrief brief = (DBUserBrief) dao.queryForId(userId);
         AppUtil.onDaoQueryResult(dao, brief);
         userBrief = brief;
      } catch (SQLException e) {
         AppLogger.logException(e);
      }

      // The brief is null when the row is absent or the query failed. Either way a placeholder for
      // the same id is used, so callers such as buildSdkMessage can call methods on the result
      // without a null check.
      if (userBrief == null) {
         userBrief = DBUserBrief.createPlaceholder(userId);
      }

      // Only name, portrait, id, phone, shop id and status are carried over from the brief.
      UserData userData = new UserData();
      userData.setUserName(userBrief.getUserName());
      userData.setPortrait(userBrief.getPortrait());
      userData.setUserId(userBrief.getUserId());
      userData.setPhoneNumber(userBrief.getPhone());
      userData.setShopId(userBrief.getShopId());
      userData.setUserStatus(userBrief.getStatus());
      return userData;
   }

   /**
    * Sets the fallback text for a message this client cannot render. If the row carries
    * unsupported content, it is decoded as a ChatGeneralText and stored on the message, and a
    * decode failure is swallowed. The text is then taken from getUnsupportedText for the device
    * language. The returned 10000 is the same fallback type that parseMessageWithType assigns.
    */
   public static int applyUnsupportedText(ChatMessage message, DBChatMessage dbMessage) {
      // The language comes from the application's device store at each call, so a language change
      // affects later parses.
      String chatLanguage = ShopeeApplication.get().appComponent.deviceStore().getLanguage();
      if (dbMessage.getUnsupportedContent() != null) {
         try {
            message.setUnsupportedText(NetworkCodec.wire.parseFrom(dbMessage.getUnsupportedContent(), 0, dbMessage.getUnsupportedContent().length, ChatGeneralText.class));
         } catch (Exception e) {
         }
      }

      message.setText(message.getUnsupportedText(chatLanguage));
      return 10000;
   }

   /**
    * Parses with the computed type. useRawType is fixed to false.
    */
   public static ChatMessage parseMessage(DBChatMessage message, boolean isFromMe) {
      return parseMessageWithType(message, isFromMe, false);
   }

   /**
    * realType holds the type that will be stored on the result. It starts as the row's type and is
    * rewritten by the fallbacks. userData always describes the sender. isMe is passed on to
    * fillMessageFields and the offer text, while most cases branch on userData.isMe().
    */
   public static ChatMessage parseMessageWithType(DBChatMessage dbMessage, boolean isMe, boolean useRawType) {
      ChatMessage message = new ChatMessage();
      UserData userData = getUserData(dbMessage.getFromUserId());
      int realType = dbMessage.getType();

      if (unsupportedTypes.contains(realType)) {
         message.setText(AppTools.getString(R.string.sp_label_chat_msg_is_not_supported));
         realType = 112;
      } else {
         int type = dbMessage.getType();
         // Set when neither a built-in type nor a sub parser handles the message
         boolean useSdkParser = false;
         // Any exception while decoding, such as malformed bytes, null content or a null field
         // being dereferenced, is caught here. It forces type 10000 and keeps whatever message
         // object was assigned before the throw.
         try {
            switch (type) {
            case 0:
               // Plain text: the decoded text becomes the message text, and translation info is
               // built from the same payload.
               ChatTextInfo chatTextInfo = NetworkCodec.wire.parseFrom(dbMessage.getContent(), 0, dbMessage.getContent().length, ChatTextInfo.class);
               message.setText(chatTextInfo.text);
               ChatMessageTranslationInfo translationInfo = ChatMessageTranslationInfo.Companion.from(chatTextInfo);
               message.setTranslationInfo(translationInfo);
               // The target language comes from the hard-coded "ES" code. If conversion returns
               // null, every translation adjustment below is skipped.
               String userCountryCode = ChatLanguageUtils.toLanguage("ES");
               if (userCountryCode != null) {
                  List<ChatTextTranslated> other_languages_text = chatTextInfo.other_languages_text;
                  // && binds tighter than ||. The loop branch runs when alternate translations
                  // exist, when there is no translation info, or when the source language differs
                  // from the user's language. The else branch runs only with no alternates and a
                  // source already in the user's language. There the original text itself is
                  // recorded as the second translation.
                  if (other_languages_text != null && other_languages_text.size() != 0 || translationInfo == null || !Objects.equals(translationInfo.getTranslatedSourceLang(), userCountryCode)) {
                     if (other_languages_text != null) {
                        // Each alternate whose target matches the user's language overwrites the
                        // second translation, so the last match in the list wins.
                        for (ChatTextTranslated t : other_languages_text) {
                           if (t.target_language.equals(userCountryCode)) {
                              message.setTranslationInfo(ChatMessageTranslationInfo.setSecondTranslationLang(t, translationInfo));
                           }
                        }
                     }
                  } else {
                     message.setTranslationInfo(ChatMessageTranslationInfo.setSecondTranslationLang(new ChatTextTranslated.Builder().translated_text(chatTextInfo.text).target_language(userCountryCode).build(), translationInfo));
                  }
               }

               // Hint priority: translated text when a translation is available, otherwise a
               // generic "new message" string when translation is enabled, otherwise the original
               // text.
               String textHint = chatTextInfo.text;
               if (message.isTranslationAvailable()) {
                  textHint = message.getTranslationInfo().getTranslatedText();
               } else if (message.isTranslationEnable()) {
                  textHint = AppTools.getString(R.string.sp_chat_you_have_new_message);
               }

               if (textHint != null) {
                  // The "%1$s: " prefix leaves a format slot, and literal percent signs are
                  // doubled so a later format call does not read them as specifiers. Example: "50%
                  // off" becomes "%1$s: 50%% off".
                  message.setHintText("%1$s: " + textHint.replaceAll("%", "%%"));
               }
               break;
            case 1:
               ChatImageMessage imageMessage = new ChatImageMessage();
               ChatImageInfo chatImageInfo = NetworkCodec.wire.parseFrom(dbMessage.getContent(), 0, dbMessage.getContent().length, ChatImageInfo.class);
               imageMessage.setImageUrl(chatImageInfo.imageUrl);
               imageMessage.setThumbUrl(chatImageInfo.thumbUrl);
               // Missing thumbnail sizes and file server id default to 0 instead of staying null.
               imageMessage.setThumbWidth(chatImageInfo.thumbWidth == null ? 0 : chatImageInfo.thumbWidth);
               imageMessage.setThumbHeight(chatImageInfo.thumbHeight == null ? 0 : chatImageInfo.thumbHeight);
               imageMessage.setFileServerId(chatImageInfo.file_server_id == null ? 0 : chatImageInfo.file_server_id);
               imageMessage.setUnknownQrCode(AppTools.toBooleanValue(chatImageInfo.unknown_qr_code));
               // Preview wording depends on whether the sender is the current user, and the other
               // user's name is inserted when not.
               if (userData.isMe()) {
                  imageMessage.setText(AppTools.getString(R.string.sp_image_in_chat_preview_msg_you));
               } else {
                  imageMessage.setText(AppTools.getStringFormat(R.string.sp_image_in_chat_preview_msg2, userData.getUserName()));
               }

               imageMessage.setHintText(AppTools.getString(R.string.sp_chat_hint_img_msg));
               message = imageMessage;
               break;
            case 2:
            case 4:
               ChatProductMessage productMessage = new ChatProductMessage();
               ChatProductInfo chatProductInfo = NetworkCodec.wire.parseFrom(dbMessage.getContent(), 0, dbMessage.getContent().length, ChatProductInfo.class);
               productMessage.setPrice(chatProductInfo.price);
               productMessage.setItemId(chatProductInfo.itemid);
               productMessage.setShopId(chatProductInfo.shopid);
               productMessage.setName(chatProductInfo.name);
               productMessage.setThumbUrl(chatProductInfo.thumbUrl);
               productMessage.setPriceBeforeDiscount(chatProductInfo.price_before_discount);
               // When no snapshot id is present, the item id is used as the snapshot id.
               productMessage.setSnapshotId(chatProductInfo.snapshopid == null ? chatProductInfo.itemid : chatProductInfo.snapshopid);
               if (!TextUtils.isEmpty(chatProductInfo.modelname)) {
                  productMessage.setModelName(chatProductInfo.modelname);
               }

               // A missing quantity is stored as -1, which keeps "unknown" apart from a real count
               // of 0.
               Object count = chatProductInfo.quantity;
               if (count == null) {
                  count = -1;
               } else {
                  count = chatProductInfo.quantity;
               }

               productMessage.setProductCount((Integer) count);
               productMessage.setPriceMask(AppTools.toBooleanValue(chatProductInfo.is_price_mask));
               // Offer and buy are for another shop's item, not the signed-in seller's own.
               productMessage.setOfferAndBuyEnabled(!LoginSessionManager.equalsSetting(productMessage.getShopId()));
               if (userData.isMe()) {
                  productMessage.setText(AppTools.getString(R.string.sp_you_sent_product));
               } else {
                  productMessage.setText(AppTools.getStringFormat(R.string.sp_x_sent_link, userData.getUserName()));
               }

               productMessage.setHintText(AppTools.getString(R.string.sp_chat_hint_product_msg));
               message = productMessage;
               break;
            case 3:
               ChatOfferMessage offerMessage = new ChatOfferMessage();
               ChatOfferInfo chatOfferInfo = NetworkCodec.wire.parseFrom(dbMessage.getContent(), 0, dbMessage.getContent().length, ChatOfferInfo.class);
               ChatOfferMessage.copyOfferInfo(chatOfferInfo, offerMessage);
               // Offer text uses the caller's isMe flag, not userData.isMe(), and passes the
               // sender id so getOfferText can look up the sender's name.
               offerMessage.setText(getOfferText(offerMessage, dbMessage.getFromUserId(), chatOfferInfo.offerStatus, isMe));
               offerMessage.setHintText(getOfferHintText(chatOfferInfo.offerStatus));
               message = offerMessage;
               break;
            case 5:
               ChatOrderMessage orderMessage = new ChatOrderMessage();
               ChatOrderInfo chatOrderInfo = NetworkCodec.wire.parseFrom(dbMessage.getContent(), 0, dbMessage.getContent().length, ChatOrderInfo.class);
               orderMessage.setShopId(AppTools.toIntValue(chatOrderInfo.shopid));
               orderMessage.setOrderId(AppTools.toLongValue(chatOrderInfo.orderid));
               orderMessage.setCheckoutId(AppTools.toLongValue(chatOrderInfo.checkoutid));
               // String fields default to "" and the image list to a new empty list, so the order
               // view gets no nulls for these fields.
               orderMessage.setOrderSN(chatOrderInfo.ordersn == null ? "" : chatOrderInfo.ordersn);
               orderMessage.setTotalPrice(AppTools.toLongValue(chatOrderInfo.total_price));
               orderMessage.setCurrency(chatOrderInfo.currency == null ? "" : chatOrderInfo.currency);
               orderMessage.setOrderStatus(chatOrderInfo.order_status == null ? "" : chatOrderInfo.order_status);
               orderMessage.setImageList(chatOrderInfo.item_image == null ? new ArrayList<>() : chatOrderInfo.item_image);
               orderMessage.setListType(AppTools.toIntValue(chatOrderInfo.list_type));
               // Refund flag has three states: null becomes -1, any non-zero value becomes 1, and
               // 0 stays 0.
               orderMessage.setReturnRequested(chatOrderInfo.has_request_refund == null ? -1 : (chatOrderInfo.has_request_refund != 0 ? 1 : 0));
               orderMessage.setSellerEstimatedEscrow(AppTools.toLongValue(chatOrderInfo.seller_estimated_escrow));
               orderMessage.setBuyerPayAmount(AppTools.toLongValue(chatOrderInfo.buyer_pay_amount));
               if (userData.isMe()) {
                  orderMessage.setText(AppTools.getString(R.string.sp_you_sent_order_link));
               } else {
                  orderMessage.setText(AppTools.getStringFormat(R.string.sp_x_sent_order_link, userData.getUserName()));
               }

               orderMessage.setHintText(AppTools.getString(R.string.sp_chat_hint_order_msg));
               message = orderMessage;
               break;
            case 6:
               ChatStickerMessage stickerMessage = new ChatStickerMessage();
               ChatStickerInfo chatStickerInfo = NetworkCodec.wire.parseFrom(dbMessage.getContent(), 0, dbMessage.getContent().length, ChatStickerInfo.class);
               stickerMessage.setPackId(chatStickerInfo.packid);
               stickerMessage.setStickerId(chatStickerInfo.stickerid);
               stickerMessage.setFormat(chatStickerInfo.format);
               if (userData.isMe()) {
                  stickerMessage.setText(AppTools.getString(R.string.sp_you_sent_sticker));
               } else {
                  stickerMessage.setText(AppTools.getStringFormat(R.string.sp_x_sent_sticker, userData.getUserName()));
               }

               stickerMessage.setHintText(AppTools.getString(R.string.sp_chat_hint_sticker_msg));
               message = stickerMessage;
               break;
            case 8:
               // Web content uses the base ChatMessage with the URL as its data and is flagged as
               // a system message.
               ChatMessage webMessage = new ChatMessage();
               ChatWebViewInfo chatWebViewInfo = NetworkCodec.wire.parseFrom(dbMessage.getContent(), 0, dbMessage.getContent().length, ChatWebViewInfo.class);
               webMessage.setData(chatWebViewInfo.url);
               webMessage.setSystemMessage(true);
               if (userData.isMe()) {
                  webMessage.setText(AppTools.getString(R.string.sp_you_sent_web_msg));
               } else {
                  webMessage.setText(AppTools.getStringFormat(R.string.sp_x_sent_web_msg, userData.getUserName()));
               }

               webMessage.setHintText(AppTools.getString(R.string.sp_chat_hint_web_msg));
               message = webMessage;
               break;
            case 10:
               ChatMsgFaq faqMsg = NetworkCodec.wire.parseFrom(dbMessage.getContent(), 0, dbMessage.getContent().length, ChatMsgFaq.class);
               // FAQ messages keep the whole decoded payload and show its opening line as text.
               ChatFaqMessage faqMessage = new ChatFaqMessage(faqMsg);
               faqMessage.setText(faqMsg.opening);
               message = faqMessage;
               break;
            case 11:
               ChatMsgFaqQuestion faqQuestion = NetworkCodec.wire.parseFrom(dbMessage.getContent(), 0, dbMessage.getContent().length, ChatMsgFaqQuestion.class);
               // Cases 11 and 13 keep the base ChatMessage and only set the decoded text, with no
               // hint.
               message.setText(faqQuestion.text);
               break;
            case 12:
               ChatMsgFaqFeedbackPrompt feedbackPrompt = NetworkCodec.wire.parseFrom(dbMessage.getContent(), 0, dbMessage.getContent().length, ChatMsgFaqFeedbackPrompt.class);
               ChatFeedbackPromptMessage feedbackMsg = new ChatFeedbackPromptMessage(AppTools.toBooleanValue(feedbackPrompt.feedback_sent), AppTools.toLongValue(feedbackPrompt.question_id), AppTools.toLongValue(feedbackPrompt.shopid), AppTools.toLongValue(feedbackPrompt.userid));
               feedbackMsg.setText(AppTools.getString(R.string.sp_chat_msg_faq_answer_helpful));
               message = feedbackMsg;
               break;
            case 13:
               ChatMsgFaqFeedback faqFeedback = NetworkCodec.wire.parseFrom(dbMessage.getContent(), 0, dbMessage.getContent().length, ChatMsgFaqFeedback.class);
               message.setText(faqFeedback.text);
               break;
            case 14:
               // Cases 14 and 15 decode nothing and show a fixed string.
               message.setText(AppTools.getString(R.string.sp_chat_msg_faq_unsupported));
               break;
            case 15:
               message.setText(AppTools.getString(R.string.sp_chat_msg_faq_agent_promt));
               break;
            case 16:
               ChatMsgLiveAgent agentMsg = NetworkCodec.wire.parseFrom(dbMessage.getContent(), 0, dbMessage.getContent().length, ChatMsgLiveAgent.class);
               // An empty or null agent text falls back to the generic live-agent label.
               message.setText(TextUtils.isEmpty(agentMsg.text) ? AppTools.getString(R.string.sp_live_agent) : agentMsg.text);
               break;
            case 17:
               ChatBundleMessage bundleMsg = NetworkCodec.wire.parseFrom(dbMessage.getContent(), 0, dbMessage.getContent().length, ChatBundleMessage.class);
               // Only bundle type 1 is understood and becomes an FAQ history message. Any other
               // bundle type keeps the base message with no text and gets fallback type 10000. A
               // null bundle type throws and reaches the same fallback through the catch.
               if (bundleMsg.type.longValue() == 1) {
                  ChatFaqHistoryMessage faqHistoryMessage = new ChatFaqHistoryMessage(bundleMsg.message_ids);
                  faqHistoryMessage.setText(AppTools.getString(R.string.sp_faq_history));
                  message = faqHistoryMessage;
               } else {
                  realType = 10000;
               }
               break;
            case 18:
               ChatVideoMessage videoMessage = new ChatVideoMessage();
               ChatVideoInfo chatVideoInfo = NetworkCodec.wire.parseFrom(dbMessage.getContent(), 0, dbMessage.getContent().length, ChatVideoInfo.class);
               videoMessage.setVideoUrl(chatVideoInfo.video_url);
               videoMessage.setThumbUrl(chatVideoInfo.thumb_url);
               // Unlike the image case, thumbnail sizes and duration are passed through without
               // null defaults.
               videoMessage.setThumbWidth(chatVideoInfo.thumb_width);
               videoMessage.setThumbHeight(chatVideoInfo.thumb_height);
               videoMessage.setDurationSecs(chatVideoInfo.duration_seconds);
               if (userData.isMe()) {
                  videoMessage.setText(AppTools.getString(R.string.sp_video_in_chat_preview_msg_you));
               } else {
                  videoMessage.setText(AppTools.getStringFormat(R.string.sp_video_in_chat_preview_msg2, userData.getUserName()));
               }

               videoMessage.setHintText(AppTools.getString(R.string.sp_chat_hint_video_msg));
               message = videoMessage;
               break;
            default:
               // Unhandled types go to a registered sub-parser first, and its result supplies both
               // the message and the final type. Without a registration the SDK path is tried
               // after the switch.
               SubParser.SubParserSupplier<DBChatMessage> supplier = subParsers.get(realType);
               if (supplier != null) {
                  SubParser.ParseResult result = supplier.create().parse(dbMessage);
                  message = result.message;
                  realType = result.type;
               } else {
                  useSdkParser = true;
               }
               break;
            }
         } catch (Exception e) {
            realType = 10000;
         }

         // The SDK attempt runs outside the try, so its failures arrive as a null return, not as
         // an exception. A null result becomes the unsupported fallback with type 10000, and the
         // return value of applyUnsupportedText is not used.
         if (useSdkParser) {
            message = buildSdkMessage(realType, dbMessage);
            if (message == null) {
               message = new ChatMessage();
               applyUnsupportedText(message, dbMessage);
               realType = 10000;
            }
         }
      }

      // Fields common to every message are copied from the row before the type overrides below.
      // The setType call that follows replaces any type the branches may have set on the message
      // itself.
      AppTools.fillMessageFields(dbMessage, message, isMe);
      message.setType(realType);
      message.setFromUserAvatar(userData.getPortrait());
      message.setFromUserName(userData.getUserName());
      // A censored message loses its quoted message and is shown as type 0, whatever it was parsed
      // as.
      if (message.isBlacklistCensored()) {
         message.setQuotedMessage(null);
         message.setType(0);
      }

      // Deletion is checked after censoring, so a message that is both ends up as type 111. The
      // hint keeps the "%1$s: " slot and picks wording by whether the sender is the current user.
      if (message.isDeleted()) {
         message.setType(111);
         message.setHintText("%1$s: " + AppTools.getString(userData.isMe() ? R.string.sp_delete_message_by_me : R.string.sp_delete_message_by_other));
      }

      // With useRawType the row's stored type wins over every override above, including the
      // censored and deleted types, while the texts and hints set earlier are kept.
      if (useRawType) {
         message.setType(dbMessage.getType());
      }

      return message;
   }
}

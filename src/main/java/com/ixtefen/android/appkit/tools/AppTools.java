package com.ixtefen.android.appkit.tools;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.bean.DBCheckoutItem;
import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.protocol.action.OrderInfo;
import com.dalveren.protocol.shop.Checkout;
import com.dalveren.protocol.shop.Order;
import com.dalveren.protocol.shop.OrderExtInfo;
import com.dalveren.app.data.viewmodel.ItemSnapshotInfo;
import com.dalveren.app.database.orm.bean.DBItemSnapShot;
import com.dalveren.app.database.orm.bean.DBModelSnapshot;
import com.dalveren.plugins.chatinterface.product.ProductModel;
import com.dalveren.plugins.chatinterface.product.db.ItemDetail;
import com.dalveren.plugins.chatinterface.product.db.ModelDetail;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import okio.ByteString;

/**
 * The app kit's static helpers: the application's resources (strings, colours, drawables,
 * dimensions, screen size), null-safe unboxing of the optional fields of network messages, and
 * hashes. The app sets {@link #application} at start; until then the running application is used.
 */
public final class AppTools {
  public static Application application;
  public static Context applicationContext;
  public static Resources resources;
  /** Set once a video player has been asked for a progressive stream. */
  public static volatile boolean playerFlag;

  private static final AppTools INSTANCE = new AppTools();

  private AppTools() {}

  public static void setPlayerFlag(boolean flag) {
    playerFlag = flag;
  }

  public static AppTools getInstance() {
    context();
    return INSTANCE;
  }

  /** Moves the app to the next connection server of the server config. */
  public static void reset() {
    com.dalveren.app.application.ShopeeApplication.get().component.getServerRotationManager().rotateConnectionServer();
  }

  /** Binds the helpers to the application: fills {@link #applicationContext} and {@link #resources}. */
  public static void initialize() {
    context();
  }

  private static Context context() {
    if (application == null) {
      application = currentApplication();
    }
    if (application != null && applicationContext != application) {
      applicationContext = application;
      resources = application.getResources();
    }
    return application;
  }

  private static Application currentApplication() {
    try {
      return (Application) Class.forName("android.app.ActivityThread")
          .getMethod("currentApplication").invoke(null);
    } catch (Exception e) {
      return null;
    }
  }

  private static Resources res() {
    return context().getResources();
  }

  // Strings

  public static String getString(int resId, Object... args) {
    return args == null || args.length == 0 ? res().getString(resId) : res().getString(resId, args);
  }

  public static String string(int resId, Object... args) {
    return getString(resId, args);
  }

  public static String getResourceString(int resId, Object... args) {
    return getString(resId, args);
  }

  public static String formatString(int resId, Object... args) {
    return getString(resId, args);
  }

  public static String getFormattedString(int resId, Object... args) {
    return getString(resId, args);
  }

  public static String getStringFormat(int resId, Object... args) {
    return getString(resId, args);
  }

  /** The app's string resource of the given name, or null when it has none by that name. */
  public static String lookup(String name) {
    int resId = res().getIdentifier(name, "string", context().getPackageName());
    return resId == 0 ? null : res().getString(resId);
  }

  // Colours, drawables, dimensions, flags

  public static int getColor(int resId) {
    return ContextCompat.getColor(context(), resId);
  }

  public static int color(int resId) {
    return getColor(resId);
  }

  public static int getResourceColor(int resId) {
    return getColor(resId);
  }

  public static Drawable getDrawable(int resId) {
    return ContextCompat.getDrawable(context(), resId);
  }

  public static Drawable drawable(int resId) {
    return getDrawable(resId);
  }

  public static Drawable getResourceDrawable(int resId) {
    return getDrawable(resId);
  }

  /** A dimension in whole pixels. */
  public static int getDimensionPixelSize(int resId) {
    return res().getDimensionPixelSize(resId);
  }

  public static int getDimenPixelSize(int resId) {
    return getDimensionPixelSize(resId);
  }

  public static int getDimen(int resId) {
    return getDimensionPixelSize(resId);
  }

  public static int getDimension(int resId) {
    return getDimensionPixelSize(resId);
  }

  public static boolean getBoolean(int resId) {
    return res().getBoolean(resId);
  }

  public static int getScreenWidth() {
    return res().getDisplayMetrics().widthPixels;
  }

  public static int getScreenHeight() {
    return res().getDisplayMetrics().heightPixels;
  }

  /**
   * Copies the profile fields of an account's extra info (nickname) onto the user; a field the
   * message lacks keeps the user's value.
   */
  public static void applyExtInfo(com.dalveren.protocol.shop.AccountExtInfo extInfo,
      com.dalveren.app.appuser.UserInfo userInfo) {
    if (extInfo.nickname != null) {
      userInfo.nickname = extInfo.nickname;
    }
  }

  // Optional message fields: a missing value reads as 0, false or the given default

  public static int unboxInt(Number value) {
    return value == null ? 0 : value.intValue();
  }

  public static int unboxIntOr(Number value, int defaultValue) {
    return value == null ? defaultValue : value.intValue();
  }

  public static int toIntOrDefault(Number value, int defaultValue) {
    return unboxIntOr(value, defaultValue);
  }

  public static int toInt(Number value) {
    return unboxInt(value);
  }

  public static int safeInt(Number value) {
    return unboxInt(value);
  }

  public static int toIntValue(Number value) {
    return unboxInt(value);
  }

  public static int asInt(Number value) {
    return unboxInt(value);
  }

  public static int unbox(Number value) {
    return unboxInt(value);
  }

  public static int toOptInt(Number value) {
    return unboxInt(value);
  }

  public static long unboxLong(Number value) {
    return value == null ? 0L : value.longValue();
  }

  public static long toLong(Number value) {
    return unboxLong(value);
  }

  public static long toLongValue(Number value) {
    return unboxLong(value);
  }

  public static long safeLong(Number value) {
    return unboxLong(value);
  }

  public static long asLong(Number value) {
    return unboxLong(value);
  }

  public static long safeUnbox(Number value) {
    return unboxLong(value);
  }

  public static boolean toBoolean(Boolean value) {
    return value != null && value;
  }

  public static boolean toBooleanValue(Boolean value) {
    return toBoolean(value);
  }

  public static boolean safeBoolean(Boolean value) {
    return toBoolean(value);
  }

  public static boolean isTrue(Boolean value) {
    return toBoolean(value);
  }

  /** The bytes of a message's bytes field, or null when it is missing. */
  public static byte[] toBytes(ByteString value) {
    return value == null ? null : value.toByteArray();
  }

  /** The bytes of a message's bytes field; a missing field gives no bytes. */
  public static byte[] safeBytes(ByteString value) {
    return value == null ? new byte[0] : value.toByteArray();
  }

  // Preconditions

  public static void checkArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

  public static void checkState(boolean expression) {
    if (!expression) {
      throw new IllegalStateException();
    }
  }

  /**
   * The sound a notification plays, as its channel id names it (NotificationChannels): -1 silent,
   * 3 the dynamic ringtone it names, 1 the ringtone the user chose, 0 the default sound.
   */
  public static int getNotificationSoundType(com.dalveren.app.pushnotification.NotificationData data) {
    if (data.getShouldKeepSilent()) {
      return -1;
    }
    String ringtone = data.getDynamicRingtoneName();
    if (ringtone != null && !ringtone.isEmpty()) {
      return 3;
    }
    return data.getUseCustomSound() ? 1 : 0;
  }

  /**
   * The content uri of the notification sound the user picked (the sound store's id): its
   * downloaded ringtone file, named "<id>_<url hash>" in the ringtone folder as
   * ShopeeNotificationSound names it, readable by the system UI. Null while that sound isn't
   * downloaded.
   */
  /**
   * Before Android O a notification carries its own sound (from O on its channel does): none when
   * it is silent, the ringtone the user chose for sound type 1 (where it is on the device), the
   * default notification sound otherwise.
   */
  public static void applySound(Context context, androidx.core.app.NotificationCompat.Builder builder,
      com.dalveren.app.pushnotification.NotificationData data) {
    applySoundType(builder, getNotificationSoundType(data));
  }

  /** The sound of a group summary, chosen as applySound chooses a notification's. */
  public static void applySummarySound(Context context, androidx.core.app.NotificationCompat.Builder builder,
      com.dalveren.app.pushnotification.notificationui.group.GroupNotificationBuilder.SoundId soundId) {
    applySoundType(builder, soundId.getSoundType());
  }

  private static void applySoundType(androidx.core.app.NotificationCompat.Builder builder, int soundType) {
    if (android.os.Build.VERSION.SDK_INT >= 26 || soundType == -1) {
      return;
    }
    Uri sound = soundType == 1 ? getCurrentRingtoneUri() : null;
    builder.setSound(sound != null ? sound
        : android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION));
  }

  public static Uri getCurrentRingtoneUri() {
    Application app = com.dalveren.app.application.ShopeeApplication.get();
    String soundId = com.dalveren.app.application.ShopeeApplication.get().appComponent
        .notificationSoundStore().getSoundId();
    java.io.File[] files = new java.io.File(
        com.dalveren.app.manager.FileStorage.INSTANCE.getDirFor("ringtone", false)).listFiles();
    if (files == null) {
      return null;
    }
    for (java.io.File file : files) {
      if (file.getName().startsWith(soundId + "_")) {
        Uri uri = androidx.core.content.FileProvider.getUriForFile(app,
            com.dalveren.app.pushnotification.process.NotificationFileProvider.FILE_PROVIDER_AUTHORITY, file);
        app.grantUriPermission("com.android.systemui", uri,
            android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri;
      }
    }
    return null;
  }

  /**
   * After the network changed: drops the pooled HTTP connections of the app's client (the one
   * React Native's provider hands out), so the next requests open new ones on the new network.
   */
  public static void resetConnection() {
    com.facebook.react.modules.network.OkHttpClientProvider.getOkHttpClient().connectionPool().evictAll();
  }

  // Hashes, as lower-case hex

  public static String sha256(String text) {
    return hex(digest("SHA-256", text.getBytes(StandardCharsets.UTF_8)));
  }

  /** The MD5 of some bytes, or null when there are none. */
  public static String computeHash(byte[] bytes) {
    return bytes == null ? null : hex(digest("MD5", bytes));
  }

  /** The MD5 of what a content uri holds, or null when it can't be read. */
  public static String md5(Context context, Uri uri) {
    try (InputStream in = context.getContentResolver().openInputStream(uri)) {
      if (in == null) {
        return null;
      }
      MessageDigest md = MessageDigest.getInstance("MD5");
      byte[] buffer = new byte[8192];
      int n;
      while ((n = in.read(buffer)) > 0) {
        md.update(buffer, 0, n);
      }
      return hex(md.digest());
    } catch (Exception e) {
      return null;
    }
  }

  // Chat's item view models

  /** A stored model of an item snapshot as a product model (snapshots keep no tier indexes). */
  public static ProductModel toModelSnapshot(DBModelSnapshot model) {
    return new ProductModel(model.getModelId(), model.getName(), model.getPrice(), null,
        model.getStock(), model.getPriceBeforeDiscount(), new ArrayList<>());
  }

  /** Copies an item snapshot and its models (none when null) into the offer history's snapshot. */
  public static void mapItemSnapshot(DBItemSnapShot snapshot, List<ProductModel> models,
      ItemSnapshotInfo out) {
    out.setId(snapshot.getItemId());
    out.setShopId(snapshot.getShopId());
    out.setItemName(snapshot.getName());
    out.setImages(snapshot.getImages());
    out.setPrice(snapshot.getPrice());
    out.setCurrency(snapshot.getCurrency());
    out.setStock(snapshot.getStock());
    out.setStatus(snapshot.getStatus());
    out.setModels(models == null ? new ArrayList<>() : models);
  }

  /** Copies a stored item and its models into chat's item view model; no item leaves it as it is. */
  public static void mapItemDetail(ItemDetail item, List<? extends ModelDetail> models,
      CplItemDetail out) {
    if (item == null) return;
    out.setId(item.getId());
    out.setShopId(item.getShopId());
    out.setItemName(item.getName());
    out.setImages(item.getImages());
    out.setPrice(item.getPrice());
    out.setPriceBeforeDiscount(item.getPriceBeforeDiscount());
    out.setCurrency(item.getCurrency());
    out.setStock(item.getStock());
    out.setStatus(item.getStatus());
    out.setFlag(item.getFlag());
    List<ProductModel> list = new ArrayList<>();
    for (ModelDetail model : models) {
      // tier indexes are stored joined with ", "
      List<Integer> tiers = new ArrayList<>();
      String indexes = model.getTierIndexes();
      if (indexes != null && !indexes.isEmpty()) {
        for (String index : indexes.split(", ")) {
          tiers.add(Integer.parseInt(index));
        }
      }
      list.add(new ProductModel(model.getModelId(), model.getName(), model.getPrice(), null,
          model.getStock(), model.getPriceBeforeDiscount(), tiers));
    }
    out.setModelDetails(list);
  }

  // Chat messages

  /** A signed-in user's stored info as the chat's user data. */
  public static void copyUserInfo(DBUserInfo info, UserData out) {
    out.setUserId(info.getUserId());
    out.setUserName(info.getUserName());
    out.setPortrait(info.getAvatarId());
    out.setPhoneNumber(info.getPhoneNumber());
    out.setShopId(info.getShopId());
  }

  /**
   * Copies the stored user info into the model, then the phone book's name and number of the
   * matching contact, when there is one and it has them.
   */
  public static void fillUserData(DBUserInfo info, com.dalveren.friendcommon.phonecontact.db.bean.Contact contact,
      UserData out) {
    copyUserInfo(info, out);
    if (contact == null) {
      return;
    }
    if (!android.text.TextUtils.isEmpty(contact.getContactName())) {
      out.setUserName(contact.getContactName());
    }
    if (!android.text.TextUtils.isEmpty(contact.getPhoneNumber())) {
      out.setPhoneNumber(contact.getPhoneNumber());
    }
  }

  /**
   * Copies a stored chat message's own fields into the chat's model (the caller sets its type and
   * its sender's name and avatar): ids, the parties, what it is about, its time and send state.
   * A message the viewer did not send is remote.
   */
  public static void fillMessageFields(DBChatMessage db, ChatMessage out, boolean isMe) {
    out.setMessageId(db.getMessageId());
    out.setRequestId(db.getRequestId());
    out.setConvId(db.getChatId());
    out.setPchatId(db.getPChatId());
    out.setFromUserId(db.getFromUserId());
    out.setToUserId(db.getToUserId());
    out.setShopId(db.getShopId());
    out.setItemId(db.getItemId());
    out.setModelId(db.getModelId());
    out.setOrderId(db.getOrderId());
    out.setTime(db.getTimestamp());
    out.setSendStatus(db.getStatus());
    out.setOpt(db.getOpt());
    out.setDeleted(db.isDeleted());
    out.setRemote(!isMe);
  }

  /**
   * Copies a fetched chat message onto its stored row, the reverse of
   * ChatMessageRequest.fillBuilder; optional parts are written only when present.
   */
  public static void fillChatMessage(com.dalveren.protocol.action.ChatMsg msg, DBChatMessage db) {
    db.setMessageId(unboxLong(msg.msgid));
    db.setPChatId(unboxLong(msg.pchatid));
    db.setChatId(unboxLong(msg.chatid));
    db.setFromUserId(unboxInt(msg.from_userid));
    db.setToUserId(unboxInt(msg.to_userid));
    db.setShopId(unboxInt(msg.shopid));
    db.setItemId(unboxLong(msg.itemid));
    db.setModelId(unboxLong(msg.modelid));
    db.setOrderId(unboxLong(msg.orderid));
    db.setType(unboxInt(msg.type));
    db.setContent(toBytes(msg.content));
    db.setTimestamp(unboxInt(msg.timestamp));
    db.setOpt(unboxInt(msg.opt));
    if (msg.referer != null) {
      db.setEntryPoint(unboxInt(msg.referer.entry_point));
    }
    if (msg.send_options != null) {
      db.setSendOptions(msg.send_options.toByteArray());
    }
    if (msg.unsupported_message_text != null) {
      db.setUnsupportedContent(msg.unsupported_message_text.toByteArray());
    }
  }

  /**
   * Fills a chat list row from the stored chat, the other user's brief (null while not cached),
   * the chat's last message (null while not stored) and the counters shown on the row. In a chat
   * with the viewer's own shop the other user is the buyer. The last is the live session the other
   * user hosts (null: not live).
   */
  public static void fillChatItem(com.dalveren.app.database.orm.bean.chatP2P.DBChat chat,
                                  com.dalveren.app.database.orm.bean.DBUserBrief brief, DBChatMessage last,
                                  com.dalveren.app.data.viewmodel.chat2.ChatItem2 item, int unreadCount,
                                  int offerCount, boolean isMyShop, Long livestreamSessionId) {
    item.setUserId(chat.getUserId());
    item.setPChatId(chat.getPChatId());
    item.setLastMsgId(chat.getLastMsgId());
    item.setLastMessage(chat.getLastMsgText());
    item.setLastMsgTime(chat.getLastMsgTime());
    item.setUnreadCount(unreadCount);
    item.setOfferCount(offerCount);
    item.setBuyer(isMyShop);
    item.setLivestreamSessionId(livestreamSessionId);
    if (brief != null) {
      item.setUsername(brief.getUserName());
      item.setAvatar(brief.getPortrait());
      item.setShopOfficial(brief.isOfficialShop());
      item.setShopVerified(brief.getShopeeVerified() == 1);
    }
    if (last != null) {
      item.setPreviewStatus(last.getStatus());
      item.setLastMsgDeleted(last.isDeleted());
    }
  }

  // Order lists' view models

  /**
   * Fills the stored row of an order from the server's order and, when the server sent one, its
   * encoded order info. The order's extra info is kept encoded (see toOrderDetail).
   */
  public static void fillOrderDetail(Order order, OrderInfo info, DBOrderDetail out) {
    out.setOrderId(order.orderid == null ? 0L : order.orderid);
    out.setCheckoutId(order.checkoutid == null ? 0L : order.checkoutid);
    out.setShopId(unboxIntOr(order.shopid, 0));
    out.setUserId(unboxIntOr(order.userid, 0));
    out.setBuyerId(unboxIntOr(order.buyer_userid, 0));
    out.setSellerId(unboxIntOr(order.seller_userid, 0));
    out.setSerialNumber(order.ordersn);
    out.setListType(unboxIntOr(order.list_type, 0));
    out.setStatus(unboxIntOr(order.status, 0));
    out.setPaymentType(unboxIntOr(order.payment_type, 0));
    out.setTotalPrice(order.total_price == null ? 0L : order.total_price);
    out.setCurrency(order.currency);
    out.setCreateTime(unboxIntOr(order.ctime, 0));
    out.setUpdateTime(unboxIntOr(order.mtime, 0));
    out.setExtInfo(order.extinfo == null ? null : order.extinfo.toByteArray());
    if (info != null && info.info != null) {
      out.setOrderInfo(info.info.toByteArray());
    }
  }

  /** Fills a found user's list row from the server's user brief: ids, username and avatar. */
  public static void fillUserBriefInfo(com.dalveren.app.data.viewmodel.UserBriefInfo out,
      com.dalveren.protocol.action.UserBrief brief) {
    out.setUserId(unboxIntOr(brief.userid, 0));
    out.setShopId(unboxIntOr(brief.shopid, 0));
    out.setUserName(brief.username);
    out.setPortrait(brief.portrait);
  }

  /** Fills the stored row of a checkout from the server's checkout. */
  public static void fillCheckoutItem(Checkout checkout, DBCheckoutItem out) {
    out.setCheckoutId(checkout.checkoutid == null ? 0L : checkout.checkoutid);
    out.setUserId(unboxIntOr(checkout.userid, 0));
    out.setStatus(unboxIntOr(checkout.status, 0));
    out.setPaymentType(unboxIntOr(checkout.payment_type, 0));
    out.setPaymentStatus(unboxIntOr(checkout.payment_status, 0));
    out.setTotalPrice(checkout.total_price == null ? 0L : checkout.total_price);
    out.setCurrency(checkout.currency);
    out.setCtime(unboxIntOr(checkout.ctime, 0));
    out.setMtime(unboxIntOr(checkout.mtime, 0));
    out.setCheckoutInfo(checkout.checkout_info == null ? null : checkout.checkout_info.toByteArray());
  }

  /**
   * Copies a stored order into the order lists' model: its columns, the buyer's name (when the
   * buyer is known), and what its stored extra info holds (deadlines, carrier, payment channel,
   * first item). isSelling tells whether the order is one of the viewer's own shop's sales.
   */
  public static void toOrderDetail(DBOrderDetail order, DBUserInfo buyer, OrderDetail out, boolean isSelling) {
    out.setOrderId(order.getOrderId());
    out.setCheckoutId(order.getCheckoutId());
    out.setShopId(order.getShopId());
    out.setUserId(order.getUserId());
    out.setBuyerId(order.getBuyerId());
    out.setSellerId(order.getSellerId());
    out.setSerialNumber(order.getSerialNumber());
    out.setListType(order.getListType());
    out.setStatus(order.getStatus());
    out.setOrderStatus(order.getStatus());
    out.setPaymentType(order.getPaymentType());
    out.setCODPaymentMethod(order.getPaymentType() == 6); // payment type 6: cash on delivery
    out.setTotalPrice(order.getTotalPrice());
    out.setCurrency(order.getCurrency());
    out.setSelling(isSelling);
    out.setComplete(order.getListType() == 4); // list 4: completed
    // rated is the viewer's own rating of the order: the seller's on a sale, the buyer's otherwise
    if (isSelling) {
      out.setSellerRated(Boolean.TRUE.equals(order.getRated()));
    } else {
      out.setBuyerRated(Boolean.TRUE.equals(order.getRated()));
    }
    if (buyer != null) {
      out.setUsername(buyer.getUserName());
    }
    byte[] extInfo = order.getExtInfo();
    if (extInfo == null || extInfo.length == 0) {
      return;
    }
    OrderExtInfo ext;
    try {
      ext = NetworkCodec.wire.parseFrom(extInfo, 0, extInfo.length, OrderExtInfo.class);
    } catch (java.io.IOException e) {
      return;
    }
    out.setShipByDate(unboxIntOr(ext.ship_by_date, 0));
    out.setPayByDay(unboxIntOr(ext.pay_by_date, 0));
    out.setReleaseTime(unboxIntOr(ext.release_time, 0));
    out.setRateByDate(unboxIntOr(ext.rate_by_date, 0));
    out.setCancelDueDate(unboxIntOr(ext.cancel_due_date, 0));
    out.setArrangePickupByDate(unboxIntOr(ext.arrange_pickup_by_date, 0));
    out.setPickupTimeString(ext.pickup_time);
    out.setActualCarrier(ext.actual_carrier);
    out.setShippingTraceNo(ext.shipping_traceno);
    out.setPaymentChannelName(ext.payment_channel_name);
    out.setFirstItemSnapshotId(ext.first_item_snapshotid == null ? 0L : ext.first_item_snapshotid);
    out.setFirstItemVariantId(ext.first_item_modelid == null ? 0L : ext.first_item_modelid);
    out.setLogisticsDeliveryDone(Boolean.TRUE.equals(ext.logistics_delivery_done));
  }

  /**
   * Copies a stored checkout into the order lists' model with its orders. A checkout paid by a
   * payment type the buyer is asked to change (changePaymentTypes, from the setting config) is
   * marked unsupported.
   */
  public static void toCheckoutItem(DBCheckoutItem checkout, String paymentChannelName, List<OrderDetail> orders,
      List<Integer> changePaymentTypes, CheckoutItem out) {
    out.setCheckoutId(checkout.getCheckoutId());
    out.setStatus(checkout.getStatus());
    out.setPaymentType(checkout.getPaymentType());
    out.setPaymentStatus(checkout.getPaymentStatus());
    out.setPaymentChannelName(paymentChannelName);
    out.setPaymentUnsupported(changePaymentTypes.contains(checkout.getPaymentType()));
    boolean logisticsNotStarted = true;
    for (OrderDetail order : orders) {
      // lists 9 (to pay) and 2 (to ship) come before shipping
      if (order.getListType() != 9 && order.getListType() != 2) {
        logisticsNotStarted = false;
      }
    }
    out.setLogisticsNotStarted(logisticsNotStarted);
    out.setOrderDetailList(new ArrayList<>(orders));
  }

  private static byte[] digest(String algorithm, byte[] bytes) {
    try {
      return MessageDigest.getInstance(algorithm).digest(bytes);
    } catch (java.security.NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  private static String hex(byte[] bytes) {
    StringBuilder sb = new StringBuilder(bytes.length * 2);
    for (byte b : bytes) {
      sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
    }
    return sb.toString();
  }

  /** Who is told when the feature toggles have been fetched again. */
  private static final List<Runnable> toggleUpdateListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

  public static void addToggleUpdateListener(Runnable listener) {
    toggleUpdateListeners.add(listener);
  }

  public static void removeToggleUpdateListener(Runnable listener) {
    toggleUpdateListeners.remove(listener);
  }

  /** Tells each toggle listener that new feature toggles are in place. */
  public static void notifyToggleUpdated() {
    for (Runnable listener : toggleUpdateListeners) {
      listener.run();
    }
  }

  /** The notification sound the user chose: the server's sound config under the stored sound id, or null. */
  public static com.dalveren.app.pushnotification.ShopeeNotificationSound getCurrentNotificationSound() {
    com.dalveren.app.appuser.AppUserComponent component = com.dalveren.app.application.ShopeeApplication.get().appUserComponent;
    return component.getNotiSoundConfigStore().getSoundConfig(component.notificationSoundStore().getSoundId());
  }
}

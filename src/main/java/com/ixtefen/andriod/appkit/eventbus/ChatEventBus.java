/*
 * Groups many chat-screen UI notifications as public final fields, one per string key, on a
 * ChatEventBus object. Each field is an anonymous EventBusEvent or EmptyEventBusEvent whose send()
 * passes three things to EventBus.sendEvent: a fixed key, a newly built EventBusMessage, and
 * EventBus.Bus.UI_BUS. Typed events hand the event object itself to the EventBusMessage
 * constructor, while empty events build the message with no argument. The fields hold no shared
 * state, and no send() calls another, so they can be fired in any order.
 */
package com.ixtefen.andriod.appkit.eventbus;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EmptyEventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.sticker.viewmodel.StickerViewModel;
import com.dalveren.app.data.viewmodel.ChatFaqItem;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.RetryTargetLang;
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory;
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData;
import com.dalveren.app.ui.income.WeekRange;
import com.dalveren.app.web.protocol.AddCartMessage;

import java.util.List;

import kotlin.Triple;

/**
 * Declares no constructor, so the default one runs the field initializers top to bottom, and each
 * new ChatEventBus gets its own separate set of event objects.
 */
public final class ChatEventBus {
  /**
   * Static and not final, so any code can replace it; building a ChatEventBus does not set it, and
   * callers that read it get whichever object was last assigned, or null before any assignment.
   */
  public static ChatEventBus instance;
  /**
   * Declared first among the fields. Each send() body reads its own field only when it runs, after
   * construction has finished, so it never sees the field unassigned.
   */
  public final EventBusEvent<RetryTargetLang> retryTranslationBus = new EventBusEvent<RetryTargetLang>() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "RETRY_TRANSLATION",
          new EventBusMessage(retryTranslationBus),
          EventBus.Bus.UI_BUS
      );
    }
  };

  /**
   * Empty events construct EventBusMessage with no argument, so nothing but the key tells a
   * receiver which event fired.
   */
  public final EmptyEventBusEvent addFriendBus = new EmptyEventBusEvent() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "CHAT_OPTION_ADD_FRIEND",
          new EventBusMessage(),
          EventBus.Bus.UI_BUS
      );
    }
  };

  /**
   * The type argument Integer only fixes what this event is declared to carry; send() reads no
   * value itself and just forwards the event object.
   */
  public final EventBusEvent<Integer> tabReselectedBus = new EventBusEvent<Integer>() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "TAB_RESELECTED",
          new EventBusMessage(tabReselectedBus),
          EventBus.Bus.UI_BUS
      );
    }
  };

  public final EmptyEventBusEvent coinTransferBus = new EmptyEventBusEvent() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "CHAT_OPTION_COIN_TRANSFER",
          new EventBusMessage(),
          EventBus.Bus.UI_BUS
      );
    }
  };

  /**
   * The android.util.Pair puts the product detail in first and the offer in second, so any
   * receiver must read the two halves in that order.
   */
  public final EventBusEvent<Pair<CplItemDetail, VMOffer>> editOfferItemBus = new EventBusEvent<Pair<CplItemDetail, VMOffer>>() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "CHAT_OPTION_EDIT_OFFER_ITEM",
          new EventBusMessage(editOfferItemBus),
          EventBus.Bus.UI_BUS
      );
    }
  };

  public final EmptyEventBusEvent galleryItemSelectedBus = new EmptyEventBusEvent() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "GALLERY_ITEM_SELECTED",
          new EventBusMessage(),
          EventBus.Bus.UI_BUS
      );
    }
  };

  /**
   * Uses the same String-typed pattern as downloadPackBus further down, but its key is different,
   * so the two events stay apart on the bus.
   */
  public final EventBusEvent<String> installRefArrivedBus = new EventBusEvent<String>() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "INSTALL_REF_ARRIVED",
          new EventBusMessage(installRefArrivedBus),
          EventBus.Bus.UI_BUS
      );
    }
  };

  /**
   * Each send() builds a new EventBusMessage on every call, so repeated sends never share a
   * message object.
   */
  public final EventBusEvent<CplItemDetail> sendProductBus = new EventBusEvent<CplItemDetail>() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "CHAT_OPTION_SEND_PRODUCT",
          new EventBusMessage(sendProductBus),
          EventBus.Bus.UI_BUS
      );
    }
  };

  public final EventBusEvent<String> downloadPackBus = new EventBusEvent<String>() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "DOWNLOAD_PACK",
          new EventBusMessage(downloadPackBus),
          EventBus.Bus.UI_BUS
      );
    }
  };

  /**
   * Follows the typed pattern: the message is built from sendFaqItemBus itself, the field this
   * initializer assigns.
   */
  public final EventBusEvent<ChatFaqItem> sendFaqItemBus = new EventBusEvent<ChatFaqItem>() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "SEND_FAQ_ITEM",
          new EventBusMessage(sendFaqItemBus),
          EventBus.Bus.UI_BUS
      );
    }
  };

  public final EventBusEvent<StickerViewModel> sendStickerBus = new EventBusEvent<StickerViewModel>() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "SEND_STICKER",
          new EventBusMessage(sendStickerBus),
          EventBus.Bus.UI_BUS
      );
    }
  };

  /**
   * Carries no payload, so a receiver that needs extra context for this key must get it some other
   * way.
   */
  public final EmptyEventBusEvent meTabShowBus = new EmptyEventBusEvent() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "ME_TAB_SHOW",
          new EventBusMessage(),
          EventBus.Bus.UI_BUS
      );
    }
  };

  public final EmptyEventBusEvent moneyTransferBus = new EmptyEventBusEvent() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "CHAT_OPTION_MONEY_TRANSFER",
          new EventBusMessage(),
          EventBus.Bus.UI_BUS
      );
    }
  };

  /**
   * Typed to a ChatMessage rather than to an offer type, unlike saChatOfferListItemClickBus, which
   * carries a VMOfferHistory.
   */
  public final EventBusEvent<ChatMessage> saOfferItemClickBus = new EventBusEvent<ChatMessage>() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "SA_OFFER_ITEM_CLICK",
          new EventBusMessage(saOfferItemClickBus),
          EventBus.Bus.UI_BUS
      );
    }
  };

  public final EmptyEventBusEvent angbaoTransferBus = new EmptyEventBusEvent() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "CHAT_OPTION_ANGBAO_TRANSFER",
          new EventBusMessage(),
          EventBus.Bus.UI_BUS
      );
    }
  };

  /**
   * Boxed Long type: a value never set on the event stays null rather than zero, so receivers that
   * unbox it need a null check.
   */
  public final EventBusEvent<Long> translationExpandClickBus = new EventBusEvent<Long>() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "CHAT_TRANSLATION_EXPAND_CLICK",
          new EventBusMessage(translationExpandClickBus),
          EventBus.Bus.UI_BUS
      );
    }
  };

  /**
   * The key string is passed exactly as written, and matching on it is by exact text, so a
   * receiver has to use the same spelling, letter for letter.
   */
  public final EmptyEventBusEvent broadcastWarningClickedBus = new EmptyEventBusEvent() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "CHAT_BROADCAST_WARNING_MESSAGE_CLIKED",
          new EventBusMessage(),
          EventBus.Bus.UI_BUS
      );
    }
  };

  /**
   * The Boolean type argument, like Long above, is a boxed type that can be null, so receivers
   * that unbox it must check first.
   */
  public final EventBusEvent<Boolean> mediaBrowserRetryMorePageClickedBus = new EventBusEvent<Boolean>() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "CHAT_MEDIA_BROWSER_RETRY_MORE_PAGE_CLICKED",
          new EventBusMessage(mediaBrowserRetryMorePageClickedBus),
          EventBus.Bus.UI_BUS
      );
    }
  };

  public final EventBusEvent<ChatMediaData> mediaBrowserShowContextMenuBus = new EventBusEvent<ChatMediaData>() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "CHAT_MEDIA_BROWSER_SHOW_CONTEXT_MENU",
          new EventBusMessage(mediaBrowserShowContextMenuBus),
          EventBus.Bus.UI_BUS
      );
    }
  };

  /**
   * The second half of the Pair is typed Object, so a receiver has to check or cast it before use;
   * the Integer first half is the only typed part.
   */
  public final EventBusEvent<Pair<Integer, Object>> clickBus = new EventBusEvent<Pair<Integer, Object>>() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "CLICK",
          new EventBusMessage(clickBus),
          EventBus.Bus.UI_BUS
      );
    }
  };

  /**
   * The blank line inside send() has no effect; the call is the same as in the other empty events.
   */
  public final EmptyEventBusEvent buyerOrderReadAllBus = new EmptyEventBusEvent() {
    @Override
    public void send() {

      EventBus.sendEvent(
          "ON_BUYER_ORDER_READ_ALL",
          new EventBusMessage(),
          EventBus.Bus.UI_BUS
      );
    }
  };

  public final EventBusEvent<Boolean> mediaBrowserTopBarVisibilityChangedBus = new EventBusEvent<Boolean>() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "CHAT_MEDIA_BROWSER_TOP_BAR_VISIBILITY_CHANGED",
          new EventBusMessage(mediaBrowserTopBarVisibilityChangedBus),
          EventBus.Bus.UI_BUS
      );
    }
  };

  /**
   * Carries a List of Long values; send() does not look at the list, so an empty or null list is
   * forwarded just the same.
   */
  public final EventBusEvent<List<Long>> openChatHistoryBus = new EventBusEvent<List<Long>>() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "OPEN_CHAT_HISTORY",
          new EventBusMessage(openChatHistoryBus),
          EventBus.Bus.UI_BUS
      );
    }
  };


  /**
   * One of several navigation-style empty events (gallery, product, order, camera selection), each
   * with its own key and no payload.
   */
  public final EmptyEventBusEvent gotoGallerySelectionBus = new EmptyEventBusEvent() {
    @Override
    public void send() {
      EventBus.sendEvent(
        "GOTO_GALLERY_SELECTION",
        new EventBusMessage(),
        EventBus.Bus.UI_BUS
      );
    }
  };

  public final EmptyEventBusEvent offerBus = new EmptyEventBusEvent() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "CHAT_OPTION_OFFER",
          new EventBusMessage(),
          EventBus.Bus.UI_BUS
      );
    }
  };

  public final EmptyEventBusEvent panelCloseBus = new EmptyEventBusEvent() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "PANEL_CLOSE",
          new EventBusMessage(),
          EventBus.Bus.UI_BUS
      );
    }
  };

  /**
   * The kotlin.Triple bundles product detail, offer and a Long in that order, and it is the only
   * field here typed with three values.
   */
  public final EventBusEvent<Triple<CplItemDetail, VMOffer, Long>> makeOfferItemBus = new EventBusEvent<Triple<CplItemDetail, VMOffer, Long>>() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "CHAT_OPTION_MAKE_OFFER_ITEM",
          new EventBusMessage(makeOfferItemBus),
          EventBus.Bus.UI_BUS
      );
    }
  };

  public final EmptyEventBusEvent gotoProductSelectionBus = new EmptyEventBusEvent() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "OPTION_GOTO_PRODUCT_SELECTION",
          new EventBusMessage(),
          EventBus.Bus.UI_BUS
      );
    }
  };

  public final EmptyEventBusEvent sellerUpdatesReadAllBus = new EmptyEventBusEvent() {
    @Override
    public void send() {

      EventBus.sendEvent(
          "ON_SELLER_UPDATES_READ_ALL",
          new EventBusMessage(),
          EventBus.Bus.UI_BUS
      );
    }
  };

  /**
   * Takes its type from the web protocol's AddCartMessage, so changes to that class change what
   * this event carries.
   */
  public final EventBusEvent<AddCartMessage> buyPanelSelectionDoneBus = new EventBusEvent<AddCartMessage>() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "ON_BUY_PANEL_SELECTION_DONE",
          new EventBusMessage(buyPanelSelectionDoneBus),
          EventBus.Bus.UI_BUS
      );
    }
  };

  /**
   * Typed to VMOfferHistory, where editOfferItemBus and makeOfferItemBus carry a VMOffer inside a
   * Pair or Triple.
   */
  public final EventBusEvent<VMOfferHistory> saChatOfferListItemClickBus = new EventBusEvent<VMOfferHistory>() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "SA_CHAT_OFFER_LIST_ITEM_CLICK",
          new EventBusMessage(saChatOfferListItemClickBus),
          EventBus.Bus.UI_BUS
      );
    }
  };

  public final EmptyEventBusEvent gotoOrderSelectionBus = new EmptyEventBusEvent() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "OPTION_GOTO_ORDER_SELECTION",
          new EventBusMessage(),
          EventBus.Bus.UI_BUS
      );
    }
  };

  public final EmptyEventBusEvent gotoCameraSelectionBus = new EmptyEventBusEvent() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "GOTO_CAMERA_SELECTION",
          new EventBusMessage(),
          EventBus.Bus.UI_BUS
      );
    }
  };

  /**
   * Carries a WeekRange; like every field in this class, it sends on EventBus.Bus.UI_BUS.
   */
  public final EventBusEvent<WeekRange> weekSelectedBus = new EventBusEvent<WeekRange>() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "ON_WEEK_SELECTED",
          new EventBusMessage(weekSelectedBus),
          EventBus.Bus.UI_BUS
      );
    }
  };

  /**
   * Typed to OrderDetail, while gotoOrderSelectionBus above sends its key with no payload at all.
   */
  public final EventBusEvent<OrderDetail> sendOrderBus = new EventBusEvent<OrderDetail>() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "CHAT_OPTION_SEND_ORDER",
          new EventBusMessage(sendOrderBus),
          EventBus.Bus.UI_BUS
      );
    }
  };

  public final EmptyEventBusEvent buyBus = new EmptyEventBusEvent() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "CHAT_OPTION_BUY",
          new EventBusMessage(),
          EventBus.Bus.UI_BUS
      );
    }
  };

  /**
   * The last field initialized; once it is set, construction is complete and every send() can be
   * called.
   */
  public final EmptyEventBusEvent evaluationBus = new EmptyEventBusEvent() {
    @Override
    public void send() {
      EventBus.sendEvent(
          "CHAT_OPTION_EVALUATION",
          new EventBusMessage(),
          EventBus.Bus.UI_BUS
      );
    }
  };
}

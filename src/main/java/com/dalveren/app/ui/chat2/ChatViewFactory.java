/*
 * Maps each chat message to an integer view type and builds the matching cell from a HashMap of
 * factories keyed by that type. getItemViewType encodes a message type t as t + 1 for local
 * messages and -t - 1 for remote ones, and as 2t + 1000 for system messages. For a quote message
 * that has a factory, it first adds 10001 to t. createView looks the key up and falls back to key
 * 1 or -1. The constructor fills keys with fixed puts, then registerFactory calls, then the chat
 * SDK registry, and a later put replaces an earlier one under the same key.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatSdkMessage;
import com.dalveren.app.ui.base.ItemViewFactory;
import com.dalveren.app.ui.chat.cell.ChatBubbleContent;
import com.dalveren.app.ui.chat.cell.ChatBubbleView;
import com.dalveren.app.ui.chat.cell.ChatCellHost;
import com.dalveren.app.ui.chat.cell.ChatCellHost_;
import com.dalveren.app.ui.chat.cell.ChatGenericCellView;
import com.dalveren.app.ui.chat.cell.ChatItemWrapper;
import com.dalveren.app.ui.chat.cell.ChatPlainContentView;
import com.dalveren.app.ui.chat.cell.ChatQuoteCellView;
import com.dalveren.app.ui.chat.cell.ChatRemoteItemContainer;
import com.dalveren.app.ui.chat.cell.ChatRemoteView_;
import com.dalveren.sdk.modules.chat.ChatMessageConfig;
import com.dalveren.sdk.modules.chat.ChatSdkManager;
import com.dalveren.sdk.modules.chat.internal.MessageTypeRegistry;

import java.util.ArrayList;
import java.util.HashMap;

public class ChatViewFactory implements ItemViewFactory {

  /**
   * Keys are the view types that getItemViewType produces; keys 1 and -1 must exist because
   * createView falls back to them.
   */
  public final HashMap<Integer, CellViewFactory> factories = new HashMap<>();

  public ChatViewFactory() {
    // Fixed keys follow the same encoding: 4 and -4 serve local and remote messages of type 3, and
    // 1016 serves a system message of type 8 (8 * 2 + 1000).
    factories.put(4, new ChatMediaCellFactory(this));
    factories.put(-4, new ChatDetailMediaFactory(this));

    factories.put(3, new ChatDelegateCellFactory(this));
    factories.put(-3, new ChatDelegateDetailViewFactory(this));

    factories.put(5, new MessageCellFactory(this));
    factories.put(-5, new TypedCellFactory(this));

    factories.put(1200, new ChatCheckoutViewFactory(this));
    factories.put(1208, new ChatMessageDetailViewFactory(this));
    factories.put(1202, new ChatProductViewFactory(this));
    factories.put(1204, new ChatOrderViewFactory(this));
    factories.put(1016, new ChatSystemViewFactory(this));
    factories.put(1018, new ChatHelpViewFactory(this));
    factories.put(1216, new ChatPlaceholderViewFactory(this));
    factories.put(1220, new PlainCellViewFactory(this));
    factories.put(6, new ChatBubbleViewFactory(this));
    factories.put(-6, new ChatDetailBubbleFactory(this));
    factories.put(1206, new ChatPlaceholderCellFactory(this));
    factories.put(11, new ChatEmptyCellFactory(this));
    factories.put(-11, new ChatUnknownCellFactory(this));
    factories.put(12, new ChatStatusCellFactory(this));
    factories.put(-12, new ChatStatusDetailCellFactory(this));
    factories.put(14, new ChatPlaceholderStatusFactory(this));
    factories.put(-14, new ChatStatusDetailCellFactory(this));
    factories.put(17, new ChatProductSharedCellFactory(this));
    factories.put(-17, new ChatProductSharedDetailCellFactory(this));
    factories.put(13, new ChatProductCartCellFactory(this));
    factories.put(-13, new ChatProductCartDetailCellFactory(this));
    factories.put(16, new NormalCellFactory(this));
    factories.put(-16, new DefaultCellFactory(this));
    factories.put(15, new LoadingCellFactory(this));
    factories.put(-15, new LoadingDetailCellFactory(this));
    factories.put(1210, new ChatQuotePaymentViewFactory(this));
    factories.put(1212, new ChatQuoteRequestViewFactory(this));
    factories.put(1214, new ChatShopFeedbackViewFactory(this));
    factories.put(1218, new ChatQuotePaymentResultViewFactory(this));
    factories.put(18, new ChatPlainLocalCellFactory(this));
    factories.put(-18, new ChatPlainCellFactory(this));

    factories.put(10001, new ChatNotifyViewFactory(this));
    factories.put(-10001, new ChatLoadingViewFactory(this));

    factories.put(112, new BubbleCellViewFactory(this));
    factories.put(-112, new ChatDetailCellFactory(this));

    // Each call adds the local and remote keys for its base type (6 gives 7 and -7). When quoting
    // is allowed, it also adds quote keys, here 10008 and -10008.
    registerFactory(6, true, BubbleSubCellCreator.INSTANCE);
    registerFactory(18, true, ChatPlainContentView::new);
    registerFactory(1, true, com.dalveren.app.ui.chat2.CellViewFactory.instance);
    // Base type 0 fills keys 1 and -1, the fallbacks that createView relies on for any key not in
    // the map.
    registerFactory(0, true, ChatItemCellFactory.INSTANCE);
    registerFactory(112, false, HtmlRichTextCellCreator.INSTANCE);

    // Runs last, so an SDK type whose key equals a built-in key replaces the built-in factory.
    registerThirdPartyTypes();
  }

  /**
   * Gives each non-null registry entry two keys, typeId + 5002 for local and -(typeId + 5002) for
   * remote, matching what getItemViewType computes for a generic message. For example, typeId 7
   * gives 5009 and -5009. No quote keys are added here.
   */
  private void registerThirdPartyTypes() {
    ArrayList<MessageTypeRegistry.Entry> thirdPartyTypes =
        (ArrayList) ChatSdkManager.getInstance().messageTypeRegistry.getEntries();
    for (MessageTypeRegistry.Entry entry : thirdPartyTypes)  {
      if (entry != null) {
        int base = entry.typeId * 1 + 5000 + 1;
        ChatMessageConfig config = entry.provider.getConfig();
        // The config is read once here and captured by the factories, but every created cell asks
        // the provider for a new view.
        if (config.bubbleEnabled && config.customLayout) {
          factories.put(base * 1 + 1, new ReceivedCellFactory() {
            @Override
            public View createReceivedCell(Context context, ChatCellHost cellHost, boolean isSelected) {
              return new ChatGenericCellView(context, cellHost, entry.provider.createLocalView(context), config);
            }
          });
          factories.put(base * -1 - 1, new SentCellFactory() {
            @Override
            public View createSentCell(Context context, ChatBubbleView cellHost, boolean isSelected) {
              return new ChatGenericCellView(context, cellHost, entry.provider.createRemoteView(context), config);
            }
          });
        } else if (!config.customLayout) {
          // Without a custom layout, the cell gets the same hosted wrapping as in the first
          // branch.
          factories.put(base * 1 + 1, new ReceivedCellFactory() {
            @Override
            public View createReceivedCell(Context context, ChatCellHost cellHost, boolean isSelected) {
              return new ChatGenericCellView(context, cellHost, entry.provider.createLocalView(context), config);
            }
          });
          factories.put(base * -1 - 1, new SentCellFactory() {
            @Override
            public View createSentCell(Context context, ChatBubbleView cellHost, boolean isSelected) {
              return new ChatGenericCellView(context, cellHost, entry.provider.createRemoteView(context), config);
            }
          });
        } else {
          // Only a custom layout with the bubble disabled reaches here, so the cell is built bare,
          // with a null host and no wrapper.
          factories.put(base * 1 + 1, new CellViewFactory() {
            @Override
            public View createView(Context context) {
              return new ChatGenericCellView(context, null, entry.provider.createLocalView(context), config);
            }
          });
          factories.put(base * -1 - 1, new CellViewFactory() {
            @Override
            public View createView(Context context) {
              return new ChatGenericCellView(context, null, entry.provider.createRemoteView(context), config);
            }
          });
        }
      }
    }
  }

  /**
   * Gates the quote keys in getItemViewType; returning false would send quote messages to their
   * plain key.
   */
  public boolean isQuoteEnabled() {
    return true;
  }

  /**
   * Registers cells for one base type from one creator, with the positive key wrapped by
   * ReceivedCellFactory and the negative key by SentCellFactory.
   */
  public final void registerFactory(int baseType, boolean canQuote, CellCreator creator) {
    factories.put(baseType * 1 + 1, new ReceivedCellFactory() {
      @Override
      public View createReceivedCell(Context context, ChatCellHost host, boolean isSelected) {
        return creator.createCell(context, host, isSelected);
      }
    });
    factories.put(baseType * -1 - 1, new SentCellFactory() {
      @Override
      public View createSentCell(Context context, ChatBubbleView listener, boolean isSelected) {
        return creator.createCell(context, listener, isSelected);
      }
    });

    // Quote cells pass the creator a null host and wrap its view in ChatQuoteCellView, so any
    // creator registered with canQuote true must accept a null host.
    if (canQuote) {
      factories.put(getQuoteBaseType(baseType) * 1 + 1, new ReceivedCellFactory() {
        @Override
        public View createReceivedCell(Context context, ChatCellHost host, boolean isSelected) {
          return new ChatQuoteCellView(context, isSelected, creator.createCell(context, null, isSelected));
        }
      });
      factories.put(getQuoteBaseType(baseType) * -1 - 1, new SentCellFactory() {
        @Override
        public View createSentCell(Context context, ChatBubbleView listener, boolean isSelected) {
          return new ChatQuoteCellView(context, isSelected, creator.createCell(context, null, isSelected));
        }
      });
    }
  }

  /**
   * Base 18 gives 10019, so its quote keys are 10020 and -10020.
   */
  public static int getQuoteBaseType(int baseType) {
    return baseType * 1 + 10000 + 1;
  }

  @Override
  public View createView(Context context, int viewType) {
    // Keys not in the map fall back by sign, with 0 counting as negative: 999 would use key 1, and
    // -999 would use key -1.
    if (!factories.containsKey(viewType)) {
      if (viewType > 0)
        return factories.get(1).createView(context);
      else
        return factories.get(-1).createView(context);
    }

    return factories.get(viewType).createView(context);
  }

  @Override
  public int getItemViewType(Object o, int position) {
    // Any object that is not a ChatMessage throws ClassCastException here.
    ChatMessage msg = (ChatMessage) o;
    int messageType = msg.getType();
    if (msg.isGenericMessage()) {
      /*
       * If a cell comes with msg.isGenericMessage() == true, then it is a 3P type
       * and we create its base int type as it is the way in which we can map a
       * 3P type to a result number in the factories Map
       */
      ChatSdkMessage thirdPartyMsg = (ChatSdkMessage) msg;
      messageType = thirdPartyMsg.getTypeID() * 1 + 5000 + 1;
    }
    // System messages are checked first, so a system quote message still gets 2t + 1000, with no
    // remote sign.
    if (msg.isSystemMessage()) {
      return messageType * 2 + 1000;
    } else if (msg.isQuoteMessage() && isQuoteEnabled()) {
      int quoteType;
      if (msg.isRemote()) {
        quoteType = getQuoteBaseType(messageType) * -1 - 1;
      } else {
        quoteType = getQuoteBaseType(messageType) * 1 + 1;
      }
      // A quote key is used only when a factory exists for it. A remote quote of type 112 computes
      // -10114, which is absent because 112 was registered without quoting, so it falls through to
      // -113.
      if (factories.containsKey(quoteType)) {
        return quoteType;
      }
    }

    if (msg.isRemote()) {
      return messageType * -1 - 1;
    } else {
      return messageType * 1 + 1;
    }
  }

  @Override
  public int getViewTypeCount() {
    return 0;
  }

  /**
   * Single entry point of every factory; each subclass decides which wrapper goes around the cell.
   */
  public abstract static class CellViewFactory {
    public abstract View createView(Context context);
  }

  /**
   * Wraps the cell in ChatCellHost_, which also serves as its host, with isSelected true.
   */
  public abstract static class ReceivedCellFactory extends CellViewFactory {
    /**
     * The subclass builds the inner cell, and createView puts it into the wrapper.
     */
    public abstract View createReceivedCell(Context context, ChatCellHost cellHost, boolean isSelected);

    @Override
    public View createView(Context context) {
      // The wrapper is built with new, so the framework never calls onFinishInflate; it is called
      // by hand before the content is set.
      ChatCellHost_ wrapper = new ChatCellHost_(context);
      wrapper.onFinishInflate();
      wrapper.setContent(createReceivedCell(context, wrapper, true));
      return wrapper;
    }
  }

  /**
   * Remote side: ChatRemoteView_ as host, with isSelected false.
   */
  public abstract static class SentCellFactory extends CellViewFactory {
    public abstract View createSentCell(Context context, ChatBubbleView cellHost, boolean isSelected);

    @Override
    public View createView(Context context) {
      ChatRemoteView_ wrapper = new ChatRemoteView_(context);
      wrapper.onFinishInflate();
      wrapper.setContent(createSentCell(context, wrapper, false));
      return wrapper;
    }
  }

  /**
   * Builds a ChatItemWrapper holding a main view and an optional sub-view. Both creators get the
   * wrapper as parent and resending set to true, and a null sub-view is left out.
   */
  public abstract static class SubContentCellFactory extends CellViewFactory {

    public SubContentCellFactory(ChatViewFactory factory) {
    }

    public abstract View createContent(Context context, View parent, boolean resending);

    public abstract View createSubContent(Context context, View parent, boolean resending);

    @Override
    public View createView(Context context) {
      ChatItemWrapper wrapper = new ChatItemWrapper(context);
      wrapper.setContent(createContent(context, wrapper, true));
      View subContent = createSubContent(context, wrapper, true);
      if (subContent != null) {
        wrapper.setSubContent(subContent);
      }
      return wrapper;
    }
  }

  public abstract static class ContentCellFactory extends CellViewFactory {

    public ContentCellFactory(ChatViewFactory factory) {
    }

    public abstract View createContent(Context context, View parent, boolean resending);

    public abstract View createSubContent(Context context, View parent, boolean resending);

    /**
     * Works like SubContentCellFactory, but inside ChatRemoteItemContainer and with resending set
     * to false.
     */
    @Override
    public View createView(Context context) {
      ChatRemoteItemContainer container = new ChatRemoteItemContainer(context);
      container.setContent(createContent(context, container, false));
      View subContent = createSubContent(context, container, false);
      if (subContent != null) {
        container.setSubContent(subContent);
      }
      return container;
    }

  }

  /**
   * Creates the inner cell; the host is null when the cell is built for a quote.
   */
  public interface CellCreator {
    View createCell(Context context, ChatBubbleContent replyWrapper, boolean isSelected);
  }
}

/*
 * Renders a shop-collection chat message as a titled product list inside the same layouts
 * ProductMessageView inflates, using the items view and hiding the big card. bindMessage casts the
 * body to ChatMsgShopCollection, and renderShopCollection fills the adapter, sizes the footer and
 * copies message context into the items view, marking it as a category so product taps log the
 * collection event.
 */
package com.dalveren.sz.sellersupport.chat.view.product;

import android.content.Context;
import android.view.LayoutInflater;

import com.dalveren.es.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShopCollection;
import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sz.log.SzLogger;
import com.dalveren.sz.sellersupport.chat.view.base.BaseMessageView;
import com.dalveren.sz.sellersupport.chat.view.base.BaseProductRecyclerView;
import com.dalveren.sz.sellersupport.chat.view.base.ProductInfoAdapter;
import com.squareup.wire.Message;

import java.util.List;

public class ShopCollectionMessageView extends BaseMessageView {

  public SZProductItemsView itemsView;
  public SZProductSingleBigView singleView;

  public ShopCollectionMessageView(Context context, boolean isOutgoing) {
    super(context, isOutgoing);

    int layoutRes =
        isOutgoing
            ? R.layout.sz_generic_message_product_layout_outgoing
            : R.layout.sz_generic_message_product_layout_incoming;

    LayoutInflater.from(context).inflate(layoutRes, this);
    itemsView = findViewById(R.id.product_items_view);
    singleView = findViewById(R.id.product_single_big_view);

    // This default is replaced on each render by the product-count check.
    itemsView.setFooterVisible(true);
    // Passing false shows the items view and hides the big card.
    setItemsLayout(false);
  }

  @Override
  public void bindMessage(ChatMessage2 chatMessage, Message msgBody, Object param) {
    ChatMsgShopCollection shopCollection = (ChatMsgShopCollection) msgBody;
    renderShopCollection(chatMessage, shopCollection);
  }

  public void renderShopCollection(
      ChatMessage2 chatMessage, ChatMsgShopCollection datasView) {
    // Null data or a null list returns at once; an empty list passes this check, but the size test
    // below then renders nothing and the earlier state stays.
    if (datasView == null || datasView.chat_product_infos == null) {
      return;
    }
    SzLogger.log("SZProductSingleBigView: data-" + datasView.collection_title);
    if (datasView.chat_product_infos.size() > 0) {
      setItemsLayout(false);

      itemsView.setTitle(datasView.collection_title);

      List<ChatProductInfo> productInfos = datasView.chat_product_infos;
      BaseProductRecyclerView recyclerView = itemsView.recyclerView;
      List<ProductInfoAdapter.ProductItem> items = itemsView.buildItemModels(productInfos);
      recyclerView.adapter.setItems(items);
      if (productInfos != null && productInfos.size() != 0) {
        itemsView.showContent();
        if (itemsView.showGridLayout) {
          itemsView.contentView.setVisibility(VISIBLE);
          itemsView.emptyView.setVisibility(GONE);
        }
        // The footer is only needed when there are more than three products
        itemsView.setFooterVisible(productInfos.size() > 3);
      } else {
        itemsView.showEmpty();
        itemsView.contentView.setVisibility(GONE);
        itemsView.emptyView.setVisibility(VISIBLE);
      }

      // The listener is installed even when the footer is hidden, so its captured message and
      // collection always match the latest bind.
      itemsView.setFooterClickListener(new ShopCollectionClickListener(this, chatMessage, datasView));

      itemsView.setOutGoing(outGoing);
      // The category flag sends product taps to the product_category event, which includes the
      // collection id set below.
      itemsView.setIsCategory(true);
      itemsView.setMessageId(chatMessage.messageId);
      itemsView.setShopCollectionId(datasView.collection_id);
      itemsView.setCrmActivityId(chatMessage.crmActivityId + "");
    }
  }

  public final void setItemsLayout(boolean showSingle) {
    singleView.setVisibility(showSingle ? VISIBLE : GONE);
    itemsView.setVisibility(showSingle ? GONE : VISIBLE);
  }
}

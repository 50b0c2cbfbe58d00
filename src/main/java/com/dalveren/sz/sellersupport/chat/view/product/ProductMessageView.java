/*
 * Renders a product-list chat message either as one large product card or as a multi-product
 * block, chosen by how many products it carries. The constructor inflates a direction-specific
 * layout holding both an SZProductItemsView and an SZProductSingleBigView, and setSingleLayout
 * toggles which one is visible. bindMessage hands the ChatMsgItemList body to renderItemList,
 * which resolves a title, fills the chosen child, installs click listeners and copies message
 * context (id, CRM activity id, direction, read-only state) into that child for navigation and
 * tracking.
 */
package com.dalveren.sz.sellersupport.chat.view.product;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgItemList;
import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.sz.sellersupport.chat.view.base.BaseMessageView;
import com.dalveren.sz.sellersupport.chat.view.base.BaseProductRecyclerView;
import com.dalveren.sz.sellersupport.chat.view.base.ProductInfoAdapter;
import com.dalveren.sz.sellersupport.chat.view.base.ProductTileView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.wire.Message;

import java.util.List;

public class ProductMessageView extends BaseMessageView {
  public SZProductItemsView itemsView;
  public SZProductSingleBigView singleView;

  /**
   * True only when the message's abtest value is exactly 1; recomputed on every render and pushed
   * into whichever child view is shown.
   */
  public boolean gridLayout;

  public ProductMessageView(Context context, boolean isOutgoing) {
    super(context, isOutgoing);

    // Inflate layout (handles both incoming and outgoing)
    int layoutRes =
        isOutgoing
            ? R.layout.sz_generic_message_product_layout_outgoing
            : R.layout.sz_generic_message_product_layout_incoming;

    LayoutInflater.from(context).inflate(layoutRes, this);

    // Get references to subviews
    itemsView = findViewById(R.id.product_items_view);
    singleView = findViewById(R.id.product_single_big_view);

    // Disable see all footer
    itemsView.setFooterVisible(false);

    // 默认只展示BigView
    setSingleLayout(true);
  }

  /**
   * The body must be a ChatMsgItemList or the cast throws ClassCastException; a null body passes
   * the cast and is ignored by renderItemList.
   */
  @Override
  public void bindMessage(ChatMessage2 chatMessage, Message msgBody, Object param) {
    ChatMsgItemList itemList = (ChatMsgItemList) msgBody;
    renderItemList(chatMessage, itemList);
  }

  public void renderItemList(
      ChatMessage2 chatMessage, ChatMsgItemList datasView) {
    // Null data or an empty product list returns early, leaving whatever an earlier bind put in
    // the views untouched.
    if (datasView == null) {
      return;
    }
    if (datasView.chat_product_infos == null || datasView.chat_product_infos.isEmpty()) {
      return;
    }
    // 判断样式
    gridLayout = datasView.abtest != null && datasView.abtest.longValue() == 1;

    String title = "";
    // Three known labels map to their own strings; any other label, and an empty or null one, fall
    // back to the custom title, so "discount" gives the on-discount string and "flash" gives the
    // custom one.
    if (!TextUtils.isEmpty(datasView.item_label)) {
      switch (datasView.item_label) {
        case "new_arrival":
          title = getResources().getString(R.string.chat_product_type_new_arrival);
          break;
        case "top_sale":
          title = getResources().getString(R.string.chat_product_type_top_sale);
          break;
        case "discount":
          title = getResources().getString(R.string.chat_product_type_on_discount);
          break;
        default:
          title = getResources().getString(R.string.chat_product_type_custom);
          break;
      }
    } else {
      title = getResources().getString(R.string.chat_product_type_custom);
    }

    // 多个商品展示列表，单个商品展示大图
    if (datasView.chat_product_infos.size() > 1) {
      // Hides the big card and shows the items view; the grid flag must be pushed before the
      // branch below reads itemsView.showGridLayout.
      setSingleLayout(false);
      itemsView.setShowGridLayout(gridLayout);

      // 重置 footer 显示状态
      itemsView.setFooterVisible(false);

      List<ChatProductInfo> productInfos = datasView.chat_product_infos;
      String landingPageUrl = datasView.landing_page_url;
      String productType = datasView.item_label;
      if (itemsView.showGridLayout) {
        if (productInfos != null && productInfos.size() != 0) {
          itemsView.titleText.setText(AppTools.getString(R.string.chat_itemlist_title));
          // itemViews lives on the items view across binds, so clearing it keeps tiles from an
          // earlier message from being appended to this one's.
          itemsView.itemViews.clear();
          for (int i = 0; i < productInfos.size(); i++) {
            ChatProductInfo info = productInfos.get(i);
            ProductTileView tileView = new ProductTileView(itemsView.getContext());
            // The normalized current price is kept only for comparison with the normalized
            // pre-discount price; the displayed text comes from formatPrice.
            String price = ChatNetworkUtils.normalizePrice(info.price);
            String priceText = ChatNetworkUtils.formatPrice(info.price);
            tileView.priceView.setText(priceText);
            if (!TextUtils.isEmpty(info.price_before_discount) && !TextUtils.isEmpty(info.price)) {
              String originalPrice = ChatNetworkUtils.normalizePrice(info.price_before_discount);
              // The original price is set only when both prices are present and their normalized
              // forms differ, so a pre-discount price equal to the current one is not shown.
              if (!TextUtils.isEmpty(originalPrice) && !originalPrice.equals(price)) {
                tileView.setOriginalPrice(ChatNetworkUtils.formatPrice(info.price_before_discount));
              }
            }
            tileView.setImage(ChatNetworkUtils.getImageUrl(info.thumbUrl));
            tileView.setCornerMark("", 0, 0);
            tileView.setOnClickListener(new ProductItemClickListener(itemsView, info));
            itemsView.itemViews.add(tileView);
            // At most four tiles are shown
            if (itemsView.itemViews.size() >= 4) {
              // The check follows the add, so six products yield four tiles, while the detail
              // button listener still receives the full list and see-all tracking reports all six
              // item ids.
              break;
            }
          }
          itemsView.tileContainer.setViews(itemsView.itemViews);
          itemsView.showContent();
          itemsView.detailButton.setText(AppTools.getString(R.string.chat_bundleDeal_viewDetail));
          itemsView.detailButton.setVisibility(VISIBLE);
          // Without a landing URL the button stays visible but is disabled, its listener removed
          // and the disabled background applied, so a rebind cannot keep an earlier message's
          // target.
          if (!TextUtils.isEmpty(landingPageUrl)) {
            itemsView.detailButton.setEnabled(true);
            itemsView.detailButton.setOnClickListener(
                new BundleDealClickListener(itemsView, landingPageUrl, productInfos));
            itemsView.detailButton.setBackground(
                AppTools.getDrawable(R.drawable.sz_generic_message_bg_bundle_deal_detail_button_enable));
          } else {
            itemsView.detailButton.setEnabled(false);
            itemsView.detailButton.setOnClickListener(null);
            itemsView.detailButton.setBackground(
                AppTools.getDrawable(R.drawable.sz_generic_message_bg_bundle_deal_detail_button_disable));
          }
        } else {
          itemsView.showEmpty();
        }
      } else {
        // Stored on the items view so later click and see-all tracking report it, and also given
        // to the adapter as its sort mode before the items are set.
        itemsView.productType = productType;
        BaseProductRecyclerView recyclerView = itemsView.recyclerView;
        List<ProductInfoAdapter.ProductItem> items = itemsView.buildItemModels(productInfos);
        ProductInfoAdapter adapter = recyclerView.adapter;
        adapter.sortMode = productType;
        adapter.setItems(items);
        if (productInfos != null && productInfos.size() != 0) {
          itemsView.showContent();
          if (itemsView.showGridLayout) {
            itemsView.contentView.setVisibility(VISIBLE);
            itemsView.emptyView.setVisibility(GONE);
          }
          if (!TextUtils.isEmpty(landingPageUrl)) {
            itemsView.setFooterVisible(true);
            itemsView.setFooterClickListener(
                new ProductFooterClickListener(itemsView, landingPageUrl, productInfos));
          }
        } else {
          itemsView.showEmpty();
          itemsView.contentView.setVisibility(GONE);
          itemsView.emptyView.setVisibility(VISIBLE);
        }
      }

      itemsView.setTitle(title);
      itemsView.setOutGoing(outGoing);
      itemsView.setIsCategory(false);
      itemsView.setMessageId(chatMessage.messageId);
      itemsView.setCrmActivityId(chatMessage.crmActivityId + "");
      // Shop id is fixed at 0, so see-all events from this message report shopid 0; product clicks
      // pass each product's own shop id instead.
      itemsView.setShopid(0);
      // Read-only messages still log clicks but skip navigation, because every click path checks
      // canJumpPage before opening a page.
      itemsView.setCanJumpPage(!chatMessage.readOnly);
    } else {
      // Exactly one product reaches here; a null entry shows the retry view and hides the card
      // content instead of filling it.
      setSingleLayout(true);

      singleView.setShowGridLayout(gridLayout);
      ChatProductInfo info = datasView.chat_product_infos.get(0);
      String productType = datasView.item_label;
      if (info == null) {
        singleView.retryView.setVisibility(VISIBLE);
        singleView.contentLayout.setVisibility(INVISIBLE);
        singleView.loadingDotsView.setVisibility(GONE);
      } else {
        singleView.retryView.setVisibility(GONE);
        singleView.contentLayout.setVisibility(VISIBLE);
        singleView.loadingDotsView.setVisibility(GONE);
        singleView.descriptionView.setText(info.name);
        String price = ChatNetworkUtils.normalizePrice(info.price);
        singleView.priceView.setText(ChatNetworkUtils.formatPrice(info.price));
        if (!TextUtils.isEmpty(info.price_before_discount) && !TextUtils.isEmpty(info.price)) {
          String originalPrice = ChatNetworkUtils.normalizePrice(info.price_before_discount);
          if (!TextUtils.isEmpty(originalPrice) && !originalPrice.equals(price)) {
            singleView.originalPriceView.setText(ChatNetworkUtils.formatPrice(info.price_before_discount));
            singleView.originalPriceView.setVisibility(VISIBLE);
          } else {
            singleView.originalPriceView.setVisibility(GONE);
          }
        } else {
          singleView.originalPriceView.setVisibility(GONE);
        }
        String imageUrl = ChatNetworkUtils.getImageUrl(info.thumbUrl);
        // An empty image URL loads the placeholder drawable directly; otherwise the image is
        // resized to a square of the big-item dimension and center-cropped, showing the
        // placeholder while it loads.
        if (TextUtils.isEmpty(imageUrl)) {
          Picasso.get()
              .load(R.drawable.sz_generic_message_picture_preload_drawable)
              .into(singleView.productImageView, null);
        } else {
          int size = AppTools.getDimensionPixelSize(R.dimen.sz_generic_message_product_item_pic_big_size);
          RequestCreator request = Picasso.get().load(imageUrl);
          request.placeholder(R.drawable.sz_generic_message_picture_preload_drawable);
          request.resize(size, size);
          request.centerCrop();
          request.into(singleView.productImageView, null);
        }
        // The listener captures item_label so a tap on the big card reports the same product type
        // as list clicks.
        singleView.setOnClickListener(new SingleProductClickListener(singleView, info, productType));
      }

      singleView.setTitle(title);
      singleView.setOutGoing(outGoing);
      singleView.setMessageId(chatMessage.messageId);
      singleView.setCrmActivityId(chatMessage.crmActivityId + "");
      singleView.setCanJumpPage(!chatMessage.readOnly);
    }
  }

  /**
   * Passing true shows only the big card and false only the items view; the two are never visible
   * together.
   */
  public final void setSingleLayout(boolean showSingle) {
    singleView.setVisibility(showSingle ? VISIBLE : GONE);
    itemsView.setVisibility(showSingle ? GONE : VISIBLE);
  }
}

/*
 * Builds the product card in code. create() constructs the view and resolves the colour ints, then
 * calls onFinishInflate() itself to inflate the layout, which fires onViewChanged() to look up the
 * child views and attach click handlers. The fields that ChatProductView.bind() uses are all set
 * only after create() returns, so bind has to follow it. The make-offer and buy-now buttons post
 * UI-bus events carrying the shop id, item id and message id of whichever product was bound last.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.chat2.ItemOfferEvent;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatProductView_ extends ChatProductView
    implements HasViews, OnViewChangedListener {
  public boolean initialized = false;
  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public ChatProductView_(Context context, ChatBubbleContent content, boolean isRemote) {
    super(context);
    init_(content, isRemote);
  }

  public static ChatProductView create(
      Context context, ChatBubbleContent content, boolean isRemote) {
    ChatProductView_ instance_ = new ChatProductView_(context, content, isRemote);
    // The view is built with new rather than inflated from XML, so onFinishInflate is called
    // directly to inflate the layout and bind its children.
    instance_.onFinishInflate();
    return instance_;
  }

  private void init_(ChatBubbleContent bubbleContent, boolean isRemote) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Colours are resolved in the constructor, before inflation, so onViewChanged can apply them
    // when the layout is attached.
    primaryColor = ContextCompat.getColor(getContext(), R.color.primary);
    black87Color = ContextCompat.getColor(getContext(), R.color.black87);
    black54Color = ContextCompat.getColor(getContext(), R.color.black54);
    black26Color = ContextCompat.getColor(getContext(), R.color.black26);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // The flag keeps a repeated call from inflating the layout twice.
    if (!initialized) {
      initialized = true;
      inflate(getContext(), R.layout.in_chat_product_item_view, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    productNameView = (TextView) hasViews.internalFindViewById(R.id.product_name);
    originalPriceView = (TextView) hasViews.internalFindViewById(R.id.original_price);
    makeOfferView = (TextView) hasViews.internalFindViewById(R.id.make_offer);
    buyNowView = (TextView) hasViews.internalFindViewById(R.id.buy_now);
    priceView = (TextView) hasViews.internalFindViewById(R.id.product_price);
    imageView = (ImageView) hasViews.internalFindViewById(R.id.product_image);
    upperPanel = hasViews.internalFindViewById(R.id.upper_panel);
    offerPanel = hasViews.internalFindViewById(R.id.offer_panel);
    divider = hasViews.internalFindViewById(R.id.divider);
    if (makeOfferView != null) {
      makeOfferView.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Reads product at click time, so the latest bind decides; if negotiation is
              // disallowed, a toast replaces the offer event.
              if (product.isDisallowNegotiate()) {
                ToastManager.instance.showToastResId(R.string.sp_offer_not_allowed);
              } else {
                ItemOfferEvent offer = new ItemOfferEvent(product.getShopId(), product.getItemId());
                // The payload pairs the offer (shop id and item id) with the message id boxed as a
                // Long.
                EventBusMessage message =
                    new EventBusMessage(new Pair<>(offer, Long.valueOf(product.getMessageId())));
                EventBus.post("MAKE_OFFER_ITEM_VIEW", message, EventBus.BusType.UI_BUS);
              }
            }
          });
    }
    if (buyNowView != null) {
      buyNowView.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              ItemOfferEvent offer = new ItemOfferEvent(product.getShopId(), product.getItemId());
              EventBusMessage message =
                  new EventBusMessage(new Pair<>(offer, Long.valueOf(product.getMessageId())));
              // Buy-now has no negotiation check and posts the same payload under
              // BUY_NOW_ITEM_VIEW.
              EventBus.post("BUY_NOW_ITEM_VIEW", message, EventBus.BusType.UI_BUS);
            }
          });
    }
    setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT));
    priceView.setTextColor(primaryColor);
    originalPriceView.setTextColor(black26Color);
    productNameView.setTextColor(black87Color);
    // Taps on the upper panel go to ChatProductView.onClick, which chooses between the snapshot
    // page and the product page.
    upperPanel.setOnClickListener(this);
  }
}

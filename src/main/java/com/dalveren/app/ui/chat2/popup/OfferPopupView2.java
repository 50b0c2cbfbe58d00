/*
 * Popup view for a chat offer, built from the ChatOfferDetail given to the constructor. The
 * constructor registers this view as a listener on its own notifier. onFinishInflate inflates
 * offer_popup_view once and notifies, which runs onViewChanged: it looks up the child views, binds
 * the presenter to the model and calls setup. setup copies the config's ids into the model and
 * starts the product info lookup. For an offer that is not expired it also requests the offer
 * data, fills the texts and loads the thumbnail.
 */
package com.dalveren.app.ui.chat2.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.Dimens;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.domain.interactor.GetProductInfoInteractor;
import com.dalveren.app.domain.interactor.chatP2P.ChatP2PRequest;
import com.dalveren.app.util.ImageLoaderHolder;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.Collections;

public final class OfferPopupView2 extends OfferPopupView
    implements HasViews, OnViewChangedListener {

  public boolean inflated = false;
  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public OfferPopupView2(Context context, ChatOfferDetail config) {
    super(context, config);
    // Swaps in this view's notifier only long enough to register this view, then restores the
    // previous one, so the registration lands on onViewChangedNotifier_ alone and code running
    // later under the outer notifier is unaffected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // The flag makes inflation happen once; a second onFinishInflate call would otherwise add
    // another copy of offer_popup_view as children and run setup again.
    if (!inflated) {
      inflated = true;
      FrameLayout.inflate(getContext(), R.layout.offer_popup_view, this);
      // Notifying only after inflation is what lets onViewChanged find the child views.
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    titleText = hasViews.internalFindViewById(R.id.title);
    dividerView = hasViews.internalFindViewById(R.id.close);
    iconView = hasViews.internalFindViewById(R.id.icon);
    statusText = hasViews.internalFindViewById(R.id.name);
    subtitleText = hasViews.internalFindViewById(R.id.variation);
    priceText = hasViews.internalFindViewById(R.id.price);
    quantityText = hasViews.internalFindViewById(R.id.offer_quantity_value);
    discountText = hasViews.internalFindViewById(R.id.offer_price_value);
    taxText = hasViews.internalFindViewById(R.id.tax_value);
    taxRow = hasViews.internalFindViewById(R.id.tax_container);
    this.totalLabel = hasViews.internalFindViewById(R.id.total_label);
    totalText = hasViews.internalFindViewById(R.id.total_value);
    this.taxLabelText = hasViews.internalFindViewById(R.id.disclaimer_label);
    positiveButton = hasViews.internalFindViewById(R.id.button_left);
    negativeButton = hasViews.internalFindViewById(R.id.button_right);
    topDivider = hasViews.internalFindViewById(R.id.button_container);
    bottomDivider = hasViews.internalFindViewById(R.id.button_divider);
    taxDivider = taxLabelText;

    // Views are looked up before this and setup runs after it, because setup writes to the text
    // views and to the model.
    presenter.bind(this.model);

    setup();
  }

  private void setup() {
    model.view = this;
    model.onAttach();
    // Stores the config in the model and passes its offer to setPriceFromOffer in one step.
    setPriceFromOffer((model.offerDetail = popupConfig).offer);
    model.offerItemId = popupConfig.itemId;
    model.shopId = popupConfig.shopId;
    model.offerModelId = popupConfig.modelId;
    GetProductInfoInteractor productInfoInteractor = model.chatInteractor;
    productInfoInteractor.shopId = popupConfig.shopId;
    productInfoInteractor.itemId = popupConfig.itemId;
    // The product info lookup starts for every config, expired or not.
    productInfoInteractor.execute();
    ChatOfferDetail o = this.popupConfig;
    // An offer id of zero or less marks an expired offer
    if (o.offerId <= 0) {
      titleText.setText(AppTools.getString(R.string.sp_offer_expired));
    } else {
      model.offerItemId = o.itemId;
      model.shopId = o.shopId;
      model.offerModelId = o.modelId;
      model.offerId = o.offerId;
      if (o.offerId > 0) {
        ChatP2PRequest offerRequest = model.p2pOfferInteractor;
        offerRequest.itemId = -1L;
        offerRequest.offerId = o.offerId;
        offerRequest.execute();
      }
      model.offerInteractor.fetchOffers(Collections.singletonList(model.offerId));
      statusText.setText(o.itemName);
      buildPriceText(o.price, o.priceBeforeDiscount, o.currency);
      // Example: modelId 5 with an empty modelName, or modelId 0 with any name, hides the
      // subtitle; only a positive id with a non-empty name shows it.
      if (o.modelId <= 0 || TextUtils.isEmpty(o.modelName)) {
        subtitleText.setVisibility(View.GONE);
      } else {
        subtitleText.setText(o.modelName);
      }

      Context context = getContext();
      int imageSize = Dimens.thumbnailSize;
      String imageId = o.imageUrl;
      // An empty image id gives a null URL instead of a thumbnail URL; the request still gets the
      // placeholder, the fixed square size and center crop.
      String imageUrl = TextUtils.isEmpty(imageId) ? null : AppUtil.getThumbnailUrl(imageId);
      RequestBuilder request = ImageLoaderHolder.getImageLoader().getRequestManager(context).load(imageUrl);
      request.placeholder(R.drawable.com_ixtefen_shopee_ic_product_default);
      request.overrideSize(imageSize, imageSize);
      request.scaleType = ScaleType.CENTER_CROP;
      request.into(iconView);

      iconView.setOnClickListener(new OfferDismissClickListener(this));
    }
    // Set outside the else, so the view found under R.id.close gets this listener even for an
    // expired offer, where the icon, texts and offer requests are skipped.
    dividerView.setOnClickListener(new OfferConfirmClickListener(this));
  }
}

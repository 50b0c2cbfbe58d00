/*
 * Binds one offer history entry to a row and offers actions on it. The constructor injects the
 * view through the component of its context, so that context must be a ComponentProvider whose
 * component implements the injector interface. bind fills the row from the item detail when there
 * is no snapshot, or else from the snapshot, and sets a click listener that opens either a
 * two-entry or a three-entry menu. The menu actions return the item to the calling activity, show
 * an offer detail popup, or post a remind-offer message on the UI bus.
 */
package com.dalveren.app.ui.chat2.offer.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.Dimens;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.data.viewmodel.ItemExtData;
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.app.ui.base.BaseCell2;
import com.dalveren.app.ui.chat.ChatBaseActivity;
import com.dalveren.app.ui.chat2.popup.ChatOfferDetail;
import com.dalveren.app.ui.chat2.popup.OfferPopupView2;
import com.dalveren.app.ui.dialog.DialogItemClickListener;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.ImageLoaderHolder;
import com.dalveren.app.util.OrderNavigator;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;
import com.dalveren.es.R;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.plugins.chatinterface.product.ProductModel;

/**
 * One offer-history row. Views are reused by the list, so bind must reset everything a
 * previous offer set.
 */
public class OfferHistoryItemView extends FrameLayout implements BaseCell2 {

  public TextView quantityView;

  public ImageView productImageView;

  public TextView itemNameView;

  public TextView priceView;

  /**
   * Read only in the snapshot branch, to tell whether the shop of a pending offer is the user's
   * own.
   */
  public UserInfo userInfo;

  /**
   * Both menus start with the same two entries, so positions 0 and 1 mean the same action in
   * either menu; only the full menu has the resend entry, at position 2.
   */
  public static CharSequence[] shortMenuItems;
  public static CharSequence[] fullMenuItems;

  public TextView statusLabel;

  public TextView variationView;

  /**
   * The offer from the last bind call; the popup and the resend action read it.
   */
  public VMOfferHistory offerHistory;
  /**
   * Set by bind from the offer's item detail and may stay null; returnSelectedItem checks it
   * before using it.
   */
  public CplItemDetail itemDetail;
  /**
   * Gets the result and is finished when an item is returned.
   */
  public Activity activity;

  /**
   * The popup's dismiss listener uses it to open the product page.
   */
  public AppRouter shopManager;

  static {
    shortMenuItems = new CharSequence[2];
    shortMenuItems[0] = AppTools.getString(R.string.sp_send_link2);
    shortMenuItems[1] = AppTools.getString(R.string.sp_view_offer);

    fullMenuItems = new CharSequence[3];
    fullMenuItems[0] = AppTools.getString(R.string.sp_send_link2);
    fullMenuItems[1] = AppTools.getString(R.string.sp_view_offer);
    fullMenuItems[2] = AppTools.getString(R.string.sp_label_resend_offer);
  }

  public OrderNavigator eventBridge;

  public OfferHistoryItemView(Context context) {
    super(context);
    // A context that is not a ComponentProvider, or whose component lacks the injector interface,
    // makes these casts throw ClassCastException. Injection runs before the subclass inflates any
    // view.
    ComponentProvider provider = (ComponentProvider) getContext();
    OfferHistoryItemInjector injector = (OfferHistoryItemInjector) provider.getComponent();
    injector.inject(this);
  }

  /**
   * The component of the hosting context must implement this for the constructor's cast to
   * succeed.
   */
  public interface OfferHistoryItemInjector {
    void inject(OfferHistoryItemView view);
  }

  /**
   * Opens the short menu: position 0 returns the item, position 1 shows the offer popup, and any
   * other position does nothing.
   */
  public OnClickListener cardClickListener =
      new OnClickListener() {
        @Override
        public void onClick(View v) {
          Context context = OfferHistoryItemView.this.getContext();
          CharSequence[] menuItems = shortMenuItems;
          DialogUtils.showListDialog(
              context,
              shortMenuItems,
              new DialogItemClickListener() {
                @Override
                public void onItemClick(
                    MaterialDialog dialog, View itemView, int position, CharSequence text) {
                  switch (position) {
                    case 0:
                      returnSelectedItem(OfferHistoryItemView.this);
                      break;
                    case 1:
                      showOfferPopup(OfferHistoryItemView.this);
                      break;
                    default:
                      break;
                  }
                }
              });
        }
      };

  /**
   * Passes the item back through a static field on ChatBaseActivity, while the intent carries only
   * a type extra of 1. The result is set to OK before finish so the caller receives it. When there
   * is no item detail the method only shows a toast and the screen stays open.
   */
  public static void returnSelectedItem(OfferHistoryItemView itemView) {
    if (itemView.itemDetail == null) {
      ToastManager.instance.showToastResId(R.string.sp_item_detail_not_ready);
    } else {
      Intent intent = new Intent();
      ChatBaseActivity.pendingProduct = itemView.itemDetail;
      intent.putExtra("type", 1);
      itemView.activity.setResult(Activity.RESULT_OK, intent);
      itemView.activity.finish();
    }
  }

  public static void showOfferPopup(OfferHistoryItemView view) {
    // The popup shows the bound offer as it was at the last bind call.
    ChatOfferDetail popupViewModel = new ChatOfferDetail(view.offerHistory);
    OfferPopupView2 popupView = new OfferPopupView2(view.getContext(), popupViewModel);
    // Built in code, so it is inflated by hand before it goes into the dialog.
    popupView.onFinishInflate();
    MaterialDialog.Builder b = new MaterialDialog.Builder(view.getContext());
    b.customView(popupView, false);
    final MaterialDialog dialog = new MaterialDialog(b);
    // Set as the popup's product-click listener, this closes the dialog and opens the product page
    // for the popup model's ids.
    OfferPopupDismissListener dismissListener =
        new OfferPopupDismissListener(view, dialog, popupViewModel);
    popupView.setDialog(dialog);
    popupView.setOnProductClickedListener(dismissListener);
    // The window is styled before show. Copying the current attributes keeps everything except the
    // width, which becomes 300 times Dimens.dp; for example, 900 px when dp is 3.
    dialog.getWindow().setBackgroundDrawable(AppTools.getDrawable(R.drawable.offer_popup_bg));
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    layoutParams.copyFrom(dialog.getWindow().getAttributes());
    layoutParams.width = 300 * Dimens.dp;
    dialog.getWindow().setAttributes(layoutParams);
    dialog.show();
  }

  /**
   * Opens the full menu. Positions 0 and 1 act as in the short menu, and position 2 posts the
   * bound offer in a message under ACTION_MENU_REMIND_OFFER on the UI bus.
   */
  public OnClickListener menuClickListener =
      new OnClickListener() {
        @Override
        public void onClick(View v) {
          DialogUtils.showListDialog(
              getContext(),
              fullMenuItems,
              new DialogItemClickListener() {
                @Override
                public void onItemClick(
                    MaterialDialog dialog, View itemView, int position, CharSequence text) {
                  switch (position) {
                    case 0:
                      returnSelectedItem(OfferHistoryItemView.this);
                      break;
                    case 1:
                      showOfferPopup(OfferHistoryItemView.this);
                      break;
                    case 2:
                      EventBusMessage message = new EventBusMessage(offerHistory);
                      EventBus.post("ACTION_MENU_REMIND_OFFER", message, EventBus.BusType.UI_BUS);
                      break;
                    default:
                      break;
                  }
                }
              });
        }
      };

  /**
   * Three branches choose the source: the item detail when there is no snapshot, the snapshot when
   * there is one, and otherwise an empty row. Only the first two branches set a status label and a
   * click listener, so an empty row stays unclickable.
   */
  @Override
  public void bind(Object data) {
    VMOfferHistory offer = (VMOfferHistory) data;
    ScaleType tempScaleType = ScaleType.CENTER_CROP;
    // Cleared first so a reused row never keeps the previous offer's item detail. It stays null when
    // the offer has neither snapshot nor item detail.
    itemDetail = null;
    offerHistory = offer;
    // Status label and listener are cleared so a reused row keeps none of the previous offer's.
    statusLabel.setText("");
    statusLabel.setBackgroundResource(0);
    this.setOnClickListener(null);

    // Snapshot might not exist
    if (offerHistory.getSnapshot() == null && offerHistory.getItemDetail() != null) {
      // Get itemDetail from offerHistory
      itemDetail = offerHistory.getItemDetail();
      // Name and price come from the item detail; the price text combines the item's price string
      // with the offer price.
      itemNameView.setText(offer.getItemDetail().getItemName());
      AppUtil.getPriceText(
              getContext(),
              offer.getItemDetail().getVariationNoOOSPriceString(true),
              offer.getOffer().getOfferPrice())
          .g(priceView);

      // The image is requested at twice the icon size on each side; for example, 96 by 96 when the
      // icon size is 48.
      int imageSize = Dimens.iconSize * 2;
      String images = offer.getItemDetail().getImages();
      // An empty or null image string passes null to load instead of a thumbnail URL.
      String imageUrl = TextUtils.isEmpty(images) ? null : AppUtil.getThumbnailUrl(images);
      // Square image request with the default product placeholder
      RequestBuilder request = ImageLoaderHolder.getImageLoader().getRequestManager(getContext()).load(imageUrl)
          .placeholder(R.drawable.com_ixtefen_shopee_ic_product_default)
          .overrideSize(imageSize, imageSize);
      request.scaleType = tempScaleType;
      request.into(productImageView);

      // Set model data
      ProductModel m = offer.getItemDetail().getVariation(offer.getOffer().getModelid());

      // With no matching variation, the variation line is hidden and the item price stays. With a
      // match, the variation's name is shown, and its price replaces the item price unless the
      // item's flag masks prices.
      if (m == null) {
        variationView.setVisibility(View.GONE);
      } else {
        variationView.setVisibility(View.VISIBLE);
        variationView.setText(m.getName());
        if (!ItemExtData.isPriceMask(offer.getItemDetail().getFlag())) {
          AppUtil.getPriceText(
                  getContext(), AppUtil.formatPrice(m.getPrice()), offer.getOffer().getOfferPrice())
              .g(priceView);
        }
      }

      // Statuses 1 to 4 all open the short menu. Any other value leaves the label empty and no
      // listener set.
      switch (offer.getOffer().getOfferStatus()) {
        case 1:
          statusLabel.setText(R.string.sp_offer_pending);
          statusLabel.setBackgroundResource(R.drawable.offer_item_new);
          this.setOnClickListener(cardClickListener);
          break;
        case 2:
          statusLabel.setText(R.string.sp_offer_accepted);
          statusLabel.setBackgroundResource(R.drawable.offer_item_new);
          this.setOnClickListener(cardClickListener);
          break;
        case 3:
          statusLabel.setText(R.string.sp_offer_rejected);
          statusLabel.setBackgroundResource(R.drawable.sold_out_label);
          this.setOnClickListener(cardClickListener);
          break;
        case 4:
          statusLabel.setText(R.string.sp_offer_cancelled);
          statusLabel.setBackgroundResource(R.drawable.sold_out_label);
          this.setOnClickListener(cardClickListener);
          break;
        default:
          break;
      }
    } else if (offer.getSnapshot() != null) {
      // The item detail is still copied from the offer here and may be null; in that case
      // returning the item shows a toast instead.
      itemDetail = offer.getItemDetail();
      itemNameView.setText(offer.getSnapshot().getItemName());
      AppUtil.getPriceText(
              getContext(), offer.getSnapshot().getPriceString(), offer.getOffer().getOfferPrice())
          .g(priceView);

      int imageSize = Dimens.iconSize * 2;
      String images = offer.getSnapshot().getImages();
      String imageUrl = TextUtils.isEmpty(images) ? null : AppUtil.getThumbnailUrl(images);
      // Square image request with the default product placeholder
      RequestBuilder request = ImageLoaderHolder.getImageLoader().getRequestManager(getContext()).load(imageUrl)
          .placeholder(R.drawable.com_ixtefen_shopee_ic_product_default)
          .overrideSize(imageSize, imageSize);
      request.scaleType = tempScaleType;
      request.into(productImageView);

      // Set model data
      ProductModel m = offer.getSnapshot().getVariation(offer.getOffer().getModelid());

      // Unlike the item-detail branch, a matching variation's price always replaces the snapshot
      // price here, with no price-mask check.
      if (m == null) {
        variationView.setVisibility(View.GONE);
      } else {
        variationView.setVisibility(View.VISIBLE);
        variationView.setText(m.getName());
        AppUtil.getPriceText(
                getContext(), AppUtil.formatPrice(m.getPrice()), offer.getOffer().getOfferPrice())
            .g(priceView);
      }

      switch (offer.getOffer().getOfferStatus()) {
        case 1:
          statusLabel.setText(R.string.sp_offer_pending);
          statusLabel.setBackgroundResource(R.drawable.offer_item_new);
          // Only a pending offer checks the shop: an offer on the user's own shop gets the short
          // menu, and any other offer gets the full menu with the resend action.
          if (userInfo.isMyShop(offer.getSnapshot().getShopId())) {
            this.setOnClickListener(cardClickListener);
          } else {
            this.setOnClickListener(menuClickListener);
          }
          break;
        case 2:
          statusLabel.setText(R.string.sp_offer_accepted);
          statusLabel.setBackgroundResource(R.drawable.offer_item_new);
          this.setOnClickListener(cardClickListener);
          break;
        case 3:
          statusLabel.setText(R.string.sp_offer_rejected);
          statusLabel.setBackgroundResource(R.drawable.sold_out_label);
          this.setOnClickListener(cardClickListener);
          break;
        case 4:
          statusLabel.setText(R.string.sp_offer_cancelled);
          statusLabel.setBackgroundResource(R.drawable.sold_out_label);
          this.setOnClickListener(cardClickListener);
          break;
        default:
          break;
      }
    } else {
      // Text is cleared and the variation line hidden so nothing from a reused row stays. The
      // image load here has a null URL and no size or scale type.
      itemNameView.setText("");
      priceView.setText("");
      variationView.setVisibility(View.GONE);
      ImageLoaderHolder.getImageLoader().getRequestManager(getContext()).load((String) null)
          .placeholder(R.drawable.com_ixtefen_shopee_ic_product_default)
          .into(productImageView);
    }

    // Always set, whichever branch ran. For example, a buy count of 3 shows "x 3".
    String quantityString =
        new StringBuilder().append("x ").append(offer.getOffer().getBuyCount()).toString();
    quantityView.setText(quantityString);
  }
}

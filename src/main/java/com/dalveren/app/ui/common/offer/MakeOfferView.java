package com.dalveren.app.ui.common.offer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.chat.ChatViewContract;
import com.dalveren.app.ui.chat2.OfferTrackingInfo;
import com.dalveren.app.ui.chat2.ProductMessageParams;
import com.dalveren.app.ui.common.TierVariationView;
import com.dalveren.app.ui.dialog.PriceInputView;
import com.dalveren.app.ui.dialog.QuantityDialog;
import com.dalveren.app.util.ActivityUtil;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.web.protocol.AddCartMessage;
import com.dalveren.app.web.protocol.Variant;

/**
 * The make-offer sheet: the item's picture, price and stock, its variations, the quantity and the
 * offered price, and the submit button. {@link MakeOfferDialog} inflates and binds the views; this
 * class keeps the item the offer is for and shows it. The context must be a ComponentProvider
 * whose component is the chat screen's, which fills the presenter, its host and the region config.
 */
public abstract class MakeOfferView extends LinearLayout implements DialogInterface.OnDismissListener {

    /** Told of a submitted offer: the quantity, the offered price and the model (-1 without variations). */
    public interface OfferCallback {
        void onOfferSubmitted(int quantity, long price, long modelId);
    }

    public ImageView imageView;
    public TextView priceView;
    public TextView stockView;
    public TierVariationView tierVariationView;
    public QuantityDialog quantitySection;
    public PriceInputView priceSection;
    public View variationDivider;
    public View quantityDivider;
    public View priceDivider;
    public View buttonPanel;
    public Button submitButton;

    /** The "new price, old price" template, and the two text sizes of the price line. */
    public String newOldPriceText;
    public int smallTextSize;
    public int largeTextSize;
    /** 0 in full builds, 1 otherwise. */
    public int priceMode;

    public Dialog hostDialog;
    /** Set once the item's details are known; until then a submit only shows the not-ready message. */
    public AddCartMessage addCartMessage;
    public CplItemDetail itemDetail;
    public long itemId;
    /** The quantity the sheet opens with. */
    public int source = 1;
    public OfferTrackingInfo trackingInfo;
    public OfferCallback offerListener;

    public MakeOfferPresenter presenter;
    public ActivityUtil presenterRegistry;
    public RegionConfig appConfig;

    public MakeOfferView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        ((ChatViewContract) ((ComponentProvider) context).getComponent()).inject(this);
    }

    /**
     * Opens the sheet on the item of the message; a pending offer fills in its price. The item's
     * details are then asked for, and the bus listener binds them when they come.
     */
    public void bind(AddCartMessage message, VMOffer pendingOffer, OfferCallback callback) {
        addCartMessage = message;
        itemId = message.itemID;
        source = message.quantity > 0 ? message.quantity : 1;
        offerListener = callback;
        bindItem();
        if (pendingOffer != null && priceSection != null) {
            priceSection.bindPrice(pendingOffer.getOfferPrice(), message.currency, null);
        }
        presenter.itemInteractor.load(message.shopID, message.itemID);
    }

    /** Shows the item's price, stock and variations; the offer price starts at the item's price. */
    public void bindItem() {
        AddCartMessage message = addCartMessage;
        if (message == null) {
            return;
        }
        if (priceView != null) {
            priceView.setText(AppUtil.formatNumber(message.price, message.currency));
        }
        if (stockView != null) {
            stockView.setVisibility(message.isHideStock() || itemDetail == null ? View.GONE : View.VISIBLE);
            if (itemDetail != null) {
                stockView.setText(String.valueOf(itemDetail.getStock()));
            }
        }
        if (priceSection != null) {
            priceSection.bindPrice(message.price, message.currency, null);
        }
        if (quantitySection != null && itemDetail != null) {
            quantitySection.setMaxQuantity(itemDetail.getStock());
        }
        int variations = message.hasVariations() ? View.VISIBLE : View.GONE;
        if (tierVariationView != null) {
            tierVariationView.setVisibility(variations);
            tierVariationView.bind(message.variants, this::onVariantSelected);
        }
        if (variationDivider != null) {
            variationDivider.setVisibility(variations);
        }
    }

    /** A picked model shows its own price and stock; null goes back to the item's. */
    public void onVariantSelected(Variant variant) {
        AddCartMessage message = addCartMessage;
        if (message == null) {
            return;
        }
        long price = variant == null ? message.price : variant.price;
        message.selectedModelId = variant == null ? -1L : variant.modelID;
        if (priceView != null) {
            priceView.setText(AppUtil.formatNumber(price, message.currency));
        }
        if (stockView != null && variant != null) {
            stockView.setText(String.valueOf(variant.stock));
        }
        if (quantitySection != null && variant != null) {
            quantitySection.setMaxQuantity(variant.stock);
        }
        if (priceSection != null) {
            priceSection.bindPrice(price, message.currency, null);
        }
    }

    /** The item can no longer be offered on: the sheet says so and takes no offer. */
    public void showItemUnavailable() {
        showError(getContext().getString(com.dalveren.es.R.string.sp_item_unlisted_error_msg));
        if (submitButton != null) {
            submitButton.setEnabled(false);
        }
    }

    public void showError(String message) {
        ToastManager.instance.showToast(message);
    }

    /** The part of the sheet that scrolls under the bottom sheet's drag. */
    public View getScrollingView() {
        return this;
    }

    /** The product message the sheet was opened from, for the offer's tracking; null for none. */
    public void setTrackingData(ProductMessageParams params) {
        trackingInfo = params == null ? null : new OfferTrackingInfo(params);
    }

    /** Closing the dialog set here releases the presenter, so a closed sheet hears no later item. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        presenterRegistry.unregisterPresenter(presenter);
        presenter.eventBus.unregisterUI();
        presenter.eventBus.unregister();
    }

    public void setDialog(Dialog dialog) {
        hostDialog = dialog;
        hostDialog.setOnDismissListener(this);
    }
}

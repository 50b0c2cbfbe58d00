/*
 * Builds and runs the make-offer sheet. create constructs it, reads a price string and two font
 * sizes from resources, then calls onFinishInflate, which inflates the layout once and fires the
 * view-changed notifier. onViewChanged then binds the child views, wires the close, cancel and
 * submit clicks, picks a price mode from the app config, and registers the presenter with this
 * view so its bus listeners start sending item events here. Submit checks, in order, the loaded
 * item, the quantity codes, a positive price, a chosen variant and a price below the original, and
 * only then hands the offer to offerListener.
 */
package com.dalveren.app.ui.common.offer;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.app.ui.chat2.OfferTrackingInfo;
import com.dalveren.app.ui.common.TierVariationView;
import com.dalveren.app.ui.dialog.PriceInputView;
import com.dalveren.app.ui.dialog.QuantityDialog;
import com.dalveren.app.web.protocol.Variant;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MakeOfferDialog extends MakeOfferView
    implements HasViews, OnViewChangedListener{

    /**
     * Guards onFinishInflate so the layout is inflated and the listeners are wired only once, even
     * if both create and the framework call it.
     */
    public boolean isInflated = false;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    
    public MakeOfferDialog(Context context) {
        super(context);
		// This instance's notifier is swapped in so registerOnViewChangedListener attaches to it,
		// and the previous one is restored afterwards; the swap, register, restore order must be
		// kept.
		final OnViewChangedNotifier previousNotifier =
		    OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        final Resources res = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
		newOldPriceText = res.getString(R.string.sp_new_n_old_price);
		smallTextSize = res.getDimensionPixelSize(R.dimen.font_size_14);
		largeTextSize = res.getDimensionPixelSize(R.dimen.font_size_18);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

	/**
	 * Construction alone leaves every child view field null; the explicit onFinishInflate call
	 * inflates the layout and binds the views before the instance is returned.
	 */
	public static MakeOfferView create(Context context) {
		MakeOfferDialog instance = new MakeOfferDialog(context);
        instance.onFinishInflate();
		
		return instance;
	}

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!isInflated) {
            isInflated = true;
            LinearLayout.inflate(getContext(), R.layout.make_offer_layout2, this);
    		// notifyViewChanged calls onViewChanged on this view, so the fields are bound right
    		// after inflation and before super.onFinishInflate runs.
    		onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
    
    @Override
    public void onViewChanged(HasViews hasViews) {
        imageView = (ImageView) hasViews.internalFindViewById(R.id.icon);
        priceView = (TextView) hasViews.internalFindViewById(R.id.price);
        stockView = (TextView) hasViews.internalFindViewById(R.id.stock);
        tierVariationView = (TierVariationView) hasViews.internalFindViewById(R.id.tierVariant);
        quantitySection = (QuantityDialog) hasViews.internalFindViewById(R.id.quantity_section);
        priceSection = (PriceInputView) hasViews.internalFindViewById(R.id.price_section);
        variationDivider = hasViews.internalFindViewById(R.id.variationDivider);
        quantityDivider = hasViews.internalFindViewById(R.id.divider_quantity);
        priceDivider = hasViews.internalFindViewById(R.id.divider_price);
        buttonPanel = hasViews.internalFindViewById(R.id.button_panel);
        submitButton = (Button) hasViews.internalFindViewById(R.id.submit);
        View closeButton = hasViews.internalFindViewById(R.id.closeButton);
        View cancelButton = hasViews.internalFindViewById(R.id.cancel);

        // The null checks let a layout leave a button out without a crash; close and cancel do the
        // same thing.
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtil.hideKeyboard(MakeOfferDialog.this);
                    Dialog dialog = hostDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtil.hideKeyboard(MakeOfferDialog.this);
                    Dialog dialog = hostDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null addCartMessage means no matching item detail has come in from the bus
                    // yet.
                    if (addCartMessage == null) {
                        showError(AppTools.getString(R.string.sp_item_detail_not_ready));
                        return;
                    }
                    // The tracking event is sent before the quantity and price checks; an entry
                    // point other than banner or card gives an empty source string.
                    OfferTrackingInfo info = trackingInfo;
                    if (info != null) {
                        OfferTrackingInfo.EntryPoint entryPoint = info.entryPoint;
                        ChatTracker.trackOfferEvent("action_make_offer_success",
                                entryPoint == OfferTrackingInfo.EntryPoint.PRODUCT_BANNER ? "product_banner_make_offer_popup"
                                : entryPoint == OfferTrackingInfo.EntryPoint.PRODUCT_CARD ? "product_card_make_offer_popup" : "", "", info);
                    }
                    // negative quantities are validation error codes
                    int quantity = quantitySection.getQuantity();
                    // Each known code has its own message; any other value, including another
                    // negative one, is taken as a valid quantity.
                    if (quantity == -1) {
                        showError(AppTools.getString(R.string.sp_invalid_offer_qty));
                    } else if (quantity == -2) {
                        showError(AppTools.getString(R.string.sp_quantity_not_0));
                    } else if (quantity == -3) {
                        showError(AppTools.getString(R.string.sp_quantity_exceed_stock));
                    } else {
                        long price = priceSection.getPrice();
                        // A zero or negative price is rejected before the variant and
                        // original-price checks.
                        if (price <= 0L) {
                            showError(AppTools.getString(R.string.sp_error_invalid_price));
                        } else if (offerListener != null) {
                            // Items with variations send the selected variant's model id; items
                            // without variations send -1 as the model id.
                            if (addCartMessage.hasVariations()) {
                                Variant selectedVariant = tierVariationView.getSelectedVariant();
                                if (selectedVariant == null) {
                                    ToastManager.instance.showToastResId(R.string.sp_no_variation_selected_err);
                                } else if (price >= priceSection.getOriginalPrice()) {
                                    showError(AppTools.getString(R.string.sp_offer_error_offer_price_more_than_original_price));
                                } else {
                                    AppUtil.hideKeyboard(MakeOfferDialog.this);
                                    long modelId = selectedVariant.modelID;
                                    // The listener, the sheet's caller, sends the offer.
                                    offerListener.onOfferSubmitted(quantity, price, modelId);
                                }
                            } else if (price >= priceSection.getOriginalPrice()) {
                                showError(AppTools.getString(R.string.sp_offer_error_offer_price_more_than_original_price));
                            } else {
                                AppUtil.hideKeyboard(MakeOfferDialog.this);
                                offerListener.onOfferSubmitted(quantity, price, -1L);
                            }
                        }
                    }
                }
            });
        }
        // priceMode depends only on the build type: 0 for a full build and 1 otherwise.
        if (appConfig.isFullBuild()) {
		    priceMode = 0;
		} else {
		    priceMode = 1;
		}
        
        // The presenter is registered and given this view before onRegister, because the bus
        // listeners read presenter.view on every event.
        presenterRegistry.register(presenter);
        presenter.view = this;
        presenter.onRegister();
        // The quantity input's content stays hidden whenever the views are bound.
        quantitySection.contentView.setVisibility(View.GONE);
    }
}

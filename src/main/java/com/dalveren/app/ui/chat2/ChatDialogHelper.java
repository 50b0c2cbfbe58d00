/*
 * Runs the buy and make-offer flows for a product shown in chat, and turns failed results into
 * toasts or dialogs. Each flow checks the item first: a delisted item, or an out-of-stock item on
 * a path that checks stock, ends with a toast and a null return. An item without model details
 * goes straight to the add-to-cart interactor; otherwise the buy dialog opens. Offer flows open a
 * bottom sheet whose submit dismisses the sheet, calls the offer interactor, then the caller's
 * callback. Every dialog and activity launch takes its context from the held view.
 */
package com.dalveren.app.ui.chat2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.btmsheet.BottomSheetDialog;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.data.viewmodel.ItemExtData;
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;
import com.dalveren.app.domain.interactor.AddCartInteractor;
import com.dalveren.app.domain.interactor.offer.MakeOfferInteractor;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.network.processors.data.AuthResultData;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.app.ui.common.offer.MakeOfferDialog;
import com.dalveren.app.ui.common.offer.MakeOfferView;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.web.protocol.AddCartMessage;
import com.dalveren.es.R;
import com.dalveren.materialdialogs.MaterialDialog;

public class ChatDialogHelper {
    /**
     * Source of the Context for dialogs and launches; it is not final, and the offer methods
     * declare a local MakeOfferView of the same name.
     */
    public View view;
    /**
     * Read only by handleError, for the account-banned dialog.
     */
    public final AppRouter appRouter;
    /**
     * Consulted only to set whether the buy dialog hides stock for the item's shop.
     */
    public final SettingConfigStore settingConfigStore;

    public ChatDialogHelper(View view, AppRouter appRouter, SettingConfigStore settingConfigStore) {
        this.view = view;
        this.appRouter = appRouter;
        this.settingConfigStore = settingConfigStore;
    }

    /**
     * Returns the buy dialog when one is shown and null when the item goes straight to the cart or
     * is refused, so callers must null-check the result.
     */
    public Dialog addToCartOrShowDialog(int quantity,
                                        CplItemDetail itemDetail,
                                        ProductMessageParams productMessageParams,
                                        AddCartInteractor interactor) {
        if (ItemExtData.isDeList(itemDetail.getFlag())) {
            ToastManager.instance.showToastInternal(AppTools.getString(R.string.sp_item_unlisted_error_msg), null);
            return null;
        }

        AddCartMessage message;
        // With no model details there is nothing to pick, so the item goes to the cart at once and
        // skips the stock check made on the other path.
        if (DialogUtils.isListEmpty(itemDetail.getModelDetails())) {
            message = AddCartMessage.from(itemDetail, quantity);
            interactor.addToCartWithoutModel(message.shopID, message.itemID, 1, message);
            return null;
        } else {
            // Stock is checked only on the model path; an out-of-stock item gets a toast and no
            // dialog.
            if (itemDetail.isOutStock()) {
                ToastManager.instance.showToastInternal(AppTools.getString(R.string.sp_item_out_of_stock_buy_tip), null);
                return null;
            }
            message = AddCartMessage.from(itemDetail, quantity);
            // The shop's hide-stock setting is copied into the message before the message is
            // handed to the dialog.
            message.setHideStock(settingConfigStore.isHideStock(message.shopID));
            return AppUtil.showBuyDialog(view.getContext(), message, 7, productMessageParams);
        }
    }

    /**
     * Shows the offer sheet for a pending offer and submits with that offer's id; unlike
     * showOfferSheetWithTracking, it makes no delist or stock check.
     */
    public Dialog showMakeOfferSheet(MakeOfferInteractor makeOfferInteractor, int quantity, CplItemDetail itemDetail, VMOffer pendingOffer, MakeOfferView.OfferCallback callback) {
        BottomSheetDialog sheet;
        AddCartMessage addCartMessage = AddCartMessage.from(itemDetail, quantity);
        Context context = view.getContext();

        // Does the actual submit: it passes item, shops, quantity, price and the pending offer's
        // id to the interactor, then forwards to the caller's callback if one was given.
        // pendingOffer must not be null when an offer is submitted, since getOfferid is called on
        // it.
        MakeOfferView.OfferCallback offerCallback = new MakeOfferView.OfferCallback() {
            @Override
            public void onOfferSubmitted(int offerId, long price, long productShopId) {
                makeOfferInteractor.submitOffer(0L, itemDetail.getId(), productShopId, itemDetail.getShopId(), quantity, price, offerId, 1, pendingOffer.getOfferid(), itemDetail);
                if (callback != null) {
                    callback.onOfferSubmitted(offerId, price, productShopId);
                }
            }
        };

        // From here on, view is the local offer view, not the host view held in the field.
        final MakeOfferView view = MakeOfferDialog.create(context);
        // Setting any click listener makes the view clickable, so touches inside it stop at the
        // view instead of reaching what lies beneath.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consume the click without further action
            }
        });
        BottomSheetDialog.Builder builder = new BottomSheetDialog.Builder(context, R.style.StyleDialog);
        builder.cancelable = true;
        builder.contentView = view;
        builder.scrollingView = view.getScrollingView();
        sheet = builder.build();
        // The view's callback dismisses the sheet first and then runs the submit callback, so the
        // sheet is already gone when the interactor and the caller's callback run.
        view.bind(addCartMessage, pendingOffer, new MakeOfferView.OfferCallback() {
            @Override
            public void onOfferSubmitted(int offerId, long price, long productShopId) {
                sheet.dismiss();
                if (offerCallback != null) {
                    offerCallback.onOfferSubmitted(offerId, price, productShopId);
                }
            }
        });
        sheet.show();
        // Here the view learns of the sheet after the sheet is shown.
        view.setDialog(sheet);
        return sheet;
    }

    /**
     * Returns null after a toast if the item is delisted or out of stock; otherwise shows the
     * offer sheet with tracking data attached and returns it.
     */
    public Dialog showOfferSheetWithTracking(MakeOfferInteractor makeOfferInteractor, int quantity, CplItemDetail itemDetail, VMOffer pendingOffer, ProductMessageParams productMessageParams, MakeOfferView.OfferCallback callback) {
        BottomSheetDialog sheet;

        if (ItemExtData.isDeList(itemDetail.getFlag())) {
            ToastManager.instance.showToastInternal(AppTools.getString(R.string.sp_item_unlisted_error_msg), null);
            return null;
        }

        if (itemDetail.isOutStock()) {
            ToastManager.instance.showToastInternal(AppTools.getString(R.string.sp_item_out_of_stock_buy_tip), null);
            return null;
        }

        AddCartMessage addCartMessage = AddCartMessage.from(itemDetail, quantity);
        Context context = view.getContext();

        MakeOfferView.OfferCallback offerCallback = new MakeOfferView.OfferCallback() {
            @Override
            public void onOfferSubmitted(int offerId, long price, long productShopId) {
                // Submitted as a new offer: the pending-offer argument is 0, even though
                // pendingOffer is still handed to bind.
                makeOfferInteractor.submitOffer(0L, itemDetail.getId(), productShopId, itemDetail.getShopId(), quantity, price, offerId, 1, 0L, itemDetail);
                if (callback != null) {
                    callback.onOfferSubmitted(offerId, price, productShopId);
                }
            }
        };

        final MakeOfferView view = MakeOfferDialog.create(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consume the click without further action
            }
        });
        BottomSheetDialog.Builder builder = new BottomSheetDialog.Builder(context, R.style.StyleDialog);
        builder.cancelable = true;
        builder.contentView = view;
        builder.scrollingView = view.getScrollingView();
        sheet = builder.build();
        view.bind(addCartMessage, pendingOffer, new MakeOfferView.OfferCallback() {
            @Override
            public void onOfferSubmitted(int offerId, long price, long productShopId) {
                sheet.dismiss();
                if (offerCallback != null) {
                    offerCallback.onOfferSubmitted(offerId, price, productShopId);
                }
            }
        });
        // May be null; showOfferSheet passes null.
        view.setTrackingData(productMessageParams);
        // Here the view gets the sheet before the sheet is shown.
        view.setDialog(sheet);
        sheet.show();
        return sheet;
    }

    public Dialog showOfferSheet(MakeOfferInteractor makeOfferInteractor, int quantity, CplItemDetail itemDetail, VMOffer pendingOffer, MakeOfferView.OfferCallback callback) {
        // Same flow without tracking data, so the delist and stock checks still apply.
        return showOfferSheetWithTracking(makeOfferInteractor, quantity, itemDetail, pendingOffer, null, callback);
    }

    /**
     * Picks one message, then decides how to show it. A non-empty server message wins over every
     * code mapping, and unmapped codes fall back to the unknown-error string. Code 5 with an empty
     * message opens its own OK dialog and returns early. For example, code 6 with an empty message
     * maps to the out-of-stock string, takes neither special branch below, and ends as a toast.
     */
    public void handleError(AuthResultData resultData) {
        String toastError;
        if (!TextUtils.isEmpty(resultData.errorMessage)) {
            toastError = resultData.errorMessage;
        } else if (resultData.errorCode == -100) {
            toastError = AppTools.getString(R.string.sp_network_error);
        } else if (resultData.errorCode == 9) {
            toastError = AppTools.getString(R.string.sp_error_account_banned);
        } else if (resultData.errorCode == 6) {
            toastError = AppTools.getString(R.string.sp_item_out_of_stock_buy_tip);
        } else if (resultData.errorCode == 4) {
            toastError = AppTools.getString(R.string.sp_err_ban_delete);
        } else if (resultData.errorCode == 5) {
            DialogUtils.createSimpleDialogWithCallback(view.getContext(),
                    0,
                    R.string.sp_error_exist_offer_in_chart, 0,
                    R.string.sp_label_ok,
                    new MaterialDialog.Callback() {

                        @Override
                        public void onPositive(MaterialDialog pDialog) {
                            // Nothing to do
                        }

                        @Override
                        public void onNegative(MaterialDialog pDialog) {
                            // Nothing to do
                        }
                    });
            return;
        } else {
            toastError = AppTools.getString(R.string.sp_unknown_error);
        }
        // This branch keys on the code alone, so code 9 opens the banned dialog even when
        // errorMessage was non-empty, and no toast is shown. That dialog gets the raw
        // errorMessage, not toastError.
        if (resultData.errorCode == 9) {
            DialogUtils.showAccountBannedDialog(view.getContext(), appRouter, resultData.errorMessage, null);
        } else if (resultData.errorCode == 28) {
            DialogUtils.createTextDialogWithCallback(view.getContext(),
                    null,
                    toastError,
                    R.string.sp_label_cancel,
                    R.string.sp_label_see_other_products,
                    new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog pDialog) {
                            // The positive button leaves chat for the home screen.
                            Context context = view.getContext();
                            Intent intent = new Intent(context, HomeActivity_.class);
                            // CLEAR_TOP makes an existing home activity in the task come forward
                            // and finishes the activities above it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // A fixed route handed to the home screen as its redirect target.
                            intent.putExtra("redirect", "home?navRoute=eyJjdXJyZW50UGFnZVVybCI6Imh0dHA6Ly9tYWxsLnRlc3Quc2hvcGVlLnNnLyNqdXN0LWZvci15b3UifQ%3D%3D");
                            // Request code -1 makes startActivityForResult act as a plain start
                            // with no result; contexts that are not activities use startActivity.
                            if (context instanceof Activity) {
                                ((Activity) context).startActivityForResult(intent, -1, null);
                            } else {
                                context.startActivity(intent, null);
                            }
                        }
                    }).show();
        } else {
            ToastManager.instance.showToastInternal(toastError, null);
        }
    }

    /**
     * Same two-stage shape as handleError, with product codes. A non-empty server message wins; an
     * empty message with an unlisted code falls back to the network-error string.
     */
    public void handleProductError(AuthResultData resultData) {
        String toastError;
        if (!TextUtils.isEmpty(resultData.errorMessage)) {
            toastError = resultData.errorMessage;
        } else if (resultData.errorCode == 10003 || resultData.errorCode == 117300003) {
            toastError = AppTools.getString(R.string.sp_offer_not_allowed);
        } else if (resultData.errorCode == 117300008) {
            toastError = AppTools.getString(R.string.sp_product_out_of_stock);
        } else if (resultData.errorCode == 117300010) {
            toastError = AppTools.getString(R.string.sp_product_banned_label);
        } else if (resultData.errorCode == 10013 || resultData.errorCode == 117300011) {
            toastError = AppTools.getString(R.string.sp_product_deleted_or_banned);
        } else {
            toastError = AppTools.getString(R.string.sp_network_error);
        }
        // Code 28 is not mapped above, so its dialog shows errorMessage or else the network-error
        // string, with an OK label.
        if (resultData.errorCode == 28) {
            DialogUtils.createTextDialog(view.getContext(),
                    null,
                    toastError,
                    0,
                    R.string.sp_label_ok);
        } else {
            ToastManager.instance.showToastInternal(toastError, null);
        }
    }
}

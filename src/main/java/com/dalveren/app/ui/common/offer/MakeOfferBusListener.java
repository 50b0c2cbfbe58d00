/*
 * Connects a make-offer presenter to the network event bus and turns item-detail and error events
 * into changes on the presenter's current view. register subscribes three listener objects to four
 * topics, and unregister removes the same pairs, so the two methods must stay in step. Each
 * listener reads presenter.view when an event arrives, so a view must be attached before events
 * come in. The item-detail listener fills the view with the matching item, loads its thumbnail and
 * shows the host dialog; for an out-of-stock item it shows an error, detaches the presenter and
 * dismisses the dialog instead. The UI registration hooks do nothing.
 */
package com.dalveren.app.ui.common.offer;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.DimensionHelper;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.data.viewmodel.ItemExtData;
import com.dalveren.app.network.processors.data.AuthResultData;
import com.dalveren.app.util.ImageLoaderHolder;
import com.dalveren.app.util.ItemImageTransformation;
import com.dalveren.app.web.protocol.AddCartMessage;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;
import com.dalveren.es.R;

public final class MakeOfferBusListener implements EventBusHandle {

    /**
     * The listeners look up presenter.view on each event instead of keeping a view of their own,
     * so they act on whichever view is attached at that moment.
     */
    public final MakeOfferPresenter presenter;

    public MakeOfferBusListener(
            MakeOfferPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.BusType busType = EventBus.BusType.NETWORK_BUS;
        // ITEM_DETAIL and CPL_ITEM_DETAIL_LOAD both go to itemDetailListener, which casts msg.data
        // to CplItemDetail, so both topics must carry that payload type.
        EventBus.register("ITEM_DETAIL", itemDetailListener, busType);

        EventBus.register("CPL_ITEM_DETAIL_LOAD", itemDetailListener, busType);
        EventBus.register("CPL_ITEM_DETAIL_LOAD_FAIL", loadFailListener, busType);

        EventBus.register("CMD_GET_CHAT_ITEMS_ERROR", chatItemsErrorListener, busType);
    }

    @Override
    public void unregister() {
        EventBus.BusType busType = EventBus.BusType.NETWORK_BUS;
        // Each call here matches a register call with the same topic, listener and bus; a topic
        // added to register alone would stay subscribed after teardown.
        EventBus.unregister("ITEM_DETAIL", itemDetailListener, busType);

        EventBus.unregister("CPL_ITEM_DETAIL_LOAD", itemDetailListener, busType);
        EventBus.unregister("CPL_ITEM_DETAIL_LOAD_FAIL", loadFailListener, busType);

        EventBus.unregister("CMD_GET_CHAT_ITEMS_ERROR", chatItemsErrorListener, busType);
    }

    /**
     * Nothing is bound to the UI bus, so the presenter's onRegisterUI and onUnregisterUI end in
     * these empty methods.
     */
    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }


    public final EventBusListener itemDetailListener = new EventBusListener() {

        @Override
        public void onEvent(EventBusMessage msg) {
            // A payload of another type throws ClassCastException here; a null payload is stopped
            // by the check below.
            CplItemDetail itemDetail = (CplItemDetail) msg.data;
            MakeOfferView view = presenter.view;
            if (itemDetail != null && itemDetail.getId() == view.itemId) {
                // Only a detail whose id matches view.itemId is stored. The rest of this handler
                // runs only for such a detail.
                if (itemDetail.getId() == view.itemId) {
                    view.itemDetail = itemDetail;
                }
                // The out-of-stock branch tears everything down, while the other branch binds the
                // item and shows the dialog.
                if (itemDetail.isOutStock()) {
                    view.showError(AppTools.getString(R.string.sp_item_out_of_stock_buy_tip));
                    // The presenter leaves the registry and drops its bus subscriptions before the
                    // dialog closes, so later item events no longer reach this view.
                    view.presenterRegistry.unregisterPresenter(view.presenter);
                    view.presenter.eventBus.unregisterUI();
                    view.presenter.eventBus.unregister();
                    Dialog dialog = view.hostDialog;
                    // The dialog is dismissed and cleared whenever it exists.
                    if (dialog != null) {
                        view.hostDialog.dismiss();
                        view.hostDialog = null;
                    }
                } else {
                    // The message is stored on the view first; until it is set, the submit button
                    // in MakeOfferDialog shows a not-ready error instead of sending.
                    AddCartMessage message = view.addCartMessage = AddCartMessage.from(itemDetail, view.source);
                    view.bindItem();
                    // The thumbnail and variant reset run only when the status is neither banned
                    // nor deleted and the flag is not de-listed; otherwise the view shows its
                    // unavailable state.
                    if (!ItemExtData.isStatusBannedOrDeleted(view.addCartMessage.getStatus()) && !ItemExtData.isDeList(itemDetail.getFlag())) {
                        Context context = view.getContext();
                        // The image is requested square at twice the base size; a base size of 40
                        // gives an 80 by 80 request.
                        int size = DimensionHelper.baseSize * 2;
                        String itemImage = message.itemImage;
                        ItemImageTransformation transformation = new ItemImageTransformation();
                        ImageView imageView = view.imageView;
                        ScaleType scaleType = ScaleType.CENTER_CROP;
                        // An empty or null image name is never passed to getThumbnailUrl; a null
                        // url is loaded instead.
                        String url = TextUtils.isEmpty(itemImage) ? null : AppUtil.getThumbnailUrl(itemImage);
                        RequestBuilder request = ImageLoaderHolder.getImageLoader().getRequestManager(context).load(url);
                        request.placeholder(R.drawable.com_ixtefen_shopee_ic_product_default);
                        request.overrideSize(size, size);
                        request.scaleType = scaleType;
                        request.transform(transformation);
                        request.into(imageView);
                        view.onVariantSelected(null);
                    } else {
                        view.showItemUnavailable();
                    }
                    // Both outcomes of the availability check reach this point, and show is called
                    // only while the dialog is hidden, so repeated detail events don't call it
                    // again.
                    Dialog dialog = view.hostDialog;
                    if (dialog != null && !dialog.isShowing()) {
                        view.hostDialog.show();
                    }
                }
            }
        }
    };

    public final EventBusListener loadFailListener = new EventBusListener() {

        @Override
        public void onEvent(EventBusMessage msg) {
            // Only the one error code below changes the view; any other failure code is ignored
            // here.
            AuthResultData result = (AuthResultData) msg.data;
            // 10013: the item can no longer be offered on
            if (result.errorCode == 10013) {
                presenter.view.showItemUnavailable();
            }
        }
    };

    public final EventBusListener chatItemsErrorListener = new EventBusListener() {

        @Override
        public void onEvent(EventBusMessage msg) {
            // The payload is unboxed as an Integer; any code other than -100, such as 500, falls
            // back to the generic unknown-error text.
            int errorCode = (Integer) msg.data;
            // -100 marks a network failure
            String message = errorCode != -100 ? AppTools.getString(R.string.sp_unknown_error)
                    : AppTools.getString(R.string.sp_network_error);
            presenter.view.showError(message);
        }
    };
}

package com.dalveren.app.ui.chat2.buy;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.domain.interactor.ProductInteractor;
import com.dalveren.app.domain.interactor.chat.SessionInteractor;
import com.dalveren.app.network.processors.data.AuthResultData;

import java.util.ArrayList;
import java.util.List;

/**
 * The buy list's bus handlers. The shop's pages and its offers in the cart (read again whenever
 * the cart's offers are saved) are taken while the presenter lives (register/unregister); the list
 * shows the offer rows first, then the products. The add-to-cart outcome is taken only while the
 * screen is in front (registerUI/unregisterUI): a success closes the buy dialog, a failure is
 * shown by the dialog helper.
 */
public final class EventSubscriber implements EventBusHandle {
    public final BuyProductSelectPresenter presenter;
    public List<CplItemDetail> offerItems = new ArrayList<>();

    public final EventBusListener onProductsLoaded;
    public final EventBusListener onOffersLoaded;
    public final EventBusListener onCartOrdersUpdated;
    public final EventBusListener onAddCartSuccess;
    public final EventBusListener onAddCartFail;

    public EventSubscriber(BuyProductSelectPresenter presenter) {
        this.presenter = presenter;
        this.onProductsLoaded = message -> {
            ProductInteractor.Result result = (ProductInteractor.Result) message.data;
            if (result.getShopId() != presenter.shopId) {
                return;
            }
            // The first page replaces the list; later pages are added to it.
            if (result.getPageNo() == 0) {
                presenter.items.clear();
            }
            presenter.items.addAll(result.getItems());
            showItems();
        };
        this.onOffersLoaded = message -> {
            SessionInteractor.Result result = (SessionInteractor.Result) message.data;
            if (result.getShopId() == presenter.shopId) {
                offerItems = new ArrayList<>(result.getItems());
                showItems();
            }
        };
        // The cart's offers were saved again, so the shop's offers in the cart are read again.
        this.onCartOrdersUpdated = message -> presenter.sessionInteractor.fetch(presenter.shopId);
        this.onAddCartSuccess = message -> {
            if (presenter.dialog != null && presenter.dialog.isShowing()) {
                presenter.dialog.dismiss();
            }
        };
        this.onAddCartFail = message -> {
            if (presenter.selector != null) {
                presenter.selector.handleError((AuthResultData) message.data);
            }
        };
    }

    public void showItems() {
        if (presenter.view == null || presenter.view.adapter == null) {
            return;
        }
        List<CplItemDetail> rows = new ArrayList<>(offerItems);
        rows.addAll(presenter.items);
        presenter.view.adapter.items = rows;
        presenter.view.adapter.notifyDataSetChanged();
    }

    @Override
    public void register() {
        EventBus.register("BUY_PRODUCT_LIST_LOADED", onProductsLoaded, EventBus.BusType.NETWORK_BUS);
        EventBus.register("BUY_OFFER_LIST_LOADED", onOffersLoaded, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CART_ORDERS_UPDATED", onCartOrdersUpdated, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("BUY_PRODUCT_LIST_LOADED", onProductsLoaded, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("BUY_OFFER_LIST_LOADED", onOffersLoaded, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CART_ORDERS_UPDATED", onCartOrdersUpdated, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        EventBus.register("ADD_CART_ITEM_SUCCESS", onAddCartSuccess, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ADD_CART_ITEM_FAIL", onAddCartFail, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("ADD_CART_ITEM_SUCCESS", onAddCartSuccess, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ADD_CART_ITEM_FAIL", onAddCartFail, EventBus.BusType.NETWORK_BUS);
    }
}

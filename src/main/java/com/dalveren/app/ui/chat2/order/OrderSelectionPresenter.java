package com.dalveren.app.ui.chat2.order;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.domain.interactor.ShopOrderListInteractor;
import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.network.request.order.GetOrderListRequest;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.ui.common.ListViewHelper;

/**
 * Lists the buyer's orders with one shop, 20 a page: load asks the server for a page, refresh
 * shows what is stored. Each page the server sends is stored and announced (SHOP_ORDER with the
 * shop id), which shows the stored list again. Listeners follow onAttach and onDestroy.
 */
public class OrderSelectionPresenter extends BasePresenter<OrderSelectionTabCell> implements ListViewHelper.Callback {
    public final ShopOrderListInteractor orderListInteractor;
    public final EventBusHandle eventHandle = new EventHandle();
    public int userId;
    public int shopId;
    public int offset;

    public OrderSelectionPresenter(ShopOrderListInteractor orderListInteractor) {
        this.orderListInteractor = orderListInteractor;
    }

    @Override
    public void onAttach() {
        eventHandle.register();
    }

    @Override
    public void onDestroy() {
        eventHandle.unregister();
    }

    /** Asks the server for the first page, or with nextPage for the page after the last one. */
    public void load(boolean nextPage) {
        offset = nextPage ? offset + 20 : 0;
        GetOrderListRequest request = new GetOrderListRequest();
        NetworkRequestManager.getInstance().putRequest(request);
        request.type = 6;
        request.filterShopId = shopId;
        request.offset = offset;
        request.limit = 20;
        request.send();
    }

    /** Shows the stored orders with the shop. */
    public void refresh() {
        orderListInteractor.submit(new ShopOrderListInteractor.Params(shopId));
    }

    @Override
    public void onLoadMore(int count) {
        load(true);
    }

    public final class EventHandle implements EventBusHandle {
        public final EventBusListener onOrdersSaved = message -> {
            if (message.data instanceof Integer && (Integer) message.data == shopId) {
                refresh();
            }
        };
        public final EventBusListener onOrdersLoaded = message -> {
            ShopOrderListInteractor.Result result = (ShopOrderListInteractor.Result) message.data;
            if (result.getShopId() != shopId || view == null || view.orderAdapter == null) {
                return;
            }
            OrderSelectionTabCell.OrderDetailAdapter adapter = view.orderAdapter;
            adapter.items = result.getOrders();
            adapter.binders = adapter.buildItems(adapter.items);
            adapter.notifyDataSetChanged();
            // A page shorter than 20 ends the list.
            if (result.getOrders().size() < offset + 20) {
                view.listViewHelper.stopLoadMore();
            } else {
                view.listViewHelper.enableLoadMore();
            }
        };

        @Override
        public void register() {
            EventBus.register("SHOP_ORDER", onOrdersSaved, EventBus.BusType.NETWORK_BUS);
            EventBus.register("SHOP_ORDER_LIST_LOCAL_LOAD", onOrdersLoaded, EventBus.BusType.NETWORK_BUS);
        }

        @Override
        public void unregister() {
            EventBus.unregister("SHOP_ORDER", onOrdersSaved, EventBus.BusType.NETWORK_BUS);
            EventBus.unregister("SHOP_ORDER_LIST_LOCAL_LOAD", onOrdersLoaded, EventBus.BusType.NETWORK_BUS);
        }

        @Override
        public void registerUI() {
        }

        @Override
        public void unregisterUI() {
        }
    }
}

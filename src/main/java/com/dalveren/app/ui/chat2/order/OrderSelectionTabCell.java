/*
 * Shows a list of the user's orders for one shop, where tapping an order opens a two-choice action
 * dialog. The cell gets its dependencies injected from the hosting context in the constructor. Its
 * view subclass then creates the adapter and list helper and hands the user and shop ids to the
 * presenter. The nested adapter turns each order into a run of row binders. Several of those
 * binders share one BuyerOrderItem, so a flag set on it is seen by every row of that order.
 */
package com.dalveren.app.ui.chat2.order;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.uikit.tab.cell.TabContentView;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.BuyerOrderItem;
import com.dalveren.app.domain.data.order.xfactory.OrderInfoFactory;
import com.dalveren.app.ui.base.BinderListAdapter;
import com.dalveren.app.ui.base.ListItemBinder;
import com.dalveren.app.ui.chat.ChatViewContract;
import com.dalveren.app.ui.common.ListViewHelper;
import com.dalveren.app.ui.order.OrderSellingBinder;
import com.dalveren.app.ui.order.list.binder.OrderActionBinder;
import com.dalveren.app.ui.order.list.binder.OrderHeaderBinder;
import com.dalveren.app.ui.order.list.binder.OrderItemBinder;
import com.dalveren.app.ui.order.list.binder.OrderStatusBinder;
import com.dalveren.app.ui.order.list.binder.OrderSummaryBinder;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.ListTouchHandler;
import com.dalveren.app.util.ActivityUtil;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.util.OrderNavigator;
import com.dalveren.es.R;

import java.util.ArrayList;
import java.util.List;

public class OrderSelectionTabCell extends TabContentView {
    /**
     * Resolved once, when the class loads. The view subclass passes these two labels to the list
     * dialog it shows on an order row tap.
     */
    public static CharSequence[] actionLabels = {
            ResourceHelper.getString(R.string.sp_view_order),
            ResourceHelper.getString(R.string.sp_send_link2)
    };

    public OrderSelectionPresenter presenter;

    public ListView listView;
    public ListViewHelper listViewHelper;

    public OrderDetailAdapter orderAdapter;

    /**
     * Both ids are fixed at construction; the view subclass copies them into the presenter just
     * before the first load.
     */
    public final int shopId;
    public final int userId;

    public Activity activity;

    public AppRouter utilityHelper;

    public ActivityUtil viewPresenterManager;

    /** The screen's UI event bus, which the rows' buttons are handed. */
    public OrderNavigator orderNavigator;

    /**
     * The context must implement ComponentProvider, and its component must be a ChatViewContract,
     * or these casts throw ClassCastException. Injection runs here, inside the constructor, so
     * injected fields are already set when the subclass's onViewChanged runs after construction.
     */
    public OrderSelectionTabCell(final Context context, int userId, int shopId) {
        super(context);
        this.shopId = shopId;
        this.userId = userId;

        ((ChatViewContract) ((ComponentProvider) context).getComponent()).inject(this);
    }

    public static class OrderDetailAdapter extends BinderListAdapter<OrderDetail> {

        public ListTouchHandler touchListener;
        public OrderNavigator orderNavigator;

        public OrderDetailAdapter(OrderItemClickListener listener) {
        }

        @Override
        public List<ListItemBinder> buildItems(List<OrderDetail> orders) {
            List<ListItemBinder> result = new ArrayList<>();
            for (OrderDetail order : orders) {
                // One BuyerOrderItem per order is used as the state of the item, status and
                // selling rows, so they all read the same object. It receives the adapter's
                // orderNavigator, so that field must be set before the list is built.
                BuyerOrderItem buyerOrderItem = OrderInfoFactory.create(order);
                buyerOrderItem.orderNavigator = orderNavigator;
                OrderHeaderBinder headerBinder = new OrderHeaderBinder();
                // No data is assigned to the header binder here, so the row-click handler does not
                // open an action dialog for it.
                result.add(headerBinder);

                OrderItemBinder orderItemBinder = new OrderItemBinder();
                orderItemBinder.data = order;
                orderItemBinder.state = new OrderItemBinder.State(order, buyerOrderItem);
                result.add(orderItemBinder);

                OrderActionBinder actionBinder = new OrderActionBinder();
                actionBinder.state = new OrderActionBinder.State(order);
                actionBinder.data = order;
                result.add(actionBinder);

                // summary
                OrderSummaryBinder orderSummary = new OrderSummaryBinder();
                orderSummary.data = order;
                orderSummary.showSummary = true;
                orderSummary.state = new OrderSummaryBinder.State(order, 0);
                result.add(orderSummary);

                if (buyerOrderItem.isStatusVisible()) {
                    OrderStatusBinder statusBinder = new OrderStatusBinder();
                    statusBinder.data = order;
                    statusBinder.showLabel = false;
                    statusBinder.state = buyerOrderItem;
                    result.add(statusBinder);
                }
                if (order.isSelling()) {
                    // When there is no status row, the shared item is flagged as status-hidden
                    // before the selling row is added, so the selling row can account for the
                    // missing status row.
                    if (!buyerOrderItem.isStatusVisible()) {
                        buyerOrderItem.statusHidden = true;
                    }
                    OrderSellingBinder sellingBinder = new OrderSellingBinder();
                    sellingBinder.data = order;
                    sellingBinder.state = buyerOrderItem;
                    result.add(sellingBinder);
                }

            }

            return result;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The touch listener and tag are applied on every call, not only when a view is first
            // created, because ListView recycles views across positions. Position 3, for example,
            // is always tagged "TOUCH_3", even on a reused view.
            View v = super.getView(position, convertView, parent);
            v.setOnTouchListener(touchListener);
            v.setTag("TOUCH_" + position);
            return v;
        }

        @Override
        public int getTypeCount() {
            return 8;
        }

    }

}

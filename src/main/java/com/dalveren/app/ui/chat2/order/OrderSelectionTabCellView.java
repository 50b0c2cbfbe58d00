/*
 * Inflates the order list layout and wires it up once the layout exists. Construction registers
 * the cell on its own view-change notifier. create() then calls onFinishInflate, which inflates
 * the layout and fires that notifier, and that runs onViewChanged. onViewChanged looks up the
 * list, attaches the click handler, presenter, adapter and helper, and starts loading with the
 * injected ids.
 */
package com.dalveren.app.ui.chat2.order;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.app.ui.base.ListItemBinder;
import com.dalveren.app.ui.common.ListViewHelper;
import com.dalveren.app.util.ListTouchHandler;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderSelectionTabCellView extends OrderSelectionTabCell implements HasViews, OnViewChangedListener {

    public boolean inflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * Swapping in this view's notifier for the registration call and restoring the previous one
     * afterwards keeps the registration on this instance only.
     */
    public OrderSelectionTabCellView(Context cxt, int userId, int shopId) {
        super(cxt, userId, shopId);
        // register this view on its own notifier while constructing
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Use this rather than the constructor: without the explicit onFinishInflate call the layout
     * is never inflated and onViewChanged never runs.
     */
    public static OrderSelectionTabCell create(Context cxt, int userId, int shopId) {
        OrderSelectionTabCellView cellView = new OrderSelectionTabCellView(cxt, userId, shopId);
        cellView.onFinishInflate();
        return cellView;
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        listView = hasViews.internalFindViewById(R.id.listView);
        if (listView != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    OrderSelectionTabCellView cellView = OrderSelectionTabCellView.this;
                    // Every adapter item is a ListItemBinder. Only rows whose data is an
                    // OrderDetail open the dialog built from actionLabels.
                    ListItemBinder item = (ListItemBinder) adapterView.getAdapter().getItem(position);
                    Object data = item.data;
                    if (data != null && data instanceof OrderDetail) {
                        OrderDetail order = (OrderDetail) data;
                        DialogUtils.showListDialog(cellView.getContext(),
                                actionLabels,
                                new OrderItemClickListener(cellView, order, data));
                    }
                }
            });
        }

        // The presenter is registered with the host, given this view and attached before any load,
        // so that load results have a view to reach.
        viewPresenterManager.registerPresenter(presenter);
        presenter.view = this;
        presenter.onAttach();

        orderAdapter = new OrderDetailAdapter(null);
        orderAdapter.touchListener = new ListTouchHandler(listView);
        // Copied before the adapter builds any rows, because buildItems hands this navigator to
        // each order's shared item.
        orderAdapter.orderNavigator = orderNavigator;
        listViewHelper = new ListViewHelper(listView);
        listViewHelper.presenter = presenter;
        listView.setAdapter(orderAdapter);

        listView.setEmptyView(findViewById(R.id.emptyView));

        // The ids must be on the presenter before load(false) and refresh() are called, which
        // happens here in that order.
        presenter.userId = userId;
        presenter.shopId = shopId;
        presenter.load(false);
        presenter.refresh();
    }

    @Override
    public void onFinishInflate() {
        // The inflated flag makes a second call, for example from the framework, skip re-inflating
        // and re-notifying; it only reaches super.
        if (!inflated) {
            inflated = true;
            LinearLayout.inflate(getContext(), R.layout.order_selection_list_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }
}

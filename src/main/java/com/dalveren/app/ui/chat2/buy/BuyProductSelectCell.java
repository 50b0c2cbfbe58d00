/*
 * Tab content for picking a product to buy. It holds the list widgets, an injected router, a bind
 * helper and a presenter, and it decides what a tap on a product row does. ItemViewFactory picks
 * the row view from each item's shopId. The value -2 marks a header; any other value gives a
 * product row.
 */
package com.dalveren.app.ui.chat2.buy;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.uikit.tab.cell.TabContentView;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.data.viewmodel.ItemExtData;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.base.ListAdapter;
import com.dalveren.app.ui.chat.ChatViewContract;
import com.dalveren.app.ui.chat2.product.ChatProductSelectHeaderView;
import com.dalveren.app.ui.common.ActionListHelper;
import com.dalveren.app.util.ActivityUtil;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.es.R;

import javax.inject.Inject;

public class BuyProductSelectCell extends TabContentView implements ListAdapter.ItemClickListener {
    public final int shopId;
    public final int userId;
    public RecyclerView recyclerView;
    public TextView label;
    public ImageView circleIcon;
    public View emptyView;
    public ActionListHelper listDecorator;
    @Inject
    public AppRouter navigator;
    public ItemAdapter adapter;
    @Inject
    public ActivityUtil bindHelper;
    @Inject
    public BuyProductSelectPresenter presenter;

    /**
     * The context must implement ComponentProvider and return a ChatViewContract, or the cast
     * throws ClassCastException. Injection fills navigator, bindHelper and presenter.
     */
    public BuyProductSelectCell(final Context context, final int shopId, final int userId) {
        super(context);
        this.shopId = shopId;
        this.userId = userId;
        ((ChatViewContract) ((ComponentProvider) context).getComponent()).inject(this);
    }

    @Override
    public void onItemClick(final View view, final Object item, final int n) {
        final CplItemDetail cplItemDetail = (CplItemDetail) item;
        // Rows whose shopId is 0 or less, such as the -2 header, do nothing on tap.
        if (cplItemDetail.getShopId() > 0) {
            // The checks run in order: price mask, then offer, then stock. For example, a masked
            // item that also has an offer shows the toast and never opens the cart.
            if (ItemExtData.isPriceMask(cplItemDetail.getFlag())) {
                ToastManager.instance.showToastResId(R.string.sp_chat_buy_now_disable_select);
                return;
            }
            if (cplItemDetail.getOffer() != null) {
                navigator.openCart("");
                return;
            }
            if (cplItemDetail.isOutStock()) {
                ToastManager.instance.showToastResId(R.string.sp_item_out_of_stock_buy_tip);
                return;
            }
            // The dialog returned is kept on the presenter, replacing any previous one. It uses
            // the presenter's userId and add-to-cart interactor.
            presenter.dialog = presenter.selector.addToCartOrShowDialog(presenter.userId, cplItemDetail, null, presenter.interactor);
        }
    }

    public static class ItemAdapter extends ListAdapter<CplItemDetail> {

        public ItemAdapter(com.dalveren.app.ui.base.ItemViewFactory<CplItemDetail> viewFactory) {
            super(viewFactory);
        }
    }

    public static class ItemViewFactory implements com.dalveren.app.ui.base.ItemViewFactory {

        /**
         * The argument is ignored.
         */
        public ItemViewFactory(Object obj) {
        }

        @Override
        public int getItemViewType(Object item, int position) {
            // The shopId doubles as the view type, so -2 selects the header view in createView.
            return ((CplItemDetail) item).getShopId();
        }

        @Override
        public View createView(Context context, int viewType) {
            if (viewType != -2){
                BuyProductItemLayout view = new BuyProductItemLayout(context);
                view.onFinishInflate();
                return view;
            } else {
                return ChatProductSelectHeaderView.create(context);
            }
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }
    }
}

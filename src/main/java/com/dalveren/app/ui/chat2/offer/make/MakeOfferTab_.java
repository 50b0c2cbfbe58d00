package com.dalveren.app.ui.chat2.offer.make;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.uikit.tab.cell.TabContentView;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.ui.base.ListAdapter;
import com.dalveren.app.ui.chat2.buy.BuyProductSelectList;
import com.dalveren.app.ui.chat2.buy.BuyProductSelectPresenter;
import com.dalveren.app.ui.chat2.offer.history.OfferHistoryFinishCallbackAlt;

/**
 * The offer screen's make-offer tab: the shop's products, as the buy list loads them; a tap on a
 * product opens the make-offer sheet for it, and a sent offer closes the screen. Built in code, so
 * onFinishInflate is called by hand; it builds the list once.
 */
public final class MakeOfferTab_ extends TabContentView implements ListAdapter.ItemClickListener {
    public final int offerMode;
    public final int shopId;
    public final boolean isSeller;
    public final BuyProductSelectList productList;
    public boolean inflated = false;

    public MakeOfferTab_(Context context, int offerMode, int shopId, boolean isSeller) {
        super(context);
        this.offerMode = offerMode;
        this.shopId = shopId;
        this.isSeller = isSeller;
        this.productList = new BuyProductSelectList(context, shopId, 0);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            productList.onFinishInflate();
            productList.adapter.host = this;
            addView(productList);
        }
        super.onFinishInflate();
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        CplItemDetail itemDetail = (CplItemDetail) item;
        // Header rows carry no shop.
        if (itemDetail.getShopId() <= 0) {
            return;
        }
        BuyProductSelectPresenter presenter = productList.presenter;
        presenter.dialog = presenter.selector.showOfferSheet(presenter.shopInteractor, 1, itemDetail, null,
new OfferHistoryFinishCallbackAlt(this));
    }
}

/*
 * Presenter for the buy-product picker. It holds the interactors that the list view triggers and
 * the ids and paging state they use. It also holds the dialog helper that the cell uses when a
 * product is tapped. An event-bus handle is registered on start, has its UI part dropped on pause
 * and restored on resume, and is fully unregistered on destroy.
 */
package com.dalveren.app.ui.chat2.buy;

import android.app.Dialog;

import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.domain.interactor.AddCartInteractor;
import com.dalveren.app.domain.interactor.GetAllCartOrdersInteractor;
import com.dalveren.app.domain.interactor.offer.MakeOfferInteractor;
import com.dalveren.app.domain.interactor.ProductInteractor;
import com.dalveren.app.domain.interactor.chat.ChatInteractor;
import com.dalveren.app.domain.interactor.chat.SessionInteractor;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.ui.chat2.ChatDialogHelper;
import com.dalveren.app.ui.common.ActionListHelper;
import com.dalveren.app.util.AppRouter;

import java.util.ArrayList;
import java.util.List;

public class BuyProductSelectPresenter extends BasePresenter<BuyProductSelectCell>  implements ActionListHelper.Callback
{
    /**
     * Holds the last dialog returned by the selector when a product was tapped.
     */
    public Dialog dialog;
    public final ChatInteractor chatInteractor;
    public final RegionConfig regionConfig;
    public final GetAllCartOrdersInteractor offerInteractor;
    public final ProductInteractor productInteractor;
    public final AddCartInteractor interactor;
    public final MakeOfferInteractor shopInteractor;
    public final SessionInteractor sessionInteractor;
    public final AppRouter shopHelper;
    /**
     * Starts at 0 and grows by one on each page selection; loadItems sends this value.
     */
    public int pageNo;
    public int requestedPage;
    public SettingConfigStore settingConfig;
    public ChatDialogHelper selector;
    public EventBusHandle eventSubscriber;
    /**
     * Set on pause and cleared on resume, together with the UI event registration.
     */
    public boolean uiPaused;
    public int userId;
    public int shopId;
    /**
     * Starts empty and is not filled in this class.
     */
    public List<CplItemDetail> items;

    public BuyProductSelectPresenter(final ProductInteractor productInteractor, final MakeOfferInteractor shopInteractor, final ChatInteractor chatInteractor, final AppRouter shopHelper, final RegionConfig regionConfig, final SettingConfigStore settingConfig, final SessionInteractor sessionInteractor, final GetAllCartOrdersInteractor offerInteractor, final AddCartInteractor interactor) {
        this.items = new ArrayList<CplItemDetail>();
        this.productInteractor = productInteractor;
        this.shopInteractor = shopInteractor;
        this.chatInteractor = chatInteractor;
        this.shopHelper = shopHelper;
        this.settingConfig = settingConfig;
        this.regionConfig = regionConfig;
        // The handle is created here, but it only receives events after onStart calls register.
        this.eventSubscriber = new EventSubscriber(this);
        this.sessionInteractor = sessionInteractor;
        this.offerInteractor = offerInteractor;
        this.interactor = interactor;
    }

    @Override
    public void onPageSelected(final int requestedPage) {
        // pageNo counts selections and is not the selected index. For example, selecting index 0
        // twice leaves pageNo at 2 and requestedPage at 0, and loadItems sends 2.
        ++this.pageNo;
        this.requestedPage = requestedPage;
        this.loadItems(true);
    }

    @Override
    public void onDestroy() {
        // This drops all registrations, while onPause drops only the UI part.
        this.eventSubscriber.unregister();
    }

    @Override
    public void onPause() {
        this.uiPaused = true;
        this.eventSubscriber.unregisterUI();
    }

    @Override
    public void onStart() {
        this.eventSubscriber.register();
    }

    @Override
    public void onResume() {
        this.uiPaused = false;
        this.eventSubscriber.registerUI();
    }

    /**
     * The flag is passed through unchanged; both callers shown pass true.
     */
    public final void loadItems(final boolean b) {
        this.productInteractor.submit(new ProductInteractor.Params(this.shopId, this.pageNo, b));
    }
}

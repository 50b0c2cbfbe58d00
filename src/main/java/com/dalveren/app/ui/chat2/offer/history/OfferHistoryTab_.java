package com.dalveren.app.ui.chat2.offer.history;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.uikit.tab.cell.TabContentView;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory;
import com.dalveren.app.helper.EmptyViewHelper;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.base.ListAdapter;
import com.dalveren.app.ui.chat.ChatViewContract;
import com.dalveren.app.ui.chat2.ChatDialogHelper;
import com.dalveren.app.ui.common.NPALinearLayoutManager;
import com.dalveren.app.util.ActivityUtil;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.List;

/**
 * The offer screen's history tab: the buyer's offers with the shop, one row each (a row's own menu
 * sends its item, shows the offer or asks to resend it). A resend opens the make-offer sheet with
 * the earlier offer; a sent offer closes the screen. The context must be a ComponentProvider whose
 * component is a ChatViewContract. Built in code, so onFinishInflate is called by hand.
 */
public final class OfferHistoryTab_ extends TabContentView implements HasViews, OnViewChangedListener {
    public final int shopId;
    public final int userId;
    public OfferHistoryPresenter presenter;
    public ActivityUtil bindHelper;
    public AppRouter navigator;
    public SettingConfigStore settingConfigStore;
    public RecyclerView recyclerView;
    public View emptyView;
    public ListAdapter<VMOfferHistory> adapter;
    public boolean inflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public OfferHistoryTab_(Context context, int shopId, int userId) {
        super(context);
        this.shopId = shopId;
        this.userId = userId;
        ((ChatViewContract) ((ComponentProvider) context).getComponent()).inject(this);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.offer_product_selection_list_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = hasViews.internalFindViewById(R.id.list);
        emptyView = hasViews.internalFindViewById(R.id.emptyView);
        TextView label = hasViews.internalFindViewById(R.id.label);
        ImageView circleIcon = hasViews.internalFindViewById(R.id.circle_icon);
        label.setText(AppTools.getString(R.string.sp_no_offer_yet));
        circleIcon.setImageResource(R.drawable.ic_no_product);
        adapter = new ListAdapter<VMOfferHistory>(new OfferHistoryAdapter());
        EmptyViewHelper.bindEmptyView(recyclerView, emptyView, adapter);
        recyclerView.setLayoutManager(new NPALinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        bindHelper.bind(presenter);
        presenter.view = this;
        presenter.shopId = shopId;
        presenter.userId = userId;
        presenter.onAttach();
        presenter.load();
    }

    public void showOffers(List<VMOfferHistory> offers) {
        adapter.items = offers;
        adapter.notifyDataSetChanged();
    }

    public void remindOffer(VMOfferHistory offerHistory) {
        if (offerHistory.getItemDetail() == null) {
            ToastManager.instance.showToastResId(R.string.sp_item_detail_not_ready);
            return;
        }
        new ChatDialogHelper(this, navigator, settingConfigStore).showMakeOfferSheet(presenter.makeOfferInteractor,
                offerHistory.getOffer().getBuyCount(), offerHistory.getItemDetail(), offerHistory.getOffer(),
new OfferHistoryFinishCallback(this));
    }
}

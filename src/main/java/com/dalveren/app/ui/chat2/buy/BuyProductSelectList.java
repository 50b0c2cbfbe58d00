/*
 * Concrete product picker tab. On the first onFinishInflate it inflates its layout and notifies
 * its own listener, which is itself. That callback finds the widgets, connects the presenter,
 * adapter and empty view, copies the ids to the presenter and fires the first cart, chat, session
 * and product requests.
 */
package com.dalveren.app.ui.chat2.buy;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.domain.interactor.GetAllCartOrdersInteractor;
import com.dalveren.app.domain.interactor.chat.ChatInteractor;
import com.dalveren.app.helper.EmptyViewHelper;
import com.dalveren.app.ui.chat2.ChatDialogHelper;
import com.dalveren.app.ui.common.ActionListHelper;
import com.dalveren.app.ui.common.NPALinearLayoutManager;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BuyProductSelectList extends BuyProductSelectCell implements HasViews, OnViewChangedListener
{
    public boolean inflated;
    public final OnViewChangedNotifier viewNotifier;
    
    public BuyProductSelectList(final Context context, final int n, final int n2) {
        super(context, n, n2);
        this.inflated = false;
        this.viewNotifier = new OnViewChangedNotifier();
        // Registration happens while this view's notifier is current, so the view listens only to
        // its own notices. The previous notifier is then restored.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    
    @Override
    public <T extends View> T internalFindViewById(final int n) {
        return (T)this.findViewById(n);
    }
    
    @Override
    public void onFinishInflate() {
        // The flag makes inflation and notification run once. Later calls only reach the
        // superclass.
        if (!this.inflated) {
            this.inflated = true;
            inflate(this.getContext(), R.layout.offer_product_selection_list_layout, this);
            // This runs onViewChanged below, so all wiring happens inside the first
            // onFinishInflate call.
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
    
    @Override
    public void onViewChanged(final HasViews hasViews) {
        this.recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.list);
        this.emptyView = hasViews.internalFindViewById(R.id.emptyView);
        this.label = (TextView) hasViews.internalFindViewById(R.id.label);
        this.circleIcon = (ImageView) hasViews.internalFindViewById(R.id.circle_icon);
        // The presenter gets its view before onStart registers its event subscriber.
        this.bindHelper.bind(this.presenter);
        this.presenter.view = this;
        this.presenter.onStart();
        this.adapter = new ItemAdapter(new ItemViewFactory(null));
        // With the host set, row taps reach onItemClick in the parent cell.
        this.adapter.host = this;
        this.label.setText((CharSequence)AppTools.getString(R.string.sp_no_product_yet));
        this.circleIcon.setImageResource(R.drawable.ic_no_product);
        EmptyViewHelper.bindEmptyView(this.recyclerView, this.emptyView, this.adapter);
        this.recyclerView.setLayoutManager((RecyclerView.LayoutManager)new NPALinearLayoutManager(this.getContext()));
        ((SimpleItemAnimator)this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        (this.listDecorator = new ActionListHelper(this.recyclerView, this.adapter)).presenter = this.presenter;
        this.recyclerView.setAdapter((RecyclerView.Adapter)this.adapter);
        // The ids are copied before the selector and the requests below, which read the
        // presenter's shopId and userId.
        this.presenter.shopId = this.shopId;
        this.presenter.userId = this.userId;
        // The selector is built after presenter.view is set, because it takes that view.
        this.presenter.selector = new ChatDialogHelper(this.presenter.view, this.presenter.shopHelper, this.presenter.settingConfig);
        this.presenter.offerInteractor.submit(new GetAllCartOrdersInteractor.CartOrdersRequest(this.shopId));
        this.presenter.chatInteractor.execute(new ChatInteractor.Params(this.presenter.shopId));
        this.presenter.sessionInteractor.fetch(this.presenter.shopId);
        // The first product page is requested with true, using the presenter's current pageNo.
        this.presenter.loadItems(true);
    }
}

/*
 * Hosts one tab of the action box: a list of action entries, surrounded by a login prompt, a
 * loading wheel and an empty-state view. The constructor picks a presenter by boxType. setupView
 * runs once the layout is bound and wires the presenter, impression observer, adapter and list
 * helper in that order, then starts loading. The presenter then feeds entries back through
 * UpdateTask. onShow and onHide start and stop both the presenter and impression tracking, and
 * item clicks become redirects plus tracking events.
 */
package com.dalveren.app.ui.actionbox2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.uikit.tab.cell.TabContentView;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.app.tracking.TrackingSettings;
import com.dalveren.app.tracking.actionbox.ActionBoxTracker;
import com.dalveren.app.tracking.impression.RecyclerViewImpressionObserver2;
import com.dalveren.app.tracking.trackingv3.BiTrackerV3;
import com.dalveren.app.ui.actionbar.ActionBarDelegate;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolder;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderManager;
import com.dalveren.app.ui.actionbox2.presenter.ActionBoxBasePresenter;
import com.dalveren.app.ui.actionbox2.presenter.BuyerActionBoxPresenter;
import com.dalveren.app.ui.actionbox2.presenter.SellerActionBoxPresenter;
import com.dalveren.app.ui.actionbox2.view.head.ActionBoxHeadView;
import com.dalveren.app.ui.base.BaseExpandableAdapter;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.ui.common.ActionListHelper;
import com.dalveren.app.ui.common.AskLoginView;
import com.dalveren.app.ui.common.CommonUiHelper;
import com.dalveren.app.ui.home.HomeComponent;
import com.dalveren.app.util.ActivityUtil;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.es.R;
import com.dalveren.navigator.Navigator2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import dagger.Lazy;

public class ActionBoxView extends TabContentView
        implements BaseExpandableAdapter.ItemListener<ActionContentInfo, ActionContentInfo>,
        BaseExpandableAdapter.ParentListener<ActionContentInfo> {
    /**
     * Created in setupView and null until then, so the click handlers depend on setupView having
     * run.
     */
    public ActionListHelper adapterHelper;
    /**
     * Box kind given by the creator; it selects the presenter, the empty-state folder and the
     * tracking section.
     */
    public final int boxType;

    @Inject
    public Lazy<NotiActionBoxPresenter> notiPresenterLazy;

    @Inject
    public Lazy<ActionBoxPresenter> otherPresenterLazy;

    @Inject
    public Lazy<BuyerActionBoxPresenter> defaultPresenterLazy;

    @Inject
    public Lazy<SellerActionBoxPresenter> fallbackPresenterLazy;

    @Inject
    public ActivityUtil presenterBinder;

    @Inject
    public AppRouter uiHelper;

    @Inject
    public Navigator2 navigator;

    @Inject
    public ActionBarDelegate actionBar;

    @Inject
    public MeCounter meCounter;

    @Inject
    public CommonUiHelper progressView;

    @Inject
    public SettingConfigStore settingConfig;

    @Inject
    public BiTrackerV3 trackingV3;

    @Inject
    public TrackingSettings trackingHelper;

    /**
     * One of the injected presenters, chosen in the constructor by boxType.
     */
    public ActionBoxBasePresenter presenter;

    public RecyclerView recyclerView;

    public AskLoginView askLoginView;

    public View progressWheel;

    public View emptyView;

    public TextView label;

    public ImageView circleIcon;

    public ActionBoxAdapter adapter;

    @Inject
    public LoginSessionManager userManager;

    /**
     * Stays null until setupView, which is why startTracking and stopTracking test it.
     */
    public RecyclerViewImpressionObserver2 impressionObserver;

    /**
     * Replaces the whole adapter content with items. It wraps them in optional placeholder
     * entries, rebuilds the flat list while keeping each entry's remembered expansion state, then
     * refreshes the list and the empty view.
     */
    public class UpdateTask implements Runnable {
        /**
         * Reset at the end of run; it is set by whoever posts this task.
         */
        public boolean scheduled = false;
        /**
         * Must be set before run, because copying a null list throws.
         */
        public List<ActionContentInfo> items;

        public UpdateTask(ActionDeleteListener actionDeleteListener) {
        }

        @Override
        public void run() {
            ActionBoxAdapter actionBoxAdapter = ActionBoxView.this.adapter;
            List items_final = items;
            // The copy keeps the placeholders out of the caller's list.
            ArrayList arrayList2 = new ArrayList<>(items_final);
            // Placeholder entries: -99 leads the list, -98 closes it
            if (actionBoxAdapter.hasHeader()) {
                arrayList2.add(0, actionBoxAdapter.createPlaceholder(-99L));
            }
            if (actionBoxAdapter.hasFooter()) {
                arrayList2.add(actionBoxAdapter.createPlaceholder(-98L));
            }
            // The parent list is replaced first, then the flat list is rebuilt from it.
            actionBoxAdapter.parentList = arrayList2;
            Map map_final = actionBoxAdapter.expansionStateMap;
            List arrayList = new ArrayList<Object>();
            int length = arrayList2.size();
            for (int i = 0; i < length; i++) {
                com.bignerdranch.expandablerecyclerview.model.b item_final_final = (com.bignerdranch.expandablerecyclerview.model.b) arrayList2.get(i);
                // Expansion state is looked up per entry, and an entry missing from the map falls
                // back to its own flag. For example, a new entry whose isInitiallyExpanded is true
                // starts expanded.
                Boolean bool = (Boolean) map_final.get(item_final_final);
                actionBoxAdapter.generateParentWrapper(arrayList, item_final_final, (bool == null) ? item_final_final.isInitiallyExpanded() : bool.booleanValue());
            }
            actionBoxAdapter.flatItemList = arrayList;
            // A full data-set change, so every row is rebound rather than animated into place.
            actionBoxAdapter.notifyDataSetChanged();
            ActionBoxView.this.refreshEmptyView();
            this.scheduled = false;
        }
    }

    /**
     * A single reusable task; each run takes whatever items holds at that time.
     */
    public UpdateTask updateTask = new UpdateTask((ActionDeleteListener) null);

    public ActionBoxView(Context context, int boxType) {
        super(context);
        ((HomeComponent) ((ComponentProvider) context).getComponent()).inject(this);
        // The context must supply a HomeComponent, whose inject call above fills the Lazy fields
        // read below.
        this.boxType = boxType;
        // boxType 4 gets the buyer presenter, 24 gets the seller presenter, and any other value
        // gets ActionBoxPresenter. Lazy.get builds only the one chosen.
        if (boxType != 4) {
            if (boxType != 24) {
                this.presenter = this.otherPresenterLazy.get();
            } else {
                this.presenter = this.fallbackPresenterLazy.get();
            }
        } else {
            this.presenter = this.defaultPresenterLazy.get();
        }
        this.presenter.setBoxType(boxType);
    }

    @Override
    public void onHide() {
        stopTracking();
    }

    @Override
    public void onShow() {
        // The page view is logged on every show, before tracking restarts.
        ActionBoxTracker.trackPageView(this.trackingV3, this.boxType);
        startTracking();
    }


    public void refreshEmptyView() {
        // An empty adapter shows emptyView and hides the list; a non-empty one does the reverse.
        emptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void hideProgress() {
        progressWheel.setVisibility(View.GONE);
    }

    public void showLoading() {
        progressWheel.setVisibility(View.VISIBLE);
    }

    /** Empties the list before the box is loaded anew. */
    public void clearView() {
        // Runs the task synchronously with an empty list, which leaves only the placeholder rows
        // when the adapter has a header or footer.
        updateTask.items = new ArrayList<>();
        updateTask.run();
    }

    /** Shows a count (or the latest message) in a slot of the box's head row, when it is in view. */
    public void updateCount(int slot, String text) {
        // Only attached children are scanned, so a head row scrolled off screen is not updated
        // here.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof ActionBoxHeadView) {
                ((ActionBoxHeadView) child).setLabel(slot, text);
            }
        }
    }

    /**
     * ImpressionAdapter sets the observer's item provider in its constructor, so
     * impressionObserver must be created before this runs.
     */
    public void createAdapter() {
        ImpressionAdapter impressionAdapter = new ImpressionAdapter(impressionObserver);
        adapter = impressionAdapter;
        impressionAdapter.itemListener = this;
        impressionAdapter.parentListener = this;
    }

    /**
     * Logs and tracks the click, then redirects; actionId is sent as the location property of the
     * tracking event.
     */
    public void onActionClicked(ActionContentInfo actionContentInfo, int position, int actionId) {
        adapterHelper.handleClick(actionContentInfo.getId());
        adapterHelper.logClick(actionContentInfo.getId(), actionContentInfo.getActionType(), actionContentInfo.getActionCategory(), actionContentInfo.isUnread(), position);
        trackActionRequired(trackingV3, boxType, actionContentInfo, actionId);
        AppUtil.handleActionRedirect(actionContentInfo, uiHelper, navigator, settingConfig);
    }

    /**
     * The presenter is stopped first; the observer check covers calls made before setupView.
     */
    public void stopTracking() {
        presenter.stop();
        RecyclerViewImpressionObserver2 observer = impressionObserver;
        if (observer != null) {
            observer.onStop();
        }
    }

    public void onActionChanged(ActionContentInfo actionContentInfo) {
    }

    /**
     * Same as onActionClicked, except it first marks the entry read by its unread id and asks the
     * presenter to refresh unread counts.
     */
    public void onActionRead(ActionContentInfo actionContentInfo, int position, int actionId) {
        presenter.markAsRead(actionContentInfo.getUnreadId());
        presenter.refreshUnread();
        adapterHelper.handleClick(actionContentInfo.getId());
        adapterHelper.logClick(actionContentInfo.getId(), actionContentInfo.getActionType(), actionContentInfo.getActionCategory(), actionContentInfo.isUnread(), position);
        trackActionRequired(trackingV3, boxType, actionContentInfo, actionId);
        AppUtil.handleActionRedirect(actionContentInfo, uiHelper, navigator, settingConfig);
    }

    public void showDeleteDialog(ActionContentInfo actionContentInfo) {
        // The dialog offers a single delete choice, which ActionDeleteListener turns into a
        // removal through the presenter.
        DialogUtils.showListDialog(getContext(), new CharSequence[]{AppTools.getString(R.string.sp_view_delete)}, new ActionDeleteListener(this, actionContentInfo));
    }

    public void startTracking() {
        presenter.start();
        RecyclerViewImpressionObserver2 observer = impressionObserver;
        if (observer != null) {
            observer.onStart();
        }
    }

    public void setupView() {
        // The presenter is registered and given this view before init. loadActions runs last,
        // after the adapter is attached, so the results have a list to land in.
        presenterBinder.register(presenter);
        BasePresenter basePresenter = presenter;
        basePresenter.view = this;
        basePresenter.init();

        // The login prompt is configured in every case; hasSavedVersion then decides whether the
        // prompt or the list is shown.
        askLoginView.show(R.string.sp_already_a_user_me, R.drawable.ic_no_activity);
        if (userManager.hasSavedVersion()) {
            askLoginView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            askLoginView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // The next line turns off change animations, and its cast assumes the list's item animator
        // is a SimpleItemAnimator.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        RecyclerView recyclerView_final = recyclerView;
        // The observer must exist before createAdapter, which hands it to ImpressionAdapter.
        impressionObserver = ActionBoxTracker.createImpressionObserver(recyclerView_final, trackingV3, boxType, -1);
        createAdapter();
        adapterHelper = new ActionListHelper(recyclerView_final, adapter);
        adapterHelper.presenter = presenter;

        // When no folder matches this boxType, the empty-state label and icon keep their layout
        // defaults.
        NotiFolder notiFolder = NotiFolderManager.INSTANCE.findByType(this.boxType);
        if (notiFolder != null) {
            label.setText(notiFolder.getEmptyTextRes());
            circleIcon.setImageResource(notiFolder.getEmptyIconRes());
        }

        MeCounter counter_final = meCounter;
        ActionBarDelegate actionBar_final = actionBar;
        // Sets the cart badge from the shared counter, but only when an action bar is present.
        if (actionBar_final != null) {
            actionBar_final.setBadgeNumber("ACTION_BAR_CART", counter_final.getCartCount());
        }

        recyclerView_final.setAdapter(adapter);
        presenter.loadActions();
    }


    public void trackImpressionDropdown(BiTrackerV3 trackingRecycler, int boxType, ActionContentInfo actionContentInfo, boolean isExpanded, int actionId) {
        // The entry's payload object is filled in place with box info and the location before it
        // is sent.
        com.google.gson.JsonObject jsonMap = actionContentInfo.getTrackingImpressionData();
        ActionBoxTracker.appendBoxInfo(jsonMap, boxType, -1);
        jsonMap.addProperty("location", actionId);
        trackingRecycler.trackClick("action_required_dropdown", ActionBoxTracker.getPageSection(boxType), jsonMap, ActionBoxTracker.getPageParams(trackingRecycler));
    }

    public void trackActionRequired(BiTrackerV3 trackingOfAction, int boxType, ActionContentInfo actionContentInfo, int actionId) {
        com.google.gson.JsonObject jsonMap = actionContentInfo.getTrackingImpressionData();
        ActionBoxTracker.appendBoxInfo(jsonMap, boxType, -1);
        jsonMap.addProperty("location", actionId);
        // Same payload as the dropdown event, sent under the action_required event name.
        trackingOfAction.trackClick("action_required", ActionBoxTracker.getPageSection(boxType), jsonMap, ActionBoxTracker.getPageParams(trackingOfAction));
    }
}

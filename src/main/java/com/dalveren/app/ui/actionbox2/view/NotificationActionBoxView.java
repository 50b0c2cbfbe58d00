/*
 * Inflates the same action box layout as a view built in code and binds its children to inherited
 * fields through an AndroidAnnotations notifier. The constructor registers this view on its own
 * notifier. build then calls onFinishInflate, which inflates the layout and fires the notifier,
 * and the notifier calls onViewChanged to look up each child and run initViews.
 */
package com.dalveren.app.ui.actionbox2.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.common.AskLoginView;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationActionBoxView extends ActionBoxBaseView implements HasViews, OnViewChangedListener {
   /**
    * Guards against inflating twice, for example when build has already called onFinishInflate and
    * the method is invoked again.
    */
   public boolean alreadyInflated_ = false;
   public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

   public NotificationActionBoxView(Context context) {
      super(context);
      // Register this view with its own notifier while that notifier is current
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      // Put the earlier notifier back so that later registrations elsewhere do not attach to this
      // view.
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   /**
    * A view created with its constructor does not get onFinishInflate from a layout inflater, so
    * build calls it directly to inflate and bind the children before returning.
    */
   public static ActionBoxBaseView build(Context context) {
      NotificationActionBoxView instance = new NotificationActionBoxView(context);
      instance.onFinishInflate();
      return instance;
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onFinishInflate() {
      if (!this.alreadyInflated_) {
         this.alreadyInflated_ = true;
         inflate(this.getContext(), R.layout.new_action_box_layout, this);
         this.onViewChangedNotifier_.notifyViewChanged(this);
      }

      super.onFinishInflate();
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      // Lookups go through internalFindViewById, which is plain findViewById on this view; an id
      // absent from the layout yields null.
      this.actionRequiredList = (RecyclerView) hasViews.internalFindViewById(R.id.action_required_list);
      this.askLoginView = (AskLoginView) hasViews.internalFindViewById(R.id.ask_login_view);
      this.progressWheel = hasViews.internalFindViewById(R.id.progress_wheel);
      this.emptyView = hasViews.internalFindViewById(R.id.emptyView);
      this.label = (TextView) hasViews.internalFindViewById(R.id.label);
      this.circleIcon = (ImageView) hasViews.internalFindViewById(R.id.circle_icon);
      this.initViews();
   }
}

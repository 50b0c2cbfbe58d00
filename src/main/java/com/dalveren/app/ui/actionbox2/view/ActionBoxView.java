/*
 * Inflates the action box layout into itself once and binds its child views to inherited fields,
 * using the AndroidAnnotations notifier pattern. The constructor registers the view as a listener
 * on its own notifier. onFinishInflate then inflates the layout and fires that notifier. The
 * notifier calls back into onViewChanged, which looks up each child by id and ends with initViews.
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

public final class ActionBoxView extends LegacyActionBoxView implements HasViews, OnViewChangedListener {

   /**
    * Set before inflating, so a repeated onFinishInflate call skips the inflate and notify steps
    * and only runs the superclass method.
    */
   public boolean alreadyInflated_;
   public final OnViewChangedNotifier onViewChangedNotifier_;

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
   public <T extends View> T internalFindViewById(int id) {
      return findViewById(id);
   }

   public ActionBoxView(Context context) {
      super(context);
      this.alreadyInflated_ = false;
      this.onViewChangedNotifier_ = new OnViewChangedNotifier();
      // Register this view with its own notifier while that notifier is current
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      // Restoring the previous notifier means views built after this one register with whichever
      // notifier was current before, not with this view's.
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      this.actionRequiredList = (RecyclerView)hasViews.internalFindViewById(R.id.action_required_list);
      this.askLoginView = (AskLoginView)hasViews.internalFindViewById(R.id.ask_login_view);
      this.progressWheel = hasViews.internalFindViewById(R.id.progress_wheel);
      this.emptyView = hasViews.internalFindViewById(R.id.emptyView);
      this.label = (TextView)hasViews.internalFindViewById(R.id.label);
      this.circleIcon = (ImageView)hasViews.internalFindViewById(R.id.circle_icon);
      // Runs only after every field is assigned, so initViews can use them; an id missing from the
      // layout leaves its field null.
      this.initViews();
   }
}

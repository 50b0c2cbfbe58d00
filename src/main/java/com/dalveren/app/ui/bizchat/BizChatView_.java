package com.dalveren.app.ui.bizchat;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.base.ListAdapter;
import com.dalveren.app.ui.chat2.ChatLayoutManager;
import com.dalveren.app.ui.chat2.ChatViewFactory;
import com.dalveren.app.ui.common.recyclerview.LoadMoreHelper;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BizChatView_ extends BizChatView implements HasViews, OnViewChangedListener {

  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  public boolean alreadyInflated_ = false;

  public BizChatView_(Context context, int bizId, long convId) {
    super(context, bizId, convId);
    // Registration goes to this view's own notifier, then the previous one is put back.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onFinishInflate() {
    // The layout is inflated and the views bound once, before the superclass's onFinishInflate.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      View.inflate(getContext(), R.layout.biz_chat_view, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    mChatListView = hasViews.internalFindViewById(R.id.chat_list);
    mAdapter = new ListAdapter<>(new ChatViewFactory());
    mLayoutManager = new ChatLayoutManager(getContext());
    // Position 0 is laid out at the bottom and later positions stack upward.
    mLayoutManager.setReverseLayout(true);
    mChatListView.setLayoutManager(mLayoutManager);
    mChatListView.setAdapter(mAdapter);
    mChatHelper = new LoadMoreHelper(mChatListView, mAdapter);
    mChatHelper.setCallback(mPresenter);
    mPresenter.setChatType(getBizId());
    mPresenter.setConvId(getConvId());
    // The sender sends typed texts and picked images into this conversation.
    mPresenter.getMBizChatMessageSender().setChatId(getBizId());
    mPresenter.getMBizChatMessageSender().setConvId(getConvId());
    mPresenter.takeView(this);
    // Anchor 0 is the newest end: the first load shows the latest messages.
    mPresenter.scrollToMessage(0L);
  }
}

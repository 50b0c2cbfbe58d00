/*
 * Displays one customer row: bind takes a UserBriefInfo and writes its user name, nickname and
 * avatar into child views, highlighting the search keyword inside the name when one is set. The
 * child views come from my_customer_item_layout, which onFinishInflate inflates once and then
 * announces through viewNotifier, and onViewChanged then looks the three views up. bind therefore
 * only works after onFinishInflate has run, which is why the list adapter calls it right after
 * construction.
 */
package com.dalveren.app.ui.customer.list;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.ui.base.BaseCell2;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.es.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CustomerItemView
  extends FrameLayout
  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener, BaseCell2
{
  public TextView usernameView;
  public TextView nicknameView;
  public AvatarView avatarView;
  /**
   * Guards onFinishInflate so the layout is inflated and the views looked up only once, even when
   * the method is called both by hand and by the framework.
   */
  public boolean inflated = false;
  public final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();
  
  public CustomerItemView(Context context)
  {
    super(context);
    // Makes viewNotifier the static current notifier just long enough to register this view as its
    // listener, then puts the previous one back.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  public void bind(Object data)
  {
    // data must be a UserBriefInfo; any other type throws ClassCastException.
    UserBriefInfo info = (UserBriefInfo)data;
    String matchKeyword = info.getMatchKeyword();
    if (TextUtils.isEmpty(matchKeyword))
    {
      // With a null or empty keyword the name is shown as plain text, with no HTML handling.
      usernameView.setText(info.getUserName());
    }
    else
    {
      // Highlight the first literal occurrence of the search keyword
      String escapedKeyword = TextUtils.htmlEncode(matchKeyword);
      // Both strings are HTML-encoded, so the keyword matches the encoded name and name text
      // cannot add tags. Quoting keeps regex and $ characters literal, and matching is
      // case-sensitive. Example: name "a&b" with keyword "&b" gives "a<font
      // color=#00BFA5>&amp;b</font>".
      String highlighted = TextUtils.htmlEncode(info.getUserName()).replaceFirst(Pattern.quote(escapedKeyword), Matcher.quoteReplacement("<font color=#00BFA5>" + escapedKeyword + "</font>"));
      usernameView.setText(Html.fromHtml(highlighted));
    }
    nicknameView.setText(info.getNickName());
    avatarView.setAvatar(info.getUserId(), info.getPortrait());
  }
  
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  public void onFinishInflate()
  {
    if (!inflated)
    {
      inflated = true;
      FrameLayout.inflate(getContext(), R.layout.my_customer_item_layout, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  public void onViewChanged(org.androidannotations.api.view.HasViews finder)
  {
    usernameView = ((TextView)finder.internalFindViewById(R.id.username));
    nicknameView = ((TextView)finder.internalFindViewById(R.id.nickname));
    avatarView = ((AvatarView)finder.internalFindViewById(R.id.avatar));
  }
}

/*
 * Dialog callback whose negative button opens the community rules web page through the fragment's
 * navigator, titled with a localized string, while the positive button does nothing.
 */
package com.dalveren.android.pluginchat.ui.setting.shopSetting;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.android.pluginchat.constant.ChatUrls;
import com.dalveren.android.pluginchat.ui.dialog.DialogCallback;
import com.dalveren.es.R;

public final class CommunityRuleDialogListener implements DialogCallback { public final SetAutoReplyView fragment;

  
  @Override
  public final void onPositive() {}
  
  @Override
  public final void onNegative() {
    // The page title is resolved from resources at click time, so it follows the current locale.
    this.fragment.getNavigator().openWebPage(ChatUrls.COMMUNITY_RULES_URL, AppTools.getString(R.string.sp_community_rule));
  }

  
  public CommunityRuleDialogListener(SetAutoReplyView fragment) {
    this.fragment = fragment;
  } }

/*
 * Adapts an ActionCallback to the nickname screen: confirming calls saveNickname on the held
 * activity, and cancelling does nothing.
 */
package com.dalveren.pluginaccount.ui.editprofile.editnickname;

import com.dalveren.pluginaccount.util.ActionCallback;

public final class EditNicknameCallback implements ActionCallback {
   public final EditNicknameActivity activity;

   public EditNicknameCallback(EditNicknameActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCancel() {
   }

   @Override
   public void onConfirm() {
      this.activity.saveNickname();
   }
}

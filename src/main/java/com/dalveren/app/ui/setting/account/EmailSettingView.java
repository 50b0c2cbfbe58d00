/*
 * Base layout for a single email entry. Its collaborators come from the SettingComponent2 of the
 * hosting context, and its widgets and labels are set by the subclass that binds them. submitEmail
 * sends the trimmed input as a bind-email request.
 */
package com.dalveren.app.ui.setting.account;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.network.request.BindEmailRequest;
import com.dalveren.app.ui.common.CommonUiHelper;
import com.dalveren.app.ui.setting.SettingComponent2;
import com.dalveren.app.util.ActivityUtil;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.util.ComponentProvider;

public class EmailSettingView extends LinearLayout {
    public Button actionButton;
    public String actionLabel;
    public CommonUiHelper loadingDialog;
    public MaterialEditText valueInput;
    /**
     * Empty until MailSettingView loads the stored email. The click handler compares the input
     * against it.
     */
    public String savedEmail = "";
    public ActivityUtil uiHelper;
    public BindAccountPresenter presenter;
    public AppRouter navigator;
    public String hintText;
    public UserInfo userInfo;

    public EmailSettingView(Context context) {
        // The context must implement ComponentProvider and return a SettingComponent2, as
        // SingleEntrySettingActivityBase does; any other context throws ClassCastException here.
        super(context);
        ((SettingComponent2) ((ComponentProvider) context).getComponent()).inject(this);
    }

    public void submitEmail() {
        String trim = this.valueInput.getText().toString().trim();
        BindEmailRequest request = new BindEmailRequest();
        request.email = trim;
        request.send();
    }
}

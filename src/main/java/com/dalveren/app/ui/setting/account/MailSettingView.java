/*
 * Email setting view that inflates its layout on the first onFinishInflate, binds the input and
 * action button, and then connects the presenter. On click, valid input equal to the saved email
 * goes straight to submitEmail. Any other valid input shows the loading dialog and sends an
 * account-exist request, which the presenter keeps for response matching. The input is prefilled
 * from the stored email, and a regex validator guards the email format.
 */
package com.dalveren.app.ui.setting.account;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ixtefen.android.appkit.tools.AppTools;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;
import com.dalveren.app.data.store.AppStore;
import com.dalveren.app.network.request.login.AccountExistRequest;
import com.dalveren.es.R;
import com.tale.prettysharedpreferences.StringEditor;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MailSettingView extends EmailSettingView implements HasViews, OnViewChangedListener {
    public boolean viewInjected = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public MailSettingView(Context context) {
        super(context);
        // The notifier is swapped so registerOnViewChangedListener adds this view to its own
        // viewNotifier. Restoring the previous notifier afterwards keeps outer registrations
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        Resources resources = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        actionLabel = resources.getString(R.string.sp_label_done);
        hintText = resources.getString(R.string.sp_label_email_address);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return (T) findViewById(resId);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen once, even if onFinishInflate is called again, as
        // SingleEntrySettingActivityBase calls it directly.
        if (!viewInjected) {
            viewInjected = true;
            inflate(getContext(), R.layout.mail_setting_layout, this);
            // The views exist only after inflate, so binding in onViewChanged is triggered here.
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        valueInput = (MaterialEditText) hasViews.internalFindViewById(R.id.new_setting_value);
        Button button = (Button) hasViews.internalFindViewById(R.id.action_btn);
        actionButton = button;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EmailSettingView settingView = MailSettingView.this;
                    if (settingView.valueInput.validate()) {
                        // Unchanged email is submitted directly; a new one is checked first
                        if (settingView.savedEmail.equals(settingView.valueInput.getText().toString())) {
                            settingView.submitEmail();
                            return;
                        }
                        BindAccountPresenter presenter = settingView.presenter;
                        String trim = settingView.valueInput.getText().toString().trim();
                        // The presenter's success handler hides this dialog again.
                        presenter.view.loadingDialog.show(null);
                        AccountExistRequest accountExistRequest = new AccountExistRequest();
                        // Stored before sending so the presenter's matchesResponse can recognise
                        // the reply.
                        presenter.bindRequest = accountExistRequest;
                        accountExistRequest.email = trim;
                        accountExistRequest.send();
                    }
                }
            });
        }
        // The presenter's view is set before onInit, since the registered success handler reads
        // presenter.view.
        this.uiHelper.registerPresenter(this.presenter);
        BindAccountPresenter presenter = this.presenter;
        presenter.view = this;
        presenter.onInit();
        actionButton.setText(actionLabel);
        StringEditor<AppStore> emailPreference = AppStore.getInstance().getEmailPrefs();
        // getOr("") yields an empty string when no email is stored, which selects the hint branch
        // below.
        String storedEmail = emailPreference.getOr("");
        this.savedEmail = storedEmail;
        if (!TextUtils.isEmpty(storedEmail)) {
            this.savedEmail = storedEmail;
            valueInput.setText(storedEmail);
        } else {
            // With savedEmail empty, any valid input differs from it and takes the account-exist
            // path.
            this.savedEmail = "";
            valueInput.setHint(hintText);
        }
        valueInput.addValidator(new RegexpValidator(AppTools.getString(R.string.sp_invalid_email),
                "^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,10}$"));
    }
}

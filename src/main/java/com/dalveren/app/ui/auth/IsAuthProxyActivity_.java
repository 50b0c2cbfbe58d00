package com.dalveren.app.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalveren.app.ui.auth.password.CheckPasswordActivity_;
import com.dalveren.app.ui.auth.password.SetNewPasswordActivity_;
import com.dalveren.app.ui.setting.account.SingleEntrySettingActivity_;

/**
 * Has the signed-in user confirm the password (CheckPasswordActivity_, request 1) before an
 * account change, then opens the change with the checked password: authAction 1 the e-mail
 * settings (SingleEntrySettingActivity_, type 0), 2 the new-password page. It has no page of its
 * own and goes back once the change is open or the check is left.
 */
public final class IsAuthProxyActivity_ extends Activity {
    public int authAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authAction = getIntent().getIntExtra("authAction", 0);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, CheckPasswordActivity_.class), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1) {
            return;
        }
        if (resultCode == RESULT_OK && data != null) {
            String password = data.getStringExtra("password");
            if (authAction == 1) {
                startActivity(new Intent(this, SingleEntrySettingActivity_.class)
                        .putExtra("settingType", 0).putExtra("password", password));
            } else if (authAction == 2) {
                startActivity(new Intent(this, SetNewPasswordActivity_.class).putExtra("oldPassword", password));
            }
        }
        finish();
    }
}

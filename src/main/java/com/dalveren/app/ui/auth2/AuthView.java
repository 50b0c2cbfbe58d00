/*
 * Contract an auth screen implements for its presenter: status messages for phone and email input,
 * dialogs, toasts, loading state, keyboard, navigation and progress helpers, and the login result
 * callback.
 */
package com.dalveren.app.ui.auth2;

import android.app.Activity;

import com.dalveren.app.ui.common.CommonUiHelper;
import com.dalveren.app.ui.dialog.DialogListener;
import com.dalveren.app.util.AppRouter;

public interface AuthView extends ActivityFlow {
    void setTitleRes(int resId);

    String getPageType();

    @Override
    String getFromSource();

    Activity getActivity();

    void showPhoneStatus(String message, boolean isError);

    void showEmailStatus(String input, boolean isError);

    void dismissKeyboard();

    void showOptionDialog(String message, DialogListener listener);

    void showErrorMessage(String errorMessage);

    void showInfoMessage(String infoMessage);

    void showToast(String toastMessage);

    void showLoading();

    /**
     * Called by the auth dialog button callbacks when their closeOnDismiss flag is true.
     */
    void onDialogDismissed();

    AppRouter getNavigator();

    CommonUiHelper getProgress();

    /**
     * login is a boxed Boolean, so callers may pass null as well as true or false.
     */
    void onLoginResult(String openId, Boolean login, String deviceId, String binderId);

    void clearFields();

    void hideLoading();

    void showShadowAccountLogin();

    void showSystemError();
}

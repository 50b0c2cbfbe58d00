/*
 * Callbacks a third-party signup presenter uses to show errors, account-linking and email prompts,
 * prefilled profile data and the processed cover image path.
 */
package com.dalveren.app.ui.auth.signup.thirdparty;

public interface ThirdPartySignupView {

    void showError(String message);

    void showErrorWithCode(int errorCode, String message);

    void showAccountLinked(String userName);

    void showEmailRequired(String reg_source);

    void updateProfileInfo(String username, String email, int gender, int signupBirthday);

    void onCoverImageProcessed(String processedPath);

    void setCoverId(String coverId);
}
